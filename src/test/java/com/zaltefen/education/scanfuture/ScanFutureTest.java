/*
 * Drives the Scan Future screens through Robolectric against TestBackend: the overview pager, the
 * question pages, the result screen with its character and faculty pages, and the web view screen.
 * setUp gives each test its own Config.androidId, so guest answers posted under one id do not show
 * up in another test. A result comes either from a quiz taken on screen or from submit, which
 * posts answers straight to the backend and hands the result JSON to
 * ScanFutureResultActivity.start. Helpers share the AppDriver: click and choose run it after each
 * tap, and dialog runs it in short steps until an alert shows.
 */
package com.zaltefen.education.scanfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.user.ProfileFragment;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.model.Faculty;
import com.zaltefen.response.ScanFutureResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/** Scan Future's jobs against the stand-in: overview, quiz, result and its pages, web links. */
@RunWith(RobolectricTestRunner.class)
public class ScanFutureTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        TestBackend.start();
        // Set after TestBackend.start. submit and Url.quiz read this as the guest's id when no
        // account is signed in.
        Config.androidId = "device" + System.nanoTime();
    }

    /**
     * Runs the driver in 50 ms steps for up to 20 s of wall-clock time. It returns the latest
     * alert that is showing. ProgressDialog is excluded because it is itself an AlertDialog, and a
     * loading spinner would otherwise be returned in place of the question. It throws
     * AssertionError when the time runs out.
     */
    private AlertDialog dialog() {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; driver.run(50)) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing() && !(d instanceof ProgressDialog)) return d;
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Looks the id up on the current activity without waiting, so the view must already exist; a
     * missing id fails with NullPointerException.
     */
    private void click(int id) {
        driver.current().findViewById(id).performClick();
        driver.run(300);
    }

    /**
     * Each call gives a new address from System.nanoTime, so repeated sign-ups in one run do not
     * reuse an email.
     */
    private static String email() {
        return "scan" + System.nanoTime() + "@example.com";
    }

    /**
     * Waits for LoginActivity and taps signin_or1 before filling the form. The five fields are
     * filled from index-paired arrays, the spinner is set to position 1, and button3 submits.
     */
    private void signUpOnLoginScreen() {
        driver.await(LoginActivity.class);
        click(R.id.signin_or1);
        int[] ids = {R.id.editText1, R.id.editText2, R.id.editText5, R.id.editText6, R.id.editText7};
        String[] values = {email(), "secret1", "Sid", "Scan", "0811111111"};
        for (int i = 0; i < ids.length; i++) ((EditText) driver.current().findViewById(ids[i])).setText(values[i]);
        ((Spinner) driver.current().findViewById(R.id.spinner1)).setSelection(1);
        click(R.id.button3);
    }

    /** The app's own S2 reply for these answers, for the screens that take a result. */
    private static String submit(String ans) {
        // Uses the token URL whenever Account reports a signed-in user, and the androidId URL
        // otherwise. Answers are question:choice pairs joined by commas, e.g. "1:14,2:24,3:33".
        // Only the reply's result object is returned, as JSON text.
        String url = Account.isLogin() ? Url.submitScanFutureWithToken(Account.getToken(), ans) : Url.submitScanFutureWithUuid(Config.androidId, ans);
        return TestBackend.call(url, null, JsonObject.class).getAsJsonObject("result").toString();
    }

    private ScanFutureActivity openOverview() {
        // The opened overview is returned so tests can use it as the caller of
        // ScanFutureResultActivity.start.
        driver.open(new Intent(RuntimeEnvironment.getApplication(), ScanFutureActivity.class), -1);
        return driver.current(ScanFutureActivity.class);
    }

    private void choose(long choiceId) {
        // Question pages show either list1 or grid1, both AbsListViews. Each position whose item
        // id equals choiceId is clicked, except position 0 of a ListView. A position maps to a
        // child index by subtracting the first visible position, e.g. position 3 with first
        // visible 1 is child 2. Afterwards the driver runs 500 ms so the next page or screen can
        // open.
        AbsListView list = (AbsListView) driver.current().findViewById(driver.current().findViewById(R.id.list1) != null ? R.id.list1 : R.id.grid1);
        for (int p = 0; p < list.getCount(); p++)
            if (list.getItemIdAtPosition(p) == choiceId && !(list instanceof ListView && p == 0))
                list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, choiceId);
        driver.run(500);
    }

    private Fragment page() {
        // Only works on a FragmentActivity; it returns the fragment currently in container, or
        // null if there is none.
        return ((FragmentActivity) driver.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void overviewPagesThenStartAsksSignInAndOpensTheQuiz() {
        openOverview();
        assertEquals(3, ((ViewPager) driver.current().findViewById(R.id.pager1)).getAdapter().getCount());
        // As a guest, the start button leads to the login screen; after signing up there, the quiz
        // opens.
        click(R.id.button1);
        signUpOnLoginScreen();
        driver.await(ScanFutureScanningActivity.class);
    }

    @Test
    public void quizAsksOneQuestionAPageAndTheLastTapGivesTheMostChosenPersonality() {
        // Signing up before the overview opens lets the start button go straight to the quiz.
        TestBackend.signUp();
        openOverview();
        click(R.id.button1);
        driver.await(ScanFutureScanningActivity.class);
        assertTrue(page() instanceof ScanFutureQuestionFragment);
        choose(12);
        assertTrue(page() instanceof ScanFutureQuestionFragment);
        choose(22);
        assertTrue(page() instanceof ScanFutureQuestionTwoColumnFragment);
        // Choices 12 and 22 are made on one-column pages, and 33 on the two-column page; that
        // third tap ends the quiz.
        choose(33);
        driver.await(ScanFutureResultActivity.class);
        ListView faculties = (ListView) driver.current().findViewById(R.id.list1);
        assertEquals("Science", ((Faculty) faculties.getItemAtPosition(1)).getName());
        assertEquals("Engineering", ((Faculty) faculties.getItemAtPosition(2)).getName());
        // Compared with the exact resource text, including its leading space.
        assertEquals(" 2 คณะนี้เลย", driver.text(R.id.text5));
        assertNotNull(((ImageView) driver.current().findViewById(R.id.image_tutor)).getDrawable());
    }

    @Test
    public void resultOpensItsCharacterAndAFacultyWithItsLink() {
        // Posted as a guest under the test's androidId; the result text is then passed to start
        // together with the overview as caller.
        String result = submit("1:14,2:24,3:33");
        ScanFutureResultActivity.start(openOverview(), result, null, true, true);
        driver.await(ScanFutureResultActivity.class);
        click(R.id.button1);
        driver.await(ScanFutureCharacterDetail.class);
        assertEquals("Warm and social.", driver.text(R.id.detail1));
        assertNotNull(((ImageView) driver.current().findViewById(R.id.character_image)).getDrawable());
        // Finishing the character page brings the result screen back, so its list can be tapped
        // next.
        driver.current().finish();
        ListView list = (ListView) driver.await(ScanFutureResultActivity.class).findViewById(R.id.list1);
        // Hands the child at index 1, with position 1 and id 4, straight to the list's click
        // handler, which opens ScanFutureFacultyDetail.
        list.performItemClick(list.getChildAt(1), 1, 4);
        driver.await(ScanFutureFacultyDetail.class);
        assertEquals("Education", driver.text(R.id.cover_title));
        click(R.id.link);
        // The web view has no id of its own; it is taken as the first child of rootview.
        WebView web = (WebView) ((ViewGroup) driver.await(WebViewActivity.class).findViewById(R.id.rootview)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/media/page.html"));
    }

    @Test
    public void signingInFromAGuestResultKeepsTheResultForTheAccount() {
        // A guest result is saved first. right_button then asks in a dialog, and its positive
        // button leads to sign-up.
        String result = submit("1:11,2:21,3:31");
        ScanFutureResultActivity.start(openOverview(), result, null, true, true);
        driver.await(ScanFutureResultActivity.class);
        click(R.id.right_button);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        signUpOnLoginScreen();
        driver.await(HomeActivity.class);
        // After sign-up, the guest's androidId reports a result.
        assertTrue(TestBackend.call(Url.quiz(Config.androidId), null, ScanFutureResponse.class).isResultExist());
        // A fresh id with no account reports none, which shows the earlier true came from the kept
        // result and not from any query.
        Config.androidId = "other" + System.nanoTime();
        Account.logout();
        assertFalse(TestBackend.call(Url.quiz(Config.androidId), null, ScanFutureResponse.class).isResultExist());
    }

    @Test
    public void homeMenuOpensScanFutureAndStartOffersRetryOnceAResultExists() {
        // submit posts with the account's token here if Account reports the sign-up as signed in,
        // so the overview's start finds an existing result.
        TestBackend.signUp();
        submit("1:11,2:21,3:31");
        driver.home();
        driver.menu(902);
        driver.await(ScanFutureActivity.class);
        click(R.id.button1);
        AlertDialog retry = dialog();
        // The retry dialog's message must equal the app's dialog_quiz_retry string. Its negative
        // button leaves the overview open, and its positive button opens the quiz.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.conicle.cimb.prod.R.string.dialog_quiz_retry), shadowOf(retry).getMessage().toString());
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.run(300);
        driver.current(ScanFutureActivity.class);
        click(R.id.button1);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.await(ScanFutureScanningActivity.class);
    }

    @Test
    public void resultsNextShowsHomesProfileThoughTheLibraryReplyComesAfter() {
        TestBackend.signUp();
        HomeActivity home = driver.home();
        // Home's requests wait until its profile page shows, as replies slower than a tap do.
        CountDownLatch shown = new CountDownLatch(1);
        ExecutorService held = AppDriver.heldUntil(shown);
        // Home's client runs its requests on the held pool, so no reply reaches home until shown
        // is counted down.
        home.getClient().setThreadPool(held);
        driver.menu(902);
        click(R.id.button1);
        driver.await(ScanFutureScanningActivity.class);
        choose(11);
        choose(21);
        choose(31);
        driver.await(ScanFutureResultActivity.class);
        click(R.id.right_button);
        driver.await(HomeActivity.class);
        // The profile page must already be in frame_fragment while every reply is still held.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment) instanceof ProfileFragment);
        // Replies are released only after that check. The " >" ending of button1 then shows the
        // late reply still reached the profile page.
        shown.countDown();
        driver.settle();
        assertTrue(String.valueOf(driver.text(R.id.button1)).endsWith(" >"));
    }

    @Test
    public void webPageCourseLinksOpenTheCourse() {
        // WebViewActivity loads the page given in the link extra; course URLs are handed to its
        // web view client as a tapped link would be.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("link", "http://localhost/media/page.html");
        WebViewActivity web = (WebViewActivity) driver.open(i, -1);
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.rootview)).getChildAt(0);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost/course/101/");
        // getNextStartedActivity removes the intent it returns, so the null check below only sees
        // what the checkout link starts.
        Intent course = shadowOf(web).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("101", course.getStringExtra("EXTRA_ID"));
        // A checkout link asks a guest to sign in and opens no course.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost/course/102/checkout/");
        assertEquals(null, shadowOf(web).getNextStartedActivity());
        assertEquals(web.getString(com.conicle.cimb.prod.R.string.alert_needlogin), shadowOf(dialog()).getMessage().toString());
    }
}
