/*
 * Shows search results for one query in a header grid with two tabs, courses and practices. The
 * query comes from an intent extra set by start or from an ACTION_SEARCH intent. onCreate and
 * onNewIntent then fetch results over HTTP, parse the JSON with Gson, keep the response and show
 * the courses tab. Tab clicks swap in a new grid adapter over the same stored response, and a
 * query submitted in the toolbar search view runs a new search.
 */
package com.zaltefen.education.store;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.SearchResponse;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SearchResultActivity extends BaseActivity
        implements SearchView.OnQueryTextListener, View.OnClickListener {
    TextView titleView;
    HeaderGridView gridView;
    TextView noContentView;

    View headerView;

    MediaGridAdapter adapter;
    @BindView(R.id.image_tab_course)
    ImageView imageTabCourse;
    @BindView(R.id.image_tab_practice)
    ImageView imageTabPractice;
    @BindView(R.id.text_empty)
    TextView textEmpty;

    /**
     * Stays null until the first search that both reaches the server and reports success. onClick
     * relies on this to ignore tab taps before then.
     */
    SearchResponse response;
    String query;

    /**
     * Fills the query from the extra that start puts in the intent and shows it in the title.
     */
    private void readQueryExtra() {
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_QUERY")) {
            query = intent.getStringExtra("EXTRA_QUERY");
            setupActionBar(query);
        }
    }

    /**
     * Puts the query in an extra that readQueryExtra reads in onCreate.
     */
    public static void start(Context context, String query) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("EXTRA_QUERY", query);
        context.startActivity(intent);
    }

    /**
     * For any action other than ACTION_SEARCH, the query set earlier is kept. This lets a launch
     * through start keep the query read from its extra.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }

        setupActionBar(query);
    }

    /**
     * The parameter shadows the query field, so a search submitted from the search view leaves the
     * stored query and the title unchanged.
     */
    private void search(String query) {
        String url = Url.Search(query);

        // The loading indicator stays up until one of the handlers below clears it.
        setLoading(true, com.conicle.cimb.prod.R.string.searching);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<SearchResponse>() {
            @Override
            protected SearchResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseSearchResponse(rawJsonData, isFailure);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                  SearchResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  String rawJsonResponse, SearchResponse errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonResponse, errorResponse);
            }

            protected SearchResponse parseSearchResponse(String rawJsonData, boolean isFailure) {
                // The body is parsed the same way whether or not the request failed; the isFailure
                // flag is not consulted.
                final SearchResponse response = new Gson().fromJson(rawJsonData, SearchResponse.class);
                return response;
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                                      SearchResponse response) {
                // isSuccess is the status inside the JSON body, separate from the HTTP status
                // code.
                if (response.isSuccess()) {
                    // The response is replaced only on success, so a failed status leaves the
                    // earlier results and tabs in place.
                    SearchResultActivity.this.response = response;
                    //update list and setup tab
                    showCourses();
                } else {
                    toast(response.getStatusMessage());
                }

                setLoading(false);
            }

            public void handleFailure(int statusCode, Header[] headers,
                                      Throwable throwable, String rawJsonData, SearchResponse response) {
                // Both handler paths clear the loading state, whichever way the request ends.
                toast(throwable.getMessage());
                setLoading(false);
            }

        });
    }

    /**
     * Each call builds a new adapter. The empty message for courses uses noContentView from the
     * activity layout, while showPractices uses textEmpty from the header.
     */
    private void showCourses() {
        if (response.getCourses().isEmpty()) {
            noContentView.setText("No result");
            noContentView.setVisibility(View.VISIBLE);
        } else {
            noContentView.setVisibility(View.GONE);
        }
        adapter = new MediaGridAdapter(this, response.getCourses(), MediaGridAdapter.GridContentType.COURSE, null);
        gridView.setAdapter(adapter);
        updateTabs();
    }

    private void showPractices() {
        if (response.getPractices().isEmpty()) {
            textEmpty.setText("No practice");
            textEmpty.setVisibility(View.VISIBLE);
        } else {
            textEmpty.setVisibility(View.GONE);
        }
        // When switching to practices, noContentView keeps whatever state showCourses last gave
        // it.
        adapter = new MediaGridAdapter(this, response.getPractices(), MediaGridAdapter.GridContentType.PRACTICE, null);
        gridView.setAdapter(adapter);
        updateTabs();
    }

    /**
     * Reads the content type of the current adapter, so it must run after the adapter is replaced.
     */
    private void updateTabs() {
        if (adapter.getContentType() == MediaGridAdapter.GridContentType.COURSE) {
            imageTabCourse.setImageResource(com.conicle.cimb.prod.R.drawable.subject_course_hover);
            imageTabPractice.setImageResource(com.conicle.cimb.prod.R.drawable.subject_practice);
        } else {
            imageTabCourse.setImageResource(com.conicle.cimb.prod.R.drawable.subject_course);
            imageTabPractice.setImageResource(com.conicle.cimb.prod.R.drawable.subject_practice_hover);
        }
    }

    @Override
    public void onClick(View v) {
        if (response == null) {
            return;
        }
        if (v == imageTabCourse) {
            showCourses();
        } else if (v == imageTabPractice) {
            showPractices();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.conicle.cimb.prod.R.layout.activity_search_result);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        titleView = (TextView) findViewById(R.id.text_activity_title);

        gridView = (HeaderGridView) findViewById(R.id.headerGridView);
        noContentView = (TextView) findViewById(R.id.text_no_content);

        // The header is inflated without a parent and added to the grid, and its tab images are
        // later found inside it.
        headerView = LayoutInflater.from(this).inflate(com.conicle.cimb.prod.R.layout.header_search_result, null);
        headerView.setOnClickListener(null);
        gridView.addHeaderView(headerView);

        titleView.setTypeface(App.typeface, Typeface.BOLD);
        titleView.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.white));
        noContentView.setTypeface(App.typeface);

        // Binding has to follow the header inflation, because the tab fields are looked up inside
        // headerView. It also has to precede the listener calls below, which use those fields.
        ButterKnife.bind(this, headerView);

        imageTabCourse.setOnClickListener(this);
        imageTabPractice.setOnClickListener(this);

        // readQueryExtra runs first, so handleIntent keeps the extra's query unless the intent is
        // an ACTION_SEARCH.
        readQueryExtra();

        handleIntent(getIntent());
        search(query);

        sendPage("search");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Setup SearchView
        setupSearchView(menu,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // The title is hidden while the search view is expanded and shown again on
                        // collapse.
                        titleView.setVisibility(View.GONE);
                        SearchView searchView = (SearchView) item.getActionView();
                        searchView.setQueryHint(getString(com.conicle.cimb.prod.R.string.search_hint));
                        // Submits go to queryListener rather than to the activity's own callbacks.
                        searchView.setOnQueryTextListener(queryListener);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        titleView.setVisibility(View.VISIBLE);
                        return true;  // Return true to collapse action view
                    }
                });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new search intent replaces the query and title, then fetches fresh results.
        handleIntent(intent);
        search(query);
    }

    /**
     * Ignores text changes and runs a search only on submit. Returning true marks both events as
     * handled.
     */
    final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Start search
            search(query);

            return true;
        }
    };

    /**
     * The activity's own query callbacks return false. The expanded search view is given
     * queryListener instead.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void setupActionBar(String query) {
        if (query != null) {
            titleView.setText(query.toUpperCase());
        }
    }
}
