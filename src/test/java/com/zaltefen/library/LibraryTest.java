/*
 * Drives the home screen's library and live pages against TestBackend. Each test gets items
 * through checkout URLs, then follows the grids, tabs, filters and detail screens. home starts
 * HomeActivity on a page, libraryTab and liveList dig fragments out of the shown page, and items
 * and rows turn adapters into views. back closes a screen so the one under it resumes. setUp
 * starts the backend before each test, and tests that need a user sign up or sign in as they go.
 */
package com.zaltefen.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.library.LibraryFragment;
import com.zaltefen.education.live.LiveDetailActivity;
import com.zaltefen.education.live.LiveFragment;
import com.zaltefen.education.loginregister.AddressActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.store.StoreFragment;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.event.LibraryChangeEvent;
import com.zaltefen.event.LibraryNavigateEvent;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.model.FilterItem;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.ProfileResponse;
import com.zaltefen.view.PinnedSectionListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My library (sign-in gate, tabs, counts, status filter, items, reloads) and live classes (list, detail, getting one). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final AppDriver d = new AppDriver();
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static void get(String url) {
        // A refused call fails the test with the server's status message.
        BaseResponse r = TestBackend.call(url, null, BaseResponse.class);
        assertTrue(r.getStatusMessage(), r.isSuccess());
    }

    private static String text(Object root, int id) {
        // Accepts an Activity, reading from its decor view, or any View as the root.
        View v = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private HomeActivity home(HomeActivity.Page page) {
        // A bare Activity opened by the driver launches HomeActivity on the given page; runUntil
        // waits up to 5000 for it.
        HomeActivity.start(d.open(new Intent(app, Activity.class), -1), page);
        return d.runUntil(HomeActivity.class, 5000);
    }

    private Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment);
    }

    /** The store's Library tab, selected. */
    private View libraryTab(HomeActivity home) {
        ((StoreFragment) shown(home)).selectMenuItem(5);
        // Store item 5 is the library tab. The LibraryFragment is searched among the store
        // fragment's children, and the test fails if none is there.
        for (Fragment f : shown(home).getChildFragmentManager().getFragments())
            if (f instanceof LibraryFragment) return f.getView();
        throw new AssertionError("no library tab");
    }

    private static List<View> items(GridView g) {
        List<View> l = new ArrayList<>();
        ListAdapter a = g.getAdapter();
        // Only enabled adapter positions become item views. A missing adapter gives an empty list,
        // so tests can poll before loading finishes.
        for (int i = 0; a != null && i < a.getCount(); i++) if (a.isEnabled(i)) l.add(a.getView(i, null, g));
        return l;
    }

    private void back(Class<? extends Activity> type) {
        Activity a = d.runUntil(type, 3000);
        // Lets the opened screen load before finishing it, then runs again so the previous screen
        // comes back.
        d.run(1500);
        a.finish();
        d.run(300);
    }

    private void filter(Activity a, String value) {
        Spinner s = a.findViewById(R.id.filter_spinner);
        // Every entry whose value matches is selected in turn, so the last match wins; with no
        // match the selection stays as it was.
        for (int i = 0; i < s.getCount(); i++) if (((FilterItem) s.getItemAtPosition(i)).getValue().equals(value)) s.setSelection(i);
        d.run(500);
    }

    private void ok() {
        // Waits for an alert to be showing before pressing its positive button.
        assertTrue(d.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        d.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void signIn(String email, String password) {
        // Fills the email and password, presses sign in and returns once another screen is on top.
        LoginActivity login = d.runUntil(LoginActivity.class, 3000);
        ((EditText) login.findViewById(R.id.editText1)).setText(email);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        d.click(login.findViewById(R.id.button1));
        assertTrue(d.until(() -> d.current() != login));
    }

    @Test
    public void signedOutImageLeadsToSignInThenTheLibraryLoads() {
        HomeActivity home = home(HomeActivity.Page.LIBRARY_PROGRAM);
        GridView g = home.findViewById(R.id.headerGridView);
        // With no signed-in user the grid is hidden and the not_login image takes its place.
        assertEquals(View.GONE, g.getVisibility());
        d.click(home.findViewById(R.id.not_login));
        signIn("student@example.com", "student123");
        // After signing in, the library reloads into the same grid with one program.
        assertTrue(d.until(() -> items(g).size() == 1));
        assertEquals(View.VISIBLE, g.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.not_login).getVisibility());
        assertEquals("Sam Student", text(home, R.id.text_name));
        assertEquals("1", text(home, R.id.txt_program_count));
        assertEquals("Reading Sprint", text(items(g).get(0), R.id.test_txt_title));
        assertEquals("Expired", text(items(g).get(0), R.id.text_expire_date));
    }

    @Test
    public void signingOutFromTheDrawerGatesTheLibraryTabAndEndsTheSession() {
        // The token is kept so the session can be checked after signing out.
        String token = TestBackend.signUp().getToken();
        HomeActivity home = d.home();
        View tab = libraryTab(home);
        d.settle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.headerGridView).getVisibility());
        // 905 is the drawer's sign-out item; afterwards the library tab shows the sign-in gate
        // again.
        d.menu(905);
        d.settle();
        assertEquals(View.GONE, tab.findViewById(R.id.headerGridView).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.not_login).getVisibility());
        // The old token is refused for the profile, so signing out also ended the session on the
        // server.
        assertFalse(TestBackend.call(Url.profile(token), null, ProfileResponse.class).isSuccess());
    }

    @Test
    public void tabsCountWhatWasGotAndItemsOpenTheirScreens() {
        TestBackend.signUp();
        get(Url.courseOrderCheckout("101", Account.getToken()));
        get(Url.getQuestionAdd("301"));
        get(Url.getProgramCheckout("401"));
        get(Url.getLiveOrderCheckout("602"));
        // By this point the account has got one course, one question set, one program and one live
        // through their checkout URLs.
        HomeActivity home = home(HomeActivity.Page.FEATURED);
        GridView page = libraryTab(home).findViewById(R.id.headerGridView);
        // On the featured page, the store's library tab lists one item.
        assertTrue(d.until(() -> items(page).size() == 1));
        assertEquals("Algebra Basics", text(items(page).get(0), R.id.text_profile));

        ListView menu = home.findViewById(R.id.list1);
        assertTrue(d.until(() -> menu.getCount() > 1));
        // Drawer item 907 opens the library page itself in place of the store.
        for (int i = 0; i < menu.getCount(); i++) if (menu.getItemIdAtPosition(i) == 907) menu.performItemClick(null, i, 907);
        d.run(1500);
        assertTrue(shown(home) instanceof LibraryFragment);
        GridView g = home.findViewById(R.id.headerGridView);
        assertTrue(d.until(() -> items(g).size() == 1));
        // The tab counts in order: course, test, program, live.
        assertEquals("1 2 1 1", text(home, R.id.txt_course_count) + " " + text(home, R.id.txt_test_count) + " "
                + text(home, R.id.txt_program_count) + " " + text(home, R.id.txt_live_count));
        assertEquals("In progress / Unlimited", text(items(g).get(0), R.id.text_expired));
        // Each tab's item opens its own detail screen, and back returns to the library so the next
        // tab can be chosen.
        d.click(items(g).get(0));
        back(CourseDetailsActivity.class);
        // Each tab button reloads the same grid; on the test tab the set got above is the second
        // item.
        d.click(home.findViewById(R.id.image_tab_buffet));
        assertEquals("Algebra Unit Test", text(items(g).get(1), R.id.test_txt_title));
        d.click(items(g).get(1));
        back(QuestionDetailActivity.class);
        d.click(home.findViewById(R.id.image_tab_program));
        assertEquals("0 / 3", text(items(g).get(0), R.id.course_percent));
        d.click(items(g).get(0));
        back(ProgramDetailActivity.class);
        d.click(home.findViewById(R.id.image_tab_live));
        // The live item's watch button opens its detail screen, which fills in the name once
        // loaded.
        d.click(items(g).get(0).findViewById(R.id.btn_watch_now));
        LiveDetailActivity live = d.runUntil(LiveDetailActivity.class, 3000);
        assertTrue(d.until(() -> !text(live, R.id.text_live_name).isEmpty()));
        assertEquals("Physics Lab Live", text(live, R.id.text_live_name));
        back(LiveDetailActivity.class);
        // The edit-profile button opens the address screen.
        d.click(home.findViewById(R.id.linear_edit_profile_btn));
        back(AddressActivity.class);
    }

    @Test
    public void statusFilterKeepsItemsOfItsProgressStatusAndReloadsFollowEvents() {
        TestBackend.signUp();
        get(Url.getQuestionAdd("301"));
        get(Url.getQuestionAdd("302"));
        HomeActivity home = home(HomeActivity.Page.LIBRARY_TEST);
        GridView g = home.findViewById(R.id.headerGridView);
        // Two question sets, neither submitted yet, so filter 2 matches neither and the empty text
        // appears.
        assertTrue(d.until(() -> items(g).size() == 2));
        filter(home, "2");
        assertEquals(0, items(g).size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_no_practice).getVisibility());

        // loopj's RequestParams takes keys and values in turn, giving three question:choice
        // answers for set 302.
        RequestParams answers = new RequestParams("30221", "302212", "30222", "302221", "30223", "302233");
        assertTrue(TestBackend.call(Url.postSubmit("302", null, null, null, "x"), answers, BaseResponse.class).isSuccess());
        // The change event makes the library reload. Afterwards filter 2 keeps only the passed
        // set, 1 keeps the other set and 3 keeps none.
        home.getBus().post(new LibraryChangeEvent(HomeActivity.Page.LIBRARY_TEST));
        assertTrue(d.until(() -> items(g).size() == 2));
        filter(home, "2");
        assertEquals(1, items(g).size());
        assertEquals("Passed", text(items(g).get(0), R.id.txt_label));
        filter(home, "1");
        assertEquals("Study Habits Check", text(items(g).get(0), R.id.test_txt_title));
        filter(home, "3");
        assertEquals(0, items(g).size());

        // The navigate event switches to the live page, which stays empty for this account under
        // filter 2 as well.
        home.getBus().post(new LibraryNavigateEvent(HomeActivity.Page.LIBRARY_LIVE));
        d.run(500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_no_live).getVisibility());
        filter(home, "2");
        assertEquals(View.VISIBLE, home.findViewById(R.id.text_no_live).getVisibility());
    }

    private PinnedSectionListView liveList(HomeActivity home, LiveFragment.liveType type) {
        // Finds the LiveFragment in the shown page, then its child list fragment whose "key"
        // argument is the requested type.
        for (Fragment f : shown(home).getChildFragmentManager().getFragments())
            if (f instanceof LiveFragment)
                for (Fragment l : f.getChildFragmentManager().getFragments())
                    if (l.getArguments().getSerializable("key") == type) return l.getView().findViewById(R.id.list);
        throw new AssertionError("no live list");
    }

    private static List<String> rows(PinnedSectionListView list) {
        PinnedSectionListView.PinnedSectionListAdapter a = (PinnedSectionListView.PinnedSectionListAdapter) list.getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            // Pinned section headers become "#", and other rows become their name and button text
            // joined by a colon.
            l.add(a.isItemViewTypePinned(a.getItemViewType(i)) ? "#" : text(v, R.id.text_live_name) + ":" + text(v, R.id.btn_watch_now));
        }
        return l;
    }

    @Test
    public void liveListsSplitByNowInMonthSectionsAndAFreeLiveGoesToTheLibrary() {
        HomeActivity home = home(HomeActivity.Page.FEATURED);
        ((StoreFragment) shown(home)).selectMenuItem(11);
        // Store item 11 shows the live page with its upcoming and previous lists.
        PinnedSectionListView upcoming = liveList(home, LiveFragment.liveType.UPCOMING), previous = liveList(home, LiveFragment.liveType.PREVIOUS);
        assertTrue(d.until(() -> upcoming.getAdapter() != null && previous.getAdapter() != null));
        String list = String.join(",", rows(upcoming));
        // The optional "#," lets the second upcoming live fall in the same section as the first or
        // in a section of its own.
        assertTrue(list, list.matches("#,Physics Lab Live:Watch now,(#,)?Fractions Q&A:See detail,#,Advanced Algebra Clinic:See detail"));
        assertEquals("[#, Exam Week Tips:See detail]", rows(previous).toString());
        assertEquals(View.GONE, ((View) upcoming.getParent()).findViewById(R.id.txt_no_live).getVisibility());

        // Signs up to get an email and accepts terms 1. It then signs out and clears the profile,
        // so the detail screen opens as a guest while the account still exists.
        String email = TestBackend.signUp().getProfile().getEmail();
        get(Url.getTermsAccept("1"));
        Account.logout();
        app.setProfile(null);
        // count-3 lands on Fractions Q&A either way. With five rows (#, Physics, Fractions, #,
        // Advanced) it is index 2, and with the extra header, six rows, it is index 3.
        View row = upcoming.getAdapter().getView(upcoming.getCount() - 3, null, upcoming);
        d.click(row.findViewById(R.id.btn_watch_now));
        LiveDetailActivity detail = d.runUntil(LiveDetailActivity.class, 3000);
        assertTrue(d.until(() -> detail.findViewById(R.id.btn_buy).getVisibility() == View.VISIBLE));
        assertEquals("Free", text(detail, R.id.btn_buy));
        d.click(detail.findViewById(R.id.btn_buy));
        // Getting the free live while signed out asks to sign in; confirming leads to the sign-in
        // screen.
        ok();
        signIn(email, "secret1");
        // Back on the detail screen, a second press gets the live. Confirming the next alert
        // returns to the same home screen on the library page.
        d.click(d.current(LiveDetailActivity.class).findViewById(R.id.btn_buy));
        ok();
        assertTrue(d.current(HomeActivity.class) == home && shown(home) instanceof LibraryFragment);
        GridView g = home.findViewById(R.id.headerGridView);
        assertTrue(d.until(() -> items(g).size() == 1));
        assertEquals("Fractions Q&A", text(items(g).get(0), R.id.text_live_name));
    }

    private LiveDetailActivity detail(String id) {
        // Starts from whatever screen is current; linear_all becomes visible once the live has
        // loaded.
        LiveDetailActivity.start(d.current(), id, "");
        LiveDetailActivity a = d.runUntil(LiveDetailActivity.class, 3000);
        assertTrue(d.until(() -> a.findViewById(R.id.linear_all).getVisibility() == View.VISIBLE));
        return a;
    }

    @Test
    public void liveDetailGatesPermissionPaysByPageAndPlaysAnOwnedLive() {
        TestBackend.signUp();
        get(Url.getLiveOrderCheckout("602"));
        d.open(new Intent(app, Activity.class), -1);
        // Live 604 asks for permission first: its buy button opens a terms dialog with a line
        // beginning "Advanced".
        d.click(detail("604").findViewById(R.id.btn_buy));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_term_detail)).getText().toString().contains("\nAdvanced"));
        back(LiveDetailActivity.class);

        d.click(detail("603").findViewById(R.id.btn_buy));
        // Live 603 goes to payment, and the payment page's URL carries the live's id in its path.
        String url = d.runUntil(PaymentWebview.class, 5000).getIntent().getStringExtra("EXTRA_URL");
        assertTrue(url, url.contains("/live/603/"));
        // Two back calls are needed: first the payment page, then the detail screen under it.
        back(PaymentWebview.class);
        back(LiveDetailActivity.class);

        // Live 602 was got at the start, so buying is hidden and tapping the play overlay shows
        // the video.
        LiveDetailActivity live = detail("602");
        assertEquals(View.GONE, live.findViewById(R.id.btn_buy).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.icn_play_vdo_overlay).getVisibility());
        d.click(live.findViewById(R.id.icn_play_vdo_overlay));
        assertEquals(View.VISIBLE, live.findViewById(R.id.vdo_live).getVisibility());
        back(LiveDetailActivity.class);
    }
}
