/*
 * Shows one test's details in a ListView, with a header view, a footer view and one adapter row
 * per section, all built from a QuestionDetailResponse fetched from the server. The launch helpers
 * pass ids as intent extras, which readIntentExtras copies into fields. loadDetail uses those
 * fields to build the request URL. A successful response is stored in detailResponse, and
 * refreshViews then rebuilds the list from it. reloadDetail removes the old header and footer
 * before loading again, and it runs on activity results, on bus events and after adding to the
 * library. The static progressState is recomputed on each refresh.
 */
package com.zaltefen.education.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.adapter.TestSectionAdapter;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.event.GotoLibraryEvent;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.QuestionDetailResponse;
import com.zaltefen.view.question.QuestionDetailFooterView;
import com.zaltefen.view.question.QuestionDetailHeaderView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

public class QuestionDetailActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and keeps the value from the last refresh;
     * updateProgressState sets it to a value from 0 to 6.
     */
    public static int progressState = 0;
    /**
     * Uses request code 10003 and sends no course or material id, so those fields stay null and go
     * into the detail URL as null.
     */
    public static void launchForResult(Activity activity, String questionId, String programId, String orderId, String name) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("EXTRA_ID", questionId);
        intent.putExtra("EXTRA_NAME", name);
        intent.putExtra("EXTRA_ORDER", orderId);
        intent.putExtra("EXTRA_PROGRAM_ID", programId);
        activity.startActivityForResult(intent, 10003);
    }

    /**
     * Like launchForResult, but it also passes the course and material ids, so the detail request
     * and the later screens receive them.
     */
    public static void launchWithMaterial(Activity activity, String questionId, String programId, String courseId, String orderId, String name, String materialId) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("EXTRA_ID", questionId);
        intent.putExtra("EXTRA_NAME", name);
        intent.putExtra("EXTRA_ORDER", orderId);
        intent.putExtra("EXTRA_MAT_ID", materialId);
        intent.putExtra("EXTRA_PROGRAM_ID",programId);
        intent.putExtra("EXTRA_COURSE_ID",courseId);
        activity.startActivityForResult(intent, 10003);
    }

    /**
     * Started without a result, so onBackPressed's RESULT_OK goes nowhere; orderId is then taken
     * from the first successful response.
     */
    public static void launch(Context context, String questionId, String name) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("EXTRA_ID", questionId);
        intent.putExtra("EXTRA_NAME", name);
        context.startActivity(intent);
    }

    @BindView(R.id.test_list)
    ListView testList;

    private QuestionDetailHeaderView headerView;
    private QuestionDetailFooterView footerView;

    private QuestionDetailResponse detailResponse;
    private TestSectionAdapter sectionAdapter;

    /**
     * A field stays null when its extra was not supplied; loadDetail passes it on as it is.
     */
    String questionId, questionName, orderId, materialId,programId,courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.conicle.cimb.prod.R.layout.activity_question_details);
        ButterKnife.bind(this);
        // Paired with the getBus().unregister(this) call in onDestroy.
        getBus().register(this);
        readIntentExtras();
        setupToolbar();

        // If no name was passed, the default title is shown until the response supplies one.
        if (!isEmpty(questionName)) {
            setupActionBar(questionName);
        } else {
            setupActionBar();
        }

        loadDetail();
        sendPage("question/detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
    }

    /**
     * Otto delivers this only while the activity is registered, between onCreate and onDestroy.
     */
    @Subscribe
    public void result(UpdateQuestionDoneEvent event) {
        reloadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 1234 with RESULT_OK reloads the detail, and request 10000 with RESULT_OK reloads
        // it whether is_playbox is set or not; any other code, including a canceled result,
        // changes nothing.
        if (requestCode == 1234 &&
                resultCode == Activity.RESULT_OK) {
            // Reload Content

            reloadDetail();
            return;
        }else if(getResources().getBoolean(com.conicle.cimb.prod.R.bool.is_playbox))
        {
            if(requestCode == 10000 && resultCode ==RESULT_OK)
            {
                reloadDetail();
            }
        }
        else if(requestCode == 10000 && resultCode ==RESULT_OK)
        {
            reloadDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so a caller that used
        // startActivityForResult always gets RESULT_OK on back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void setupActionBar(String title) {

        // Expects a text_title TextView in the layout, and draws the title bold in the app font.
        TextView txtView = (TextView) findViewById(R.id.text_title);
        txtView.setTypeface(fontApp(), Typeface.BOLD);
        txtView.setText(title);
    }

    private void loadDetail() {
        // Every id goes into the URL, including any that are null.
        String url = Url.getQuestionDetail(questionId, programId,courseId,orderId, materialId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<QuestionDetailResponse>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, QuestionDetailResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, QuestionDetailResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            // Failure bodies are parsed with Gson as well, so handleFailure can show the server's
            // status message.
            @Override
            protected QuestionDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseDetail(rawJsonData, isFailure);
            }

            protected QuestionDetailResponse parseDetail(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, QuestionDetailResponse.class);
            }

            public void handleSuccess(int statusCode, Header[] headers, String responseString, QuestionDetailResponse response) {
                if (response.isSuccess()) {
                    detailResponse = response;

                    setupActionBar(detailResponse.getName());
                    refreshViews();

                    // An order id from the intent is kept; otherwise the response's order item id
                    // fills it, and openQuestion and openAnswerSheet then pass it on.
                    if (orderId == null) {
                        orderId = detailResponse.getOrderItemId();
                    }
                } else {
                    toast(response.getStatusMessage());
                }
            }

            // Failures show a toast and restore any previously loaded views, with no retry.
            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, QuestionDetailResponse response) {
                if (response != null && response.getStatusMessage() != null) {
                    toast(response.getStatusMessage());
                } else if (throwable != null) {
                    toast(throwable.getLocalizedMessage());
                }
                if (detailResponse != null) {
                    // reloadDetail has already removed the header and footer, so this restores
                    // them from the last good response.
                    refreshViews();
                }
            }
        });
    }

    private void refreshViews() {

        // The progress state must be set before the header and footer are built, in case they read
        // it.
        updateProgressState();

        addHeaderView();
        addFooterView();

        // With a null section list, the previous adapter, if any, stays in place.
        if (detailResponse.getsectionList() != null) {
            // Built from each response, so a reload shows the new section scores.
            sectionAdapter = new TestSectionAdapter(this, detailResponse.getsectionList(), detailResponse.getScoreSectionList());
            testList.setAdapter(sectionAdapter);
        }
    }

    /**
     * Maps the purchase flag and the progress status to progressState. For example, a purchased
     * test with status 1 and no score gives 1, with a score gives 2, status 2 gives 3, 3 gives 5,
     * 4 gives 4 and 5 gives 6. Any other status keeps the earlier value, and an unpurchased test
     * gives 0.
     */
    private void updateProgressState() {
        if (detailResponse.isPurchased()) {
            if (detailResponse.getProgress().getStatus() == 1) {
                if (detailResponse.getScore() == null) {
                    progressState = 1;
                } else {
                   progressState = 2;
                }
            } else if (detailResponse.getProgress().getStatus() == 2) {
                progressState = 3;
            }  else if (detailResponse.getProgress().getStatus() == 3) {
                progressState = 5;
            } else if (detailResponse.getProgress().getStatus() == 4) {
                progressState = 4;
            } else if (detailResponse.getProgress().getStatus() == 5) {
                progressState = 6;
            }
        } else {
           progressState = 0;
        }
    }

    private void addHeaderView() {
        // A new header is made on each refresh; without the removal in reloadDetail, headers would
        // pile up.
        headerView = new QuestionDetailHeaderView(this);
        headerView.setDataToView(detailResponse);
        testList.addHeaderView(headerView);
    }

    private void addFooterView() {
        footerView = new QuestionDetailFooterView(this);
        footerView.setDataToView(detailResponse);
        testList.addFooterView(footerView);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ID")) {
            questionId = intent.getStringExtra("EXTRA_ID");
        }

        if (intent.hasExtra("EXTRA_NAME")) {
            questionName = intent.getStringExtra("EXTRA_NAME");
        }

        if (intent.hasExtra("EXTRA_ORDER")) {
            orderId = intent.getStringExtra("EXTRA_ORDER");
        }

        if (intent.hasExtra("EXTRA_MAT_ID")) {
            materialId = intent.getStringExtra("EXTRA_MAT_ID");
        }
        if (intent.hasExtra("EXTRA_COURSE_ID")) {
            courseId = intent.getStringExtra("EXTRA_COURSE_ID");
        }
        if (intent.hasExtra("EXTRA_PROGRAM_ID")) {
            programId = intent.getStringExtra("EXTRA_PROGRAM_ID");
        }
    }

    /**
     * Sends the add request as a GET and reads only the success flag and the status message from
     * the reply.
     */
    private void addToLibrary() {
        String url = Url.getQuestionAdd(questionId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<QuestionDetailResponse>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, QuestionDetailResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, QuestionDetailResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            @Override
            protected QuestionDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseDetail(rawJsonData, isFailure);
            }

            protected QuestionDetailResponse parseDetail(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, QuestionDetailResponse.class);
            }

            public void handleSuccess(int statusCode, Header[] headers, String responseString, QuestionDetailResponse response) {
                if (response.isSuccess()) {
                    // The dialog appears, and the library-change event is posted whatever the user
                    // then chooses.
                    showGoToLibraryDialog();
                    // refresh the library's test page
                    getBus().post(new LibraryChangeEvent(HomeActivity.Page.LIBRARY_TEST));
                } else {
                    toast(response.getStatusMessage());
                }
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, QuestionDetailResponse response) {
                if (response != null && response.getStatusMessage() != null) {
                    toast(response.getStatusMessage());
                } else if (throwable != null) {
                    toast(throwable.getLocalizedMessage());
                }
            }
        });
    }

    private void showGoToLibraryDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        alertDialog.setTitle(com.conicle.cimb.prod.R.string.app_name);
        alertDialog.setMessage(getString(com.conicle.cimb.prod.R.string.alert_go_to_library));
        alertDialog.setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_go_library), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Posts the navigation event first, then closes this screen.
                getBus().post(new GotoLibraryEvent(HomeActivity.Page.LIBRARY_TEST));
                finish();
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_stay_page), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choosing to stay reloads the detail from the server.
                reloadDetail();
            }
        });

        // Showing Alert Message
        alertDialog.create().show();
    }

    /**
     * The header and footer must be removed before loading, because refreshViews adds new ones on
     * success.
     */
    private void reloadDetail() {
        testList.removeHeaderView(headerView);
        testList.removeFooterView(footerView);
        loadDetail();
    }

    public void addToLibraryOrLogin() {
        // A null profile means no one is signed in, so a login prompt is shown instead of the add
        // request.
        if (getProfile() == null) {
            dialogNeedLogin();
        } else {
            addToLibrary();
        }
    }

    /**
     * Must run only after a successful load, because it reads the name and time limit from
     * detailResponse.
     */
    public void openAnswerSheet(String answerSheetId) {
        QuestionSeeAnswerActivity.Companion.start(this, answerSheetId, this.questionId,programId,courseId, this.detailResponse.getName() ,orderId, materialId,detailResponse.getTimeLimit());
    }

    /**
     * Has the same precondition as openAnswerSheet: detailResponse must already be loaded.
     */
    public void openQuestion() {
        QuestionActivity.launch(this,this.questionId,programId,courseId,this.detailResponse.getName(),orderId,materialId,detailResponse.getTimeLimit());
    }
}
