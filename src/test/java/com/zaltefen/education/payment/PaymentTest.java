/*
 * Drives the cart, checkout, payment page and promotion screens through Robolectric against
 * TestBackend. Each test starts from a freshly signed-up account whose checkout of course 102
 * gives the order id. Tests reach a screen either through home and its menu or by launching it
 * from a bare host Activity. They then act on views by id and check toasts, dialogs, web view URLs
 * and the backend's own replies. The helpers share the AppDriver d: view and textIs wait on it
 * before reading, and click runs it for 300 ms after each tap so the app can react.
 */
package com.zaltefen.education.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltefen.AppDriver;
import com.zaltefen.TestBackend;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.loginregister.AddressActivity;
import com.zaltefen.global.Url;
import com.zaltefen.model.Address;
import com.zaltefen.response.AISMSISDNResponse;
import com.zaltefen.response.BaseResponse;
import com.zaltefen.response.CourseDetailResponse;
import com.zaltefen.response.OrderCourseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Cart, checkout, payment page and promotion code against the stand-in, where nothing is ever paid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest {
    /**
     * Expected refusal toast, checked twice in carrierDialogsRunToTheirRefusal: once after a typed
     * phone number and once when Config.msisdnResponse supplies the number.
     */
    private static final String NO_CARRIER = "Carrier billing is not available: this server takes no payments";
    private final AppDriver d = new AppDriver();
    private String token;
    /**
     * Order of the account's open cart, taken from the checkout reply in setUp; payment page URLs
     * are checked against it.
     */
    private long orderId;

    /** A new signed-in account whose open order holds the paid course 102. */
    @Before
    public void setUp() {
        TestBackend.start();
        token = TestBackend.signUp().getToken();
        TestBackend.call(Url.getTermsAccept("1"), null, BaseResponse.class);
        TestBackend.call(Url.getTermsAccept("2"), null, BaseResponse.class);
        // The checkout reply carries the order id as text, so it is parsed here. Long.parseLong
        // throws NumberFormatException on a null or non-numeric id, which fails setUp before any
        // test runs.
        orderId = Long.parseLong(TestBackend.call(Url.courseOrderCheckout("102", token), null, OrderCourseResponse.class).getOrderId());
    }

    /**
     * A plain Activity with no screen of the app, used only as the caller for the app's own static
     * start and launch methods.
     */
    private Activity host() {
        return d.open(new Intent(RuntimeEnvironment.getApplication(), Activity.class), -1);
    }

    /**
     * Lets d.until run the app until the current activity has the id, because screens fill in
     * after replies arrive. The view is then looked up again on whatever activity is current after
     * the wait.
     */
    private View view(int id) {
        d.until(() -> d.current().findViewById(id) != null);
        return d.current().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Waits on d.text first and then asserts, so a timeout still ends in an assertEquals failure
     * that shows both the expected and the last seen text.
     */
    private void textIs(int id, String expected) {
        d.until(() -> expected.equals(d.text(id)));
        assertEquals(expected, text(id));
    }

    /**
     * ShadowToast keeps only the latest toast text, so two equal expectations in a row need
     * ShadowToast.reset between them, or the second would pass on the first toast.
     */
    private void toastIs(String expected) {
        d.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private void click(View v) {
        v.performClick();
        d.run(300);
    }

    /**
     * Returns the image of the payment method row at that adapter position, which is the view the
     * tests tap. It waits until the RecyclerView has bound a holder there, because
     * findViewHolderForAdapterPosition returns null for rows not yet laid out.
     */
    private View method(int position) {
        RecyclerView r = (RecyclerView) view(R.id.recycler);
        d.until(() -> r.findViewHolderForAdapterPosition(position) != null);
        return ((OrderCheckoutAdapter.ViewHolder) r.findViewHolderForAdapterPosition(position)).itemImage;
    }

    /** Follows the link of the page the web view shows, as a tap on it does. */
    private void followLink(WebView web) throws Exception {
        // Fetches the page at the web view's last loaded URL. With the delimiter "\\A", next()
        // returns the whole body as one token. The pattern takes the first double-quoted href: for
        // a body holding href="a" then href="b", m.group(1) is "a". The test fails if the page has
        // no link.
        try (Scanner s = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(s.useDelimiter("\\A").next());
            assertTrue(m.find());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1));
        }
        d.run(300);
    }

    @Test
    public void cartFromMenuShowsNetTotalAndRemovingItEmptiesTheOrder() {
        d.home();
        d.menu(910);
        d.runUntil(OrderSummary.class, 3000);
        textIs(R.id.item_course_name, "1. Physics in Motion");
        textIs(R.id.order_price_text, "490");
        // Removing the only item, course 102 priced 490, leaves a total of 0 and shows the no-item
        // view.
        click(view(R.id.item_remove_button));
        textIs(R.id.order_price_text, "0");
        assertEquals(View.VISIBLE, view(R.id.order_no_item).getVisibility());
        // Checkout of an empty order only toasts; the closing d.current call names OrderSummary as
        // the screen expected to still be current.
        click(view(R.id.checkout_button));
        assertEquals("Your order has no items.", ShadowToast.getTextOfLatestToast());
        d.current(OrderSummary.class);
    }

    @Test
    public void checkoutAsksForAnAddressThenOpensThePaymentPageOfTheMethod() {
        OrderSummary.start(host());
        d.runUntil(OrderSummary.class, 3000);
        click(view(R.id.checkout_button));
        d.runUntil(OrderCheckout.class, 3000);
        // This first tap comes before the account has any address, so it toasts and shows
        // checkout_no_address instead of opening a payment page.
        click(method(2));
        assertEquals("Please insert address", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.checkout_no_address).getVisibility());
        click(view(R.id.edit_account_button));
        d.runUntil(AddressActivity.class, 2000);
        // ids and values pair up by index, so the two arrays must keep the same length and order.
        int[] ids = {R.id.name, R.id.address, R.id.subdistrict, R.id.district, R.id.province, R.id.zipcode, R.id.tel};
        String[] values = {"Pat Payer", "2 Market Street", "Silom", "Bang Rak", "Bangkok", "10500", "0811111111"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) view(ids[i])).setText(values[i]);
        }
        click(view(R.id.button_save));
        // Saving returns to OrderCheckout. The second tap on method 2 then opens PaymentWebview,
        // whose URL holds the order id and the method number, e.g. order 7 gives
        // .../order/webview/7/payment/2/.
        d.until(() -> d.current() instanceof OrderCheckout);
        assertTrue(text(R.id.checkout_address).contains("2 Market Street"));
        click(method(2));
        PaymentWebview web = d.runUntil(PaymentWebview.class, 3000);
        d.until(() -> shadowOf(web.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("order/webview/" + orderId + "/payment/2/"));
    }

    @Test
    public void paymentPageFailsAndTheCourseStaysNotOwned() throws Exception {
        PaymentWebview.startWithOrder(host(), orderId);
        PaymentWebview web = d.runUntil(PaymentWebview.class, 3000);
        // startWithOrder opens the method list page of the order; following its first link ends on
        // PaymentCompleteActivity with the failed result.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("order/webview/" + orderId + "/payment/list/"));
        followLink(web.webView);
        PaymentCompleteActivity done = d.runUntil(PaymentCompleteActivity.class, 2000);
        assertEquals("Payment fail", text(R.id.txt_detail));
        click(done.btnDone);
        assertTrue(done.isFinishing());
        // Asks the backend directly, not the screen, whether course 102 counts as purchased for
        // this token.
        assertFalse(TestBackend.call(Url.courseDetail("102", token), null, CourseDetailResponse.class).getCourse().checkPurchased());
    }

    @Test
    public void backAsksToCancelUntilThePageReachesAStatus() {
        PaymentWebview.startWithOrder(host(), orderId);
        PaymentWebview web = d.runUntil(PaymentWebview.class, 3000);
        // Before any status URL has been seen, back shows a confirm dialog; its negative button
        // keeps the page open.
        web.onBackPressed();
        AlertDialog cancel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel this payment?", shadowOf(cancel).getMessage().toString());
        click(cancel.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(web.isFinishing());
        // Passing a status URL to the web view client, as the page would, lets the next back press
        // lead to HomeActivity.
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, Url.HOST + "order/webview/status/banktranfer/success/");
        web.onBackPressed();
        d.runUntil(HomeActivity.class, 3000);
    }

    @Test
    public void promotionPageShowsTheFailedResult() throws Exception {
        // The promotion page is opened directly with the order id extra; its failed result appears
        // in an alert dialog's dialog_content, not on a new screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PaymentPromotionWebview.class).putExtra("EXTRA_ORDER_ID", orderId);
        followLink(((PaymentPromotionWebview) d.open(open, -1)).webView);
        assertEquals("Payment fail", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void carrierDialogsRunToTheirRefusal() {
        ((App) RuntimeEnvironment.getApplication()).setAddress(new Gson().fromJson("{\"address\":\"2 Market Street\"}", Address.class));
        OrderCheckout.launch(host(), orderId);
        click(method(1));
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) phone.findViewById(R.id.dialog_number)).setText("081234567");
        click(phone.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());
        click(method(1));
        phone = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) phone.findViewById(R.id.dialog_number)).setText("0812345678");
        click(phone.getButton(DialogInterface.BUTTON_POSITIVE));
        toastIs(NO_CARRIER);
        // Clears the earlier NO_CARRIER toast so the next toastIs can only pass on a new one.
        ShadowToast.reset();
        // Config.msisdnResponse is a static field, so it is set only around this tap and reset to
        // null after the refusal is checked.
        Config.msisdnResponse = new Gson().fromJson("{\"status\":200,\"result\":{\"msisdn\":\"66812345678\"}}", AISMSISDNResponse.class);
        click(method(1));
        toastIs(NO_CARRIER);
        Config.msisdnResponse = null;
        d.current(OrderCheckout.class);
    }

    @Test
    public void unknownPromotionCodeIsRefusedWithItsMessage() {
        d.home();
        // Menu entry 914 opens a dialog that takes a code in dialog_number; the refusal toast
        // repeats the code as typed.
        d.menu(914);
        AlertDialog redeem = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) redeem.findViewById(R.id.dialog_number)).setText("NOPE");
        click(redeem.getButton(DialogInterface.BUTTON_POSITIVE));
        toastIs("Promotion code NOPE is not valid");
    }
}
