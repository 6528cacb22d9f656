/*
 * Fills a footer panel under a question detail screen with the question's description,
 * instructions, score summary, a list of past attempts and how the item was added. The constructor
 * inflates the layout, binds the child views and applies the app typeface, after which
 * setDataToView is the single entry point for data. Which panels show depends on the shared static
 * QuestionDetailActivity.progressState, read on every call, so that value must be set before data
 * arrives. setDataToView stores the response before building attempt rows because the row builder
 * reads its show-answer flag.
 */
package com.zaltefen.view.question;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.global.Util;
import com.zaltefen.model.Score;
import com.zaltefen.response.QuestionDetailResponse;
import com.zaltefen.view.ExpandableTextView;
import com.zaltefen.view.TestResultRowView;

import java.util.ArrayList;

/**
 * The fields below are filled by id when the constructor binds the layout; each is null before
 * that and again after the binding is cleared.
 */
public class QuestionDetailFooterView extends RelativeLayout {

    @BindView(R.id.txt_test_instruction_title)
    TextView txtTestInstructionTitle;
    @BindView(R.id.test_instruction)
    ExpandableTextView txtTestInstruction;
    @BindView(R.id.title_adding_date)
    TextView titleAddingDate;
    @BindView(R.id.adding_date)
    TextView addingDate;
    @BindView(R.id.title_adding_method)
    TextView titleAddingMethod;
    @BindView(R.id.adding_method)
    TextView addingMethod;
    @BindView(R.id.txt_test_date)
    TextView txtTestDate;
    @BindView(R.id.test_date)
    TextView testDate;
    @BindView(R.id.txt_test_score)
    TextView txtTestScore;
    @BindView(R.id.test_score)
    TextView testScore;
    @BindView(R.id.txt_test_result)
    TextView txtTestResult;
    @BindView(R.id.test_result)
    TextView testResult;
    @BindView(R.id.txt_test_desc_title)
    TextView txtTestDescTitle;
    @BindView(R.id.test_desc)
    ExpandableTextView testDesc;
    @BindView(R.id.footerDetailLeft)
    LinearLayout footerDetailLeft;
    @BindView(R.id.footerDetailMid)
    LinearLayout footerDetailMid;
    @BindView(R.id.footerDetailRight)
    LinearLayout footerDetailRight;
    @BindView(R.id.linearTestResult)
    LinearLayout linearTestResult;
    @BindView(R.id.footerDetailNotBuy)
    LinearLayout footerDetailNotBuy;
    @BindView(R.id.txt_test_section)
    TextView txtTestSection;
    @BindView(R.id.test_total)
    TextView testTotal;
    @BindView(R.id.testResultTitle)
    TextView testResultTitle;
    @BindView(R.id.testResultList)
    LinearLayout testResultList;
    @BindView(R.id.linearResult)
    LinearLayout linearResult;

    Context context;
    /**
     * Set only by setDataToView and read by populateTestResults, so it must be non-null before any
     * attempt rows are built.
     */
    private QuestionDetailResponse detailResponse;

    public QuestionDetailFooterView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Order matters here: the layout must be inflated into this view before binding can find its
     * children by id, and binding must finish before applyTypeface touches the fields.
     */
    private void initView() {
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_footer_question_detail, this);
        ButterKnife.bind(this);

        applyTypeface();
    }

    /**
     * Appends one TestResultRowView per score to the testResultList container and numbers the
     * rounds from 1, so the score at index 0 becomes round 1 and the score at index 2 becomes
     * round 3. A null list changes nothing, not even the visibility of linearResult. An empty list
     * hides linearResult with GONE, which also frees its space. Rows are added after whatever the
     * container already holds.
     */
    private void populateTestResults(ArrayList<Score> testResultList) {
        if (testResultList != null) {
            if (testResultList.size() != 0) {
                for (int i = 0; i < testResultList.size(); i++) {
                    TestResultRowView testResultRow[] = new TestResultRowView[testResultList.size()];

                    testResultRow[i] = new TestResultRowView(getContext());
                    testResultRow[i].setTestRound(i+1);
                    // Each row takes its time, its score out of the max score, its status text and
                    // its status-driven colour from the same Score entry.
                    testResultRow[i].setTestTime(Util.ISODateTimeFormat(testResultList.get(i).getTimeUpdate()));
                    testResultRow[i].setScore(testResultList.get(i).getScore(), testResultList.get(i).getMaxScore());
                    testResultRow[i].setTestResult(testResultList.get(i).getStatusDisplay());
                    testResultRow[i].setTestResultColor(testResultList.get(i).getStatus());
                    testResultRow[i].setScoreId(testResultList.get(i).getScoreId());

                    // The show-answer flag is response-wide, so every row gets the same value.
                    testResultRow[i].setBtnSeeAnswer(detailResponse.isShowAnswer());

                    if (testResultRow[i] != null) {
                        // Here this.testResultList is the bound container field, which the
                        // parameter of the same name shadows.
                        if (this.testResultList != null) {
                            this.testResultList.addView(testResultRow[i]);
                        }
                    }
                }

                linearResult.setVisibility(VISIBLE);
            } else {
                linearResult.setVisibility(GONE);
            }
        }
    }

    /**
     * Applies the shared App.typeface to each bound text view; the layout containers are left
     * alone.
     */
    private void applyTypeface() {
        Typeface typeface = App.typeface;
        testResultTitle.setTypeface(typeface);
        txtTestDate.setTypeface(typeface);
        txtTestResult.setTypeface(typeface);
        txtTestScore.setTypeface(typeface);
        testDate.setTypeface(typeface);
        testResult.setTypeface(typeface);
        testScore.setTypeface(typeface);
        txtTestInstruction.setTypeface(typeface);
        txtTestInstructionTitle.setTypeface(typeface);
        titleAddingDate.setTypeface(typeface);
        titleAddingMethod.setTypeface(typeface);
        addingDate.setTypeface(typeface);
        addingMethod.setTypeface(typeface);
        txtTestDescTitle.setTypeface(typeface);
        testDesc.setTypeface(typeface);
        testTotal.setTypeface(typeface);
        txtTestSection.setTypeface(typeface);
    }

    /**
     * A null response is ignored and leaves earlier content in place. The three progressState
     * checks are independent and can all run. For state 6, the first block shows the not-bought
     * panel with the section count and total, the second keeps that panel visible and still fills
     * the score fields, and the third fills the adding details. State 0 runs only the first block,
     * and any state other than 0, 1 and 6 runs only the second and third.
     */
    public void setDataToView(QuestionDetailResponse detailResponse) {
        if (detailResponse != null) {

            this.detailResponse = detailResponse;

            testDesc.setText(detailResponse.getDesc());


            //kalau kosong, set title condition ilang
            if (detailResponse.getCondition().isEmpty()) {
                txtTestInstructionTitle.setVisibility(INVISIBLE);
            } else {
                txtTestInstruction.setText(detailResponse.getCondition());
            }

            //handling section untuk yang belom beli
            if (QuestionDetailActivity.progressState == 0 ||
                    QuestionDetailActivity.progressState == 1 ||
                    QuestionDetailActivity.progressState == 6) {
                linearTestResult.setVisibility(INVISIBLE);
                footerDetailNotBuy.setVisibility(VISIBLE);
                // For example, three sections and a max score of 50 give "3 Sections" and "Total :
                // 50 points".
                txtTestSection.setText(String.format("%s Sections", detailResponse.getsectionList().size()));
                testTotal.setText(String.format("Total : %s points", detailResponse.getMaxScore()));
            }

            if (QuestionDetailActivity.progressState != 0
                    && QuestionDetailActivity.progressState != 1) {

                if (QuestionDetailActivity.progressState == 6) {
                    linearTestResult.setVisibility(INVISIBLE);
                    footerDetailNotBuy.setVisibility(VISIBLE);
                } else {
                    linearTestResult.setVisibility(VISIBLE);
                    footerDetailNotBuy.setVisibility(INVISIBLE);
                }

                //handling scoreList
                if (!detailResponse.getscoreList().isEmpty()) {
                    testScore.setText(String.valueOf(detailResponse.getScore().getScore()));// setData scoring
                    testResult.setText(detailResponse.getScore().getStatusDisplay()); // set display status scoring
                    testDate.setText(Util.ISODateTimeFormat(detailResponse.getScore().getTimeUpdate())); // set datetime di last scoring

                    populateTestResults(detailResponse.getscoreList());
                } else {
                    testScore.setText("-");
                    testResult.setText("-");
                    testDate.setText("-");
                }
            }

            // State 0 leaves the adding date and method as the layout set them; a missing item
            // shows "-" for both.
            if (QuestionDetailActivity.progressState != 0) {
                if (detailResponse.getItem() != null) {
                    addingDate.setText(detailResponse.getItem().getStart());
                    addingMethod.setText(detailResponse.getItem().getAddMethod());
                } else {
                    addingDate.setText("-");
                    addingMethod.setText("-");
                }
            }
        }
    }
}
