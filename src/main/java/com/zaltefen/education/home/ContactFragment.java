/*
 * Shows HTML contact content in a WebView. It looks up the view by id in onCreateView, requests
 * the contact URL through the base fragment's client, and loads the parsed content on success. A
 * reply that reports failure shows a toast with its status message, and transport failures are
 * silent. The options menu is cleared for this screen.
 */
package com.zaltefen.education.home;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.response.ContactResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ContactFragment extends BaseFragment {

	public static ContactFragment newInstance() {
        return new ContactFragment();
    }  
	 
    /**
     * Set in onCreateView and read only in the success callback.
     */
    WebView contactText;
    
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View v = inflater.inflate(R.layout.activity_contact, container, false);

        // The id comes from com.zaltefen.education.R while the layout comes from the imported R. If the
        // layout lacks this id, the field stays null and loading the content later throws.
        contactText = (WebView) v.findViewById(com.zaltefen.education.R.id.text_contact_detail);

        // Runs after the lookup, so the callback has the view when the content arrives.
        loadContact();

        return v;
    }
    
    private void loadContact(){
        String url = Url.getContact();
        
        getClient().get(activity, url, new BaseJsonHttpResponseHandler<ContactResponse>() {
            @Override
            protected ContactResponse parseResponse
                    (String rawJsonData, boolean isFailure)
                    throws Throwable {
                // The same Gson mapping is used for success and error bodies.
                return new Gson().fromJson(rawJsonData, ContactResponse.class);
            }

            // A network or parse failure shows nothing to the user.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ContactResponse response) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,String rawJsonData, ContactResponse response) {
                // The flag in the reply body decides the outcome, even when the HTTP status is a
                // success.
                if (response.isSuccess()) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contactText.loadDataWithBaseURL(null, response.getContent(), "text/html", "utf-8", null);
                    }else{
                        contactText.loadDataWithBaseURL(null, response.getContent(), "text/html", "utf-8", null);
                    }

                } else {
                    // The server-supplied message is shown in place of the content.
                    toast(response.getStatusMessage());
                }
            }

        });
    }
	
    
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears the menu so that items from the activity do not appear on this screen.
        menu.clear();
    }
}
