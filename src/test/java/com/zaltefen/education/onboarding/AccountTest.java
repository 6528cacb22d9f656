/*
 * Exercises account features with Robolectric against TestBackend: profile photo upload, the
 * profile tab, address entry, notifications, carrier privilege verification, web pages, deep links
 * and push messages. Accounts are created or signed in through TestBackend rather than screens,
 * and the resulting token is kept in a field. server() then reads the profile back, so tests can
 * compare what the app shows with what the backend stored. During each test System.out is copied
 * into log so otp() can pull the one-time codes printed there. Screens are driven through
 * AppDriver, mostly by waiting with until, await or settle for replies.
 */
package com.zaltefen.education.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.conicle.cimb.prod.R.string.*;

import android.app.Activity;
import android.app.Notification;
import android.app.ProgressDialog;
import android.app.NotificationManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.home.SplashActivity;
import com.zaltefen.education.loginregister.AddressActivity;
import com.zaltefen.education.loginregister.AisActivationMessageActivity;
import com.zaltefen.education.loginregister.AisActivationOtpActivity;
import com.zaltefen.education.loginregister.AisActivationPhoneNumberActivity;
import com.zaltefen.education.program.ProgramDetailActivity;
import com.zaltefen.education.question.QuestionDetailActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.user.MyLibraryActivity;
import com.zaltefen.education.store.user.ProfileFragment;
import com.zaltefen.global.SecurePreferences;
import com.zaltefen.global.Url;
import com.zaltefen.model.Account;
import com.zaltefen.model.Address;
import com.zaltefen.push.GcmIntentService;
import com.zaltefen.push.PushRegistrar;
import com.zaltefen.response.ProfileResponse;
import com.zaltefen.response.ScanFutureSubmitResponse;
import com.zaltefen.scheme.SchemeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs against the stand-in: profile, address, notifications, carrier privilege, pages, deep link, push. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Collects every byte written to System.out during one test, and otp() searches it.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;
    private String token;

    @Before
    public void setUp() {
        TestBackend.start();
        out = System.out;
        // The wrapper passes each byte to the real console and also into log; autoflush keeps
        // console output flowing line by line.
        System.setOut(new PrintStream(new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                super.write(b);
                log.write(b); // the stand-in logs the codes it sends
            }
        }, true));
    }

    @After
    public void tearDown() {
        // Restores the real stream so the next test's setUp wraps the console and not this test's
        // copy.
        System.setOut(out);
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private void click(int id) {
        driver.current().findViewById(id).performClick();
        driver.run(500);
    }

    private void type(int id, String text) {
        ((EditText) driver.current().findViewById(id)).setText(text);
    }

    private Object error(int id) {
        return ((EditText) driver.current().findViewById(id)).getError();
    }

    /** Signs a new account with this tel in. */
    private void signIn(String tel) {
        // Signs up through the backend only, with no screen, so tests call driver.home()
        // afterwards to open the app.
        token = TestBackend.signUp("first_name", "Ann", "tel", tel).getToken();
    }

    private ProfileResponse server() {
        return TestBackend.call(Url.profile(token), null, ProfileResponse.class);
    }

    private static Uri picture(Context context) throws IOException {
        // A 40 by 30 PNG in the cache folder serves as the photo picked from the gallery, and its
        // file Uri is what the pick result carries.
        File f = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return Uri.fromFile(f);
    }

    /** Crops on the crop screen and waits for the upload to change the app's profile image. */
    private void cropAndUpload() {
        // One second lets the crop screen open; its done button's id comes from a different R
        // class than the app's.
        driver.run(1000);
        driver.current().findViewById(com.conicle.cimb.prod.R.id.btn_done).performClick();
        // Reading the image before the click lets the wait detect a change even when an image was
        // already set.
        String before = app().getProfile().getImage();
        assertTrue(driver.until(() -> app().getProfile().getImage() != null && !app().getProfile().getImage().equals(before)));
        String image = server().getProfile().getImage();
        // The uploaded path must lie under /uploads/profile on the server, and the app must hold
        // that same value.
        assertTrue(image, image.contains("/uploads/profile"));
        assertEquals(image, app().getProfile().getImage());
    }

    @Test
    public void profilePhotoIsPickedCroppedAndUploaded() throws Exception {
        signIn("0800000000");
        driver.home();
        click(R.id.linearMyprofile);
        MyProfileActivity profile = driver.await(MyProfileActivity.class);
        assertEquals("Ann", driver.text(R.id.textName));
        click(R.id.imageProfile);
        // The picture dialog's gallery choice is pressed, then the gallery's answer is handed to
        // the activity directly with request code 2 and the PNG's Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        shadowOf(profile).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(picture(profile)));
        cropAndUpload();
    }

    /** The tab's crop result must come back to the fragment, not only to Home. */
    @Test
    public void profileTabShowsScanResultAndFriendsAndUploadsItsAvatar() throws Exception {
        token = TestBackend.signIn("friends@example.com", "friends123").getToken();
        // The scan answers are submitted up front, and the returned code is expected later as a
        // toast on MyLibraryActivity.
        int code = TestBackend.call(Url.submitScanFutureWithToken(token, "1:11,2:21,3:31"), null, ScanFutureSubmitResponse.class).getCode();
        HomeActivity home = driver.home();
        // The scan button, tapped before the library's reply comes, does nothing.
        CountDownLatch tapped = new CountDownLatch(1);
        // Requests on Home's client wait for the latch, so the tap on button1 lands before any
        // reply; countDown then lets them run.
        home.getClient().setThreadPool(AppDriver.heldUntil(tapped));
        HomeActivity.start(home, HomeActivity.Page.PROFILE);
        driver.run(300);
        driver.current().findViewById(R.id.button1).performClick();
        tapped.countDown();
        // Waiting for the label to end in " >" shows that the reply arrived and the early tap left
        // the tab in place.
        assertTrue(driver.until(() -> String.valueOf(driver.text(R.id.button1)).endsWith(" >")));
        Fragment tab = driver.current(HomeActivity.class).getSupportFragmentManager().findFragmentById(R.id.frame_fragment);
        assertTrue(tab instanceof ProfileFragment);
        assertEquals("2 My Friend Results", driver.text(R.id.text6));
        // The crop result is delivered to the fragment itself with its request code, so the upload
        // has to start from the tab.
        tab.onActivityResult(8265, Activity.RESULT_OK, new Intent().setData(picture(home)));
        cropAndUpload();
        driver.current().startActivity(new Intent(home, MyLibraryActivity.class));
        driver.await(MyLibraryActivity.class);
        // The code from the scan submit, as text, appears as a toast once MyLibraryActivity has
        // loaded.
        assertTrue(driver.until(() -> String.valueOf(code).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void addressRefusesShortZipAndTelThenSaves() {
        signIn("0800000000");
        AddressActivity.start(driver.home());
        driver.await(AddressActivity.class);
        // Field ids and typed values are parallel arrays; the 4-digit zip and 9-digit tel in them
        // are refused below.
        int[] ids = {R.id.name, R.id.address, R.id.subdistrict, R.id.district, R.id.province, R.id.zipcode, R.id.tel};
        String[] typed = {"Ann Lee", "9 Park Lane", "Silom", "Bang Rak", "Bangkok", "1050", "081234567"};
        for (int i = 0; i < ids.length; i++) type(ids[i], typed[i]);
        click(R.id.button_save);
        assertNotNull(error(R.id.zipcode));
        assertNotNull(error(R.id.tel));
        // No address on the server shows the refused form sent nothing.
        assertNull(server().getAddress());
        type(R.id.zipcode, "10500");
        type(R.id.tel, "0812345678");
        click(R.id.button_save);
        // With a 5-digit zip and a 10-digit tel the save succeeds and returns to Home, and both
        // the backend and the locally stored Address hold the new values.
        driver.await(HomeActivity.class);
        assertEquals("10500", server().getAddress().getZip());
        assertEquals("0812345678", Address.load().getTel());
    }

    private void back() {
        driver.current().finish();
        driver.run(500);
    }

    private void tap(int position, Class<? extends Activity> target) {
        RecyclerView list = driver.current(MyNotificationActivity.class).findViewById(R.id.rv_announce);
        // RecyclerView binds rows lazily, so the row is scrolled into view and waited for before
        // it is clicked.
        list.scrollToPosition(position);
        assertTrue(driver.until(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.await(target);
        // settle lets the target finish loading before the caller checks it or goes back.
        driver.settle();
    }

    @Test
    public void notificationsOpenTheirTargetsAndCountDown() {
        signIn("0800000000");
        driver.home();
        // The badge starts at 3. Opening position 0 drops the server's count to 2, and after
        // positions 0 to 3 have been visited and the list closed, the badge reads 0.
        assertTrue(driver.until(() -> "3".equals(driver.text(R.id.announcement_notification_count))));
        click(R.id.frameNotification);
        driver.await(MyNotificationActivity.class);
        tap(0, CourseDetailsActivity.class);
        assertEquals("101", driver.current().getIntent().getStringExtra("EXTRA_ID"));
        assertEquals(2, server().getNotificationCount());
        back();
        tap(1, ProgramDetailActivity.class);
        back();
        tap(2, QuestionDetailActivity.class);
        back();
        tap(3, InboxActivity.class);
        assertEquals("Thanks for joining.", driver.text(R.id.tv_inbox));
        back();
        // The second back closes MyNotificationActivity, so Home shows the refreshed badge.
        back();
        assertEquals("0", driver.text(R.id.announcement_notification_count));
    }

    private String otp(String tel) {
        // The last match wins, so after a resend the newest code is returned; null means no code
        // was printed for that number.
        Matcher m = Pattern.compile("OTP (\\d{4}) for " + tel).matcher(log.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private void verifyNumber(String number) {
        driver.await(AisActivationPhoneNumberActivity.class);
        type(R.id.text_telephone_number, number);
        click(R.id.button_ok);
        // An extra second lets the check request return before the caller looks at the next
        // screen.
        driver.run(1000);
    }

    private void message(int title) {
        driver.await(AisActivationMessageActivity.class);
        assertEquals(driver.current().getString(title), driver.text(R.id.text_header));
        click(R.id.button_ok);
    }

    @Test
    public void privilegeRefusesShortWrongAndUsedNumbersAndAWrongCode() {
        signIn("0800000000");
        driver.home();
        // Item 908 opens the phone number screen where verification starts.
        driver.menu(908);
        verifyNumber("08111");
        // A five-digit number gets an error on the field, and the screen stays.
        assertTrue(driver.until(() -> error(R.id.text_telephone_number) != null));
        verifyNumber("0899999999");
        message(verify_wrong_title);
        verifyNumber("0811110009");
        // After the used-number message, the phone screen is reached again through item 908.
        message(verify_used_title);
        driver.menu(908);
        // The log names each number with 66 in place of its leading 0, which is why otp is given
        // 66811110002 for 0811110002.
        verifyNumber("0811110002");
        driver.await(AisActivationOtpActivity.class);
        // The wrong code is the real one plus one, wrapped to four digits, so it always differs:
        // 0123 becomes 0124 and 9999 becomes 0000.
        type(R.id.editText_otp, String.format("%04d", (Integer.parseInt(otp("66811110002")) + 1) % 10000));
        click(R.id.button_ok);
        message(verify_otp_wrong_title);
        assertEquals(0, server().getProfile().getStatus());
    }

    /** Privilege content asks for verification until the carrier's code is entered. */
    @Test
    public void privilegeCodeOpensPrivilegeContent() {
        signIn("0800000000");
        CourseDetailsActivity.openCourseById(driver.home(), "103");
        // Ordering course 103 first shows the alert_privilege_content message, and that dialog's
        // positive button starts verification.
        assertEquals(app().getString(alert_privilege_content), order());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        verifyNumber("0811110003");
        driver.await(AisActivationOtpActivity.class);
        type(R.id.editText_otp, otp("66811110003"));
        click(R.id.button_ok);
        message(verify_success_title);
        // A correct code sets status 1, and ordering the same course then ends with
        // alert_go_to_library.
        assertEquals(1, server().getProfile().getStatus());
        assertEquals(app().getString(alert_go_to_library), order());
    }

    /** Gets the shown course and returns the message of the dialog that follows. */
    private String order() {
        driver.await(CourseDetailsActivity.class);
        driver.settle();
        // ProgressDialog extends AlertDialog, so after the confirm dialog is answered the wait
        // skips any progress dialog to reach the result dialog.
        click(R.id.get_button);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(driver.until(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void privilegeIsGrantedWithoutTypingOnTheCarriersNetwork() {
        // Signing up with 0811110004 lets item 908 go straight to the success message, with status
        // 2 instead of the 1 an entered code gives.
        signIn("0811110004");
        driver.home();
        driver.menu(908);
        message(verify_success_title);
        assertEquals(2, server().getProfile().getStatus());
    }

    private String page(int item, int view) {
        driver.menu(item);
        WebView web = driver.current().findViewById(view);
        // The page's HTML arrives through loadDataWithBaseURL once the reply is in, so the
        // shadow's last call is awaited and its data returned.
        assertTrue(driver.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutContactAndTermPagesShowTheirHtml() {
        signIn("0800000000");
        driver.home();
        assertTrue(page(903, R.id.text_about_detail).startsWith("<h2>About</h2>"));
        assertTrue(page(924, R.id.text_contact_detail).contains("help@example.com"));
        assertTrue(page(909, R.id.text_term_detail).startsWith("<h2>Terms of use</h2>"));
    }

    private Intent link() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("learning://course?id=101")).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the implicit intent through the package manager finds the activity that
        // handles the learning scheme; setting it as the component lets driver.open start it
        // directly.
        return intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.getComponentName());
    }

    @Test
    public void deepLinkOpensTheCourseSignedInElseSplash() {
        signIn("0800000000");
        // Signed in, SchemeActivity forwards to CourseDetailsActivity with the link's id, while
        // after logout the same link leads to SplashActivity.
        assertTrue(driver.open(link(), -1) instanceof SchemeActivity);
        assertEquals("101", driver.await(CourseDetailsActivity.class).getIntent().getStringExtra("EXTRA_ID"));
        Account.logout();
        driver.open(link(), -1);
        driver.await(SplashActivity.class);
    }

    private Intent[] push(String type) {
        App app = app();
        // A C2DM receive broadcast carrying msg and content, with content_type_name added only
        // when a type is given.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "New course").putExtra("content", "101");
        if (type != null) message.putExtra("content_type_name", type);
        app.sendBroadcast(message);
        driver.run(100);
        // The receiver passes the message on by starting GcmIntentService, whose intent is taken
        // from the shadow and run at once on this thread.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
        // The notification posted under tag SimpleMessage and id 0 carries the back stack in its
        // content PendingIntent, which is returned as saved intents.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("SimpleMessage", 0);
        return shadowOf(n.contentIntent).getSavedIntents();
    }

    @Test
    public void pushRegistrationReachesTheServerForTheAccount() {
        signIn("0800000001");
        PushRegistrar registrar = new PushRegistrar(driver.home());
        registrar.register();
        assertTrue(driver.until(registrar::isRegistered));
        // Asks the backend which push tokens it holds for this account, found under
        // result.android_tokens.
        JsonObject held = TestBackend.call(Url.HOST + "stubs/push/?token=" + token, null, JsonObject.class).getAsJsonObject("result");
        // Exactly one token must be held, equal to the registration id the app saved in
        // SecurePreferences.
        assertEquals("[\"" + SecurePreferences.getString("registration_id") + "\"]", held.get("android_tokens").toString());
    }

    /** A message without content_type_name falls back to Splash, as unknown types do. */
    @Test
    public void pushBuildsTheBackStackOfItsTarget() {
        Account.logout();
        Intent[] stack = push("course");
        assertEquals(1, stack.length);
        assertEquals(SplashActivity.class.getName(), stack[0].getComponent().getClassName());
        signIn("0800000000");
        stack = push("course");
        // Signed in, a course push puts HomeActivity under CourseDetailsActivity, which opens
        // content 101.
        assertEquals(HomeActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(CourseDetailsActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals("101", stack[1].getStringExtra("EXTRA_ID"));
        stack = push(null);
        // push(null) runs while still signed in, so index 1 is checked, and SplashActivity stands
        // where the course page stood.
        assertEquals(SplashActivity.class.getName(), stack[1].getComponent().getClassName());
    }
}
