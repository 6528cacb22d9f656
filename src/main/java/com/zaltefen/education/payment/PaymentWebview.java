/*
 * Runs the in-app payment flow for an order in a WebView and sends the user on once the server's
 * pages report a result. The static start methods pick one of three modes through EXTRA_TYPE: 0
 * asks the server for a Paysbuy URL for an order and method, 1 loads the page built from the order
 * id, and 2 loads a URL passed in directly. onCreate reads the extras, builds the WebView and
 * starts the chosen load. As pages navigate, the WebViewClient records the outcome in
 * paymentState, and on success or failure it opens PaymentCompleteActivity and closes this screen.
 * onBackPressed then uses paymentState to choose between a cancel dialog, restarting HomeActivity
 * or the default back action.
 */
package com.zaltefen.education.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.PaymentPaysbuyResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class PaymentWebview extends BaseActivity {
    /**
     * Outcome read from the navigated URLs; NONE means no result URL has been seen yet.
     */
    public enum PAYMENT_STATE {NONE, SUCCESS, FAIL, BANKTRANFER_SUCCESS, COUNTER_SUCCESS}


    FrameLayout contentLayout;
    WebView webView;


    long orderId;
    /**
     * Use this for paysbuy
     */
    long methodId;

    /**
     * Set only from EXTRA_URL; when it is null, loadPaymentPage derives it from orderId.
     */
    String paymentUrl;

    boolean loaded = false;

    private boolean loadingInProgress = false;

    /**
     * Mode taken from EXTRA_TYPE; it stays 0, the Paysbuy request, when the extra is absent.
     */
    private int paymentType = 0;
    PAYMENT_STATE paymentState = PAYMENT_STATE.NONE;

    /**
     * Example: after startWithOrder(ctx, 42), paymentUrl is null, so it becomes
     * Url.paymentWebview(42) and is kept for later calls; in mode 2 the URL from the intent is
     * used unchanged.
     */
    private void loadPaymentPage() {
        if (paymentUrl == null) {
            paymentUrl = Url.paymentWebview(orderId);
        }
        webView.loadUrl(paymentUrl);
    }

    /**
     * Payment webview page start with order id intent
     *
     * @param context
     * @param id
     */
    public static void startWithOrder(Context context, long id) {
        Intent intent = new Intent(context, PaymentWebview.class);
        intent.putExtra("EXTRA_ORDER_ID", id);
        intent.putExtra("EXTRA_TYPE", 1);
        context.startActivity(intent);
    }

    public static void startWithOrderAndMethod(Context context, long orderId, long methodId) {
        Intent intent = new Intent(context, PaymentWebview.class);
        intent.putExtra("EXTRA_ORDER_ID", orderId);
        intent.putExtra("EXTRA_METHOD_ID", methodId);
        intent.putExtra("EXTRA_TYPE", 0);
        context.startActivity(intent);
    }

    /**
     * provide url instead of Order id
     *
     * @param context
     * @param url
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, PaymentWebview.class);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TYPE", 2);
        context.startActivity(intent);
    }


    /**
     * Finishing here removes the payment page from the back stack, so pressing back on the result
     * screen does not return to it.
     */
    private void completePayment(boolean isSuccess) {
        if (isSuccess){
            PaymentCompleteActivity.start(this,true);
        }else {
            PaymentCompleteActivity.start(this,false);
        }
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ORDER_ID")) {
            orderId = intent.getLongExtra("EXTRA_ORDER_ID", 0);
        }
        if (intent.hasExtra("EXTRA_METHOD_ID")) {
            methodId = intent.getLongExtra("EXTRA_METHOD_ID", 0);
        }
        if (intent.hasExtra("EXTRA_TYPE")) {
            paymentType = intent.getIntExtra("EXTRA_TYPE", 0);
        }
        if (intent.hasExtra("EXTRA_URL")) {
            paymentUrl = intent.getStringExtra("EXTRA_URL");
        }

    }

    /**
     * Tapping outside does not dismiss the dialog. OK closes the payment screen without a result,
     * while the keep-shopping button only dismisses the dialog and leaves the page as it is.
     */
    private void showCancelDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);

        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.alert_cancle_payment);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton(R.string.alert_button_keepshoping, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Fetches the gateway URL asynchronously through the shared client. If the response has a
     * success flag, the WebView loads that URL. If the response reports a failure, its status
     * message is toasted and the screen closes. If the request itself fails, only the error
     * message is toasted and the screen stays open.
     */
    private void requestPaysbuyUrl() {
        String paysbuyUrl = Url.paymentPaysbuy(orderId, methodId);
        getClient().get(this, paysbuyUrl, new BaseJsonHttpResponseHandler<PaymentPaysbuyResponse>() {
            @Override
            protected PaymentPaysbuyResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            // Gson maps the raw body directly onto PaymentPaysbuyResponse; error bodies go through
            // the same parsing, since isFailure is not used.
            protected PaymentPaysbuyResponse parseJson(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                PaymentPaysbuyResponse response = gson.fromJson(rawJsonData, PaymentPaysbuyResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PaymentPaysbuyResponse response) {
                if (response.isSuccess()) {
                    Log.d("Paysbuy URL", response.getUrl());
                    webView.loadUrl(response.getUrl());
                } else {
                    toast(response.getStatusMessage());
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PaymentPaysbuyResponse response) {
                toast(throwable.getMessage());
            }
        });
    }

    private void setupWebView() {
        contentLayout = (FrameLayout) findViewById(com.zaltefen.education.R.id.content);
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(webView);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        // This plain client is replaced by the one set further down, and only that later
        // setWebViewClient call takes effect.
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        Log.d("MIXED_CONTENT", "NONE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d("MIXED_CONTENT", "NEVER_ALLOW");
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setBuiltInZoomControls(true);    // Setting zoom controls
            webView.getSettings().setDisplayZoomControls(false);   // Enable pinch to zoom without the zoom buttons
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("url", url);
                // Pages whose URL contains 3Dsecure keep the loading state on with a verifying
                // message; any other finished page hides it.
                if (url.contains("3Dsecure")) {
                    setLoading(true, R.string.verifying);
                } else {
                    setLoading(false);
                }
                loadingInProgress = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                Log.d("urlPaymentweb", url);

                // Checks run in order on substrings of the URL. status/success and status/fail end
                // the screen at once, while the bank transfer and counter service URLs only record
                // their state, so the page still shows and pressing back leads home.
                if (url.contains("status/success")) {
                    paymentState = PAYMENT_STATE.SUCCESS;
                    completePayment(true);
                } else if (url.contains("status/fail")) {
                    paymentState = PAYMENT_STATE.FAIL;
                    completePayment(false);
                } else if (url.contains("status/banktranfer/success")) {
                    paymentState = PAYMENT_STATE.BANKTRANFER_SUCCESS;
                } else if (url.contains("status/counterservice/success")) {
                    paymentState = PAYMENT_STATE.COUNTER_SUCCESS;
                } else {
                    // The flag keeps a chain of redirects from turning the loading state on again
                    // before onPageFinished clears it.
                    if (!loadingInProgress) {
                        setLoading(true);
                        loadingInProgress = true;
                    }
                }
                // The default result lets the WebView load the URL itself, so recording a state
                // never blocks navigation.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: after a URL containing status/counterservice/success, paymentState is
        // COUNTER_SUCCESS, so back restarts HomeActivity at PAGE_INDEX instead of returning to the
        // previous screen.
        if (paymentState.equals(PAYMENT_STATE.NONE)) {
            showCancelDialog();
        } else if (paymentState.equals(PAYMENT_STATE.SUCCESS)) {
            HomeActivity.restart(this, HomeActivity.Page.PAGE_INDEX);
        } else if (paymentState.equals(PAYMENT_STATE.BANKTRANFER_SUCCESS) || paymentState.equals(PAYMENT_STATE.COUNTER_SUCCESS)) {
            HomeActivity.restart(this, HomeActivity.Page.PAGE_INDEX);
        } else if (paymentState.equals(PAYMENT_STATE.FAIL)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        readIntentExtras();
        setupActionBar();


        //webView
        setupWebView();

        // An EXTRA_TYPE value other than 0, 1 or 2 sets up the WebView but loads nothing; types 1
        // and 2 share loadPaymentPage, which decides between the given URL and the order id.
        if (paymentType == 0) {
            //request paysbuy url
            requestPaysbuyUrl();
        } else if (paymentType == 1) {
            loadPaymentPage();
        } else if (paymentType == 2) {
            //paymentUrl
            loadPaymentPage();
        }
    }
}
