/*
 * Introduces the quiz with swipeable intro pages, a dot indicator and a start button. A logged-out
 * user who presses the button is sent to login. When the login returns with request code 1234 and
 * an accepted result, the quiz is fetched; a logged-in user fetches it at once. The fetch requests
 * the quiz URL built from getUuid() and parses the body as a ScanFutureResponse. It then either
 * starts ScanFutureScanningActivity with the raw JSON or first asks the user to confirm a retry. A
 * loading state covers the request from start to finish.
 */
package com.zaltefen.education.scanfuture;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltefen.adapter.ScanFutureOverviewPagerAdapter;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.response.ScanFutureResponse;
import com.zaltefen.view.ViewPagerDotIndicator;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ScanFutureOverviewFragment extends BaseFragment implements View.OnClickListener{

    private ViewPagerDotIndicator indicator;
    private ViewPager pager;
    private Button button;

    private void loadQuiz(){
        // When isOnline(true) returns false, nothing is fetched and the loading state is never
        // set.
        if(isOnline(true)){
            setLoading(true);
            final String url = Url.quiz(getUuid());
            logd(url);
            // parseResponse is overridden, so the object the library passes to onSuccess and
            // onFailure is a ScanFutureResponse; each callback casts it back and delegates to a
            // typed handler.
            getClient().get(getActivity(), url, new BaseJsonHttpResponseHandler() {

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) {
                    return parseScanResponse(rawJsonData, isFailure);
                }

                protected ScanFutureResponse parseScanResponse(String rawJsonData, boolean isFailure){
                    // isFailure is ignored, so error bodies go through the same Gson parse as
                    // successful ones.
                    return new Gson().fromJson(rawJsonData, ScanFutureResponse.class);
                }

                public void handleSuccessResponse(int statusCode, Header[] headers, String response, ScanFutureResponse result){
                    // There are three outcomes. If the server reports failure, its status message
                    // is toasted. If a result already exists, the user is asked before retaking.
                    // Otherwise the quiz starts right away. In both start paths the whole response
                    // JSON is passed on.
                    if(result.isSuccess()){
                        if(result.isResultExist()){
                            showRetryDialog(response);
                        }else{
                            ScanFutureScanningActivity.start(getActivity(),response);
                        }
                    }else{
                        toast(result.getStatusMessage());
                    }
                }

                public void handleFailureResponse(int statusCode, Header[] headers, Throwable throwable, String errorResponse, ScanFutureResponse result){
                    // Failures are only logged, and only when a body exists; the user sees no
                    // message, though onFinish still clears loading.
                    if(errorResponse!=null)
                        Log.e("onFailure", errorResponse);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String response, Object object) {
                    handleSuccessResponse(statusCode, headers, response,(ScanFutureResponse)object);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorResponse, Object object) {
                    handleFailureResponse(statusCode, headers, throwable, errorResponse, (ScanFutureResponse)object);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish follows either callback, so loading is cleared on success and on
                    // failure alike.
                    setLoading(false);
                }
            });
        }
    }

    /**
     * The url parameter receives the raw response JSON from handleSuccessResponse. The dialog
     * can't be dismissed by back or an outside touch; cancel just closes it without starting
     * anything.
     */
    private void showRetryDialog(final String url){
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.dialog_quiz_retry))
                .setPositiveButton(getString(R.string.dialog_button_retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ScanFutureScanningActivity.start(getActivity(),url);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_button_cancel),null)
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234, with RESULT_OK or result code 5853, triggers loadQuiz. Any other
        // result leaves the screen as it is.
        if(requestCode==1234){
            if(resultCode==Activity.RESULT_OK || resultCode==5853){
                loadQuiz();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The start button is the only view registered here, so every click is a start request.
        if(isLogin()){
            loadQuiz();
        }else{
            LoginActivity.startLoginFromFragment(this,false,null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_scan_future_overview,container,false);
        button = (Button) v.findViewById(com.zaltefen.education.R.id.button1);
        indicator = (ViewPagerDotIndicator) v.findViewById(com.zaltefen.education.R.id.indicator1);
        pager = (ViewPager) v.findViewById(com.zaltefen.education.R.id.pager1);
        // The pager shows pages from ScanFutureOverviewPagerAdapter; the indicator must get the
        // pager after the adapter is set.
        final ScanFutureOverviewPagerAdapter adapter = new ScanFutureOverviewPagerAdapter(getActivity());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        button.setOnClickListener(this);
        // The event name is sent exactly as spelled, so reports must match "scanfutute.overview".
        sendAnalytic("scanfutute.overview");
        return v;
    }
}
