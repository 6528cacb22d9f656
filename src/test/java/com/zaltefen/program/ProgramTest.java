/*
 * Drives the program screens end to end under Robolectric against TestBackend, which setUp starts
 * before each test. Tests reach a screen either through a HomeActivity menu entry or by launching
 * an activity from a plain host Activity, then read text from list headers and grid children and
 * press buttons in the latest AlertDialog. Some steps call the backend directly with
 * TestBackend.call, either to set up state (checkout, passing a test, logging in) or to confirm it
 * (purchase status). LibraryChangeEvent posts on the app bus are counted by registering the test
 * object itself around the buy click.
 */
package com.zaltefen.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.program.SeeAllProgramListActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.course.review.ReviewActivity;
import com.zaltefen.education.store.subject.SubjectDetailsActivity;
import com.zaltefen.education.todo.ToDoDetailActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.event.RefreshOnboardEvent;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.LoginResponse;
import com.zaltefen.response.ProgramDetailResponse;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Programs: the list and program centre, a program's detail and outline, onboarding and to-dos. */
@RunWith(RobolectricTestRunner.class)
public class ProgramTest {
    private final AppDriver d = new AppDriver();
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Counts LibraryChangeEvent deliveries while this instance is registered on the bus. Only the
     * free-program test registers it, so the count stays 0 in every other test.
     */
    private int libraryChanges;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Subscribe
    public void on(LibraryChangeEvent e) {
        libraryChanges++;
    }

    /**
     * Casts without a null check, so an id missing under root throws instead of returning null.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Position 0 of the wrapping adapter is the header row; this assumes exactly one header, which
     * detail() waits for.
     */
    private static View header(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
    }

    /**
     * Rows are counted after the header rows, so row 0 is the first outline item; with one header,
     * tap(list, 2) clicks adapter position 3. The same number is passed as both position and id.
     */
    private void tap(ListView list, int row) {
        int p = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        d.run(1500);
        d.settle();
    }

    private void dialogButton(int which) {
        d.click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    /**
     * Starts ProgramDetailActivity for the given id from a plain host Activity, then waits until
     * the list has an adapter and exactly one header, so header() and tap() index correctly.
     */
    private ListView detail(String id) {
        ProgramDetailActivity.start(d.open(new Intent(app, Activity.class), -1), id, "");
        ListView list = d.runUntil(ProgramDetailActivity.class, 3000).findViewById(R.id.program_list);
        assertTrue(d.until(() -> list.getAdapter() != null && list.getHeaderViewsCount() == 1));
        return list;
    }

    /**
     * Submits a fixed answer set for test 302 straight to the backend, bypassing the UI; the
     * onboarding test relies on this counting as one completed item of the program.
     */
    private static void passAlgebraTest() {
        RequestParams answers = new RequestParams("30221", "302212", "30222", "302221", "30223", "302233");
        assertTrue(TestBackend.call(Url.postSubmit("302", null, null, null, "x"), answers, BaseResponse.class).isSuccess());
    }

    /**
     * Waits until every adapter item has a laid-out child, so getChildAt(i) matches adapter
     * position i in the assertions that follow.
     */
    private RecyclerView grid() {
        RecyclerView grid = d.runUntil(SeeAllProgramListActivity.class, 3000).findViewById(R.id.gridview);
        assertTrue(d.until(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount()));
        return grid;
    }

    @Test
    public void programCentreOpensACategoryAndListsTheLatestProgramsNewestFirst() {
        TestBackend.signUp();
        HomeActivity home = d.home();
        d.menu(921);
        GridView categories = home.findViewById(R.id.gridview);
        assertTrue(d.until(() -> categories.getCount() > 2));
        // The last category cell is clicked; the next assertion expects it to carry the name
        // Languages.
        int last = categories.getCount() - 1;
        categories.performItemClick(categories.getAdapter().getView(last, null, categories), last, last);
        d.run(1000);
        assertEquals("Languages", d.runUntil(SubjectDetailsActivity.class, 3000).getIntent().getStringExtra("EXTRA_NAME"));
        d.current().finish();
        d.runUntil(HomeActivity.class, 3000);
        d.click(home.findViewById(R.id.linearLatestProgram));
        RecyclerView grid = grid();
        // Four programs come back, newest first; the first and fourth titles pin that order.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Algebra Next Steps", text(grid.getChildAt(0), R.id.test_txt_title));
        assertEquals("Reading Sprint", text(grid.getChildAt(3), R.id.test_txt_title));
        // The second tile opens the Math Starter Program detail, matched by its title.
        d.click(grid.getChildAt(1));
        assertEquals("Math Starter Program", text(d.runUntil(ProgramDetailActivity.class, 3000), R.id.text_title));
    }

    @Test
    public void providerListHidesTheProviderFilterAndAppliesTheChosenPrice() {
        // The list is scoped with provider=101 and is_display_provider=f, so only that provider's
        // single program shows at first.
        SeeAllProgramListActivity.startWithTitle(d.open(new Intent(app, Activity.class), -1), "Programs", "Open Science Institute", "provider=101", "is_display_provider=f");
        RecyclerView grid = grid();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Physics Pro Program", text(grid.getChildAt(0), R.id.test_txt_title));
        d.click(d.current().findViewById(R.id.filter));
        ListView filters = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listview);
        d.run(500);
        // Three filter rows are expected with the provider filter hidden; index 1 is chosen in the
        // third row's spinner before confirming.
        assertEquals(3, filters.getCount());
        ((Spinner) filters.getChildAt(2).findViewById(R.id.filter)).setSelection(1);
        d.run(500);
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        // After OK the grid reloads; both item count and laid-out children must reach 3 before
        // prices are read.
        assertTrue(d.until(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3));
        for (int i = 0; i < 3; i++) assertEquals("Free", text(grid.getChildAt(i), R.id.price));
    }

    @Test
    public void freeProgramIsBoughtAndItsOutlineOpensTheCourseAndTheTest() {
        TestBackend.signUp();
        ListView list = detail("401");
        // Program 401 is free, so its buy button reads Free instead of a price.
        assertEquals("Free", text(header(list), R.id.program_buy));
        d.click(header(list).findViewById(R.id.ratingView));
        RecyclerView reviews = d.runUntil(ReviewActivity.class, 3000).findViewById(R.id.rvReview);
        assertTrue(d.until(() -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() > 1));
        d.current().finish();
        d.runUntil(ProgramDetailActivity.class, 3000);
        // Registered only around the buy confirmation, so exactly one LibraryChangeEvent must fire
        // for one purchase.
        app.getBus().register(this);
        d.click(header(list).findViewById(R.id.program_buy));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        app.getBus().unregister(this);
        assertEquals(1, libraryChanges);
        // The follow-up dialog is dismissed with its negative button; the header then shows
        // progress 0/3.
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(d.until(() -> list.getHeaderViewsCount() == 1 && "0/3".equals(text(header(list), R.id.progress_percent))));
        // Outline row 0 opens a course, and row 1 opens the Algebra Unit Test.
        tap(list, 0);
        d.runUntil(CourseDetailsActivity.class, 3000).finish();
        d.runUntil(ProgramDetailActivity.class, 3000);
        tap(list, 1);
        assertEquals("Algebra Unit Test", text(d.runUntil(QuestionDetailActivity.class, 3000), R.id.text_title));
    }

    @Test
    public void paidProgramOpensThePaymentPageAndStaysUnbought() {
        TestBackend.signUp();
        ListView list = detail("402");
        // The paid price text combines the amount and the currency code.
        assertEquals("990 THB", text(header(list), R.id.program_buy));
        d.click(header(list).findViewById(R.id.program_buy));
        dialogButton(AlertDialog.BUTTON_POSITIVE);
        PaymentWebview pay = d.runUntil(PaymentWebview.class, 3000);
        assertTrue(pay.getIntent().getStringExtra("EXTRA_URL").contains("/program/402/"));
        // Confirming only opens the payment page for program 402; the backend still reports it as
        // not purchased.
        assertFalse(TestBackend.call(Url.getProgramDetail("402"), null, ProgramDetailResponse.class).isPurchased());
    }

    @Test
    public void onboardingFromTheMenuIsBoughtAndItsProgressMoves() {
        TestBackend.signUp();
        HomeActivity home = d.home();
        d.menu(919);
        ListView list = home.findViewById(R.id.listview);
        assertTrue(d.until(() -> list.getHeaderViewsCount() == 1 && "Math Starter Program".equals(text(header(list), R.id.txt_onboard_name))));
        d.click(header(list).findViewById(R.id.program_buy));
        // The negative button dismisses the post-purchase dialog, and progress starts at 0 of 3
        // items.
        dialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(d.until(() -> list.getHeaderViewsCount() == 1 && "You completed 0 out of 3 items".equals(text(header(list), R.id.txt_out_of_progress))));
        // Passing the test on the backend does not change the screen by itself;
        // RefreshOnboardEvent is posted so the onboarding header reloads and shows 1 of 3.
        passAlgebraTest();
        app.getBus().post(new RefreshOnboardEvent(true));
        assertTrue(d.until(() -> list.getHeaderViewsCount() == 1 && "You completed 1 out of 3 items".equals(text(header(list), R.id.txt_out_of_progress))));
    }

    @Test
    public void todoOpensFromTheOutlineAndReturnsOk() {
        TestBackend.signUp();
        // Checkout through the backend buys 401 without the UI, so the outline rows are open; row
        // 2 is a to-do.
        TestBackend.call(Url.getProgramCheckout("401"), null, BaseResponse.class);
        tap(detail("401"), 2);
        ToDoDetailActivity todo = d.runUntil(ToDoDetailActivity.class, 3000);
        assertTrue(d.until(() -> "Waiting for approval".equals(text(todo, R.id.txt_approve))));
        assertEquals("A plan helps you finish.", text(todo, R.id.txt_intro));
        todo.onBackPressed();
        // Backing out of the to-do screen must set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(todo).getResultCode());
    }

    @Test
    public void expiredAndDependentRowsOnlyToastAndARestrictedProgramListsWhatItNeeds() {
        // Logs in an existing backend account, for which program 403 is expected to be expired.
        LoginResponse student = TestBackend.call(Url.Login(), new RequestParams("email", "student@example.com", "password", "student123"), LoginResponse.class);
        Account.login(student.getToken());
        app.setProfile(student.getProfile());
        tap(detail("403"), 0);
        assertEquals("Sorry, This program is expired", ShadowToast.getTextOfLatestToast());
        // The tap only toasts; ProgramDetailActivity must still be in front.
        d.current(ProgramDetailActivity.class);

        // A fresh sign-up with 401 bought; row 3 is refused with a toast while leaving the detail
        // screen in place.
        TestBackend.signUp();
        TestBackend.call(Url.getProgramCheckout("401"), null, BaseResponse.class);
        tap(detail("401"), 3);
        assertEquals("Sorry, This item cannot be access.", ShadowToast.getTextOfLatestToast());
        d.current(ProgramDetailActivity.class);

        // Program 404 is restricted: its buy button shows the restriction string, and clicking it
        // lists the required programs in a dialog, here Math Starter Program.
        ListView list = detail("404");
        assertEquals(app.getString(com.conicle.cimb.prod.R.string.course_restriction), text(header(list), R.id.program_buy));
        d.click(header(list).findViewById(R.id.program_buy));
        LinearLayout needs = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.content_dependcy_list);
        assertEquals("Math Starter Program", text(needs.getChildAt(0), R.id.content_name));
    }
}
