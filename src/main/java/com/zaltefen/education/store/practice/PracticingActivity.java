/*
 * Runs a quiz session in two modes. In practice mode the user picks one choice per question,
 * optionally against a countdown, and then submits. In solution mode a past attempt is replayed
 * with its right and wrong choices marked and a score shown. onResume fetches the questions once,
 * and the success callback fills the shared questions list, marks answers in solution mode, shows
 * the first question and starts the timer. Arrow clicks and drawer picks move currentIndex and
 * call showQuestion, and choice callbacks write the answer into the current question before
 * submitPractice encodes all answers.
 */
package com.zaltefen.education.store.practice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.adapter.ChoiceStateAdapter;
import com.zaltefen.adapter.QuestionListAdapter;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.model.PracticeChoice;
import com.zaltefen.model.PracticeQuestion;
import com.zaltefen.model.PracticeSubmitResponse;
import com.zaltefen.response.PracticeQuestionResponse;
import com.zaltefen.view.PracticeChoiceSelectorView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Acts as its own click listener and as the listener for the choice selector, choice adapter and
 * question list, so every UI event comes back to a method of this class.
 */
public class PracticingActivity extends BaseActivity implements View.OnClickListener, ChoiceStateAdapter.ChoiceListener, QuestionListAdapter.QuestionListListener, PracticeChoiceSelectorView.ChoiceListener {

    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private ImageView toggleImage;

    private TextView pointerText;
    private TextView pointsText;
    private TextView timeText;
    private TextView titleText;

    private PracticeChoiceSelectorView choiceSelector;
    private ChoiceStateAdapter choiceStateAdapter;
    private Button solutionButton;

    private ImageView nextImage;
    private ImageView previousImage;

    /**
     * The same list object is handed to questionListAdapter, so it must be filled in place with
     * addAll and never replaced. It starts empty and is filled once from the server response.
     */
    private ArrayList<PracticeQuestion> questions;
    private QuestionListAdapter questionListAdapter;
    private CountDownTimer countDownTimer;

    /**
     * Only startSolution sets this; it stays null in practice mode and decides which question URL
     * loadQuestions builds.
     */
    private String certifyId = null;
    /**
     * Passed straight to CountDownTimer, so it is read as milliseconds; 0 means no timer is shown.
     */
    private int timeLimit = 0;

    /**
     * Stays null until a load succeeds. onResume uses it to decide whether to load, and
     * submitPractice refuses to submit without it.
     */
    private PracticeQuestionResponse response;

    private int practiceId;
    private String practiceName;
    private PracticeMode mode;
    LinearLayout timeFrame;

    /**
     * Index into questions of the question on screen; the progress text, nav arrows and saveAnswer
     * all read it.
     */
    private int currentIndex = 0;
    /**
     * Set while a load request is in flight so a second onResume does not start a duplicate
     * request.
     */
    private boolean loadingQuestions = false;

    public static void startPractice(Context context, int practiceId, int timeLimit, String name) {
        Intent intent = new Intent(context, PracticingActivity.class);
        intent.putExtra("EXTRA_PRACTICE_ID", practiceId);
        intent.putExtra("EXTRA_TIME", timeLimit);
        intent.putExtra("EXTRA_MODE", PracticeMode.PRACTICE);
        intent.putExtra("EXTRA_NAME", name);
        context.startActivity(intent);
    }

    /**
     * No time extra is put here, so timeLimit falls back to 0 in solution mode.
     */
    public static void startSolution(Context context, int practiceId, String certifyId, String name) {
        Intent intent = new Intent(context, PracticingActivity.class);
        intent.putExtra("EXTRA_PRACTICE_ID", practiceId);
        intent.putExtra("EXTRA_CERTIFY_ID", certifyId);
        intent.putExtra("EXTRA_MODE", PracticeMode.SOLUTION);
        intent.putExtra("EXTRA_NAME", name);
        context.startActivity(intent);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; for example 3,725,000 ms is 3725 s,
     * giving "01:02:05". Hours are not wrapped, so 100 hours or more prints more than two digits.
     */
    public static String formatTime(long time) {
        String timeString = "";
        try {
            long totalSeconds = time / 1000;
            long hours = totalSeconds / (60 * 60);
            long minutes = (totalSeconds % (60 * 60)) / 60;
            long seconds = totalSeconds % 60;
            timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } catch (Exception ex) {

        }
        return timeString;
    }

    /**
     * Reads from the response's list rather than questions. Both hold the same elements in the
     * same order because questions is filled by addAll from it, and response must already be
     * loaded.
     */
    private void showQuestionAt(int index) {
        showQuestion(response.getQuestions().get(index));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_practicing);
        // Must run before the adapter is built and before the mode check below, since both read
        // mode.
        readIntentExtras();
        setupToolbar();
        pointerText = (TextView) findViewById(R.id.text_pointer);
        pointsText = (TextView) findViewById(R.id.text_points);
        titleText = (TextView) findViewById(R.id.text_title);
        timeText = (TextView) findViewById(R.id.text_time);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer1);
        recyclerView = (RecyclerView) findViewById(R.id.recycler1);
        toggleImage = (ImageView) findViewById(R.id.image_toggle);
        timeFrame = (LinearLayout) findViewById(R.id.time_frame);
        choiceSelector = (PracticeChoiceSelectorView) findViewById(R.id.choice_selector);
        choiceSelector.setChoiceListener(this);
        nextImage = (ImageView) findViewById(R.id.image_next);
        previousImage = (ImageView) findViewById(R.id.image_previous);
        solutionButton = (Button) findViewById(R.id.button_solution);
        solutionButton.setOnClickListener(this);

        nextImage.setOnClickListener(this);
        previousImage.setOnClickListener(this);
        toggleImage.setOnClickListener(this);

        Typeface fontApp = fontApp();

        solutionButton.setTypeface(fontApp);
        pointsText.setTypeface(fontApp);
        pointerText.setTypeface(fontApp);
        timeText.setTypeface(fontApp);
        titleText.setTypeface(fontApp, Typeface.BOLD);
        titleText.setText(practiceName);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        questions = new ArrayList<>();
        // The adapter is handed this same list, so the later addAll plus notifyDataSetChanged is
        // what makes the loaded questions appear.
        questionListAdapter = new QuestionListAdapter(this, questions, mode, this);
        recyclerView.setAdapter(questionListAdapter);

        // Solution mode has no submit step and no countdown, so both views are hidden up front.
        if (mode == PracticeMode.SOLUTION) {
            solutionButton.setVisibility(View.GONE);
            timeFrame.setVisibility(View.GONE);
        }

        sendPage("practice/detail/practicing");
    }

    private void showQuestion(PracticeQuestion question) {
        // The fragment gets its own JSON copy of the question through its arguments. replace keeps
        // only one question fragment in the container.
        QuestionFragment fragment = QuestionFragment.newInstance(QuestionFragment.QuestionFragmentMode.PRACTICE, question);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(com.conicle.cimb.prod.R.anim.abc_fade_in, com.conicle.cimb.prod.R.anim.abc_fade_out)
                .replace(R.id.container, fragment).commit();
        // Callers must set currentIndex before calling, because the progress and arrow updates
        // read it.
        updateProgress();
        if (mode == PracticeMode.PRACTICE) {
            choiceStateAdapter = new ChoiceStateAdapter(this, question.getChoices(), ChoiceStateAdapter.ChoiceMode.PRACTICE, this);
        } else {
            choiceStateAdapter = new ChoiceStateAdapter(this, question.getChoices(), ChoiceStateAdapter.ChoiceMode.SOLUTION, this);
        }
        // The second argument lets the user pick choices only in practice mode.
        choiceSelector.showQuestion(question, mode == PracticeMode.PRACTICE);
        updateNavButtons();
    }

    private void readIntentExtras() {
        mode = (PracticeMode) getIntent().getSerializableExtra("EXTRA_MODE");
        practiceName = getIntent().getStringExtra("EXTRA_NAME");
        // A missing practice id falls back to 1.
        practiceId = getIntent().getIntExtra("EXTRA_PRACTICE_ID", 1);
        certifyId = getIntent().getStringExtra("EXTRA_CERTIFY_ID");
        timeLimit = getIntent().getIntExtra("EXTRA_TIME", 0);
    }

    /**
     * In practice mode with a nonzero limit, counts down and refreshes the label every 1000 ms.
     * When the count ends, the label shows the timeout string. A zero limit and solution mode both
     * hide the timer frame.
     */
    private void startTimer() {
        if (mode == PracticeMode.PRACTICE) {
            if (timeLimit == 0) {

                timeFrame.setVisibility(View.GONE);
            } else {
                countDownTimer = new CountDownTimer(timeLimit, 1000) {
                    @Override
                    public void onTick(long l) {
                        timeText.setText(formatTime(l));
                    }

                    @Override
                    public void onFinish() {
                        timeText.setText(getString(com.conicle.cimb.prod.R.string.practice_timeout));
                    }
                };
                countDownTimer.start();
            }
        } else {
            timeFrame.setVisibility(View.GONE);
        }
    }

    private void loadQuestions() {
        setLoading(true);
        // The flag is set before the request starts and cleared in onFinish or onCancel, which is
        // what blocks a duplicate load from onResume.
        loadingQuestions = true;
        String url;
        if (certifyId != null) {
            url = Url.v2practiceQuestion(String.valueOf(practiceId), Account.getToken(), certifyId);
        } else {
            url = Url.v2practiceQuestion(String.valueOf(practiceId), Account.getToken());
        }
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PracticeQuestionResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PracticeQuestionResponse response) {
                // The order matters here. The list is filled before showQuestionAt(0), so the
                // progress reads "1/N", and markAnswers runs first, so the choices already carry
                // their states when shown.
                if (response.isSuccess()) {
                    PracticingActivity.this.response = response;
                    questions.addAll(response.getQuestions());
                    questionListAdapter.notifyDataSetChanged();
                    if (mode == PracticeMode.SOLUTION) {
                        markAnswers();
                        updateScore();
                    }
                    showQuestionAt(0);
                    updateScore();
                    if (mode == PracticeMode.PRACTICE) {
                        startTimer();
                    }
                } else {
                    // On a failed status nothing is stored, so response stays null and the next
                    // onResume tries again.
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, PracticeQuestionResponse errorResponse) {
                toast(throwable.getMessage());
            }

            @Override
            protected PracticeQuestionResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // Failure bodies are parsed with the same Gson mapping as success bodies.
                return new Gson().fromJson(rawJsonData, PracticeQuestionResponse.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                setLoading(false);
                loadingQuestions = false;
            }

            @Override
            public void onCancel() {
                super.onCancel();
                loadingQuestions = false;
            }
        });
    }

    /**
     * Only the first entry of each answer list counts. The previous choice is marked WRONG first
     * and then overwritten with RIGHT if it is also the correct one. For example, previous B and
     * correct B ends as RIGHT, while previous A and correct B leaves A WRONG and B RIGHT.
     */
    private void markAnswers() {
        try {
            for (PracticeQuestion question : questions) {
                for (PracticeChoice choice : question.getChoices()) {
                    if (question.getPreviousAnswers() != null && question.getPreviousAnswers().size() > 0 && choice.getId().equals(question
                            .getPreviousAnswers().get(0).getChoiceId())) {
                        choice.setChoiceState(PracticeChoice.ChoiceState.WRONG);
                    }
                    if (question.getCorrectAnswers() != null && question.getCorrectAnswers().size() > 0 && choice.getId().equals(question
                            .getCorrectAnswers().get(0).getChoiceId())) {
                        choice.setChoiceState(PracticeChoice.ChoiceState.RIGHT);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    private void updateProgress() {
        // With currentIndex 2 and 10 questions, this shows "3/10".
        String text = String.format("%d/%d", currentIndex + 1, questions.size());
        pointerText.setText(text);
    }

    private void updateScore() {
        // Practice mode shows how many questions remain unanswered, or a fixed done label when
        // none remain. Solution mode counts questions whose first correct choice id equals their
        // first previous choice id.
        if (mode == PracticeMode.PRACTICE) {
            int answered = 0;
            for (PracticeQuestion practiceQuestion : questions) {
                answered += practiceQuestion.hasAnswered() ? 1 : 0;
            }
            int remain = questions.size() - answered;
            String text;
            if (remain == 0) {
                text = "เสร็จ";
            } else {
                text = String.format("เหลือ %d ข้อ", remain);
            }
            pointsText.setText(text);
        } else {
            int score = 0;
            for (PracticeQuestion question : questions) {
                if (question.getCorrectAnswers().size() > 0 && question.getPreviousAnswers().size() > 0 && question
                        .getCorrectAnswers().get(0).getChoiceId().equals(question.getPreviousAnswers().get(0).getChoiceId())) {
                    score++;
                }
            }
            pointsText.setText(String.format("%d คะแนน", score));
        }

    }

    /**
     * Returns true for an empty list.
     */
    private boolean allAnswered() {
        for (PracticeQuestion question : questions) {
            if (!question.hasAnswered()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the submit URL from the practice id, device uuid, token and encoded answers, and
     * appends the init certify id when the response has one. On success it closes this screen and
     * opens the details screen with the returned certify.
     */
    private void submitPractice() {
        String url;
        if (response != null) {
            if (response.getInitCertifies() == null) {
                url = Url.v2submitPractice(practiceId, getUuid(), Account.getToken(), encodeAnswers());
            } else {
                url = Url.v2submitPractice(practiceId, getUuid(), Account.getToken(), encodeAnswers(), response.getInitCertifies().getId());
            }
            getClient().get(this, url, new BaseJsonHttpResponseHandler<PracticeSubmitResponse>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PracticeSubmitResponse response) {
                    if (response.isSuccess()) {
                        finish();
                        PracticeDetailsActivity.startWithCertify(PracticingActivity.this, practiceId, response.getCertify());
                    } else {
                        toast(response.getStatusMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, PracticeSubmitResponse errorResponse) {
                    toast(throwable.getMessage());
                }

                @Override
                protected PracticeSubmitResponse parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    return new Gson().fromJson(rawJsonData, PracticeSubmitResponse.class);
                }
            });
        } else {
            toast(getString(com.conicle.cimb.prod.R.string.execption));
        }
    }

    // Comma-separated "questionId:choiceId" pairs for the submit request
    private String encodeAnswers() {
        // Each question's answer is used as an index into its choices. A question with id 7 and
        // answer 1, whose choice has id 42, adds "7:42,", and the final comma is cut off below.
        String encoded = "";
        for (PracticeQuestion question : questions) {
            encoded += String.format("%s:%s,", question.getId(), question.getChoices().get(question.getAnswer()).getId());
        }
        encoded = encoded.substring(0, encoded.length() - 1);
        return encoded;
    }

    public void nextQuestion() {
        // Stops at the last question; the index does not wrap around.
        if (currentIndex < questions.size() - 1) {
            currentIndex++;
            showQuestionAt(currentIndex);
        }
    }

    @Override
    public void onChoiceSelected(int index, PracticeChoice practiceChoice) {
        saveAnswer(index, practiceChoice);
    }

    @Override
    public void onQuestionSelected(PracticeQuestion question) {
        // Closes the drawer first when the list was picked from it. indexOf finds the first equal
        // element, and that becomes currentIndex.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        }
        currentIndex = questions.indexOf(question);
        showQuestion(question);
    }

    public void previousQuestion() {
        if (currentIndex > 0) {
            currentIndex--;
            showQuestionAt(currentIndex);
        }
    }

    public void saveAnswer(int answerIndex, PracticeChoice answer) {
        // Stores the chosen choice index on the question on screen, then refreshes the list and
        // the score text. Once every question has an answer the submit button is enabled, and
        // nothing here disables it again.
        questions.get(currentIndex).setAnswer(answerIndex);
        questionListAdapter.notifyDataSetChanged();
        updateScore();
        if (allAnswered()) {
            solutionButton.setEnabled(true);
        }
    }

    public void updateNavButtons() {
        // With a single question, both arrows are hidden.
        if (currentIndex == 0) {
            previousImage.setVisibility(View.GONE);
        } else {
            previousImage.setVisibility(View.VISIBLE);
        }

        if (currentIndex == questions.size() - 1) {
            nextImage.setVisibility(View.GONE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == toggleImage) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        } else if (view == nextImage) {
            nextQuestion();
        } else if (view == previousImage) {
            previousQuestion();
        } else if (view == solutionButton) {
            submitPractice();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating the label after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so this makes the first load. It also retries on later
        // resumes while no response has been stored.
        if (response == null && !loadingQuestions) {
            loadQuestions();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.conicle.cimb.prod.R.menu.menu_practicing, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_info) {
            PracticeInfoActivity.launch(this, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passed through the intent as a Serializable extra and read back in readIntentExtras.
     */
    public enum PracticeMode {
        PRACTICE,
        SOLUTION
    }
}
