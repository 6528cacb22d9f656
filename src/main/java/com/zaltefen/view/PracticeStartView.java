/*
 * Shows a practice's question count and time limit in a horizontal row, with a start image that
 * launches either the practice run or its solution review through PracticingActivity. Every
 * constructor runs initView, which inflates the layout, binds the child views and sets the
 * typeface. Callers then call setPracticeAndMode, or setPractice followed by setStartMode. The
 * click listeners read the practice field only when tapped, so a practice must be set before the
 * image is clicked. Only a practice whose getType() is 0 reacts to a click.
 */
package com.zaltefen.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.store.practice.PracticingActivity;
import com.zaltefen.model.Practice;

public class PracticeStartView extends LinearLayout {

  @BindView(R.id.text_total_question) TextView textTotalQuestion;
  @BindView(R.id.text_total_time) TextView textTotalTime;
  @BindView(R.id.text_get_started) TextView textGetStarted;
  @BindView(R.id.image_start_button) ImageView imageStartButton;

  private Practice practice;
  private StartMode startMode;

  public PracticeStartView(Context context) {
    super(context);
    initView();
  }

  public PracticeStartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public PracticeStartView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public PracticeStartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  private void initView() {
    setOrientation(HORIZONTAL);
    // The layout must be inflated into this view before ButterKnife.bind, because binding looks up
    // required child ids in it and would throw if they were absent.
    inflate(getContext(), com.conicle.cimb.prod.R.layout.view_practice_start, this);
    ButterKnife.bind(this);

    Typeface typeface = App.typeface;
    textTotalTime.setTypeface(typeface);
    textTotalQuestion.setTypeface(typeface);
    textGetStarted.setTypeface(typeface);
  }

  private String getPracticeCount() {
    // Uses getScore() as the question count; a null practice throws here, so setPractice needs a
    // non-null value.
    return String.format("จำนวนข้อ: %d", practice.getScore());
  }

  private String getPracticeTime() {
    return String.format("เวลาในการทำ: %s", PracticingActivity.formatTime(practice.getTimeLimit()));
  }

  /**
   * Texts are filled first, then the listener is set; the listener reads practice at click time,
   * not when it is set.
   */
  public void setPracticeAndMode(Practice practice, StartMode startMode) {
    setPractice(practice);
    setStartMode(startMode);
  }

  public void setPractice(Practice practice) {
    this.practice = practice;

    textTotalQuestion.setText(getPracticeCount());
    textTotalTime.setText(getPracticeTime());
  }

  public void setStartMode(StartMode startMode) {
    this.startMode = startMode;

    // Any mode other than PRACTICE, including null, takes the else branch and becomes solution
    // review.
    if (startMode == StartMode.PRACTICE) {
      imageStartButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          if (practice.getType() == 0) {
            PracticingActivity.startPractice(getContext(), (int) practice.getId(), practice.getTimeLimit(), practice.getName());
          }
        }
      });
    } else {
      // The label is only replaced here, so switching the same view back to PRACTICE later keeps
      // this text.
      textGetStarted.setText("ดูเฉลยและทบทวน");
      imageStartButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          if (practice.getType() == 0) {
            // Solution review passes the id of the first finished certify record, so
            // getFirstFinishCertify() must be non-null for a practice shown in this mode.
            PracticingActivity.startSolution(getContext(), (int) practice.getId(), practice.getFirstFinishCertify().getId(), practice.getName());
          }
        }
      });

    }


  }

  public enum StartMode {
    PRACTICE,
    SOLUTION;
  }

}
