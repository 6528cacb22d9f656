/*
 * Shows HTML "about" content in a WebView. onCreateView binds the view and starts the request. The
 * JSON reply is parsed into AboutResponse, and on success its content is loaded into the WebView.
 * Failures are silent, and the options menu is cleared for this screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.response.AboutResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class AboutFragment extends BaseFragment {

	public static AboutFragment newInstance() {
        return new AboutFragment();
    }  
	
    /**
     * Assigned by ButterKnife.bind in onCreateView through AboutFragment_ViewBinding, and set to
     * null again if that binder is unbound.
     */
    @BindView(R.id.text_about_detail) WebView aboutText;
	
    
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

        // The layout and the bound id come from different R classes. If this layout lacks
        // text_about_detail, the bind on the next line throws.
        View v = inflater.inflate(com.conicle.cimb.prod.R.layout.activity_about, container, false);
        // Has to run before loadAbout so that aboutText is set by the time the response arrives.
        ButterKnife.bind(this, v);

        loadAbout();

        return v;
    }

    public void loadAbout(){
        String url = Url.getAbout();

        getClient().get(activity, url, new BaseJsonHttpResponseHandler<AboutResponse>() {
            @Override
            protected AboutResponse parseResponse(
                    String rawJsonData, boolean isFailure)
                    throws Throwable {
                // isFailure is ignored, so error bodies are parsed with the same Gson mapping.
                return new Gson().fromJson(rawJsonData, AboutResponse.class);
            }

            // Network and parse failures leave the WebView empty and show no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AboutResponse response) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,String rawJsonData, AboutResponse response) {

                if(response.isSuccess()) {

                    // Both branches make the same call: the content as text/html in utf-8, with no
                    // base URL and no history URL.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        aboutText.loadDataWithBaseURL(null, response.getContent(), "text/html", "utf-8", null);
                    }else{
                        aboutText.loadDataWithBaseURL(null, response.getContent(), "text/html", "utf-8", null);
                    }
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

        // Removes the items that the activity or other fragments added, leaving this screen with
        // an empty menu.
        menu.clear();
    }
}
