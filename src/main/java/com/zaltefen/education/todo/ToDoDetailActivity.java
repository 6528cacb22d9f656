package com.zaltefen.education.todo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.ToDoDetailResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

public class ToDoDetailActivity extends BaseActivity {

    @BindView(R.id.txt_intro)
    TextView txtIntro;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.frame_approve)
    LinearLayout LinearApprove;
    @BindView(R.id.img_approve)
    CheckBox imgApprove;
    @BindView(R.id.txt_approve)
    TextView txtApprove;

    @BindView(R.id.txt_head)
    TextView txtHead;

    @BindView(R.id.txt_status)
    TextView txtStatus;

    String todoId;
    String todoName;
    private String itemId;

    private void initTypefaces() {
        txtHead.setTypeface(fontApp());
        txtDesc.setTypeface(fontApp());
        txtIntro.setTypeface(fontApp());
        txtApprove.setTypeface(fontApp());
        txtStatus.setTypeface(fontApp());
    }

    /**
     * The request code 10000 comes back to the calling activity together with the result set in
     * onBackPressed.
     */
    public static void start(Activity context, String todoId, String programId, String todoName, String itemId) {
        Intent intent = new Intent(context, ToDoDetailActivity.class);
        intent.putExtra("EXTRA_ID", todoId);
        intent.putExtra("EXTRA_NAME", todoName);
        intent.putExtra("EXTRA_ITEMID", itemId);
        intent.putExtra("EXTRA_PROGRAM_ID", programId);
        context.startActivityForResult(intent, 10000);
    }

    /**
     * The approval flag drives both the checkbox and the banner. Approved shows the approve string
     * on completed_color; otherwise the in-progress string shows on ais_yellow. The banner is made
     * visible only here, after a successful detail reply.
     */
    private void showDetail(ToDoDetailResponse response) {
        // The shared ImageLoader instance loads the image off the main thread and sets it into
        // imgContent when ready.
        ImageLoader.getInstance().displayImage(response.getImage(), imgContent);

        txtHead.setText(todoName);
        txtIntro.setText(response.getIntro());
        txtDesc.setText(response.getDesc());
        imgApprove.setChecked(response.isApproved());
        if ( response.isApproved() ) {
            txtApprove.setText(com.conicle.cimb.prod.R.string.txt_todo_approve);
            LinearApprove.setBackgroundColor( getResources().getColor( com.conicle.cimb.prod.R.color.completed_color ) );
        } else {
            txtApprove.setText( com.conicle.cimb.prod.R.string.txt_todo_approve_progress );
            LinearApprove.setBackgroundColor( getResources().getColor( com.conicle.cimb.prod.R.color.ais_yellow ) );
        }

        LinearApprove.setVisibility(View.VISIBLE);
    }

    /**
     * Each field is only assigned when its extra is present, so earlier values or null remain
     * otherwise.
     */
    private void readExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ID")) {
            todoId = intent.getStringExtra("EXTRA_ID");
        }
        if (intent.hasExtra("EXTRA_NAME")) {
            todoName = intent.getStringExtra("EXTRA_NAME");
        }
        if (intent.hasExtra("EXTRA_ITEMID")) {
            itemId = intent.getStringExtra("EXTRA_ITEMID");
        }
    }

    /**
     * Depends on readExtras having run, because both ids in the URL come from it.
     */
    private void loadDetail() {
        String url = Url.getToDoDetail(todoId, itemId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<ToDoDetailResponse>() {
            @Override
            protected ToDoDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseBody(rawJsonData, isFailure);
            }

            protected ToDoDetailResponse parseBody(String body, boolean failure) {
                return new Gson().fromJson(body, ToDoDetailResponse.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ToDoDetailResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            // A response that is not successful shows the server's status message. Transport
            // failures below show the server's message if one came back, else the error.
            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, ToDoDetailResponse response) {
                if (response.isSuccess()) {
                    showDetail(response);
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ToDoDetailResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, ToDoDetailResponse response) {
                // For example, a failure with no parsed body gives a null message, so the toast
                // shows the throwable's string form, which is "null" if there is no throwable
                // either.
                String message = response != null ? response.getStatusMessage() : null;
                if (isEmpty(message)) {
                    message = String.valueOf(throwable);
                }
                toast(message);
            }
        });
    }

    /**
     * The result is set before super finishes the activity so that RESULT_OK is delivered with it;
     * the caller receives OK on every back press.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * ButterKnife.bind has to follow setContentView and come before initTypefaces, which uses the
     * bound fields; setupToolbar runs before either title setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_todo_detail);
        ButterKnife.bind(this);

        readExtras();
        initTypefaces();
        setupToolbar();
        if (!isEmpty(todoName)) {
            setupActionBar(todoName);
        } else {
            setupActionBar();
        }

        loadDetail();
        sendPage("todo/detail");
    }

    /**
     * Replaces the base title setup by writing the title into this layout's text_title view in the
     * bold app font.
     */
    @Override
    public void setupActionBar(String activityTitle) {
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setTypeface(fontApp(), Typeface.BOLD);
        textView.setText(activityTitle);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
