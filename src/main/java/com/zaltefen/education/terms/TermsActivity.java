/*
 * Shows a terms text handed over by the launching screen and lets the user accept it or back out
 * of it. start wraps a Terms object into the intent with Parceler, and onCreate unwraps it into
 * the terms field before initViews fills the detail text and wires the accept button. Accepting
 * sends a GET to the terms-accept URL. A successful reply opens the home screen on its featured
 * page and closes this one. Pressing back ends the session locally and on the server, then returns
 * to the login screen.
 */
package com.zaltefen.education.terms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Terms;
import com.zaltefen.response.BaseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.parceler.Parcels;

public class TermsActivity extends BaseActivity {

    /**
     * Stays null when the intent had no "terms" extra; initViews and acceptTerms both check it, so
     * the screen then shows no terms text and the accept button does nothing.
     */
    private Terms terms;
    TextView termDetail;
    TextView termHeader;
    Button acceptButton;

    /**
     * Must run before initViews, which reads terms to fill the detail text.
     */
    private void loadTermsFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("terms")) {
            terms = Parcels.unwrap(intent.getParcelableExtra("terms"));
        }
    }

    /**
     * The "terms" key written here must match the key that loadTermsFromIntent reads.
     */
    public static void start(Context context, Terms terms) {
        Intent intent = new Intent(context, TermsActivity.class);
        intent.putExtra("terms", Parcels.wrap(terms));
        context.startActivity(intent);
    }

    /**
     * Clears the local account and the shown profile first, then sends the logout request; the
     * caller does not wait for the reply, and neither outcome changes the screen.
     */
    private void  logout() {
        Account.logout();
        setProfile(null);
        String url = Url.logout(Account.getToken(), getUuid());
        getClient().get(this, url, new BaseJsonHttpResponseHandler<BaseResponse>() {
            // The library calls parseResponse for success and failure bodies alike, so both paths
            // go through the same Gson parse.
            @Override
            protected BaseResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseBody(rawJsonData, isFailure);
            }

            protected BaseResponse parseBody(String body, boolean failure) {
                return new Gson().fromJson(body, BaseResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                if (response.isSuccess()) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse response) {
            }
        });
    }

    private void initViews() {

        termDetail = (TextView) findViewById(R.id.text_term_detail);
        termHeader = (TextView) findViewById(R.id.text_term_header);

        termDetail.setTypeface(fontApp());
        termHeader.setTypeface(fontApp(), Typeface.BOLD);

        acceptButton = (Button) findViewById(R.id.button_accept);

        acceptButton.setTypeface(fontApp());
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptTerms();
            }
        });

        // Without terms the detail view keeps whatever text the layout gives it.
        if (terms != null) {
             termDetail.setText(terms.getTerm());
        }

    }

    /**
     * Does nothing when no terms arrived. Only a reply whose isSuccess is true moves on. Finishing
     * after starting home keeps back from returning here. A parsed reply that is not successful
     * leaves the user on this screen without a message.
     */
    private void acceptTerms() {
        if (terms != null) {
            String url = Url.getTermsAccept(terms.getTermId());
            getClient().get(this, url, new BaseJsonHttpResponseHandler<BaseResponse>() {
                @Override
                protected BaseResponse parseResponse(String rawJsonData, boolean isFailure) {
                    return parseBody(rawJsonData, isFailure);
                }

                protected BaseResponse parseBody(String body, boolean failure) {
                    return new Gson().fromJson(body, BaseResponse.class);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                    handleSuccess(statusCode, headers, rawJsonResponse, response);
                }

                public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                    if (response.isSuccess()) {
                        HomeActivity.start(TermsActivity.this, HomeActivity.Page.FEATURED);
                        TermsActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse response) {
                    handleFailure(statusCode, headers, throwable, rawJsonData, response);
                }

                public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse response) {
                    // A transport failure with no parsed body shows nothing; otherwise the
                    // response's toString is shown as a toast.
                    if (response != null) {
                        toast(response.toString());
                    }
                }
            });
        }
    }

    /**
     * The base class handles the back press first, and then the session is ended and login is
     * opened, so leaving this screen without accepting logs the user out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logout();
        LoginActivity.startLoginWithOptions(this, false, null);
    }

    /**
     * The layout must be set before initViews looks up its views, and the extras must be read
     * before initViews uses terms; the page is then reported as "term".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_terms_onboard);

        loadTermsFromIntent();

        initViews();
        sendPage("term");
    }
}
