/*
 * Exercises the test (quiz) screens under Robolectric against TestBackend, which setUp starts
 * before each test. Helpers add a test to the signed-in account's library and submit answers
 * straight to the backend, so a case can put a test in a given state (taken, failed, at its retake
 * limit) before opening QuestionDetailActivity from a plain host Activity. UI checks read the
 * current ViewPager page of the test screen, its choice rows and the detail screen's section rows,
 * and wait on a text with expect before asserting it. The timed case advances the main looper past
 * the limit to raise the time-up dialog.
 */
package com.zaltefen.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.education.question.QuestionActivity;
import com.zaltefen.education.question.QuestionCompleteActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.question.QuestionSeeAnswerActivity;
import com.zaltefen.education.question.QuestionVideoActivity;
import com.zaltefen.education.question.SeeAllQuestionListActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.model.Section;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.QuestionDetailResponse;
import com.zaltefen.view.SectionRowView;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Tests ("activities"): the list, a test's detail, taking a sectioned test, and its answers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
    private final AppDriver d = new AppDriver();
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Adds the test to the signed-in account's library and returns its order item id. */
    private static String add(String id) {
        // The first call adds the test; the second reads the detail back to get the order item id
        // that submit needs.
        assertTrue(TestBackend.call(Url.getQuestionAdd(id), null, BaseResponse.class).isSuccess());
        return TestBackend.call(Url.getQuestionDetail(id, null, null, null, null), null, QuestionDetailResponse.class).getOrderItemId();
    }

    /**
     * Answers are flat key/value pairs; the cast makes the String array the varargs array itself.
     * With no answers the params are empty, which the retake test expects the backend to refuse.
     */
    private static BaseResponse submit(String id, String order, String... answers) {
        return TestBackend.call(Url.postSubmit(id, null, null, null, order), new RequestParams((Object[]) answers), BaseResponse.class);
    }

    /**
     * Returns once the add/start button exists; its text changes as data loads, so callers check
     * it separately with expect.
     */
    private QuestionDetailActivity detail(String id) {
        Activity host = d.open(new Intent(app, Activity.class), -1);
        QuestionDetailActivity.launch(host, id, "");
        QuestionDetailActivity a = d.runUntil(QuestionDetailActivity.class, 3000);
        d.until(() -> a.findViewById(R.id.btn_add_to_lib) != null);
        return a;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Returns null when the id is absent, so expect can poll a screen that is not yet inflated
     * without throwing.
     */
    private static String text(View parent, int id) {
        TextView v = parent.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /**
     * Polls for the text, then asserts, so a timeout fails showing the text actually on screen.
     */
    private void expect(String expected, Activity a, int id) {
        d.until(() -> expected.equals(text(a, id)));
        assertEquals(expected, text(a, id));
    }

    /** The views of the section page the test shows. */
    private static View page(Activity a) {
        // Reads the view of the fragment the adapter returns for the pager's current index.
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /**
     * getChildAt counts laid-out children, so index i matches choice i only while every choice row
     * is on screen.
     */
    private static View row(View page, int i) {
        return ((ListView) page.findViewById(R.id.choice_list)).getChildAt(i);
    }

    /** The score text of each section row that shows one. */
    private static List<String> sectionScores(QuestionDetailActivity a) {
        // Unwraps the header adapter so index 0 is the first section, and builds each row view
        // fresh; rows with a hidden score are skipped, so the result can be shorter than the
        // section count.
        ListView list = a.findViewById(R.id.test_list);
        android.widget.Adapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> s = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView score = rows.getView(i, null, list).findViewById(R.id.txt_test_max_score);
            if (score.getVisibility() == View.VISIBLE) s.add(score.getText().toString());
        }
        return s;
    }

    @Test
    public void seeAllOfATestsRowShowsTheGridAndOpensADetail() {
        HomeActivity home = (HomeActivity) d.open(new Intent(app, HomeActivity.class), -1);
        // The row is bound by hand with a section parsed from lenient JSON (unquoted keys, single
        // quotes), which Gson's fromJson accepts; is_more true makes the See all link available.
        SectionRowView row = new SectionRowView(home);
        Section tests = new Gson().fromJson("{section_type:7,section_group_type:3,section_name:'Tests',is_more:true,activity_list:[]}", Section.class);
        row.bindWithFilter(home, tests, Config.Page.FEATURED, null, null);
        d.click(row.findViewById(R.id.text_see_all));
        SeeAllQuestionListActivity list = d.runUntil(SeeAllQuestionListActivity.class, 3000);
        // The title is shown upper-cased: the section name Tests becomes TESTS.
        expect("TESTS", list, R.id.text_title);
        android.support.v7.widget.RecyclerView grid = list.findViewById(R.id.gridview);
        d.until(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Two tests in a two-column grid; the second cell is Algebra Unit Test and opens its
        // detail.
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Algebra Unit Test", text(grid.getChildAt(1), R.id.test_txt_title));
        d.click(grid.getChildAt(1));
        expect("Algebra Unit Test", d.runUntil(QuestionDetailActivity.class, 3000), R.id.text_title);
    }

    /**
     * A separate subscriber, so its count starts at zero and does not share state with the test
     * instance.
     */
    public static class Events {
        int libraryChanges;

        @Subscribe
        public void on(LibraryChangeEvent e) {
            libraryChanges++;
        }
    }

    @Test
    public void detailAsksToSignInThenAddsAndStartsATimedTest() {
        // Signs up, accepts terms id 1, then logs out so the detail screen starts signed out while
        // the account can still log in.
        String email = TestBackend.signUp().getProfile().getEmail();
        TestBackend.call(Url.getTermsAccept("1"), null, BaseResponse.class);
        Account.logout();
        app.setProfile(null);
        QuestionDetailActivity a = detail("302");
        expect("Add to library", a, R.id.btn_add_to_lib);
        d.click(a.findViewById(R.id.btn_add_to_lib));
        // Adding while signed out asks to sign in; the positive button leads to LoginActivity, and
        // after login the same detail screen returns.
        d.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        LoginActivity l = d.runUntil(LoginActivity.class, 2000);
        ((EditText) l.findViewById(R.id.editText1)).setText(email);
        ((EditText) l.findViewById(R.id.editText2)).setText("secret1");
        d.click(l.findViewById(R.id.button1));
        d.runUntil(QuestionDetailActivity.class, 10000);
        expect("Add to library", a, R.id.btn_add_to_lib);
        Events events = new Events();
        // Counts the LibraryChangeEvent from the add click; exactly one is expected.
        app.getBus().register(events);
        d.click(a.findViewById(R.id.btn_add_to_lib));
        d.until(() -> events.libraryChanges > 0);
        app.getBus().unregister(events);
        assertEquals(1, events.libraryChanges);
        d.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        expect("Start test", a, R.id.btn_add_to_lib);
        // 0 / 3 is attempts used out of the retake limit; the time-up test later sees 1 / 3 after
        // one submission.
        expect("0 / 3", a, R.id.txt_test_retest);
        d.click(a.findViewById(R.id.btn_add_to_lib));
        AlertDialog timed = ShadowAlertDialog.getLatestAlertDialog();
        // Test 302 is timed at 10 minutes; the dialog's own button starts it.
        assertEquals("You have 10 minutes for this testing", text(timed.getWindow().getDecorView(), R.id.text_detail));
        d.click(timed.findViewById(R.id.button));
        d.runUntil(QuestionActivity.class, 2000);
    }

    @Test
    public void takingATestGoesThroughEverySectionTypeAndTheDetailShowsTheScore() {
        TestBackend.signUp();
        add("301");
        QuestionDetailActivity detail = detail("301");
        expect("Start test", detail, R.id.btn_add_to_lib);
        d.click(detail.findViewById(R.id.btn_add_to_lib));
        QuestionActivity q = d.runUntil(QuestionActivity.class, 2000);
        // next is looked up once; its click listener is absent while the current section is
        // unanswered, which the hasOnClickListeners checks rely on.
        View next = q.findViewById(R.id.btn_next);
        expect("Section 1 of 6", q, R.id.text_title);
        // Section 1 has a play button that opens the video screen on the tone file; that screen is
        // closed before moving on.
        d.click(page(q).findViewById(R.id.img_play_btn));
        assertTrue(shadowOf((android.widget.VideoView) d.current(QuestionVideoActivity.class).findViewById(R.id.videoview))
                .getVideoURIString().endsWith("/media/tone.wav"));
        d.current().finish();
        d.run(500);

        // In section 2 next has no listener until scale7 is tapped; section 3 likewise needs a
        // radio pick.
        d.click(next);
        assertFalse(next.hasOnClickListeners());
        d.click(page(q).findViewById(R.id.scale7));
        d.click(next);
        expect("Section 3 of 6", q, R.id.text_title);
        assertFalse(next.hasOnClickListeners());
        d.click(row(page(q), 0).findViewById(R.id.radio));
        d.click(next);

        // Section 4 allows at most two picks: toggling the first box enables and disables next,
        // and a third pick is refused with a toast and left unchecked.
        View p = page(q);
        d.click(row(p, 0).findViewById(R.id.checkbox));
        assertTrue(next.hasOnClickListeners());
        d.click(row(p, 0).findViewById(R.id.checkbox));
        assertFalse(next.hasOnClickListeners());
        d.click(row(p, 0).findViewById(R.id.checkbox));
        assertTrue(next.hasOnClickListeners());
        d.click(row(p, 2).findViewById(R.id.checkbox));
        d.click(row(p, 1).findViewById(R.id.checkbox));
        assertFalse(((android.widget.CheckBox) row(p, 1).findViewById(R.id.checkbox)).isChecked());
        assertEquals("Sorry, you can only select a maximum of 2 choices.", ShadowToast.getTextOfLatestToast());
        d.click(next);

        ((EditText) page(q).findViewById(R.id.edt_fill)).setText("At the library");
        d.click(next);
        ((EditText) row(page(q), 0).findViewById(R.id.edt_fill)).setText("morning");
        expect("Submit", q, R.id.txt_next);
        d.click(next);
        QuestionCompleteActivity done = d.runUntil(QuestionCompleteActivity.class, 10000);
        expect("Study Habits Check", done, R.id.txt_ws_name);
        d.click(done.findViewById(R.id.frame_reset_btn));
        d.runUntil(QuestionDetailActivity.class, 2000);
        // The detail then reports 9/12 points and Passed, with scores shown on three section rows:
        // 7/10, 1/1 and 1/1.
        expect("Test result: 9/12 Points", detail, R.id.btn_add_to_lib);
        expect("Passed", detail, R.id.current_status);
        assertEquals("[7 / 10 Point, 1 / 1 Point, 1 / 1 Point]", sectionScores(detail).toString());
    }

    @Test
    public void answersShowTheUsersPicksAndTheRightOnes() {
        TestBackend.signUp();
        String order = add("302");
        // One submission leaves the last answer blank; afterwards the detail offers Retest and the
        // See answer view.
        assertTrue(submit("302", order, "30221", "302212", "30222", "302222", "30223", "").isSuccess());
        QuestionDetailActivity detail = detail("302");
        expect("Retest", detail, R.id.btn_add_to_lib);
        d.click(detail.findViewById(R.id.btnSeeAnswer));
        QuestionSeeAnswerActivity s = d.runUntil(QuestionSeeAnswerActivity.class, 2000);
        expect("Section 1 of 2", s, R.id.text_title);
        d.click(s.findViewById(R.id.btn_next));
        // On section 2 the list holds one view per question, and row i inside it is choice i.
        View q1 = ((ViewGroup) page(s).findViewById(R.id.rv_workshoplist)).getChildAt(0);
        View q2 = ((ViewGroup) page(s).findViewById(R.id.rv_workshoplist)).getChildAt(1);
        // Question 1 was answered right; in question 2 the picked choice 1 is marked wrong and
        // choice 0 correct.
        assertEquals("Correct answer", text(row(q1, 1), R.id.txt_check));
        assertEquals("Wrong answer", text(row(q2, 1), R.id.txt_check));
        assertEquals("Correct answer", text(row(q2, 0), R.id.txt_check));
        // Choices are read-only in this view, and a choice that was neither picked nor correct has
        // no background.
        assertFalse(row(q2, 1).findViewById(R.id.radio).isEnabled());
        assertNull(row(q1, 0).findViewById(R.id.radio).getBackground());
    }

    @Test
    public void timeUpSubmitsWhatIsThere() {
        TestBackend.signUp();
        add("302");
        QuestionDetailActivity detail = detail("302");
        detail.openQuestion();
        QuestionActivity q = d.runUntil(QuestionActivity.class, 2000);
        expect("Section 1 of 2", q, R.id.text_title);
        // Advancing the main looper by 601 seconds passes the 10-minute limit by one second, which
        // raises the Time Up dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Time Up!", text(up.getWindow().getDecorView(), R.id.text_header));
        d.click(up.findViewById(R.id.button));
        // The dialog's button submits what is filled in; back on the detail one attempt is used,
        // shown as 1 / 3.
        d.click(d.runUntil(QuestionCompleteActivity.class, 10000).findViewById(R.id.frame_reset_btn));
        d.runUntil(QuestionDetailActivity.class, 2000);
        expect("Retest", detail, R.id.btn_add_to_lib);
        expect("1 / 3", detail, R.id.txt_test_retest);
    }

    @Test
    public void retakesEndAtTheLimitOrWithAPass() {
        TestBackend.signUp();
        String order = add("302");
        // Three failing submissions use up the limit; a fourth is refused even with different
        // answers.
        for (int i = 0; i < 3; i++) assertTrue(submit("302", order, "30221", "302211").isSuccess());
        assertFalse(submit("302", order, "30221", "302212").isSuccess());
        QuestionDetailActivity detail = detail("302");
        expect("Test result: 0/3 Points", detail, R.id.btn_add_to_lib);
        expect("Failed", detail, R.id.current_status);
        // Each of the three attempts appears in the result list.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.testResultList)).getChildCount());

        // On a new account a submission scoring 2/3 passes, after which even an empty submission
        // is refused, so a pass also ends retakes.
        TestBackend.signUp();
        order = add("302");
        assertTrue(submit("302", order, "30221", "302212", "30222", "302221", "30223", "302231").isSuccess());
        assertFalse(submit("302", order).isSuccess());
        expect("Test result: 2/3 Points", detail("302"), R.id.btn_add_to_lib);
    }
}
