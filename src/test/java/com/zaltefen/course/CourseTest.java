package com.zaltefen.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.conicle.cimb.prod.R.string;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.course.CoursePlaylistActivity;
import com.zaltefen.education.store.course.CoursePlaylistPlayboxActivity;
import com.zaltefen.education.store.course.DiscussionActivity;
import com.zaltefen.education.store.course.review.ReviewActivity;
import com.zaltefen.education.store.practice.PDFViewActivity;
import com.zaltefen.education.store.video.PlayerYoutubeFragment;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.model.Course;
import com.zaltefen.model.Highlight;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.CourseDetailResponse;
import com.zaltefen.response.RegisterResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

/** Course detail, getting a course and learning it, from the screen the store and library open. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty activity stack.
     */
    private final AppDriver d = new AppDriver();
    private String email, token;
    private CourseDetailsActivity c;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** A new account (the app's terms accepted) owning the given courses; signed in when signIn. */
    private void account(boolean signIn, String... owned) {
        // The password overrides TestBackend's default so that signInAtTheGate can type pw1234 for
        // this account.
        RegisterResponse r = TestBackend.signUp("password", "pw1234");
        email = r.getProfile().getEmail();
        token = r.getToken();
        TestBackend.call(Url.getTermsAccept("1") + "?token=" + token, null, BaseResponse.class);
        for (String id : owned) {
            // Checking out an id, e.g. "101", is what later makes its detail screen show progress
            // instead of a price.
            TestBackend.call(Url.courseOrderCheckout(id, token), null, BaseResponse.class);
        }
        // Signing out after setup leaves a known email and password for a test that must pass the
        // login gate.
        if (!signIn) {
            Account.logout();
            ((App) RuntimeEnvironment.getApplication()).setProfile(null);
        }
    }

    private CourseDetailsActivity open(String id) {
        // openCourseById needs an activity to start from. A bare Activity opened on the driver's
        // stack serves, so the driver follows the detail screen it starts.
        CourseDetailsActivity.openCourseById(d.open(new Intent(RuntimeEnvironment.getApplication(), Activity.class), -1), id);
        CourseDetailsActivity shown = c = d.await(CourseDetailsActivity.class);
        // course_name exists only once the screen has built its content, so waiting for it waits
        // for the course to load.
        d.until(() -> shown.findViewById(R.id.course_name) != null);
        return c;
    }

    private Course server(String id) {
        // Reading with the token lets the server report ownership and rating for this account.
        return TestBackend.call(Url.courseDetail(id, null) + "?token=" + token, null, CourseDetailResponse.class).getCourse();
    }

    private String text(int id) {
        // Unlike AppDriver.text, this throws when the view is absent, since it casts and reads
        // without a null check.
        return ((TextView) c.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the dialog with the given message (0: any) and presses one of its buttons. */
    private void press(int message, int button) {
        // String.valueOf turns a missing message into "null", so a dialog without a message does
        // not match a resource text.
        String m = message == 0 ? null : RuntimeEnvironment.getApplication().getString(message);
        d.until(() -> dialog() != null && dialog().isShowing() && (m == null || m.equals(String.valueOf(shadowOf(dialog()).getMessage()))));
        // If no such dialog showed within until's time limit, dialog() may be null here and the
        // click throws.
        dialog().getButton(button).performClick();
        d.run(100);
    }

    /** Taps an outline row of the first section, as a person would. */
    private <T extends Activity> T tap(int child, Class<T> opens) {
        ExpandableListView list = (ExpandableListView) c.findViewById(R.id.expandable_outline);
        // getChildView builds the row of this child in group 0 with no view to reuse. The click
        // goes to that row's own listener rather than through the list.
        list.getExpandableListAdapter().getChildView(0, child, false, null, list).performClick();
        // await returns at once when the current screen is already of that class, as when the tap
        // is refused and the detail screen stays.
        return d.await(opens);
    }

    /** Goes back to the course, which reloads, and reads how many items are complete. */
    private String completed() {
        View before = c.findViewById(R.id.complete_item_text);
        d.current().onBackPressed();
        // The reload puts a new view in place of the old one, so waiting for a different instance
        // keeps stale text from being read.
        d.until(() -> c.findViewById(R.id.complete_item_text) != null && c.findViewById(R.id.complete_item_text) != before);
        return text(R.id.complete_item_text);
    }

    /** The player once playlist and media are loaded (the platform then hands the player to the controller). */
    private VideoView player(Activity p) {
        // Playback can be driven only once the outline has groups and the player has a media URI.
        d.until(() -> ((ExpandableListView) p.findViewById(R.id.expandable_outline)).getExpandableListAdapter() != null
                && ((ExpandableListView) p.findViewById(R.id.expandable_outline)).getExpandableListAdapter().getGroupCount() > 0
                && shadowOf((VideoView) p.findViewById(R.id.videoplayerview)).getVideoURIString() != null);
        VideoView v = (VideoView) p.findViewById(R.id.videoplayerview);
        ((MediaController) ReflectionHelpers.getField(v, "mMediaController")).setMediaPlayer(v);
        assertTrue(shadowOf(v).getVideoURIString().endsWith("/media/tone.wav"));
        return v;
    }

    @Test
    public void detailShowsInfoWhenNotOwnedAndProgressWhenOwned() {
        // No account exists yet, so the course is shown signed out with its price label.
        open("101");
        assertEquals("Algebra Basics", text(R.id.course_name));
        assertEquals("Free", text(R.id.get_button));
        assertEquals(2, ((ExpandableListView) c.findViewById(R.id.expandable_outline)).getExpandableListAdapter().getGroupCount());
        c.findViewById(R.id.share_email).performClick();
        // The share button wraps the mail in a chooser, and the mail itself is the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Algebra Basics", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("/media/page.html?course=101"));

        // Owning 101 and reopening it switches the screen to progress, with none of its 5 items
        // done.
        account(true, "101");
        open("101");
        assertEquals("You completed 0 out of 5 items", text(R.id.complete_item_text));
        assertEquals("In progress", text(R.id.learning_progress));
    }

    /** Presses "Get" while signed out, signs in at the gate and waits for the course to reload. */
    private void signInAtTheGate() {
        // The old button is kept so the wait below can tell when the reload has replaced it.
        View before = c.findViewById(R.id.get_button);
        before.performClick();
        press(string.alert_needlogin, DialogInterface.BUTTON_POSITIVE);
        LoginActivity login = d.await(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText1)).setText(email);
        ((EditText) login.findViewById(R.id.editText2)).setText("pw1234");
        login.findViewById(R.id.button1).performClick();
        d.until(() -> c.findViewById(R.id.get_button) != null && c.findViewById(R.id.get_button) != before);
    }

    /** Opens the course of home's featured highlights that has this title. */
    private void openHighlight(HomeActivity home, String title) {
        ViewPager highlights = home.findViewById(R.id.pager1);
        assertTrue(d.until(() -> highlights.getChildCount() > 0));
        for (int i = 0; i < highlights.getChildCount(); i++) {
            // Every child must carry a Highlight tag. Matching children are clicked through
            // d.click, which also settles the requests the click sends.
            if (((Highlight) highlights.getChildAt(i).getTag()).getTitle().equals(title)) d.click(highlights.getChildAt(i));
        }
        c = d.await(CourseDetailsActivity.class);
        d.until(() -> c.findViewById(R.id.get_button) != null);
    }

    @Test
    public void freeCourseAfterTheLoginGateIsOwnedAndOffersTheLibrary() {
        account(false);
        open("101");
        signInAtTheGate();

        // After the reload, Get starts checkout for the signed-in user. Declining the library
        // offer keeps the detail screen, which then shows progress.
        c.findViewById(R.id.get_button).performClick();
        press(string.alert_check_out_course_confirm, DialogInterface.BUTTON_POSITIVE);
        press(string.alert_go_to_library, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(server("101").checkPurchased());
        d.until(() -> c.findViewById(R.id.complete_item_text) != null);
        assertEquals("You completed 0 out of 5 items", text(R.id.complete_item_text));
    }

    @Test
    public void freeCourseFromTheStoreIsListedInHomesLibrary() {
        account(true);
        HomeActivity home = d.home();
        openHighlight(home, "Algebra Basics");
        c.findViewById(R.id.get_button).performClick();
        press(string.alert_check_out_course_confirm, DialogInterface.BUTTON_POSITIVE);
        press(string.alert_go_to_library, DialogInterface.BUTTON_POSITIVE);
        // Going to the library must bring back the same home instance, not a new one.
        assertSame(home, d.await(HomeActivity.class));
        // The library grid lives in the fragment that home shows in its frame.
        GridView grid = home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment).getView().findViewById(R.id.headerGridView);
        assertTrue(d.until(() -> listed(grid) != null));
        assertEquals("Algebra Basics", listed(grid));
    }

    @Test
    public void signingInAtACoursesGateGivesTheHomeBelowTheSignedInDrawer() {
        account(true);
        // Read before home opens, to compare with the drawer header after the gate.
        String name = ((App) RuntimeEnvironment.getApplication()).getProfile().getFullName();
        HomeActivity home = d.home();
        d.menu(905);
        openHighlight(home, "Algebra Basics");
        signInAtTheGate();
        c.onBackPressed();
        assertSame(home, d.await(HomeActivity.class));
        ListView menu = home.findViewById(R.id.list1);
        assertTrue(AppDriver.position(menu, 921) >= 0 && AppDriver.position(menu, 905) >= 0 && AppDriver.position(menu, 901) < 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.navigation_header_container).getVisibility());
        assertEquals(name, ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
        // Lets the requests still under way finish before the test ends.
        d.settle();
    }

    /** The title of the library grid's course, once it has one. */
    private static String listed(GridView grid) {
        // A null adapter, while the grid loads, gives null. getView with no view to reuse builds
        // each cell, and the first cell with a title view wins.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            TextView title = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text_profile);
            if (title != null) return title.getText().toString();
        }
        return null;
    }

    @Test
    public void paidCourseGoesToPaymentWithTheOrderAndStaysNotOwned() {
        account(true);
        open("102");
        // Course 102 asks for its own terms before the price shows, so any message matches here.
        press(0, DialogInterface.BUTTON_POSITIVE); // the course terms
        d.settle(); // their acceptance must reach the server before the order
        assertEquals("490 THB", text(R.id.get_button));
        c.findViewById(R.id.get_button).performClick();
        press(string.alert_check_out_course_confirm, DialogInterface.BUTTON_POSITIVE);
        press(string.alert_confirm_order, DialogInterface.BUTTON_POSITIVE);
        // The second confirmation places the order. The payment screen must receive an order id
        // above 0, and the server must not yet mark the course owned.
        assertTrue(d.await(PaymentWebview.class).getIntent().getLongExtra("EXTRA_ORDER_ID", 0) > 0);
        assertFalse(server("102").checkPurchased());
    }

    @Test
    public void gatesKeepTheCourseClosed() {
        open("101");
        // Signed out, a tap on a row leaves the detail screen in place and only shows a toast.
        tap(0, CourseDetailsActivity.class);
        assertEquals(c.getString(string.alert_needlogin), ShadowToast.getTextOfLatestToast());
        account(true);
        open("101");
        // Signed in without owning the course, the same tap asks the user to subscribe instead.
        tap(0, CourseDetailsActivity.class);
        assertEquals(c.getString(string.alert_please_subscribe), ShadowToast.getTextOfLatestToast());

        // For course 103, checkout turns into a privilege notice; declining it leaves the course
        // unowned.
        open("103").findViewById(R.id.get_button).performClick();
        press(string.alert_check_out_course_confirm, DialogInterface.BUTTON_POSITIVE);
        press(string.alert_privilege_content, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(server("103").checkPurchased());

        open("102");
        press(0, DialogInterface.BUTTON_NEGATIVE); // the course terms
        assertTrue(c.isFinishing());
    }

    @Test
    public void playingAVideoStampsProgressThatTheCourseShows() {
        account(true, "101");
        open("101");
        CoursePlaylistActivity p = tap(0, CoursePlaylistActivity.class);
        VideoView video = player(p);
        // The listeners are called with no MediaPlayer, standing for the player preparing and then
        // reaching the end.
        shadowOf(video).getOnPreparedListener().onPrepared((MediaPlayer) null);
        shadowOf(video).getOnCompletionListener().onCompletion((MediaPlayer) null);
        // Completion moves the playlist to its next item, and the test waits for that title before
        // going back.
        d.until(() -> "Listen: solving for x".equals(((TextView) p.findViewById(R.id.text_title)).getText().toString()));
        assertEquals("You completed 1 out of 5 items", completed());
    }

    @Test
    public void audioPlaysInThePlayerAndLinkAndDocumentOpenAndCountAsRead() {
        account(true, "101");
        open("101");
        // The audio row is only loaded and never completed. Of the three rows visited, the count
        // of two reached below comes from the link and the document.
        player(tap(1, CoursePlaylistActivity.class));
        completed();
        assertTrue(tap(2, WebViewActivity.class).getIntent().getStringExtra("link").endsWith("/media/page.html"));
        completed();
        tap(3, PDFViewActivity.class);
        // The document row downloads the file into the app's files directory before the test
        // checks that it is not empty.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sample.pdf");
        d.until(() -> pdf.length() > 0);
        assertTrue(pdf.length() > 0);
        assertEquals("You completed 2 out of 5 items", completed());
    }

    @Test
    public void anAudiosThumbnailThatComesAfterThePlayerClosedIsDropped() {
        account(true, "101");
        open("101");
        // The images load on a pool held until the player has closed, as a slow thumbnail does.
        CountDownLatch closed = new CountDownLatch(1);
        // The pool's one thread first runs the latch wait, so every image task queued behind it
        // waits until countDown.
        ThreadPoolExecutor held = (ThreadPoolExecutor) AppDriver.heldUntil(closed);
        // ImageLoader is one shared instance. It is rebuilt here around the held pool and restored
        // in finally for later tests in the JVM.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication()).taskExecutor(held).build());
        try {
            player(tap(1, CoursePlaylistActivity.class));
            completed();
            // The latch opens only after completed() has left the player, so the thumbnail arrives
            // for a screen that has already closed.
            closed.countDown();
            assertTrue(d.until(() -> held.getCompletedTaskCount() == held.getTaskCount()));
            // Gives the main thread time to run the callbacks of those late loads.
            d.run(500);
        } finally {
            ImageLoader.getInstance().destroy();
            ImageLoader.getInstance().init(App.imageLoaderConfig);
        }
    }

    @Test
    public void aYoutubeVideoPlaysInTheYoutubePlayer() {
        account(true, "103");
        open("103");
        CoursePlaylistActivity p = tap(0, CoursePlaylistActivity.class);
        // The first row of course 103 is expected to play in PlayerYoutubeFragment inside the
        // container.
        d.until(() -> p.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        assertTrue(p.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlayerYoutubeFragment);
    }

    @Test
    public void thePlayboxPlayerOpensWhenStarted() {
        account(true, "101");
        Course course = server("101");
        // The first material of the first outline, as JSON, is the item handed to the playbox
        // screen.
        String video = new Gson().toJson(course.getOutlines().get(0).getMaterials().get(0));
        // The detail screen returned by open is the activity that starts the playbox.
        CoursePlaylistPlayboxActivity.start(open("101"), course.getItem().getId(), course, null, video);
        player(d.await(CoursePlaylistPlayboxActivity.class));
    }

    @Test
    public void aStampAfterTheSessionEndedShowsSessionExpiredAndCloses() {
        account(true, "101");
        open("101");
        CoursePlaylistActivity p = tap(0, CoursePlaylistActivity.class);
        VideoView video = player(p);
        // The session is ended on the server first, so the stamp sent when playback prepares comes
        // back refused.
        TestBackend.call(Url.LOGOUT, null, BaseResponse.class);
        shadowOf(video).getOnPreparedListener().onPrepared((MediaPlayer) null);
        press(string.alert_session_expire, DialogInterface.BUTTON_POSITIVE);
        assertTrue(p.isFinishing());
    }

    @Test
    public void aReviewIsPostedListedAndMarksTheCourseRated() {
        account(true, "101");
        View rateThis = open("101").findViewById(R.id.txt_rating_this_course);
        rateThis.performClick();
        AlertDialog review = dialog();
        // Submitting with no rating set is refused with a toast.
        review.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please rate before submit.", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.rating)).setRating(4);
        ((EditText) review.findViewById(R.id.edt_text_opinion)).setText("Clear steps");
        review.findViewById(R.id.btn_submit).performClick();
        // A posted review hides the rate-this prompt, and the server then reports the course as
        // rated.
        d.until(() -> rateThis.getVisibility() == View.GONE);
        assertTrue(server("101").isRated());

        c.findViewById(R.id.ratingView).performClick();
        RecyclerView reviews = (RecyclerView) d.await(ReviewActivity.class).findViewById(R.id.rvReview);
        // The new review is expected at adapter position 1.
        d.until(() -> reviews.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Clear steps", ((TextView) reviews.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvReviewsCommentMessage)).getText().toString());
    }

    @Test
    public void discussionOpensTheCoursePage() {
        account(true, "101");
        open("101").findViewById(R.id.discussion_button).performClick();
        FrameLayout frame = (FrameLayout) d.await(DiscussionActivity.class).findViewById(R.id.frame);
        // The discussion screen puts a WebView as the frame's first child. Its URL carries the
        // course id and the token.
        String url = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.contains("/discussion/course/101/?is_webview=t&token="));
    }
}
