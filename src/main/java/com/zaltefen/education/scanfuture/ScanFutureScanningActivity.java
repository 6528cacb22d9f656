/*
 * Runs the scan quiz, one question fragment at a time, from a question list passed in as JSON,
 * gathering the answers into one comma-separated string of questionId:choiceId pairs.
 * questionIndex is the shared cursor: showNextQuestion advances it and swaps in a fragment, the
 * fragment reads the current question back through getQuestion, and onChoiceSelected records the
 * choice and either advances or submits. Submission sends the answer string with either the
 * account token or the device uuid, and a successful response is repacked as a ScanFutureResult
 * and handed to ScanFutureResultActivity.
 */
package com.zaltefen.education.scanfuture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.zaltefen.config.Singleton;
import com.zaltefen.education.R;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.ScanFutureQuestion;
import com.zaltefen.model.ScanFutureResult;
import com.zaltefen.response.ScanFutureResponse;
import com.zaltefen.response.ScanFutureSubmitResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class ScanFutureScanningActivity extends BaseActivity implements ScanFutureQuestionFragment.ScanFutureQuestionFragmentListener {

    private ArrayList<ScanFutureQuestion> questions;
    /**
     * Starts at -1 so the first showNextQuestion call from onCreate moves it to 0.
     */
    private int questionIndex = -1;
    /**
     * Grows as "id:choice," for each answered question; the final answer is appended without a
     * trailing comma.
     */
    private String answers = "";

    /**
     * The extra must hold a JSON ScanFutureResponse; its question list becomes the quiz order.
     */
    private void readResponseExtra() {
        String wholeResponse =
                getIntent().getStringExtra(WHOLE_RESPONSE_EXTRA);
        ScanFutureResponse response = new Gson().fromJson(wholeResponse, ScanFutureResponse.class);
        questions = response.getQuestionList();
    }

    private void showNextQuestion() {
        // Advances before the fragment is created, so the new fragment's getQuestion call returns
        // the question it was shown for.
        questionIndex++;
        // Questions whose session value is 4 use the two-column fragment; all others use the
        // standard one. Both replace the container with a slide-left animation.
        if (questions.get(questionIndex).getSession() == 4) {
            FragmentManager manager = getSupportFragmentManager();
            ScanFutureQuestionTwoColumnFragment fragment = new ScanFutureQuestionTwoColumnFragment();
            manager.beginTransaction()
                    .setCustomAnimations(com.conicle.cimb.prod.R.anim.slide_in_right, com.conicle.cimb.prod.R.anim.slide_out_left)
                    .replace(R.id.container, fragment)
                    .commit();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            ScanFutureQuestionFragment fragment = new ScanFutureQuestionFragment();
            manager.beginTransaction()
                    .setCustomAnimations(com.conicle.cimb.prod.R.anim.slide_in_right, com.conicle.cimb.prod.R.anim.slide_out_left)
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    private void submitAnswers() {
        // Returns early when offline or when a submit is already running, so repeated taps on the
        // last answer send one request.
        if (!isOnline(true) || isLoading()) return;

        setLoading(true);
        String url;
        // A logged-in user submits with the account token; otherwise the device uuid identifies
        // the answers.
        if (isLogin()) {
            url = Url.submitScanFutureWithToken(Account.getToken(), answers);
        } else {
            url = Url.submitScanFutureWithUuid(getUuid(), answers);
        }
        logd(url);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<ScanFutureSubmitResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ScanFutureSubmitResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ScanFutureSubmitResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            @Override
            protected ScanFutureSubmitResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseSubmitResponse(rawJsonData, isFailure);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setLoading(false);
            }

            protected ScanFutureSubmitResponse parseSubmitResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, ScanFutureSubmitResponse.class);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, ScanFutureSubmitResponse response) {
                // The response fields are copied into a ScanFutureResult so the result screen gets
                // the same JSON shape it would get from other callers of start().
                if (response.isSuccess()) {
                    String imageUrl = getProfile() != null ? getProfile().getImage() : null;
                    ScanFutureResult result = new ScanFutureResult();
                    result.setResultId(response.getResultId());
                    result.setCode(response.getCode());
                    result.setFacultyList(response.getFacultyList());
                    result.setPersonality(response.getPersonality());
                    String resultJson = new Gson().toJson(result);
                    // Opens the result with next and share enabled, then finishes so back does not
                    // return to a completed quiz.
                    ScanFutureResultActivity.start(ScanFutureScanningActivity.this, resultJson, imageUrl, true, true);
                    finish();
                } else {
                    toast(response.getStatusMessage());
                }
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ScanFutureSubmitResponse errorResponse) {
                toast("Unable to submit your answers. Please try again.");
            }
        });
    }

    /**
     * Reads the question at the current cursor; it is only valid after showNextQuestion has run at
     * least once.
     */
    @Override
    public ScanFutureQuestion getQuestion() {
        return questions.get(questionIndex);
    }

    @Override
    public void onChoiceSelected(long questionId,
                                         long choiceId) {
        // Any question before the last adds its pair plus a comma and moves on; with 3 questions,
        // indexes 0 and 1 take this branch.
        if (questionIndex < questions.size() - 1) {
            answers += String.format("%d:%d", questionId, choiceId);
            answers += ",";

            showNextQuestion();
        } else  if (questionIndex == questions.size() - 1) {
            // Keeps everything up to the last comma and adds the final pair: "3:7,5:2," with
            // question 9 and choice 4 becomes "3:7,5:2,9:4". With a single question the string is
            // empty, lastIndexOf gives -1, the kept prefix is empty, and the result is "9:4".
            answers = answers.substring(0, answers.lastIndexOf(',') + 1) + String.format("%d:%d", questionId, choiceId);
            submitAnswers();
        } else {
            // Any other cursor value submits the answers as they already stand.
            submitAnswers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_scan_future_main);
        setupActionBar();

        readResponseExtra();
        showNextQuestion();

        sendPage("quiz/question");
        // Stores 50dp converted to pixels for this screen's density in the shared singleton's
        // count field.
        Singleton.getInstance().count = new DisplayUtil(this).dpToPx(50);
    }

    private static String WHOLE_RESPONSE_EXTRA = "com.zaltefen.education.scanfuture.EXTRA_WHOLE_RESPONSE";
    /**
     * wholeResponseJson must be a serialized ScanFutureResponse with a non-empty question list,
     * since onCreate shows question 0 at once.
     */
    public static void start(Context context, String wholeResponseJson) {
        Intent intent = new Intent(context, ScanFutureScanningActivity.class);
        intent.putExtra(WHOLE_RESPONSE_EXTRA, wholeResponseJson);
        context.startActivity(intent);
    }
}
