/*
 * Drives the practice screens under Robolectric against the TestBackend server, then checks what
 * the screens and the server report back. The static helpers sign up, subscribe and submit answers
 * by calling the backend's URLs directly. The start, click and pick helpers move the UI through
 * AppDriver and let its queued work run after each step. Each test begins from setUp with a
 * started backend and no signed-in account, so any test that needs a user signs up first. The
 * answer strings pair question ids with choice ids, and each submit needs a fresh attempt id from
 * open.
 */
package com.zaltefen.education.store.practice;

import static com.conicle.cimb.prod.R.drawable.ch1r;
import static com.conicle.cimb.prod.R.drawable.ch2r;
import static com.conicle.cimb.prod.R.drawable.ch2w;
import static com.conicle.cimb.prod.R.drawable.ch3n;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.squareup.otto.Subscribe;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.model.Certify;
import com.zaltefen.model.Practice;
import com.zaltefen.model.PracticeSubmitResponse;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.PracticeDetailsResponse;
import com.zaltefen.response.PracticeQuestionResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Practice details, taking a practice, its solution, PDF practice and the side screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * Each string lists question:choice pairs for the three questions of practice 201.
     * RIGHT_WRONG_RIGHT scores 2 of 3 and ALL_WRONG scores 0, as the tests below check. The
     * all-right set used in the server test differs from RIGHT_WRONG_RIGHT only in its second
     * pair, 2012:20121.
     */
    private static final String RIGHT_WRONG_RIGHT = "2011:20112,2012:20122,2013:20133", ALL_WRONG = "2011:20111,2012:20122,2013:20131";
    private final AppDriver driver = new AppDriver();
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A started backend and a signed-out account give every test the same starting point;
        // tests that need a user call TestBackend.signUp themselves.
        TestBackend.start();
        Account.logout();
    }

    /**
     * Sends no request parameters and reads the reply as the given response type, so callers can
     * reach its typed fields.
     */
    private static <T extends BaseResponse> T call(String url, Class<T> type) {
        return TestBackend.call(url, null, type);
    }

    private static void subscribe(int id) {
        // Fails the test at once if the subscription is refused, so later steps never run against
        // an unsubscribed practice.
        assertTrue(call(Url.v2subscribePractice(Account.getToken(), "u", id), BaseResponse.class).isSuccess());
    }

    private static BaseResponse submit(String ans, String cid) {
        // Always submits to practice 201 with the current token. cid must be an attempt id from
        // open, because a second submit of an attempt that already finished is refused, as the
        // server test shows.
        return call(Url.v2submitPractice(201, "u", Account.getToken(), ans, cid), PracticeSubmitResponse.class);
    }

    private static String open() {
        // Asks for practice 201's questions and returns the id of the attempt that comes with
        // them, ready for submit.
        return call(Url.v2practiceQuestion("201", Account.getToken()), PracticeQuestionResponse.class).getInitCertifies().getId();
    }

    private static Practice details(int id) {
        // Reads a practice as the current token sees it; when no account is signed in, the
        // per-user fields come back null.
        return call(Url.practiceDetail(id, Account.getToken()), PracticeDetailsResponse.class).getPractice();
    }

    /** Opens a screen through the app's own start method, called from a running screen as the store and library do. */
    private <T extends Activity> T start(Class<T> type, java.util.function.Consumer<Activity> starter) {
        // The host is a PracticeInfoActivity opened by the driver, so the start method gets a
        // running screen as its context. runUntil then waits up to 2000 for a screen of the
        // requested type and returns it.
        starter.accept(driver.open(new Intent(app, PracticeInfoActivity.class), -1));
        return driver.runUntil(type, 2000);
    }

    private View view(int id) {
        return driver.current().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Lets the work posted by the click run before the next check reads the screen.
        driver.run(300);
    }

    private static void dialog(int button) {
        // Acts only on the most recent alert dialog, so the dialog for the step just taken must be
        // the latest one shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private ViewGroup choices() {
        return (ViewGroup) view(R.id.choice_selector);
    }

    /** The drawable each choice button of the shown question was made from. */
    private int icon(int choice) {
        // Asks the drawable's shadow which resource it was created from, so the assertions compare
        // resource ids rather than bitmaps.
        return shadowOf(((ImageView) choices().getChildAt(choice).findViewById(R.id.button1)).getDrawable()).getCreatedFromResId();
    }

    private void pick(int choice) {
        // Clicking the row itself selects that choice; indexes count from 0 in the selector's
        // order.
        choices().getChildAt(choice).performClick();
        driver.run(100);
    }

    @Test
    public void marketDetailsAskSignInThenSubscribeAfterConfirming() {
        // setUp signed the account out, so the free button must ask for sign-in before
        // subscribing.
        start(PracticeDetailsActivity.class, a -> PracticeDetailsActivity.startWithInfo(a, 201, "Algebra Quick Check", null, PracticeDetailsActivity.Mode.MARKET));
        assertTrue(driver.until(() -> view(R.id.button_free).getVisibility() == View.VISIBLE));
        RecyclerView related = (RecyclerView) view(R.id.storeRow2).findViewById(R.id.recycler);
        // The related practices row fills in on its own and holds one entry.
        assertTrue(driver.until(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 1));
        click(R.id.button_free);
        assertEquals(app.getString(com.conicle.cimb.prod.R.string.alert_needlogin), dialogMessage());
        dialog(DialogInterface.BUTTON_POSITIVE);
        driver.runUntil(LoginActivity.class, 2000);

        TestBackend.signUp();
        int[] posted = {0};
        // Counts the LibraryChangeEvents posted on the app bus while subscribing; the one-element
        // array lets the anonymous class change the count.
        Object listener = new Object() {
            @Subscribe
            public void on(LibraryChangeEvent e) {
                posted[0]++;
            }
        };
        app.getBus().register(listener);
        start(PracticeDetailsActivity.class, a -> PracticeDetailsActivity.startWithInfo(a, 201, "Algebra Quick Check", null, PracticeDetailsActivity.Mode.MARKET));
        assertTrue(driver.until(() -> view(R.id.button_free).getVisibility() == View.VISIBLE));
        click(R.id.button_free);
        // The positive click confirms subscribing. Once the server agrees, a second alert offers
        // to go to the library.
        dialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(driver.until(() -> dialogMessage().equals(app.getString(com.conicle.cimb.prod.R.string.alert_go_to_library))));
        // Unregistering before the check keeps later posts from changing the count, which must be
        // exactly one.
        app.getBus().unregister(listener);
        assertEquals(1, posted[0]);
        // Declining the library keeps the details screen, whose free button then leads to the
        // library; the server also reports the practice as subscribed.
        dialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(driver.until(() -> driver.text(R.id.button_free).equals(app.getString(com.conicle.cimb.prod.R.string.go_library))));
        assertTrue(details(201).isSubscribed());
    }

    @Test
    public void takingAPracticeSubmitsOnlyWhenAllAnsweredAndShowsTheServersScore() {
        TestBackend.signUp();
        subscribe(201);
        start(PracticeDetailsActivity.class, a -> PracticeDetailsActivity.startByMode(a, 201, PracticeDetailsActivity.Mode.LIBRARY));
        // The footer's total starts with 3, the question count of practice 201.
        assertTrue(driver.until(() -> driver.text(R.id.footer_total_question).startsWith("3")));
        click(R.id.footer_start_button);
        driver.runUntil(PracticingActivity.class, 2000);
        assertTrue(driver.until(() -> choices().getChildCount() == 3));
        // The question's choices are listed below it, each with its text.
        assertTrue(driver.until(() -> view(R.id.list1) != null && ((ListView) view(R.id.list1)).getAdapter() != null));
        ListView list = (ListView) view(R.id.list1);
        assertEquals(4, list.getCount());
        assertEquals("3", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.text1)).getText().toString());
        // The solution button stays disabled until every question has an answer, so it is checked
        // before each of the three picks.
        for (int pick : new int[] {1, 1, 2}) { // right, wrong, right
            assertFalse(view(R.id.button_solution).isEnabled());
            pick(pick);
            click(R.id.image_next);
        }
        // After the third answer the button is enabled. Pressing it submits the attempt and
        // returns to the details screen, which shows the result.
        assertTrue(view(R.id.button_solution).isEnabled());
        click(R.id.button_solution);
        assertTrue(driver.until(() -> driver.current() instanceof PracticeDetailsActivity && view(R.id.practice_result_view).getVisibility() == View.VISIBLE));
        // 2 right of 3 is 66.67 percent, shown rounded as 67%.
        assertEquals("67%", driver.text(R.id.text_result_percent));
        assertTrue(driver.text(R.id.text_result_right).contains("2") && driver.text(R.id.text_result_wrong).contains("1"));
        // The server's latest finished attempt agrees with the screen: score 2 of full marks 3.
        Certify c = details(201).getLatestFinishCertify();
        assertEquals(2f, c.getScore(), 0);
        assertEquals(3f, c.getFullMarks(), 0);
    }

    @Test
    public void leavingAndComingBackBeforeTheQuestionsArriveLoadsThemOnce() throws Exception {
        TestBackend.signUp();
        subscribe(201);
        // The host's started intent is captured rather than launched, so the practice screen can
        // be built by hand and moved through its lifecycle step by step.
        Activity from = driver.open(new Intent(app, PracticeInfoActivity.class), -1);
        PracticingActivity.startPractice(from, 201, 0, "Algebra Quick Check");
        ActivityController<PracticingActivity> practice =
                Robolectric.buildActivity(PracticingActivity.class, shadowOf(from).getNextStartedActivityForResult().intent).create();
        // The questions' reply is held until the screen has been left and shown again.
        CountDownLatch back = new CountDownLatch(1);
        ExecutorService held = AppDriver.heldUntil(back);
        // The client's requests run on the held pool, so no reply can arrive before the latch
        // opens.
        practice.get().getClient().setThreadPool(held);
        // The pause and resume happen while the first request is still held. A screen that asked
        // for the questions again on resume would queue a second request here.
        practice.start().postCreate(null).resume().pause().resume();
        // Opening the latch lets the held work finish. shutdown with awaitTermination then waits
        // for every queued task and fails after 20 seconds.
        back.countDown();
        held.shutdown();
        assertTrue(held.awaitTermination(20, TimeUnit.SECONDS));
        // The held task and one request for the questions: a second one would add them again.
        assertEquals(2, ((ThreadPoolExecutor) held).getCompletedTaskCount());
    }

    @Test
    public void solutionOfTheLatestAttemptMarksThePickWrongAndTheRightChoice() {
        TestBackend.signUp();
        subscribe(201);
        // Two finished attempts, all wrong and then right-wrong-right; the screens must show the
        // later one.
        assertTrue(submit(ALL_WRONG, open()).isSuccess());
        assertTrue(submit(RIGHT_WRONG_RIGHT, open()).isSuccess());
        start(PracticeDetailsActivity.class, a -> PracticeDetailsActivity.startByMode(a, 201, PracticeDetailsActivity.Mode.LIBRARY));
        // A visible result view means the details screen found a finished attempt to show.
        assertTrue(driver.until(() -> view(R.id.practice_result_view).getVisibility() == View.VISIBLE));
        click(R.id.footer_start_button);
        driver.runUntil(PracticingActivity.class, 2000);
        assertTrue(driver.until(() -> choices().getChildCount() == 3));
        // In this review the solution button is hidden.
        assertEquals(View.GONE, view(R.id.button_solution).getVisibility());
        assertEquals("2 คะแนน", driver.text(R.id.text_points));
        // The first question was answered right with choice 1, and that button is built from ch2r.
        assertEquals(ch2r, icon(1));
        click(R.id.image_next);
        // On the second question the picked choice and the right choice get different drawables
        // from the untouched choice 2.
        assertEquals(ch1r, icon(0));
        assertEquals(ch2w, icon(1));
        assertEquals(ch3n, icon(2));
        // Picking a choice during the review leaves its mark unchanged.
        pick(2);
        assertEquals(ch3n, icon(2));
    }

    @Test
    public void pdfPracticeOpensTheDocument() {
        TestBackend.signUp();
        subscribe(202);
        start(PracticeDetailsActivity.class, a -> PracticeDetailsActivity.startByMode(a, 202, PracticeDetailsActivity.Mode.LIBRARY));
        // Practice 202 is a PDF practice, so once its details load the footer hides the question
        // total.
        assertTrue(driver.until(() -> view(R.id.footer_total_question).getVisibility() == View.GONE));
        click(R.id.footer_start_button);
        PDFViewActivity pdf = driver.runUntil(PDFViewActivity.class, 2000);
        // The PDF screen reports RESULT_OK once the document is ready. After that the view has one
        // page and a non-empty sample.pdf sits in the files directory.
        assertTrue(driver.until(() -> shadowOf(pdf).getResultCode() == Activity.RESULT_OK));
        assertEquals(1, ((PDFView) view(R.id.pdfview)).getPageCount());
        assertTrue(new File(pdf.getFilesDir(), "sample.pdf").length() > 0);
    }

    @Test
    public void infoAlternateAndResultScreensOpen() {
        TestBackend.signUp();
        subscribe(201);
        // The info action in the practice screen's options menu opens PracticeInfoActivity.
        start(PracticingActivity.class, a -> PracticingActivity.startPractice(a, 201, 0, "Algebra Quick Check")).onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        driver.runUntil(PracticeInfoActivity.class, 2000);

        // The alternate details screen takes the id from EXTRA_PRACTICE_ID and, once loaded, shows
        // both the practice row and its start view.
        driver.open(new Intent(app, PracticeDetailsAlternateActivity.class).putExtra("EXTRA_PRACTICE_ID", 201), -1);
        assertTrue(driver.until(() -> view(R.id.storeRowPractice).getVisibility() == View.VISIBLE && view(R.id.practice_start_view).getVisibility() == View.VISIBLE));
        assertEquals("Algebra Quick Check", driver.text(R.id.text_practice_name));

        driver.open(new Intent(app, PracticeResultActivity.class).putExtra("EXTRA_PRACTICE_ID", 201), -1);
        // Only checks that the result screen opens with the same extra.
        driver.runUntil(PracticeResultActivity.class, 500);
    }

    @Test
    public void serverScoresTheAnswersKeepsRightChoicesBackAndCountsEveryonesAttempts() {
        // Read before anyone signs in, so the per-user fields are null. Its finish count is the
        // baseline for the check at the end.
        Practice anonymous = details(201);
        assertNull(anonymous.isSubscribed());
        assertNull(anonymous.getPercent());
        TestBackend.signUp();
        // The server refuses to send questions until the account subscribes.
        assertFalse(call(Url.v2practiceQuestion("201", Account.getToken()), PracticeQuestionResponse.class).isSuccess());
        subscribe(201);
        // -1 means subscribed with no finished attempt; after the all-right attempt it becomes
        // 100.
        assertEquals(-1, (int) details(201).getPercent());
        PracticeQuestionResponse q = call(Url.v2practiceQuestion("201", Account.getToken()), PracticeQuestionResponse.class);
        // Questions for a new attempt carry no correct answers.
        assertNull(q.getQuestions().get(0).getCorrectAnswers());
        String cid = q.getInitCertifies().getId();
        // Three submits on the same attempt are refused. The first leaves question 2013
        // unanswered, the second adds unknown question 9999, and the third answers 2013 with
        // 20121, a choice of question 2012.
        assertFalse(submit("2011:20112,2012:20121", cid).isSuccess());
        assertFalse(submit(RIGHT_WRONG_RIGHT + ",9999:1", cid).isSuccess());
        assertFalse(submit(RIGHT_WRONG_RIGHT.replace("20133", "20121"), cid).isSuccess());
        // The attempt is still open after those refusals, so the all-right answers score 3 with 0
        // wrong.
        Certify all = ((PracticeSubmitResponse) submit("2011:20112,2012:20121,2013:20133", cid)).getCertify();
        assertEquals(3f, all.getScore(), 0);
        assertEquals(0f, all.getWrong(), 0);
        assertFalse(submit(RIGHT_WRONG_RIGHT, cid).isSuccess());
        assertEquals(100, (int) details(201).getPercent());
        // Asking for questions with a finished attempt's id returns that attempt for review, with
        // its correct answers and the choices picked then.
        PracticeQuestionResponse review = call(Url.v2practiceQuestion("201", Account.getToken(), all.getId()), PracticeQuestionResponse.class);
        assertEquals("20112", review.getQuestions().get(0).getCorrectAnswers().get(0).getChoiceId());
        assertEquals("20121", review.getQuestions().get(1).getPreviousAnswers().get(0).getChoiceId());

        // A second account signs up and takes over the calls that follow. It subscribes and
        // submits all wrong answers.
        TestBackend.signUp();
        subscribe(201);
        submit(ALL_WRONG, open());
        Practice p = details(201);
        // The finish count rises by 2 over the anonymous read: one accepted attempt from each
        // account, while refused submits add nothing. Top score 3 and minimum 0 percent span both
        // accounts, but this account's own attempts list holds one entry.
        assertEquals(anonymous.getCertifyFinishCount() + 2, p.getCertifyFinishCount());
        assertEquals(3, p.getStats().getTop().score);
        assertEquals(0, p.getStats().getMin().percent);
        assertEquals(1, p.getCertifies().size());
    }
}
