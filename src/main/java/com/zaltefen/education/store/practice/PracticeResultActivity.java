/*
 * Result screen for a practice. onCreate reads the practice id and a JSON-encoded certify from the
 * launching intent. onResume fetches the practice details until one fetch succeeds, using the
 * tokenless URL and keeping the whole response. Failures and unsuccessful statuses only show a
 * toast.
 */
package com.zaltefen.education.store.practice;

import android.os.Bundle;

import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Certify;
import com.zaltefen.response.PracticeDetailsResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class PracticeResultActivity extends BaseActivity {
    /**
     * Parsed from the EXTRA_CERTIFY string; a missing extra gives a null string, for which Gson
     * returns null.
     */
    private Certify certify;
    /**
     * Stays null until a successful response, so onResume keeps retrying after errors.
     */
    private PracticeDetailsResponse details;
    /**
     * Read from EXTRA_PRACTICE_ID, defaulting to -1 when the extra is absent.
     */
    private int practiceId;

    private void loadDetails() {
        String url = Url.practiceDetail(practiceId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PracticeDetailsResponse>() {
            @Override
            protected PracticeDetailsResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return new Gson().fromJson(rawJsonData, PracticeDetailsResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PracticeDetailsResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PracticeDetailsResponse errorResponse) {
                onFailureResponse(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, PracticeDetailsResponse response) {
                if (response.isSuccess()) {
                    // Only a successful status stores the response; otherwise the server's message
                    // is shown and details stays null.
                    details = response;
                } else {
                    toast(response.getStatusMessage());
                }
            }

            public void onFailureResponse(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PracticeDetailsResponse errorResponse) {
                toast(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_result);
        practiceId = getIntent().getIntExtra("EXTRA_PRACTICE_ID", -1);
        certify = new Gson().fromJson(getIntent().getStringExtra("EXTRA_CERTIFY"), Certify.class);
        sendPage("practice/detail/result");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (details == null) {
            loadDetails();
        }
    }
}
