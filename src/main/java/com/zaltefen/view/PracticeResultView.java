/*
 * Shows a practice result from a Certify: a percentage, counts of right and wrong answers, time
 * used, and a share button. Each constructor inflates the layout, looks up the child views and
 * applies App.typeface to the texts. showResult then fills in the texts and attaches the share
 * listener. getShareBitmap captures resultLayout's drawing cache so it can be shared.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.store.practice.PracticingActivity;
import com.zaltefen.model.Certify;
import com.conicle.cimb.prod.R;

public class PracticeResultView extends LinearLayout {
    TextView headerText;

    TextView percentText;
    TextView rightText;
    TextView wrongText;
    TextView timeText;
    LinearLayout resultLayout;
    ImageButton shareButton;
    private Certify certify;
    private View.OnClickListener shareListener;

    public PracticeResultView(Context context) {
        super(context);
        initViews();
    }

    public PracticeResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PracticeResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public PracticeResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates the result layout into this view and looks its children up before styling them.
     */
    private void initViews() {
        // Attaching the layout to this view must come first, because the lookups in bindViews
        // search this view's children.
        inflate(getContext(), R.layout.view_practice_result, this);
        ButterKnife.bind(this);
        bindViews();

        // The header keeps the regular style, while the four figures below use the bold style of
        // the same typeface.
        Typeface typeface = App.typeface;

        headerText.setTypeface(typeface);
        percentText.setTypeface(typeface, Typeface.BOLD);
        rightText.setTypeface(typeface, Typeface.BOLD);
        wrongText.setTypeface(typeface, Typeface.BOLD);
        timeText.setTypeface(typeface, Typeface.BOLD);
    }

    private void bindViews() {


        headerText = (TextView) findViewById(com.zaltefen.education.R.id.text_practice_result_header);
        percentText = (TextView) findViewById(com.zaltefen.education.R.id.text_result_percent);
        rightText = (TextView) findViewById(com.zaltefen.education.R.id.text_result_right);
        wrongText = (TextView) findViewById(com.zaltefen.education.R.id.text_result_wrong);
        timeText = (TextView) findViewById(com.zaltefen.education.R.id.text_result_time);
        resultLayout = (LinearLayout) findViewById(com.zaltefen.education.R.id.resultLinearLayout);
        shareButton = (ImageButton) findViewById(com.zaltefen.education.R.id.image_button_result_share);
    }

    public void showResult(Certify certify, View.OnClickListener shareListener) {
        setCertify(certify);
        setOnShareClickListener(shareListener);
    }

    /**
     * The returned bitmap is the view's own drawing cache rather than a separate copy, and it
     * reflects resultLayout as last drawn.
     */
    public Bitmap getShareBitmap() {
        resultLayout.setDrawingCacheEnabled(true);
        resultLayout.setDrawingCacheQuality(LinearLayout.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = resultLayout.getDrawingCache(true);
        return bitmap;
    }

    public void setCertify(Certify certify) {
        this.certify = certify;
        // Score over full marks, times 100, rounded to a whole number by %.0f; e.g. score 2 of 3
        // gives 66.67, shown as 67%.
        String perc = String.format("%.0f", certify.getScore() / certify.getFullMarks() * 100.0F) + "%";
        // The right and wrong counts are printed with no decimals inside their labels; e.g. a
        // score of 7 shows 7 in the right-answer text.
        String right = String.format("ถูก %.0f ข้อ", certify.getScore());
        String wrong = String.format("ผิด %.0f ข้อ", certify.getWrong());
        // Time used goes through PracticingActivity.formatTime before it is placed in the label.
        String used = String.format("ใช้เวลา %s",
                PracticingActivity.formatTime(certify.getTimeuse()));
        percentText.setText(perc);
        rightText.setText(right);
        wrongText.setText(wrong);
        timeText.setText(used);
    }

    /**
     * The listener is kept in a field and set on the share button, so each call replaces the
     * button's previous listener.
     */
    public void setOnShareClickListener(View.OnClickListener listener) {
        this.shareListener = listener;
        shareButton.setOnClickListener(shareListener);
    }
}
