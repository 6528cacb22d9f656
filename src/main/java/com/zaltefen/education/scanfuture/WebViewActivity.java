/*
 * Shows a web page in a WebView created at runtime, and turns certain in-page links into native
 * screens: a course checkout link starts an order request and then payment, and any other course
 * link opens the course details. File inputs on the page are served by a chooser that offers the
 * image picker and, when a camera app exists, a camera capture into a new file. onShowFileChooser
 * stores the WebView's callback and the photo path, and onActivityResult with request code 1
 * answers that callback and clears it. An optional share action sends the page link as plain text.
 */
package com.zaltefen.education.scanfuture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zaltefen.education.R;
import com.zaltefen.education.payment.PaymentWebview;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Account;
import com.zaltefen.response.OrderCourseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {
    String linkUrl;
    String title;
    private String cameraImagePath;
    /**
     * Builds a unique timestamped prefix such as JPEG_yyyyMMdd_HHmmss_ and lets createTempFile add
     * random characters and the .jpg suffix inside the public Pictures directory.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File imageFile = File.createTempFile(imageFileName, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        return imageFile;
    }
    WebView webView;
    RelativeLayout rootLayout;
    /**
     * The dot matches any character, so "course/42" and "course-42" both match and group 1
     * captures the digits "42".
     */
    Pattern courseLinkPattern = Pattern.compile("course.(\\d+)");
    /**
     * Every URL that matches this also matches courseLinkPattern, which is why the checkout test
     * runs first in shouldOverrideUrlLoading.
     */
    Pattern courseCheckoutPattern = Pattern.compile("course.(\\d+).checkout");
    Pattern packageCheckoutPattern = Pattern.compile("package.(\\d+).checkout");
    public enum CHECKOUT_TYPE {
        COURSE
    }

    /**
     * Always started for a result with request code 10001; setupWebView and onBackPressed both set
     * RESULT_OK for the caller.
     */
    public static void open(Activity from, String link, String title) {
        Intent i = new Intent(from, WebViewActivity.class);
        i.putExtra("link", link);
        i.putExtra("title", title);
        from.startActivityForResult(i, 10001);
    }

    public static void openWithoutShare(Activity from, String link, String title, boolean share) {
        Intent i = new Intent(from, WebViewActivity.class);
        i.putExtra("link", link);
        i.putExtra("title", title);
        i.putExtra("share", false);
        from.startActivityForResult(i, 10001);
    }

    /**
     * Only COURSE builds a URL; data is the course id captured from the link, and the account
     * token goes into the request.
     */
    private void startCheckout(String data, CHECKOUT_TYPE type) {
        setLoading(true);
        String url = null;

        if (type.equals(CHECKOUT_TYPE.COURSE)) {
            url = Url.courseOrderCheckout(data, Account.getToken());
        }
        // Uses the raw handler type, so parseResponse returns the parsed OrderCourseResponse as
        // Object and each callback casts it back.
        getClient().get(this, url, new BaseJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                handleSuccess(statusCode, headers, rawJsonResponse, (OrderCourseResponse) response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, (OrderCourseResponse) errorResponse);
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) {
                return parseOrderResponse(rawJsonData, isFailure);
            }

            protected OrderCourseResponse parseOrderResponse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, OrderCourseResponse.class);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderCourseResponse response) {
                if (response.isSuccess()) {
                    // The order id from the response is parsed into a Long and handed to the
                    // payment screen; setLoading(false) follows on both branches.
                    PaymentWebview.startWithOrder(activity, Long.valueOf(response.getOrderId()));
                } else {
                    toast(response.getStatusMessage());
                }
                setLoading(false);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, OrderCourseResponse errorResponse) {
                // Failure clears loading here because this handler has no onFinish override.
                toast(throwable.getMessage());
                setLoading(false);
            }
        });
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        linkUrl = data.getStringExtra("link");
        title = data.getStringExtra("title");
        // A missing "share" extra means true, so only callers that set it to false lose the share
        // icon. open() never sets it.
        shareEnabled = data.getBooleanExtra("share", true);
    }

    boolean shareEnabled;
    /**
     * Requires readIntentExtras to have run, since linkUrl is read and rewritten here.
     */
    private void setupWebView() {
        rootLayout = (RelativeLayout)findViewById(R.id.rootview);

        //create webview dynamically
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(webView);

        // On API 11 and above, pinch zoom is kept and the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        if (!linkUrl.startsWith("http")) linkUrl = "http://" + linkUrl;

        Log.d("MIXED_CONTENT", "NONE");
        // On API 21 and above, mixed-content compatibility mode lets an https page load some http
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            Log.d("MIXED_CONTENT", "COMPATIBILITY_MODE");
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(linkUrl);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Clears the loading state that onCreate turns on before the first page loads.
                setLoading(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Matcher courseLinkMatcher = courseLinkPattern.matcher(url);
                Matcher courseCheckoutMatcher = courseCheckoutPattern.matcher(url);
                Matcher packageCheckCoutMatcher = packageCheckoutPattern.matcher(url);

                // Returning true keeps the WebView from loading the link; a user with no profile
                // gets the login prompt instead of a checkout request.
                if (courseCheckoutMatcher.find()) {
                    String match = courseCheckoutMatcher.group(1);
                    if (getProfile() == null) dialogNeedLogin();
                    else startCheckout(match, CHECKOUT_TYPE.COURSE);
                    webView.stopLoading();
                    return true;
                } else if(courseLinkMatcher.find()) {
                    String match = courseLinkMatcher.group(1);
                    CourseDetailsActivity.openCourseById(activity, match);
                    webView.stopLoading();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        setResult(RESULT_OK);
    }

    private class CustomWebChromeClient extends WebChromeClient {
        private CustomWebChromeClient() {}

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
            // A request still waiting is answered with null before the new callback replaces it,
            // so the WebView is not left waiting on the old one.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = filePath;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera choice is offered only if an app can handle image capture and the target
            // file was created; otherwise the chooser holds only the picker.
            if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("IOException", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // Saved with a file: prefix so onActivityResult can parse it straight into a
                    // Uri when the camera returns no data.
                    cameraImagePath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // Request code 1 is the one onActivityResult checks to route the answer back to the
            // stored callback.
            startActivityForResult(chooserIntent, 1);
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Any other request code, or code 1 with no pending callback, goes to the base class.
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture writes to EXTRA_OUTPUT and may return no data, so the saved
                // photo path is used; a picker returns the chosen item as the data string. A
                // cancel leaves results null.
                if (i == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraImagePath != null) {
                        results = new Uri[]{Uri.parse(cameraImagePath)};
                    }
                } else {
                    String dataString = i.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // The callback is answered and cleared on every path, including a cancel, so the page
            // can ask for a file again.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, i);
        }
    }

    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActionBarClick(View actionbar) {
        super.onActionBarClick(actionbar);

        if (this.linkUrl != null) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT,
                    this.title);
            share.putExtra(Intent.EXTRA_TEXT,
                    this.linkUrl.replace("display_header=0", ""));
            startActivity(Intent.createChooser(
                    share,
                    "Share"));
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        // Back first steps through the WebView's history and leaves the screen only once there is
        // no earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_web_view);

        // Extras are read before the WebView is built because setupWebView needs linkUrl, and
        // before the action bar because shareEnabled picks its form.
        this.readIntentExtras();
        this.setupWebView();

        // With sharing on, the action bar gets the share icon, whose tap runs onActionBarClick;
        // otherwise only the title is shown.
        if (shareEnabled) {
            this.setupActionBar(title, com.conicle.cimb.prod.R.drawable.share_new);
        } else {
            this.setupActionBar(title);
        }

        this.setLoading(true);

        sendPage("webview");
    }
}
