/*
 * Shows a course's discussion page in a WebView under a titled toolbar. `start` passes the course
 * id and title. `onCreate` reads them, sets up the toolbar and loads the discussion URL, with the
 * loading indicator on until a page finishes. Back moves through web history while the WebView has
 * focus, and a share action sends `shareText` only when it is set.
 */
package com.zaltefen.education.store.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;

public class DiscussionActivity extends BaseActivity {

    String title;
    String courseId;

    String shareText;

    FrameLayout webContainer;
    WebView webView;


    /**
     * Both extras come from `start`; if absent they stay null and the title shows empty.
     */
    private void loadIntentExtras() {

        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        title = intent.getStringExtra("title");
    }

    public static void start(Context context, String courseId, String title) {

        Intent intent = new Intent(context, DiscussionActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * The WebView is built in code and fills the frame. Pinch zoom is on with the on-screen zoom
     * buttons hidden, which needs API 11. Wide viewport with overview mode fits the page to the
     * screen width.
     */
    private void setupWebView() {

        webContainer = (FrameLayout) findViewById(R.id.frame);
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);

        /* Allow Webview to Zoom In/Out */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setLoading(false);
            }
        });

        webView.loadUrl(Url.discussionWebview(courseId));
    }

    @Override
    public void onActionBarClick(View view) {
        super.onActionBarClick(view);

        // Sharing happens only once `shareText` is non-null; the title becomes the subject.
        if (shareText != null) {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            this.startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.conicle.cimb.prod.R.layout.activity_lesson_detail_view);

        loadIntentExtras();

        setupToolbar();
        setupActionBar(title);

        setupWebView();

        setLoading(true);

        sendPage("lesson.detail");

    }

    /**
     * Back steps through WebView history only while the view has focus and history exists;
     * otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {


        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The toolbar title is hidden while the search field is expanded and shown again when it
        // collapses.
        setupSearchView(menu, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                TextView titleView = (TextView) findViewById(R.id.text_title);
                titleView.setVisibility(View.GONE);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {

                TextView titleView = (TextView) findViewById(R.id.text_title);
                titleView.setVisibility(View.VISIBLE);

                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Replaces the base behaviour with setting the text and app font on `text_title` directly, so
     * it needs `setContentView` to have run first.
     */
    @Override
    public void setupActionBar(String title) {
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setTypeface(fontApp());
        textView.setText(title);
    }
}
