/*
 * Shows the payment page for one order in a WebView built in code and watches its navigation to
 * report the result. onCreate sets the layout, reads the order id from the intent, sets up the
 * action bar and the WebView, then loads the page whose address Url.paymentWebview builds from
 * that id. While a page loads, the WebViewClient shows a loading state. On pages whose URL
 * contains "3Dsecure" it shows a verifying message, and when a URL contains status/success or
 * status/fail it shows a result dialog.
 */
package com.zaltefen.education.payment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;

public class PaymentPromotionWebview extends BaseActivity {


    FrameLayout contentLayout;
    WebView webView;

    long orderId;
    String url = null;
    boolean loading = false;

    private boolean loadingInProgress = false;

    private void loadPaymentPage() {
        String urlPayment = Url.paymentWebview(orderId);
        Log.d("url", urlPayment);
        webView.loadUrl(urlPayment);
    }


    /**
     * orderId keeps its default of 0 when the intent has no EXTRA_ORDER_ID extra, so the page is
     * then built for order 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_ORDER_ID")) {
            orderId = intent.getLongExtra("EXTRA_ORDER_ID", 0);
        }
    }

    /**
     * Must run after setContentView, because it adds the WebView into the FrameLayout that
     * R.id.content finds in that layout.
     */
    private void setupWebView() {
        contentLayout = (FrameLayout) findViewById(R.id.content);
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(webView);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setBuiltInZoomControls(true);    // Setting zoom controls
            webView.getSettings().setDisplayZoomControls(false);   // Enable pinch to zoom without the zoom buttons
        }

        Log.d("MIXED_CONTENT", "NONE");
        // Mixed content mode exists only from Lollipop, so older devices keep the WebView default
        // and only the NONE log line is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d("MIXED_CONTENT", "NEVER_ALLOW");
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("url", url);
                //complete loading
                if (url.contains("3Dsecure")) {
                    setLoading(true, com.conicle.cimb.prod.R.string.verifying);
                } else {
                    setLoading(false);
                }
                // Clearing the flag lets the next navigation show the loading state again.
                loadingInProgress = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("url", url);
                if (url.contains("status/success")) {
                    dialogPaymentResult(com.conicle.cimb.prod.R.string.alert_payment_success);
                } else if (url.contains("status/fail")) {
                    dialogPaymentResult(com.conicle.cimb.prod.R.string.alert_payment_fail);
                } else {
                    // The flag stops a chain of redirects from calling setLoading(true) again
                    // before a page has finished.
                    if (!loadingInProgress) {
                        setLoading(true);
                        loadingInProgress = true;
                    }
                }
                // The default result lets the WebView itself load the URL, so every URL, including
                // the result URLs, still loads in this view.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order matters: the intent must be read before loadPaymentPage uses orderId, and setupWebView
     * must run before it because loadPaymentPage calls webView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_payment_webview);
        readIntentExtras();
        setupActionBar();

        //webView
        setupWebView();
        loadPaymentPage();
    }
}
