/*
 * Shows a confirmation screen for one named activity, with a check icon, fixed texts and a done
 * button that closes the screen. The name arrives as the "actname" intent extra, which initViews
 * reads into actName. onSaveInstanceState stores it under the same key, and onRestoreInstanceState
 * reads it back. onCreate binds the views before initViews and populateViews, since both of them
 * use the bound fields. It registers on the event bus in onCreate and unregisters in onDestroy.
 */
package com.zaltefen.education.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class QuestionCompleteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stores the name under "actname", the key that initViews and onRestoreInstanceState read.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, QuestionCompleteActivity.class);
        intent.putExtra("actname", name);
        context.startActivity(intent);
    }

    /**
     * Stays null when the intent lacks the extra; name then shows no text.
     */
    private String actName;

    @BindView(R.id.txt_workshop)
    TextView txtWorkshop;

    @BindView(R.id.txt_ws_name)
    TextView name;

    @BindView(R.id.frame_reset_btn)
    FrameLayout btnDone;

    @BindView(R.id.txt_ws_date)
    TextView date;

    @BindView(R.id.txt_ws_time)
    TextView time;

    @BindView(R.id.txt_complete)
    TextView txtComplete;

    @BindView(R.id.thank_you)
    TextView txtdesc;

    @BindView(R.id.txt_done)
    TextView txtbtn;

    @BindView(R.id.img_status)
    ImageView imgStatus;

    @BindView(R.id.linear_detail)
    LinearLayout linearDetail;

    @BindView(R.id.linear_detail2)
    LinearLayout linearDetail2;

    @BindView(R.id.linear_detail3)
    LinearLayout linearDetail3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_checkin_complete);
        ButterKnife.bind(this);
        getBus().register(this);

        // initViews must come first because it sets actName, which populateViews writes into name.
        initViews();
        populateViews();
        sendPage("activity.question.complete");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
    }

    private void populateViews() {
        txtComplete.setText(getString(com.conicle.cimb.prod.R.string.act_question_complete_txt_complete));
        txtdesc.setText(getString(com.conicle.cimb.prod.R.string.act_question_complete_txt_thank));
        txtbtn.setText(getString(com.conicle.cimb.prod.R.string.btn_done));
        imgStatus.setImageResource(com.conicle.cimb.prod.R.drawable.marker_check_lg);

        name.setText(actName);
        // The label is a literal, not a string resource, so it is not translated with the other
        // texts.
        txtWorkshop.setText("Activity:");

        // Only the first detail row stays visible; the second and third rows are hidden each time
        // the views are populated.
        linearDetail2.setVisibility(View.GONE);
        linearDetail3.setVisibility(View.GONE);
    }

    void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            actName = intent.getStringExtra("actname");
        }

        txtComplete.setTypeface(App.typeface);
        txtbtn.setTypeface(App.typeface);
        txtdesc.setTypeface(App.typeface);
        txtWorkshop.setTypeface(App.typeface);

        name.setTypeface(App.typeface);
        date.setTypeface(App.typeface);

        btnDone.setOnClickListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Replaces the intent value with the saved one and redraws, so the name survives
        // recreation.
        actName = savedInstanceState.getString("actname");
        populateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actname", actName);
    }

    @Override
    public void onClick(View v) {
        // btnDone is the only view that initViews gives this listener.
        if (v == btnDone) {
            QuestionCompleteActivity.this.finish();
        }
    }
}
