/*
 * Builds the top section of a test's detail screen: it inflates the layout, binds its views
 * through ButterKnife and sets the shared App.typeface on them. setDataToView stores the response
 * and fills the title, image, category, overview, score limits and time limit. It then shows
 * either the test-period summary or the learner's expiry, time-left, status and attempt rows, and
 * calls updateButtonByState last. The button's label, colors and tap action all come from
 * QuestionDetailActivity.progressState, so the activity must set that field before filling the
 * view and keep it in step with the response passed in. Taps go back to the host through a cast of
 * the stored Context, so that Context must be a QuestionDetailActivity.
 */
package com.zaltefen.view.question;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.model.Score;
import com.zaltefen.response.QuestionDetailResponse;

/**
 * Header of the question detail screen. It fills its views from a QuestionDetailResponse and picks
 * the button's look and action from the static QuestionDetailActivity.progressState, which is read
 * again on every call.
 */
public class QuestionDetailHeaderView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.txt_test_title)
    TextView txtTestTitle;
    @BindView(R.id.txt_test_category)
    TextView txtTestCategory;
    @BindView(R.id.txt_test_content)
    TextView testOverview;
    @BindView(R.id.image_test)
    ImageView imgTest;
    @BindView(R.id.btn_add_to_lib)
    Button btnAddToLib;
    @BindView(R.id.txt_title_test_condition)
    TextView txtTitleTestCondition;
    @BindView(R.id.txt_test_total_score_title_th)
    TextView txtTestTotalScoreTitleTh;
    @BindView(R.id.txt_test_total_score_title)
    TextView txtTestTotalScoreTitle;
    @BindView(R.id.txt_test_to_pass_score_title)
    TextView txtTitleToPass;
    @BindView(R.id.txt_test_to_pass_score_title_th)
    TextView txtTitleToPassTh;
    @BindView(R.id.txt_test_total_score)
    TextView txtTestTotalScore;
    @BindView(R.id.txt_test_to_pass_score)
    TextView txtTestToPassScore;
    @BindView(R.id.txt_test_time)
    TextView txtTestTime;
    @BindView(R.id.txt_test_time_title)
    TextView txtTestTimeTitle;
    @BindView(R.id.txt_test_time_title_th)
    TextView txtTestTimeTitleTh;
    @BindView(R.id.title_test_section)
    TextView titleTestSection;
    @BindView(R.id.txt_test_retest)
    TextView txtTestRetest;
    @BindView(R.id.txt_test_retest_title_th)
    TextView txtTestRetestTitleTh;
    @BindView(R.id.txt_test_retest_title)
    TextView txtTestRetestTitle;
    @BindView(R.id.txt_expired_title)
    TextView txtExpiredTitle;
    @BindView(R.id.expired)
    TextView expired;
    @BindView(R.id.txt_dayleft_title)
    TextView txtDayleftTitle;
    @BindView(R.id.dayleft)
    TextView dayleft;
    @BindView(R.id.txt_current_status_title)
    TextView txtCurrentStatusTitle;
    @BindView(R.id.current_status)
    TextView currentStatus;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.linearExpireInformation)
    LinearLayout linearExpireInformation;
    @BindView(R.id.linearExpiredDate)
    LinearLayout linearExpiredDate;
    @BindView(R.id.linearTimeLeft)
    LinearLayout linearTimeLeft;
    @BindView(R.id.linearCurrentStatus)
    LinearLayout linearCurrentStatus;

    /**
     * Kept so the click handlers can cast it to QuestionDetailActivity; any other Context type
     * fails that cast on the first tap that reaches the activity.
     */
    Context context;
    /**
     * The last non-null response given to setDataToView. onClick and the dialog read its time
     * limit, and button states 3 and 5 read its scores, so those paths need setDataToView to have
     * run first.
     */
    private QuestionDetailResponse response;
    /**
     * These three are reassigned on every showTimeWarningDialog call, so they only ever point at
     * the most recently built dialog.
     */
    private TextView         dialogHeaderText;
    private TextView         dialogDetailText;
    private Button           dialogButton;

    /**
     * Only a Context constructor is defined, so the header is created in code; setup runs at once
     * so the bound fields are ready before setDataToView.
     */
    public QuestionDetailHeaderView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is attached to this view itself. Inflation has to come before bind, because
        // ButterKnife looks up the bound ids among the children added here.
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_header_question_detail, this);
        // Fills every @BindView field; applyTypeface and the listener below dereference those
        // fields, so moving them above this line would hit nulls.
        ButterKnife.bind(this);
        applyTypeface();
        btnAddToLib.setOnClickListener(this);
    }

    /**
     * index is a string resource id for the row title, not a position: the same row shows the test
     * period in state 0 and the learner's status otherwise. An empty value shows the dash string
     * instead of a blank.
     */
    private void setCurrentStatus(int index, String currentStatusValue) {
        txtCurrentStatusTitle.setText(index);
        if (currentStatusValue.isEmpty()) {
            currentStatus.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_dash));
        } else {
            currentStatus.setText(currentStatusValue);
        }
    }

    /**
     * Every text view in the header gets the shared App.typeface, including labels whose text
     * comes only from the layout.
     */
    private void applyTypeface() {
        btnAddToLib.setTypeface(App.typeface);
        txtTestCategory.setTypeface(App.typeface);
        testOverview.setTypeface(App.typeface);
        txtTestTime.setTypeface(App.typeface);
        txtTestTimeTitle.setTypeface(App.typeface);
        txtTestTimeTitleTh.setTypeface(App.typeface);
        txtTestToPassScore.setTypeface(App.typeface);
        txtTestTitle.setTypeface(App.typeface);
        txtTestTotalScore.setTypeface(App.typeface);
        txtTestTotalScoreTitle.setTypeface(App.typeface);
        txtTestTotalScoreTitleTh.setTypeface(App.typeface);
        txtTitleToPassTh.setTypeface(App.typeface);
        txtTitleToPass.setTypeface(App.typeface);
        txtTitleTestCondition.setTypeface(App.typeface);
        titleTestSection.setTypeface(App.typeface);
        txtTestRetestTitle.setTypeface(App.typeface);
        txtTestRetest.setTypeface(App.typeface);
        txtTestRetestTitleTh.setTypeface(App.typeface);
        txtExpiredTitle.setTypeface(App.typeface);
        expired.setTypeface(App.typeface);
        txtDayleftTitle.setTypeface(App.typeface);
        dayleft.setTypeface(App.typeface);
        currentStatus.setTypeface(App.typeface);
        txtCurrentStatusTitle.setTypeface(App.typeface);
        category.setTypeface(App.typeface);
    }

    /**
     * Asks for confirmation before a timed test, stating the limit in whole minutes. Only the
     * dialog's own button goes on to openQuestion; dismissing the dialog any other way starts
     * nothing.
     */
    private void showTimeWarningDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(com.conicle.cimb.prod.R.layout.dialog_countime_warning, null);
        builder.setView(dialogView);

        dialogHeaderText = dialogView.findViewById(R.id.text_header);
        dialogDetailText = dialogView.findViewById(R.id.text_detail);
        dialogButton = dialogView.findViewById(R.id.button);

        dialogButton.setTypeface(App.typeface);
        dialogDetailText.setTypeface(App.typeface);
        // Only the header is bold, and its text is left as the dialog layout defines it.
        dialogHeaderText.setTypeface(App.typeface, Typeface.BOLD);

        // getTimeLimit is treated as seconds and truncated to whole minutes by the int cast: 1800
        // gives 30 and 90 gives 1, so any limit under 60 reads as 0.
        dialogDetailText.setText(String.format("You have %s minutes for this testing", String.valueOf((int) (Float.valueOf(response.getTimeLimit()) / 60f))));

        // show() builds and displays the dialog; the returned instance is captured so the button
        // listener can dismiss it.
        final AlertDialog dialog = builder.show();
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((QuestionDetailActivity) context).openQuestion();
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps progressState 0 to 6 to a background and label. Any other value leaves the button
     * unchanged. Only states 3, 4 and 5 set a text color; the rest keep whatever color the button
     * already has.
     */
    private void updateButtonByState() {
        // The state is read from the activity's static field, not from the response, so calling
        // this before that field is updated shows the previous state.
        switch (QuestionDetailActivity.progressState){
            case 0:
                //For Add Library
                btnAddToLib.setBackgroundResource(com.conicle.cimb.prod.R.drawable.button_fill_green);
                btnAddToLib.setText(getResources().getString(com.conicle.cimb.prod.R.string.btn_add_to_lib));
                break;
            case 1:
                //For Take Test
                btnAddToLib.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_fill_orange);
                btnAddToLib.setText(getResources().getString(com.conicle.cimb.prod.R.string.btn_start_test));
                break;
            case 2:
                //Retest
                btnAddToLib.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_fill_orange);
                btnAddToLib.setText(getResources().getString(com.conicle.cimb.prod.R.string.btn_txt_retest));
                break;
            case 3:
                //Pass - green
                btnAddToLib.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_stroke_green);
                btnAddToLib.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.app_theme));
                // The shown score is response.getScore().getScore() over the max score of the last
                // entry in getscoreList. For example, a score of 8 and a last max of 10 give
                // "<result label>: 8/10 Points". This needs a non-null score and a non-empty list.
                btnAddToLib.setText(String.format("%s: %s/%s Points", getResources().getString(com.conicle.cimb.prod.R.string.txt_test_result), String.valueOf(response.getScore().getScore()), String.valueOf(((Score) response.getscoreList().get(response.getscoreList().size() - 1)).getMaxScore())));
                break;
            case 4:
                //No test result - grey
                btnAddToLib.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_stroke_gray);
                btnAddToLib.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_grey));
                btnAddToLib.setText(String.format(getResources().getString(com.conicle.cimb.prod.R.string.txt_no_test_result)));
                break;
            case 5:
                //Fail - red
                btnAddToLib.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_stroke_red);
                btnAddToLib.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_red));
                // Same text as the pass case; only the background and the text color differ.
                btnAddToLib.setText(String.format("%s: %s/%s Points", getResources().getString(com.conicle.cimb.prod.R.string.txt_test_result), String.valueOf(response.getScore().getScore()), String.valueOf(((Score) response.getscoreList().get(response.getscoreList().size() - 1)).getMaxScore())));
                break;
            case 6:
                //Pending - orange
                btnAddToLib.setBackgroundResource(com.conicle.cimb.prod.R.drawable.shape_fill_orange);
                // Like states 3 to 5, this state has no action in onClick, so here the button only
                // displays the state.
                btnAddToLib.setText(String.format("%s", getResources().getString(com.conicle.cimb.prod.R.string.txt_test_pending)));
                break;
        }
    }

    /**
     * Follows the same empty-to-dash rule as setCurrentStatus and setTimeLeftView, so all three
     * rows show a dash when the server value is empty.
     */
    private void setExpiredDateView(String date) {
        if (date.isEmpty()) {
            expired.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_dash));
        } else {
            expired.setText(date);
        }
    }

    /**
     * Colors the status value by progress code. Codes 1 and 5 share yellow, 2 uses the completed
     * color, 3 is red and 4 is grey; any other code keeps the color left by an earlier call or by
     * the layout.
     */
    private void setLearningProgressTextColor(int progressStatus) {
        switch (progressStatus) {
            case 1:
                currentStatus.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_yellow));
                break;
            case 2:
                currentStatus.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.completed_color));
                break;
            case 3:
                currentStatus.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_red));
                break;
            case 4:
                currentStatus.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_grey));
                break;
            case 5:
                currentStatus.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_yellow));
                break;
        }
    }

    private void setTimeLeftView(String shortDateString) {
        if (shortDateString.isEmpty()) {
            dayleft.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_dash));
        } else {
            dayleft.setText(shortDateString);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnAddToLib) {
            // Only states 0, 1 and 2 have an action. In states 3 to 6 the button is display-only
            // and a tap does nothing.
            switch (QuestionDetailActivity.progressState){
                case 0:
                    //Add Library
                    ((QuestionDetailActivity)context).addToLibraryOrLogin();
                    break;
                case 1:
                    //Take Test
                    if (response.getTimeLimit() != 0){
                        showTimeWarningDialog();
                    } else {
                        ((QuestionDetailActivity) context).openQuestion();
                    }
                    break;
                case 2:
                    //Retest
                    ((QuestionDetailActivity)context).openQuestion();
                    break;
            }
        }
    }

    /**
     * A null argument is ignored and the previous content stays. progressState must already be set,
     * because both the layout branch and the button depend on it.
     */
    public void setDataToView(QuestionDetailResponse questionDetailResponse) {
        if (questionDetailResponse != null) {
            response = questionDetailResponse;
            // The height is the current layout-params width times Config.MEDIA_RATIO.testRatio;
            // for example, a width of 600 and a ratio of 0.5 give 300.
            imgTest.getLayoutParams().height = (int) (imgTest.getLayoutParams().width * Config.MEDIA_RATIO.testRatio);
            App.loadImage(context, response.getImage(), imgTest);
            txtTestTitle.setText(response.getName());
            // The three checks run in order and the last match wins. Category alone shows its
            // name, provider alone shows its name, and both give "Category | Provider". With
            // neither, the view keeps its earlier text.
            if (this.response.getCategory() != null) {
                category.setText(this.response.getCategory().getName());
            }
            if (this.response.getProvider() != null) {
                category.setText(this.response.getProvider().getName());
            }
            if (this.response.getCategory() != null && this.response.getProvider() != null) {
                category.setText(String.format("%s | %s", this.response.getCategory().getName(), this.response.getProvider().getName()));
            }

            // An empty overview hides the body together with its heading, so the heading never
            // stands alone.
            if (questionDetailResponse.getOverview().isEmpty()) {
                txtTitleTestCondition.setVisibility(GONE);
                testOverview.setVisibility(GONE);
            } else {
                txtTitleTestCondition.setVisibility(VISIBLE);
                testOverview.setVisibility(VISIBLE);
                testOverview.setText(questionDetailResponse.getOverview());
            }

            txtTestTotalScore.setText(questionDetailResponse.getMaxScore());
            txtTestToPassScore.setText(questionDetailResponse.getPassScore());

            // A limit of 0 shows the unlimited string; otherwise seconds become whole minutes, so
            // 2700 shows "45 mins".
            if (questionDetailResponse.getTimeLimit() == 0) {
                txtTestTime.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_unlimited));
            } else {
                txtTestTime.setText(String.format("%s mins", String.valueOf((int) (Float.valueOf(questionDetailResponse.getTimeLimit()) / 60f))));
            }

            // State 0 shows the test's terms: only the single status row stays, titled with the
            // test period, and the attempt row shows the max submit count on its own.
            if (QuestionDetailActivity.progressState == 0) {
                // Weight sum 1 goes with the one row left visible in this branch, against 3 in the
                // else branch where the expiry and time-left rows are shown too.
                linearExpireInformation.setWeightSum(1);
                linearExpiredDate.setVisibility(GONE);
                linearTimeLeft.setVisibility(GONE);
                // getExpired is compared as a string: "0" shows the unlimited text, and any other
                // value is shown as a day count, so "30" gives "30 days".
                if (questionDetailResponse.getExpired().equals("0")) {
                    setCurrentStatus(com.conicle.cimb.prod.R.string.test_detail_test_period, getResources().getString(com.conicle.cimb.prod.R.string.txt_unlimited));
                } else {
                    setCurrentStatus(com.conicle.cimb.prod.R.string.test_detail_test_period, String.format("%s days",questionDetailResponse.getExpired()));
                }

                txtTestRetestTitle.setText(getResources().getString(com.conicle.cimb.prod.R.string.test_detail_count));
                txtTestRetest.setText(String.format("%s", questionDetailResponse.getMaxSubmit()));
            } else {
                // Past state 0 the response's item and progress objects are read without null
                // checks, so both must be present for any state other than 0.
                linearExpireInformation.setWeightSum(3);
                linearExpiredDate.setVisibility(VISIBLE);
                linearTimeLeft.setVisibility(VISIBLE);
                setExpiredDateView(questionDetailResponse.getItem().getEnd());
                setTimeLeftView(questionDetailResponse.getItem().getExpiredRemainDate());
                setCurrentStatus(com.conicle.cimb.prod.R.string.txt_current_status, questionDetailResponse.getProgress().getStatusDisplay());
                txtTestRetestTitle.setText(getResources().getString(com.conicle.cimb.prod.R.string.txt_test_retest_title));
                // No score yet counts as zero attempts used, as in "0 / 3"; otherwise the score's
                // submit number fills the first slot, as in "2 / 3".
                if (questionDetailResponse.getScore() == null) {
                    txtTestRetest.setText(String.format("%s / %s", 0, questionDetailResponse.getMaxSubmit()));
                } else {
                    txtTestRetest.setText(String.format("%s / %s", questionDetailResponse.getScore().getSubmitNumber(), questionDetailResponse.getMaxSubmit()));
                }

                setLearningProgressTextColor(questionDetailResponse.getProgress().getStatus());
            }
            // The button is updated last, after response has been stored, because states 3 and 5
            // read scores from it.
            updateButtonByState();

        }
    }
}
