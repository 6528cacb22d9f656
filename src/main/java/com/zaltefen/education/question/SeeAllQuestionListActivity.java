/*
 * Lists question activities in a grid, loading them once from the ACTIVITIES endpoint. onCreate
 * reads the section name from the intent, sets up the toolbar, shows the name uppercased as the
 * title and prepares the grid. onResume then starts the request for as long as no response is
 * held. The reply is parsed with Gson: a successful one is stored and shown through an
 * ActivityAdapter, and a failed one shows a toast. The search view hides the title while it is
 * expanded.
 */
package com.zaltefen.education.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.SeeAllQuestionResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SeeAllQuestionListActivity extends BaseActivity {
    
    /**
     * Null until a successful reply arrives; onResume uses it to decide whether to load.
     */
    private SeeAllQuestionResponse response;
    private String sectionName;
    
    
    RecyclerView recyclerView;
    private ActivityAdapter adapter;
    private GridLayoutManager layoutManager;

    private void readIntentExtras(){
        Intent i = getIntent();
        sectionName = i.getStringExtra("EXTRA_SECTIONNAME");
    }
    public static void start(Context c, String sectionName) {
        Intent i = new Intent(c, SeeAllQuestionListActivity.class);
        i.putExtra("EXTRA_SECTIONNAME", sectionName);
        c.startActivity(i);
    }

    private void loadActivities() {
        String url = Url.ACTIVITIES;

        getClient().get(this, url, new BaseJsonHttpResponseHandler<SeeAllQuestionResponse>() {
            @Override
            protected SeeAllQuestionResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                SeeAllQuestionResponse response = gson.fromJson(rawJsonData, SeeAllQuestionResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SeeAllQuestionResponse response) {
                // A reply can arrive with HTTP success yet report failure in its body; that case
                // shows the status message instead.
                if (response.isSuccess()) {
                    SeeAllQuestionListActivity.this.response = response;
                    showActivities();
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SeeAllQuestionResponse errorResponse) {
                // Network and parse errors show the throwable's message as a toast.
                toast(throwable.getMessage());
            }
        });
    }

    private void showActivities() {
        // The adapter is built on the first successful reply and is only notified after that.
        if (adapter == null) {
            adapter = new ActivityAdapter(this, response.getActivityList());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.gridview);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        layoutManager = new GridLayoutManager(this, getResources().getInteger(com.conicle.cimb.prod.R.integer.feature_test_column));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_seeall_question);
        readIntentExtras();
        setupToolbar();
        // The title is derived from the section name extra, so start must have supplied it.
        setupActionBar(sectionName.toUpperCase());
        setupRecyclerView();
        sendPage("question");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setupSearchView(menu, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand; the custom title is hidden to make
                // room for it and shown again on collapse.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches only while nothing is stored, so returning to the screen after a success does
        // not reload.
        if (response == null) {
            loadActivities();
        }
    }

    @Override
    public void setupActionBar(String title) {
        // Sets the custom text_title view, in bold and in the font from fontApp.
        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setTypeface(fontApp(), Typeface.BOLD);
        titleView.setText(title);
    }
}
