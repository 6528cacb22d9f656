/*
 * Drives the app's shell with Robolectric from launch through its screens. It covers the
 * first-start walkthrough, sign-up and sign-in, the drawer menu, password reset, terms acceptance,
 * the login gate and the forced update. Each test opens or awaits activities through the
 * instance's AppDriver, clicks views by id on whatever screen is current, and checks toasts, texts
 * and Account.isLogin. TestBackend.start runs before every test, and some tests register or sign
 * in against it first so the app finds a session or a known user.
 */
package com.zaltefen.education.home;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.home.intro.IntroNewActivity;
import com.zaltefen.education.library.LibraryFragment;
import com.zaltefen.education.loginregister.ForgotPasswordActivity;
import com.zaltefen.education.loginregister.ForgotSuccessActivity;
import com.zaltefen.education.loginregister.LoginActivity;
import com.zaltefen.education.loginregister.ResetPasswordActivity;
import com.zaltefen.education.store.StoreFragment;
import com.zaltefen.education.terms.TermsActivity;
import com.zaltefen.event.GotoLibraryEvent;
import com.zaltefen.global.Storage;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.response.RegisterResponse;
import com.zaltefen.view.StoreRowView;
import com.loopj.android.http.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The shell's jobs from the app's start, driven through its screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private void click(int id) {
        driver.current().findViewById(id).performClick();
        // 300 ms of main-loop time lets the click's posted work and quick backend replies finish
        // before the caller checks the result.
        driver.run(300);
    }

    private String toast() {
        // Sign-in replies arrive later than the click, so this waits for any toast before reading
        // the newest one.
        driver.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String text) {
        ((EditText) driver.current().findViewById(id)).setText(text);
    }

    /** Starts the app with the walkthrough already seen. */
    private void start() {
        // firstStartShowsWalkthroughThenSignIn skips this call and is shown IntroNewActivity,
        // while the tests that call it without a session reach LoginActivity.
        Storage.isFirst(RuntimeEnvironment.getApplication());
        driver.launch();
    }

    /**
     * Types into the current screen's editText1 and editText2 and presses button1, so callers
     * first bring LoginActivity to the front.
     */
    private void signIn(String email, String password) {
        type(R.id.editText1, email);
        type(R.id.editText2, password);
        click(R.id.button1);
    }

    private static String register() {
        // System.nanoTime makes the address new on each call, so reruns do not reuse an address
        // already registered.
        String email = "shell" + System.nanoTime() + "@example.com";
        RequestParams p = new RequestParams();
        for (String[] kv : new String[][] {{"email", email}, {"password", "pass123"}, {"first_name", "Ann"},
                {"last_name", "Lee"}, {"gender", "F"}}) {
            p.put(kv[0], kv[1]);
        }
        // Registration goes straight to the backend without any screen, leaving only the sign-in
        // and terms flow for the test to drive.
        assertTrue(TestBackend.call(Url.Register(), p, RegisterResponse.class).isSuccess());
        return email;
    }

    @Test
    public void firstStartShowsWalkthroughThenSignIn() throws Exception {
        driver.launch();
        driver.await(IntroNewActivity.class);
        // Next, Next, Back, Next, Next moves three pages forward in net (0, 1, 2, 1, 2, 3); on
        // that page the button reads Start, and one more press ends the walkthrough.
        click(R.id.btnNext);
        click(R.id.btnNext);
        click(R.id.btnBack);
        click(R.id.btnNext);
        click(R.id.btnNext);
        assertEquals("Start", driver.text(R.id.tvNext));
        click(R.id.btnNext);
        driver.runUntil(LoginActivity.class, 2000);
    }

    @Test
    public void signUpRefusesInvalidFieldsThenOpensHome() throws Exception {
        start();
        driver.await(LoginActivity.class);
        // signin_or1 brings up the sign-up fields editText5 to editText7 and the button3 used
        // below.
        click(R.id.signin_or1);
        type(R.id.editText1, "nina@");
        type(R.id.editText2, "secret1");
        type(R.id.editText5, "Nina");
        type(R.id.editText6, "Lee");
        type(R.id.editText7, "0811111111");
        click(R.id.button3);
        // The email is checked before the gender, so the address is fixed first before the gender
        // message can appear.
        assertEquals("That's not an email.", ShadowToast.getTextOfLatestToast());
        type(R.id.editText1, "nina" + System.nanoTime() + "@example.com");
        click(R.id.button3);
        assertEquals("Please choose a gender.", ShadowToast.getTextOfLatestToast());
        ((Spinner) driver.current().findViewById(R.id.spinner1)).setSelection(2);
        // Position 2 of the spinner passes the gender check that the default selection failed.
        click(R.id.button3);
        driver.await(HomeActivity.class);
        assertEquals("Nina Lee", driver.text(R.id.profile_name));
    }

    @Test
    public void wrongThenRightPasswordOpensHome() throws Exception {
        start();
        driver.await(LoginActivity.class);
        signIn("student@example.com", "nope");
        // The refused password leaves Account.isLogin false, so the second try starts signed out.
        assertEquals("Wrong email or password", toast());
        assertFalse(Account.isLogin());
        signIn("student@example.com", "student123");
        driver.await(HomeActivity.class);
        assertTrue(Account.isLogin());
    }

    @Test
    public void drawerMenuOpensItsItemsAndSignsOut() throws Exception {
        TestBackend.signIn("student@example.com", "student123");
        // Clearing the static highlight lets the loop below tell when the backend's config has
        // been loaded again.
        Config.highlight = null;
        start();
        // At most 300 rounds of 20 ms, about six seconds of real time, wait for that config.
        for (int i = 0; i < 300 && Config.highlight == null; i++) {
            driver.run(0); // the splash's clock stands still until the stand-in's config is in
            Thread.sleep(20);
        }
        HomeActivity home = driver.await(HomeActivity.class);
        // Home shows the config's highlight as a dialog, and its button closes it before the menu
        // is used.
        driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog highlight = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New: Physics in Motion", ((TextView) highlight.findViewById(R.id.txt_title)).getText().toString());
        highlight.findViewById(R.id.button).performClick();

        // Posting GotoLibraryEvent on Home's bus swaps the main frame to LibraryFragment; settle
        // lets the fragment transaction run first.
        home.getBus().post(new GotoLibraryEvent(HomeActivity.Page.LIBRARY_TEST));
        driver.settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment) instanceof LibraryFragment);
        driver.menu(906);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_fragment) instanceof StoreFragment);
        driver.menu(920);
        // Item 920 starts IntroNewActivity on top of Home, so that screen is finished to bring
        // Home back before the next menu item.
        driver.current(IntroNewActivity.class).finish();
        driver.run(300);
        // Item 905 signs out, after which the drawer list starts with 901, and 901 leads back to
        // LoginActivity.
        driver.menu(905);
        assertFalse(Account.isLogin());
        ListView list = home.findViewById(R.id.list1);
        assertEquals(901, list.getItemIdAtPosition(0));
        driver.menu(901);
        driver.runUntil(LoginActivity.class, 2000);
    }

    @Test
    public void forgotThenForcedResetSignsIn() throws Exception {
        start();
        driver.await(LoginActivity.class);
        click(R.id.forgot_password);
        driver.runUntil(ForgotPasswordActivity.class, 1000);
        type(R.id.editText1, "reset");
        click(R.id.button1);
        // The malformed address is refused with an error set on the field itself rather than with
        // a toast.
        assertNotNull(((EditText) driver.current().findViewById(R.id.editText1)).getError());
        type(R.id.editText1, "reset@example.com");
        click(R.id.button1);
        driver.await(ForgotSuccessActivity.class);
        assertTrue(driver.text(R.id.txt).endsWith("reset@example.com"));
        click(R.id.frame_reset_btn);
        driver.runUntil(LoginActivity.class, 1000);
        signIn("reset@example.com", "reset123");
        driver.await(ResetPasswordActivity.class);
        type(R.id.editText1, "fresh123");
        type(R.id.editText2, "fresh12");
        click(R.id.button1);
        // fresh123 and fresh12 differ, so the reset is refused until the confirmation matches.
        assertEquals("Password not match!", ShadowToast.getTextOfLatestToast());
        type(R.id.editText2, "fresh123");
        click(R.id.button1);
        driver.await(TermsActivity.class);
        assertTrue(Account.isLogin());
    }

    @Test
    public void termsAcceptOpensHomeAndBackSignsOut() throws Exception {
        String email = register();
        start();
        driver.await(LoginActivity.class);
        signIn(email, "pass123");
        driver.await(TermsActivity.class);
        assertTrue(driver.text(R.id.text_term_detail).startsWith("By using this app"));
        // Pressing back on the terms screen ends the session and returns to LoginActivity; the
        // next sign-in shows the terms again because none were accepted.
        driver.current().onBackPressed();
        driver.runUntil(LoginActivity.class, 2000);
        assertFalse(Account.isLogin());
        signIn(email, "pass123");
        driver.await(TermsActivity.class);
        click(R.id.button_accept);
        driver.await(HomeActivity.class);
    }

    @Test
    public void aStoreRowsSeeAllShowsItsPageInTheRunningHome() {
        TestBackend.signIn("student@example.com", "student123");
        HomeActivity home = driver.home();
        // The row is built and bound by hand on the running Home with an empty JSON list, so only
        // its see-all link is under test.
        StoreRowView row = new StoreRowView(home);
        row.bind(home, StoreRowView.ContentType.COURSE, 0, "Courses", "[]", StoreRowView.SeeAllMode.NORMAL);
        row.findViewById(R.id.text_see_all).performClick();
        driver.run(1000);
        // See all keeps the same Home on top and moves its pager2 to index 6 rather than starting
        // another activity.
        assertSame(home, driver.current());
        assertEquals(6, ((ViewPager) home.findViewById(R.id.pager2)).getCurrentItem());
    }

    @Test
    public void loginGateSignsInAndReturnsToTheCaller() throws Exception {
        // Home is opened signed out with Page.FEATURED under key, and dialogNeedLogin is called
        // directly to raise the gate dialog.
        HomeActivity home = (HomeActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("key", HomeActivity.Page.FEATURED), -1);
        home.dialogNeedLogin();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.runUntil(LoginActivity.class, 2000);
        signIn("student@example.com", "student123");
        // After sign-in the same Home instance comes back, and its drawer list now ends with 905,
        // the item that signs out in drawerMenuOpensItsItemsAndSignsOut.
        assertSame(home, driver.await(HomeActivity.class));
        ListView list = home.findViewById(R.id.list1);
        assertEquals(905, list.getItemIdAtPosition(list.getCount() - 1));
    }

    @Test
    public void forcedUpdateBlocksHomeUntilTheStoreOpens() throws Exception {
        // Config.isReady is static, so it is set only while Home is created and reset at once so
        // later tests do not inherit it.
        Config.isReady = true;
        HomeActivity home = (HomeActivity) driver.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), -1);
        Config.isReady = false;
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(update).isCancelable());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.conicle.cimb.prod", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }
}
