/*
 * Shows the payment methods for one order in a grid and runs a mobile carrier billing flow when
 * the default method is chosen. onCreate reads the order id, sets up the grid and fetches the
 * method list, and onResume binds that list to a fresh adapter. Choosing the default method takes
 * one of two paths. If a valid subscriber number is already known, a SOAP passkey request leads to
 * reservePayment. Otherwise the user types a number, which leads to requestOtp and then
 * confirmOtp. Both paths open the captcha dialog, whose submit calls confirmCaptcha, and the
 * fields otpId, captchaId and phoneNumber carry state from each asynchronous step to the next.
 */
package com.zaltefen.education.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.loginregister.AddressActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.AISMPayBypass;
import com.zaltefen.model.PaymentMethod;
import com.zaltefen.response.AISMPayBypassResponse;
import com.zaltefen.response.AISMpayCaptchaResponse;
import com.zaltefen.response.AISMpayOTPResponse;
import com.zaltefen.response.PaymentCheckoutResponse;
import com.conicle.cimb.prod.R;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HeaderElement;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements the adapter's listener so its address edit and default payment callbacks arrive here.
 */
public class OrderCheckout extends BaseActivity implements OrderCheckoutAdapter.orderCheckoutListner {

    /**
     * Starts this screen with the order id stored under "EXTRA_ORDER_ID", the same key readOrderId
     * looks up; the no-animation flag suppresses the transition.
     */
    public static void launch(Context context, long orderId) {
        Intent intent = new Intent(context, OrderCheckout.class);
        intent.putExtra("EXTRA_ORDER_ID", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    private RecyclerView recycler;
    /**
     * Stays 0 when the launching intent carries no order id, and every payment URL below is then
     * built with 0.
     */
    private long orderId = 0;
    private OrderCheckoutAdapter adapter;
    private final int spanCount = 3;
    /**
     * Written by reservePayment or confirmOtp from the server's reply and read by the captcha
     * dialog's submit button, so that dialog must only open after one of those steps succeeds.
     */
    private String captchaId;
    /**
     * Set when requestOtp succeeds and consumed by confirmOtp, which therefore has to run after
     * it.
     */
    private String otpId;
    /**
     * Set in onDefaultPaymentSelected, either from the stored subscriber number or from typed
     * input with a "66" prefix; it feeds the x-msisdn header, the reserve URL and the OTP dialog's
     * prefilled field.
     */
    private String phoneNumber;

    /**
     * Null until loadPaymentMethods succeeds; bindPaymentList does nothing while it is null.
     */
    ArrayList<PaymentMethod> paymentMethods;
    private GoogleApiClient apiClient;

    /**
     * Asks the server to send an OTP for the phone and order, with a loading indicator shown until
     * a reply arrives. On full success it stores the returned id in otpId and opens the OTP
     * dialog.
     */
    private void requestOtp(final String phone) {
        String url = Url.AISPaymentOTP(phone, orderId);
        setLoading(true, R.string.load_verify_number);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<AISMpayOTPResponse>() {
            @Override
            protected AISMpayOTPResponse parseResponse(String rawJsonData, boolean isFailure) {
                // The same Gson parsing serves success and failure bodies, because the isFailure
                // flag is ignored.
                return parseJson(rawJsonData, isFailure);
            }

            protected AISMpayOTPResponse parseJson(String rawJsonResponse, boolean isFailure) {
                return new Gson().fromJson(rawJsonResponse, AISMpayOTPResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMpayOTPResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMpayOTPResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMpayOTPResponse response) {
                // Two levels of success: the outer check is the response status, the inner one is
                // the OTP request result, and each level has its own message field for the toast.
                if (response.isSuccess()) {
                    if (response.getIsSuccess()) {
                        otpId = response.getId();
                        showOtpDialog();
                    } else {
                        toast(response.getMessage());
                    }
                } else {
                    toast(response.getStatusMessage());
                }
                // Runs after every branch above, so the loading indicator is cleared whatever the
                // result.
                setLoading(false);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMpayOTPResponse response) {
                // Transport or parse failures show the exception's message and also clear the
                // loading indicator.
                toast(throwable.getMessage());
                setLoading(false);
            }
        });
    }

    /**
     * Sends the captcha id and the typed answer. The reply is checked at three levels: status,
     * whether the captcha was correct, and whether the reservation inside it succeeded. Only when
     * all three pass is the success dialog shown; otherwise the message from the level that failed
     * is toasted.
     */
    private void confirmCaptcha(String id, String captcha) {
        String url = Url.AISPaymentCaptchaConfirm(id, captcha);
        setLoading(true, R.string.load_request_payment);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<AISMpayCaptchaResponse>() {
            @Override
            protected AISMpayCaptchaResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected AISMpayCaptchaResponse parseJson(String rawJsonResponse, boolean isFailure) {
                return new Gson().fromJson(rawJsonResponse, AISMpayCaptchaResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMpayCaptchaResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMpayCaptchaResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMpayCaptchaResponse response) {
                if (response.isSuccess()) {
                    // A wrong captcha answer ends here with the reply's result text, and no new
                    // captcha dialog is opened.
                    if (response.isChptchaSuccess()) {
                        if (response.getReserve().isSuccess()) {
                            dialogPaymentResult(R.string.alert_payment_success);
                        } else {
                            toast(response.getReserve().getResult());
                        }
                    } else {
                        toast(response.getResult());
                    }

                } else {
                    toast(response.getStatusMessage());
                }
                setLoading(false);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMpayCaptchaResponse response) {
                toast(throwable.getMessage());
                setLoading(false);
            }
        });

    }

    /**
     * Confirms the OTP against the otpId saved by requestOtp. On success the reply's reserve
     * volume supplies both the captcha id and the captcha image URL, which open the captcha
     * dialog.
     */
    private void confirmOtp(String otp) {
        String url = Url.AISPaymentOTPConfirm(otpId, otp);
        setLoading(true, R.string.load_request_payment);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<AISMpayOTPResponse>() {
            @Override
            protected AISMpayOTPResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected AISMpayOTPResponse parseJson(String rawJsonResponse, boolean isFailure) {
                return new Gson().fromJson(rawJsonResponse, AISMpayOTPResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMpayOTPResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMpayOTPResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMpayOTPResponse response) {
                if (response.isSuccess()) {
                    if (response.getIsSuccess()) {
                        // The nested reserve-volume result is checked separately, because the OTP
                        // can be accepted while the reservation still fails.
                        if (response.getReserveVolume().isSuccess()) {
                            captchaId = response.getReserveVolume().getId();
                            showCaptchaDialog(response.getReserveVolume().getCaptchaUrl());
                        } else {
                            toast(response.getReserveVolume().getMsg());
                        }
                    } else {
                        toast(response.getMessage());
                    }
                } else {
                    toast(response.getStatusMessage());
                }
                setLoading(false);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMpayOTPResponse response) {
                toast(throwable.getMessage());
                setLoading(false);
            }
        });

    }

    /**
     * Passkey path: uses the transaction id and passkey parsed from the SOAP reply, together with
     * phoneNumber and orderId, to reserve the payment. On success the reply gives the captcha id
     * and image URL, the same data the OTP path gets from confirmOtp.
     */
    private void reservePayment(String transactionId, String passkey) {
        String url = Url.AISPaymentReserve(passkey, transactionId, phoneNumber, orderId);
        setLoading(true, R.string.load_request_payment);

        getClient().get(this, url, new BaseJsonHttpResponseHandler<AISMPayBypassResponse>() {
            @Override
            protected AISMPayBypassResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected AISMPayBypassResponse parseJson(String rawJsonResponse, boolean isFailure) {
                return new Gson().fromJson(rawJsonResponse, AISMPayBypassResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMPayBypassResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMPayBypassResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, AISMPayBypassResponse response) {
                if (response.isSuccess()) {
                    if (response.getIsSuccess()) {
                        captchaId = response.getId();
                        showCaptchaDialog(response.getCaptchaUrl());
                    } else {
                        toast(response.getMessage());
                    }
                } else {
                    toast(response.getStatusMessage());
                }
                setLoading(false);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AISMPayBypassResponse response) {
                toast(throwable.getMessage());
                setLoading(false);
            }
        });

    }

    /**
     * Read EXTRA_ORDER_ID
     */
    private void readOrderId() {
        // The hasExtra check and the 0 default both leave orderId at 0 when the extra is absent.
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ORDER_ID"))
            orderId = intent.getLongExtra("EXTRA_ORDER_ID", 0L);
    }

    /**
     * Setup RecyclerView
     */
    private void setupRecycler() {
        recycler = (RecyclerView) findViewById(com.zaltefen.education.R.id.recycler);
        // The column count comes from an integer resource, not from spanCount.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.payment_grid_column));
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is read at lookup time because it is only attached after the method
                // list loads. Header rows span the whole row and every other row takes one cell;
                // with 3 columns a header uses all 3 cells and each method 1.
                final OrderCheckoutAdapter adapter = (OrderCheckoutAdapter) recycler.getAdapter();
                return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recycler.setLayoutManager(layoutManager);
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        recycler.setHasFixedSize(true);
    }

    /**
     * Load Payment Method
     */
    private void loadPaymentMethods() {
        // Unlike the payment steps, this request shows no loading indicator. On success it stores
        // the list and binds it at once.
        String url = Url.paymentMethod(orderId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<PaymentCheckoutResponse>() {
            @Override
            protected PaymentCheckoutResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected PaymentCheckoutResponse parseJson(String rawJsonResponse, boolean isFailure) {
                return new Gson().fromJson(rawJsonResponse, PaymentCheckoutResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PaymentCheckoutResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PaymentCheckoutResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, PaymentCheckoutResponse response) {
                // On failure paymentMethods keeps its previous value, so a list that is still null
                // leaves the grid empty.
                if (response.isSuccess()) {
                    paymentMethods = response.getPaymentList();
                    bindPaymentList();
                } else {
                    toast(response.getStatusMessage());
                }
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PaymentCheckoutResponse response) {
                toast(throwable.getMessage());
            }
        });
    }

    private void bindPaymentList() {
        // Guards the first onResume, which runs before the list request has returned.
        if (paymentMethods == null) return;
        // A fresh adapter is built on each call with the current getAddress() value, so returning
        // from AddressActivity shows an updated address.
        adapter = new OrderCheckoutAdapter(paymentMethods, orderId, getAddress(), this);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // Reads the order id first, because loadPaymentMethods builds its URL from it.
        readOrderId();
        // The recycler must exist before any reply can bind an adapter to it.
        setupRecycler();
        setupActionBar();
        loadPaymentMethods();
        requestAISPhoneNumber();
        sendPage("order.checkout");
        // Built here but only connected in onStart and disconnected in onStop.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Walks every parser event and, on each start tag whose name matches one of six names (case
     * ignored), copies that element's text into the result. Unknown tags are skipped, a missing
     * tag leaves its field unset, and a repeated tag keeps its last value.
     */
    private AISMPayBypass parseBypassResponse(InputStream data) throws IOException, XmlPullParserException {
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Namespace awareness makes getName return the local name, so a prefixed tag such as
        // "ns:code" still matches "code".
        factory.setNamespaceAware(true);
        final XmlPullParser parser = factory.newPullParser();
        // A null encoding lets the parser detect the encoding from the stream itself.
        parser.setInput(data, null);

        final AISMPayBypass response = new AISMPayBypass();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {


            if (parser.getEventType() == XmlPullParser.START_TAG) {
                final String tagName = parser.getName();
                if (tagName.equalsIgnoreCase("code")) {
                    // nextText leaves the parser on the element's end tag, so the next() at the
                    // bottom of the loop moves past it and no event is read twice.
                    response.setCode(parser.nextText());
                } else if (tagName.equalsIgnoreCase("description")) {
                    response.setDescription(parser.nextText());
                } else if (tagName.equalsIgnoreCase("isSuccess")) {
                    response.setIsSuccess(parser.nextText());
                } else if (tagName.equalsIgnoreCase("orderRef")) {
                    response.setOrderRef(parser.nextText());
                } else if (tagName.equalsIgnoreCase("transactionID")) {
                    response.setTransactionID(parser.nextText());
                } else if (tagName.equalsIgnoreCase("passKey")) {
                    response.setPasskey(parser.nextText());
                }
            }

            eventType = parser.next();
        }
        return response;
    }

    /**
     * Posts a SOAP generatePasskey envelope whose x-msisdn header carries phoneNumber, so
     * phoneNumber must be set before this call. A successful reply is parsed and passed on to
     * reservePayment.
     */
    private void requestMobilePasskey() throws UnsupportedEncodingException {
        final String url = Url.AISPaymentMobilePasskey();

        // A single custom header; it reports no parsed elements and only supplies the name and
        // value.
        final Header headers[] = new Header[1];
        headers[0] = new Header() {
            @Override
            public String getName() {
                return "x-msisdn";
            }

            @Override
            public String getValue() {
                return phoneNumber;
            }

            @Override
            public HeaderElement[] getElements() {
                return new HeaderElement[0];
            }
        };

        // The transactionID is a timestamp in the form "yyyyMMddHHmmss0SSS": 14 date-time digits,
        // a literal 0, then 3 millisecond digits, which makes 18 characters. Two calls in the same
        // millisecond would get the same value.
        final String xmlData = String.format("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"http://ws.sso.gsso/\"> " +
                        "<soapenv:Header/> " +
                        "<soapenv:Body> " +
                        "<ws:generatePasskey> " +
                        "<msisdn/> " +
                        "<transactionID>%s</transactionID> " +
                        "<service>DirectCharging</service> " +
                        "<orderName/> " +
                        "<orderRef/> " +
                        "</ws:generatePasskey> " +
                        "</soapenv:Body> " +
                        "</soapenv:Envelope>",
                new SimpleDateFormat("yyyyMMddHHmmss0SSS").format(new Date()));
        setLoading(true);

        // Uses its own client instance rather than getClient(), with the custom header and the XML
        // body given explicitly.
        AsyncHttpClient client = new AsyncHttpClient();

        client.post(this, url, headers, new StringEntity(xmlData, "UTF-8"), "text/xml; charset=UTF-8", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Loading is cleared before parsing, because reservePayment sets its own loading
                // indicator when it is reached.
                setLoading(false);
                try {
                    final String xmlString = new String(response, "UTF-8");
                    final ByteArrayInputStream bais = new ByteArrayInputStream(response);
                    final AISMPayBypass bypassResponse = parseBypassResponse(bais);
                    // Success is judged from the parsed isSuccess value. The transaction id and
                    // passkey from the same reply are what reservePayment needs.
                    if (bypassResponse.isSuccess()) {
                        reservePayment(bypassResponse.getTransactionID(), bypassResponse.getPassKey());
                    } else {
                        toast(bypassResponse.getDescription());
                    }
                } catch (IOException e) {
                    // A parse or read error shows only the exception type name, and the flow stops
                    // here.
                    toast("IOException");
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    toast("XmlPullParserException");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Any HTTP failure gives the same fixed text and drops the error body.
                toast("onFailure");
                setLoading(false);
            }
        });
    }

    //region Listener
    @Override
    public void onEditAddressClick() {
        // When the user comes back, onResume rebuilds the adapter so the new address is shown.
        AddressActivity.start(this);
    }

    @Override
    public void onDefaultPaymentSelected() {

        // A valid stored subscriber number skips manual entry and takes the passkey path.
        // Otherwise a dialog collects the number and the OTP path starts.
        if (Config.msisdnResponse != null && Config.msisdnResponse.isValid()) {
            try {
                phoneNumber = Config.msisdnResponse.getMSISDN();
                requestMobilePasskey();
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View v = getLayoutInflater().inflate(R.layout.dialog_mpay_mobilenumber, null);
            builder.setView(v);
            final TextView header = (TextView) v.findViewById(com.zaltefen.education.R.id.dialog_header);
            final TextView content = (TextView) v.findViewById(com.zaltefen.education.R.id.dialog_content);
            final EditText number = (EditText) v.findViewById(com.zaltefen.education.R.id.dialog_number);
            header.setTypeface(App.typeface, Typeface.BOLD);
            content.setTypeface(App.typeface);
            number.setTypeface(App.typeface);

            // Back presses and outside taps do not dismiss the dialog, so only its two buttons
            // close it.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the trimmed length is checked, not the characters. The first character
                    // is dropped and "66" is added in front, so a 10-character "0" plus nine
                    // digits becomes "66" plus nine digits, 11 characters in all.
                    if (number.getText().toString().trim().length() == 10) {
                        String mobileNumber = number.getText().toString().trim().substring(1);
                        phoneNumber = String.format("66%s", mobileNumber);
                        requestOtp(phoneNumber);
                    } else {
                        // A wrong length only toasts. The dialog still closes, so the user has to
                        // choose the payment method again.
                        toast(R.string.invalid_phonenumber);
                    }
                }
            });
            // Cancel only closes the dialog; no request is made.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }
    }

    /**
     * Prefills the number the OTP was sent to and accepts a 4-character code, which it forwards to
     * confirmOtp.
     */
    private void showOtpDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.dialog_mpay_mobileotp, null);
        builder.setView(v);
        final TextView header = (TextView) v.findViewById(com.zaltefen.education.R.id.dialog_header);
        final TextView content = (TextView) v.findViewById(com.zaltefen.education.R.id.dialog_content);
        final EditText number = (EditText) v.findViewById(com.zaltefen.education.R.id.dialog_number);
        final EditText otp = (EditText) v.findViewById(com.zaltefen.education.R.id.dialog_otp);
        header.setTypeface(App.typeface, Typeface.BOLD);
        content.setTypeface(App.typeface);
        number.setTypeface(App.typeface);
        otp.setTypeface(App.typeface);
        // The watcher is added before setText, so the prefilled number is shown already formatted.
        number.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        number.setText(phoneNumber);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any 4 characters pass after trimming, and only the trimmed text is sent.
                if (otp.getText().toString().trim().length() == 4) {
                    confirmOtp(otp.getText().toString().trim());
                } else {
                    toast(R.string.invalid_otp);
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Shows the captcha image from the server's URL and sends the typed answer, untrimmed, with
     * captchaId to confirmCaptcha.
     */
    private void showCaptchaDialog(String captchaUrl) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View v = getLayoutInflater().inflate(R.layout.dialog_mpay_captcha, null);
        builder.setView(v);
        final TextView header = (TextView) v.findViewById(com.zaltefen.education.R.id.dialog_header);
        final TextView content = (TextView) v.findViewById(com.zaltefen.education.R.id.dialog_content);
        final EditText captchaInput = (EditText) v.findViewById(com.zaltefen.education.R.id.dialog_number);
        final ImageView captchaImageView = (ImageView) v.findViewById(com.zaltefen.education.R.id.imageCaptcha);
        header.setTypeface(App.typeface, Typeface.BOLD);
        content.setTypeface(App.typeface);
        captchaInput.setTypeface(App.typeface);

        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(captchaUrl, captchaImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On a load failure it tries once more with no listener, so a second failure leads
                // to no further retries.
                imageLoader.displayImage(imageUri, captchaImageView);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // captchaId holds the value set by whichever step opened this dialog most
                // recently.
                Log.d("CaptchaId", captchaId);
                confirmCaptcha(captchaId, captchaInput.getText().toString());
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    //endregion

    /**
     * ---------------------------
     * ------ Google Appindex ----
     * ---------------------------
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds on every resume; before the first list reply arrives this does nothing because
        // of the null guard.
        bindPaymentList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The client must be connected before the view action starts.
        apiClient.connect();
        // This action has to match the one ended in onStop, since the start and end calls pair up
        // by their values.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "OrderCheckout Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.zaltefen.education.payment/http/host/path"));
        AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "OrderCheckout Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.zaltefen.education.payment/http/host/path"));
        // Ends the view action before disconnecting, because that call needs the connected client.
        AppIndex.AppIndexApi.end(apiClient, viewAction);
        apiClient.disconnect();
    }
}
