/*
 * Shows, in a grid, the courses that match a chosen subject and section. start packs the section
 * id and name, subject id and name, and the page into the intent. onCreate reads them, sets the
 * title to the upper-cased section name and a "subject / section" label, and onResume fetches
 * courses from the URL built from the subject and section ids until a successful response is
 * stored. The Gson-parsing HTTP handler keeps a response whose success flag is set and shows its
 * course list through MediaGridAdapter. A false flag or a failed request shows a toast instead.
 */
package com.zaltefen.education.store.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.FilterLayer3Response;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class FilterLayer3Activity extends BaseActivity {

    private String sectionId;
    private String sectionName;
    private String subjectId;
    private String subjectName;
    private Config.Page page;

    TextView filterText;

    HeaderGridView gridView;

    private FilterLayer3Response response;
    private MediaGridAdapter adapter;

    /**
     * The keys must match those written by start. sectionName is upper-cased in onCreate, so a
     * missing extra throws NullPointerException there.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        sectionId = intent.getStringExtra("EXTRA_SECTIONID");
        sectionName = intent.getStringExtra("EXTRA_SECTIONNAME");
        subjectId = intent.getStringExtra("EXTRA_SUBJECTID");
        subjectName = intent.getStringExtra("EXTRA_SUBJECTNAME");
        page = (Config.Page) intent.getSerializableExtra("EXTRA_PAGE");
    }

    public static void start(Context context, Config.Page page,
                             String sectionId, String sectionName,
                             String subjectId, String subjectName) {
        Intent intent = new Intent(context, FilterLayer3Activity.class);
        intent.putExtra("EXTRA_SECTIONID", sectionId);
        intent.putExtra("EXTRA_PAGE", page);
        intent.putExtra("EXTRA_SECTIONNAME", sectionName);
        intent.putExtra("EXTRA_SUBJECTID", subjectId);
        intent.putExtra("EXTRA_SUBJECTNAME", subjectName);

        context.startActivity(intent);
    }

    /**
     * Url.FilterLayer3 takes the subject id first and the section id second, the reverse of the
     * order in start's parameters.
     */
    private void loadCourses() {
        String url = Url.FilterLayer3(subjectId, sectionId);

        getClient().get(this, url, new BaseJsonHttpResponseHandler<FilterLayer3Response>() {
            // Both success and failure bodies go through Gson into the same response type, which
            // reaches onSuccess or arrives as errorResponse in onFailure.
            @Override
            protected FilterLayer3Response parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected FilterLayer3Response parseJson(String rawJson, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJson, FilterLayer3Response.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, FilterLayer3Response response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            // The response is stored before showCourses runs, because showCourses reads the field
            // instead of taking a list. A false success flag leaves the field null, so the next
            // onResume requests again.
            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, FilterLayer3Response response) {
                if (response.isSuccess()) {
                    FilterLayer3Activity.this.response = response;
                    showCourses();
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, FilterLayer3Response errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonResponse, errorResponse);
            }

            // A failed request shows only the throwable's message; the parsed error body is not
            // used.
            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, FilterLayer3Response errorResponse) {
                toast(throwable.getMessage());
            }
        });
    }

    /**
     * The first call builds a MediaGridAdapter over the stored response's course list, passing
     * null as the last argument. Later calls only notify that adapter, which still holds the list
     * from the first response.
     */
    private void showCourses() {
        if (adapter == null) {
            adapter = new MediaGridAdapter(this, response.getCourseList(), MediaGridAdapter.GridContentType.COURSE, null);
            gridView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }


    /**
     * Must run after setContentView. The label joins subject and section; for example, "Math" and
     * "Beginner" give "Math / Beginner", and String.format prints a missing name as "null".
     */
    private void initViews() {
        filterText = (TextView) findViewById(R.id.filter_txt);
        filterText.setTypeface(App.typeface, Typeface.BOLD);

        gridView = (HeaderGridView) findViewById(R.id.gridview);
        filterText.setText(String.format("%s / %s", subjectName, sectionName));
    }

    /**
     * Data loading is left to onResume. The analytics page name is sent last, after the views are
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_filter_layer3);
        readIntentExtras();
        setupToolbar();
        setupActionBar(sectionName.toUpperCase());
        initViews();
        sendPage("filter.level");
    }

    /**
     * The title text is hidden while the search view is expanded and shown again on collapse.
     * Returning true lets the action go ahead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setupSearchView(menu, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                ((TextView) findViewById(R.id.text_title)).setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                ((TextView) findViewById(R.id.text_title)).setVisibility(View.VISIBLE);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A request is made only while no successful response is stored, so returning to the screen
     * does not refetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (response == null) {
            loadCourses();
        }
    }

    /**
     * Uses this layout's text_title view, drawn in the app font in bold, as the screen title.
     */
    @Override
    public void setupActionBar(String title) {
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setTypeface(fontApp(), Typeface.BOLD);
        titleText.setText(title);
    }
}
