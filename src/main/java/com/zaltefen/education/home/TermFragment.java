/*
 * Fragment version of the terms screen that fetches the terms from the server and renders them as
 * HTML. onCreateView inflates the terms layout, takes its detail view as a WebView and starts the
 * request, and the success callback loads the returned content into that WebView. Failures are
 * ignored, leaving the WebView empty. The fragment clears the options menu so none of the host's
 * menu items show while it is displayed.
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
import com.zaltefen.response.TermResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class TermFragment extends BaseFragment {

    public static TermFragment newInstance() {
        return new TermFragment();
    }

    /**
     * Assigned in onCreateView before loadTerm runs, which the success callback relies on since it
     * writes to this field.
     */
    WebView termWebView;

    private void loadTerm(){
        String term = Url.getTerm();
        getClient().get(activity, term, new BaseJsonHttpResponseHandler<TermResponse>() {

            @Override
            protected TermResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, TermResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TermResponse response) {
                handleTerm(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TermResponse response) {
                handleTermFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            public void handleTerm(int statusCode, Header[] headers, String rawJsonResponse, TermResponse response){
                // Content is loaded only when the response reports success; the two branches make
                // the same call, so the result does not depend on the API level.
                if(response.isSuccess()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A null base URL loads the HTML without a real base, so relative links
                        // and resources inside the terms content have nothing to resolve against.
                        termWebView.loadDataWithBaseURL(null, response.getContent(), "text/html", "utf-8", null);
                    } else {
                        termWebView.loadDataWithBaseURL(null, response.getContent(), "text/html", "utf-8", null);
                    }
                }
            }

            public void handleTermFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TermResponse response){

            }

        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super removes every item the host activity already added;
        // setHasOptionsMenu in onCreateView is what makes this callback run.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View v = inflater.inflate(R.layout.activity_term, container, false);
        termWebView = (WebView) v.findViewById(com.zaltefen.education.R.id.text_term_detail);
        loadTerm();
         return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
