/*
 * Shows a lesson's detail page in a WebView. onCreate reads the id, title and URL extras, puts the
 * title in the toolbar, builds a WebView inside the frame container and loads the URL. A loading
 * indicator runs until the page finishes. The action bar button shares the URL as plain text, the
 * back key walks the WebView history before leaving, and expanding the search menu hides the
 * title.
 */
package com.zaltefen.education.store.lesson;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;

public class LessonDetailsActivity extends BaseActivity {
    String lessonId;
    String title;
    String detailUrl;
    WebView webView;
    FrameLayout webContainer;

    private void readIntent() {
        Intent intent = getIntent();
        // Extras are read under the keys "id", "title" and "detail_url"; a missing extra leaves
        // its field null.
        lessonId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        detailUrl = intent.getStringExtra("detail_url");
        Log.e("link", String.valueOf(detailUrl));
    }

    private void setupWebView() {
        webContainer = (FrameLayout) findViewById(R.id.frame);
        // The WebView is created in code and added to the frame with full-size layout params
        // rather than being declared in the layout.
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams
            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webContainer.addView(webView);

        // setDisplayZoomControls needs API 11, so zoom settings are applied only from Honeycomb
        // on. There, pinch zoom works without the on-screen buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // This clears the loading state that onCreate turns on; it also fires for each later page
        // the user navigates to.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setLoading(false);
            }
        });
        webView.loadUrl(detailUrl);
    }

    @Override
    public void onActionBarClick(View view) {
        super.onActionBarClick(view);
        // Sharing happens only when a URL arrived in the intent; the chooser offers every app that
        // accepts plain text.
        if (detailUrl != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, detailUrl);
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }

    @Override
    public void onBackPressed() {
        // History is walked back only while the WebView holds focus; otherwise back closes the
        // activity.
        if (webView.isFocused() && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because setupActionBar and setupWebView look up views in
        // it. readIntent must run next so that title and detailUrl are filled before those calls
        // use them.
        setContentView(com.conicle.cimb.prod.R.layout.activity_lesson_detail_view);
        readIntent();
        setupToolbar();
        setupActionBar(title);
        setupWebView();
        setLoading(true);
        sendPage("lesson.detail");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title view is hidden while the search field is expanded and shown again on collapse,
        // so the two never share the toolbar.
        setupSearchView(menu, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                ((TextView) findViewById(R.id.text_title)).setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                ((TextView) findViewById(R.id.text_title)).setVisibility(View.VISIBLE);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setupActionBar(String title) {

        TextView text = (TextView) findViewById(R.id.text_title);
        text.setTypeface(fontApp());
        text.setText(title);
    }

}
