/*
 * Runs a quiz that can be timed: it fetches sections of questions from the server, shows one
 * section per ViewPager page, collects answers reported by the choice adapters, and posts them all
 * when the last page is submitted. After a successful load, initAnswers builds the answers map and
 * the per-page list of required keys, then showQuestions builds the pages. Every answer change and
 * page change re-checks isSectionComplete to enable or disable the next or submit button. The
 * loaded response is parcelled on save and restored on recreation instead of being fetched again.
 */
package com.zaltefen.education.question;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.zaltefen.config.App;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.Choice;
import com.zaltefen.model.Question;
import com.zaltefen.model.SectionQuestion;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.QuestionResponse;
import com.zaltefen.view.question.NonSwipeableViewPager;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.parceler.Parcels;

public class QuestionActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.viewpager)
    NonSwipeableViewPager pager;
    @BindView(com.zaltefen.education.R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.arrow_next)
    ImageView arrowNext;
    @BindView(R.id.btn_next)
    LinearLayout btnNext;

    private PagerAdapter pagerAdapter;
    /**
     * Maps a page index to the answer keys that must be non-empty before that page counts as
     * complete; filled only in initAnswers, in the same section order used to build pages in
     * showQuestions.
     */
    private HashMap<Integer, ArrayList<String>> questionKeysBySection;
    /**
     * Keyed by question id, or by "questionId-choiceId" for type 5 questions. An empty string
     * means unanswered, a single space is a placeholder that counts as answered, and multi-select
     * answers are comma-joined choice ids.
     */
    HashMap<String, String> answers;
    QuestionResponse response;
    private String activityId;
    private String activityName;
    private String orderId;
    private String materialId;
    private String programId;
    private String courseId;
    /**
     * Seconds; 0 hides the countdown.
     */
    private int timeLimit = 0;

    /**
     * The extras are read back under the same keys in readIntentExtras.
     */
    public static void launch(Context context, String id, String programId, String courseId, String name, String orderId, String materialId, int timeLimit) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("EXTRA_ID", id);
        intent.putExtra("EXTRA_NAME", name);
        intent.putExtra("EXTRA_ORDERID", orderId);
        intent.putExtra("EXTRA_MAT_ID", materialId);
        intent.putExtra("EXTRA_PROGRAM_ID", programId);
        intent.putExtra("EXTRA_COURSE_ID", courseId);
        intent.putExtra("EXTRA_TIMELIMIT", timeLimit);
        context.startActivity(intent);
    }

    private void initAnswers(QuestionResponse response) {
        answers = new HashMap<String, String>();
        questionKeysBySection = new HashMap<Integer, ArrayList<String>>();

        // Example: section 0 holding question 7 of type 2 and question 8 of type 5 with choices 1
        // and 2 yields keys ["7", "8-1", "8-2"], with "7" set to "" and "8-1" and "8-2" set to "
        // ".
        for (int s = 0; s < response.getSectionQuestionList().size(); s++) {
            ArrayList<String> value = new ArrayList<>();

            for (int i = 0; i < ((SectionQuestion) response.getSectionQuestionList().get(s)).getQuestionList().size(); i++) {
                Question list = ((SectionQuestion) response.getSectionQuestionList().get(s)).getQuestionList().get(i);

                // Type 5 questions are not keyed by their own id; their per-choice keys are added
                // below instead.
                if (list.getType() != 5)
                    value.add(String.valueOf(list.getId()));

                // Type 4 starts with a space, so it does not block isSectionComplete or
                // isAllAnswered, while types 1 to 3 start empty and must be answered.
                if (list.getType() == 4) {
                    answers.put(String.valueOf(list.getId()), " ");
                } else if (list.getType() == 1 || list.getType() == 2
                        || list.getType() == 3) {
                    answers.put(String.valueOf(list.getId()), "");
                } else if (list.getType() == 5) {
                    for (Choice choice : list.getChoiceList()) {
                        value.add(list.getId() + "-" + choice.getId());
                        answers.put(String.valueOf(list.getId() + "-" + choice.getId()), " ");
                    }
                }

            }

            questionKeysBySection.put(s, value);
        }
    }

    private void loadQuestions() {
        String url = Url.getQuestionSectionList(activityId, programId, courseId, materialId, orderId);

        getClient().get(this, url, new BaseJsonHttpResponseHandler<QuestionResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, QuestionResponse response) {
                // initAnswers must run before showQuestions, because showQuestions ends by
                // checking section completeness, which reads questionKeysBySection and answers.
                if (response.isSuccess()) {
                    QuestionActivity.this.response = response;
                    setupActionBar(String.format("Section %s of %s", 1, QuestionActivity.this.response
                            .getSectionQuestionList().size()));
                    initAnswers(QuestionActivity.this.response);
                    showQuestions();
                } else {
                    setLoading(false);
                    toast("Unable to load questions.");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, QuestionResponse errorResponse) {
                setLoading(false);
                toast(errorResponse != null ? errorResponse.toString() : "Unable to load questions.");
            }

            @Override
            protected QuestionResponse parseResponse(String rawJsonData, boolean isFailure) {
                // Parses the body with Gson for both success and failure, so onFailure may receive
                // a parsed errorResponse.
                return new Gson().fromJson(rawJsonData, QuestionResponse.class);
            }
        });
    }

    private void showQuestions() {
        setLoading(false);
        if (response != null) {
            // Pages are built once; a later call only notifies the existing adapter.
            if (pagerAdapter == null) {
                pagerAdapter = new PagerAdapter(getSupportFragmentManager());
                for (int i = 0; i < response.getSectionQuestionList().size(); i++) {
                    String name = ((SectionQuestion) response.getSectionQuestionList().get(i)).getNameSectionQuestion();
                    int type = ((SectionQuestion) response.getSectionQuestionList().get(i)).getTypeSectionQuestion();
                    ArrayList<Question> questions = ((SectionQuestion) response.getSectionQuestionList().get(i)).getQuestionList();

                    // sections of type 0 only show information, the others hold questions
                    if (type == 0) {
                        pagerAdapter.addFragment(QuestionTypeInformationFragment.newInstance((SectionQuestion) response.getSectionQuestionList().get(i)));
                    } else {
                        // Question sections get the section name as page title, information pages
                        // get none.
                        pagerAdapter.addFragmentWithTitle(QuestionFragment.newInstance(type, questions, false), name);
                    }
                }

                pager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }

            // Keeps every page alive, so fragments and the choice state they show are not
            // destroyed when moving between sections.
            pager.setOffscreenPageLimit(pagerAdapter.getCount());
        }
        // The last page's button acts as submit and the others as next; either is enabled only
        // when the current section is complete. The same check recurs in onPageSelected,
        // saveAnswer and addAnswer.
        if (pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            if (isSectionComplete(pager.getCurrentItem()))
                setSubmitEnabled(true);
            else
                setSubmitEnabled(false);
        } else {
            if (isSectionComplete(pager.getCurrentItem()))
                setNextEnabled(true);
            else
                setNextEnabled(false);
        }
        updateCountdown();
    }

    private void updateCountdown() {
        if (timeLimit == 0) {
            countdownView.setVisibility(View.GONE);
        } else {
            countdownView.setVisibility(View.VISIBLE);
            // start takes milliseconds, so e.g. a timeLimit of 300 runs a five-minute countdown.
            countdownView.start(timeLimit * 1000);
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener () {
                @Override
                public void onEnd(CountdownView countdownView) {
                    showTimeUpDialog();
                }
            });
        }
    }

    /**
     * Pass 1 for the next page and -1 for the previous one.
     */
    private int getRelativePage(int swipeDirection) {
        return pager.getCurrentItem() + swipeDirection;
    }

    private void showTimeUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dialog_countime_warning, null);
        builder.setView(v);

        TextView header = (TextView) v.findViewById(com.zaltefen.education.R.id.text_header);
        TextView detail = (TextView) v.findViewById(com.zaltefen.education.R.id.text_detail);
        Button button = (Button) v.findViewById(com.zaltefen.education.R.id.button);

        header.setText("Time Up!");
        detail.setText("Your answer will be submitted to instructor.");
        button.setTypeface(App.typeface);
        detail.setTypeface(App.typeface);
        header.setTypeface(App.typeface, Typeface.BOLD);

        // The dialog cannot be dismissed by back or outside taps, so its only way out is the
        // button, which submits.
        builder.setCancelable(false);

        AlertDialog dialog = builder.show();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAnswers();
                dialog.dismiss();
                setLoading(true);
            }
        });
    }

    private void setupListeners() {
        pager.setOnPageChangeListener(this);
        // Swiping is off, so pages change only through the back and next buttons.
        pager.setPagingEnabled(false);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("EXTRA_ID");
        activityName = intent.getStringExtra("EXTRA_NAME");

        // Optional extras that are absent leave their field null, or timeLimit at 0.
        if (intent.hasExtra("EXTRA_ORDERID")) {
            orderId = intent.getStringExtra("EXTRA_ORDERID");
        }
        if (intent.hasExtra("EXTRA_MAT_ID")) {
            materialId = intent.getStringExtra("EXTRA_MAT_ID");
        }
        if (intent.hasExtra("EXTRA_PROGRAM_ID")) {
            programId = intent.getStringExtra("EXTRA_PROGRAM_ID");
        }
        if (intent.hasExtra("EXTRA_COURSE_ID")) {
            courseId = intent.getStringExtra("EXTRA_COURSE_ID");
        }
        if (intent.hasExtra("EXTRA_TIMELIMIT")) {
            timeLimit = intent.getIntExtra("EXTRA_TIMELIMIT", 0);
        }
    }

    /**
     * True only if no answer string is empty; a single-space placeholder counts as answered.
     */
    private boolean isAllAnswered() {
        Iterator it = answers.entrySet().iterator();
        boolean return_true = true;

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();

            if (pair.getValue().toString().isEmpty()) {
                return_true = false;
                break;
            }
        }

        return return_true;
    }

    private void submitAnswers() {
        String url = Url.postSubmit(activityId, programId, courseId, materialId, orderId);

        RequestParams mRequestParams = new RequestParams();
        // Each answer key goes as its own form field, e.g. "7"="40", "9"="3,5", "8-1"=" ".
        for (Map.Entry<String, String> map : answers.entrySet()) {
            mRequestParams.put(map.getKey(), (Object) map.getValue());
        }
        mRequestParams.put("uuid", getUuid());
        mRequestParams.put("token", Account.getToken());
        Log.d("answer", answers.toString());
        getClient().post(this, url, mRequestParams, new BaseJsonHttpResponseHandler<BaseResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseResponse response) {
                // On success a UpdateQuestionDoneEvent is posted on the bus, the completion screen
                // opens and this screen closes.
                if (response.isSuccess()) {
                    setLoading(false);
                    getBus().post(new UpdateQuestionDoneEvent("submit"));
                    QuestionCompleteActivity.start(QuestionActivity.this, activityName);
                    QuestionActivity.this.finish();
                } else {
                    setLoading(false);
                    toast("Unable to submit answers. Please try again.");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, BaseResponse errorResponse) {
                if (errorResponse != null) {
                    toast(throwable.getMessage().toString());

                }
                setLoading(false);
            }

            @Override
            protected BaseResponse parseResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, BaseResponse.class);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title is 1-based: page index 2 shows "Section 3 of N".
        setupActionBar(String.format("Section %s of %s", position + 1, response.getSectionQuestionList()
                .size()));
        if (position == pagerAdapter.getCount() - 1) {
            if (isSectionComplete(position))
                setSubmitEnabled(true);
            else
                setSubmitEnabled(false);
        } else {
            if (isSectionComplete(position))
                setNextEnabled(true);
            else
                setNextEnabled(false);
        }

        // Back is hidden on the first page; INVISIBLE keeps its space so the layout does not
        // shift.
        if (position == 0) {
            btnBack.setVisibility(View.INVISIBLE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the whole answer for the key; used by single-choice rows and by removeAnswer to
     * reset a value before rebuilding it.
     */
    public void saveAnswer(String questionId, String choiceId) {
        answers.put(questionId, choiceId);
        if (pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            if (isSectionComplete(pager.getCurrentItem()))
                setSubmitEnabled(true);
            else
                setSubmitEnabled(false);
        } else {
            if (isSectionComplete(pager.getCurrentItem()))
                setNextEnabled(true);
            else
                setNextEnabled(false);
        }
    }

    /**
     * Disabling also removes the click listener, so a greyed button does nothing; enabling
     * reattaches this activity as listener.
     */
    public void setNextEnabled(boolean enabled) {
        if(enabled) {
            txtNext.setTextColor(getResources().getColor(R.color._fff));
            btnNext.setBackgroundResource(R.drawable.btn_back_in_activity_question);
            arrowNext.setImageResource(R.drawable.icn_chevron_right_wh);
            btnNext.setOnClickListener(this);
        } else {
            txtNext.setTextColor(getResources().getColor(R.color._a0adb8));
            btnNext.setBackgroundResource(R.drawable.disable_btn);
            arrowNext.setImageResource(R.drawable.icn_chevron_right_grey);
            btnNext.setOnClickListener(null);
        }
        txtNext.setText(getString(R.string.btn_next));
    }

    public void addAnswer(String id, String choiceId) {
        // Expects the key to exist in answers, as initAnswers ensures for type 1 to 3 questions.
        // Example: "" plus "4" gives "4", then "4" plus "6" gives "4,6".
        if (answers.get(id).equals("")) {
            answers.put(id, choiceId);
        } else {
            answers.put(id, answers.get(id) + "," + choiceId);
        }
        if (pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            if (isSectionComplete(pager.getCurrentItem()))
                setSubmitEnabled(true);
            else
                setSubmitEnabled(false);
        } else {
            if (isSectionComplete(pager.getCurrentItem()))
                setNextEnabled(true);
            else
                setNextEnabled(false);
        }
    }

    public void setSubmitEnabled(boolean enabled) {
        if(enabled) {
            txtNext.setTextColor(getResources().getColor(R.color._fff));
            btnNext.setBackgroundResource(R.drawable.login_bg_login_btn);
            arrowNext.setImageResource(R.drawable.icn_chevron_right_wh);
            btnNext.setOnClickListener(this);
        } else {
            txtNext.setTextColor(getResources().getColor(R.color._a0adb8));
            btnNext.setBackgroundResource(R.drawable.disable_btn);
            arrowNext.setImageResource(R.drawable.icn_chevron_right_grey);
            btnNext.setOnClickListener(null);
        }
        txtNext.setText(getString(R.string.btn_Submit));
    }

    public void removeAnswer(String id, String choiceId) {
        // Rebuilds the list without the given id: "4,6,9" minus "6" is reset to "" and re-adds 4
        // then 9, giving "4,9". A value with no comma is simply cleared, whatever choiceId is.
        if (answers.get(id).contains(",")) {
            String[] answerId = answers.get(id).split(",");
            saveAnswer(id, "");
            for (int i = 0; i < answerId.length; i++) {
                if (!answerId[i].equals(choiceId)) {
                    addAnswer(id, answerId[i]);
                }
            }
        } else {
            saveAnswer(id, "");
        }
    }

    /**
     * The section index equals the page index; a page whose key list is empty counts as complete.
     */
    public boolean isSectionComplete(int section) {
        for (int i = 0; i < questionKeysBySection.get(section).size(); i++) {
            String key = questionKeysBySection.get(section).get(i);
            if (answers.get(key).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        setupToolbar();
        getBus().register(this);
        setupListeners();
        readIntentExtras();
        // On recreation nothing is loaded here, because onRestoreInstanceState either restores the
        // response or fetches it again.
        if (savedInstanceState == null) {
            setLoading(true);
            loadQuestions();
        }
        sendPage("test.activity." + activityId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getBus().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initAnswers rebuilds both maps from scratch here, so after recreation the answers return
        // to their initial values and the pages are rebuilt from the restored response.
        response = (QuestionResponse) Parcels.unwrap(savedInstanceState.getParcelable("key"));
        if (response != null) {
            initAnswers(response);
            showQuestions();
            setupActionBar(String.format("Section %s of %s", pager.getCurrentItem() + 1, response
                    .getSectionQuestionList().size()));
        } else {
            setLoading(true);
            loadQuestions();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the response is saved; the answers map is not.
        outState.putParcelable("key", Parcels.wrap(response));
    }

    @Override
    public void setupActionBar(String s) {
        // Writes the title into this layout's own title text view rather than a toolbar title.
        TextView title = (TextView) findViewById(com.zaltefen.education.R.id.text_title);
        title.setTypeface(fontApp());
        title.setText(s);

    }

    @Override
    public void onClick(View v) {
        if(v == btnBack) {
            if (pager.getCurrentItem() != 0) {
                pager.setCurrentItem(getRelativePage(-1));
            }
        } else if(v == btnNext) {
            // On the last page next submits, but only once every answer across all sections is
            // filled; otherwise it just shows a toast.
            if (pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                if (isAllAnswered()) {
                    setLoading(true);
                    submitAnswers();
                } else {
                    toast("Please Answer all the questions.");
                }
            } else {
                pager.setCurrentItem(getRelativePage(1));
            }
        }
    }

}
