/*
 * Shows a grid of courses for one section and lets the user narrow it with filters sent by the
 * server. Callers open it through start or startWithTitle, and readIntentExtras copies those
 * extras into fields before bindViews runs, because the header text depends on title or
 * sectionName. onResume fetches only while no response is held. A successful fetch stores the
 * response, refills the shared courses list, resets filterItems and hands the filters to the
 * filter view. The public selectFilterItem records a choice, and applyFilters turns all choices
 * into a new query and fetches again.
 */
package com.zaltefen.education.store.course;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Course;
import com.zaltefen.model.FilterItem;
import com.zaltefen.response.FilterLayer3Response;
import com.zaltefen.view.FilterButtonView;
import com.zaltefen.view.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeeAllCourseListActivity extends BaseActivity {

    private String sectionName;
    /**
     * Query part passed to Url.getCourseList; it is replaced by the EXTRA_FILTER extra on creation
     * and rebuilt by applyFilters.
     */
    private String filterQuery = "";
    private String filterDescription = "";
    ArrayList<Course> courses;
    private GridLayoutManager layoutManager;
    RecyclerView recyclerView;
	private TextView noCourseText;

    private FilterLayer3Response response;
    private SeeAllCourseAdapter adapter;

    /**
     * Maps each filter's param to its currently chosen item; being a HashMap, its iteration order
     * is not fixed, which affects both the query and the description order.
     */
    HashMap<String, FilterItem> filterItems;

    /**
     * Maps a filter's array index to the chosen position inside it; created in buildFilterMap and
     * written by selectFilterItem.
     */
    public SparseIntArray selectedIndexes;
    private FilterButtonView filterButtonView;
    private String title;
    /**
     * Stays null unless the EXTRA_DISABLE_FILTER extra was given; loadCourseList picks the URL
     * overload from this.
     */
    private String disableFilter;

    /**
     * Sends no title and no disable-filter extra, so the header shows sectionName and the
     * single-argument URL form is used.
     */
    public static void start(Context context, String sectionName, String filter) {
        Intent starter = new Intent(context, SeeAllCourseListActivity.class);
        starter.putExtra("EXTRA_SECTIONNAME", sectionName);
        starter.putExtra("EXTRA_FILTER", filter);
        context.startActivity(starter);
    }


    public static void startWithTitle(Context context, String sectionName, String title, String filter, String disableFilter) {
        Intent starter = new Intent(context, SeeAllCourseListActivity.class);
        starter.putExtra("EXTRA_SECTIONNAME", sectionName);
        starter.putExtra("EXTRA_TITLE", title);
        starter.putExtra("EXTRA_FILTER", filter);
        starter.putExtra("EXTRA_DISABLE_FILTER", disableFilter);
        context.startActivity(starter);
    }

    /**
     * title and disableFilter keep null when their extras are absent, which bindViews and
     * loadCourseList test for.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        sectionName = intent.getStringExtra("EXTRA_SECTIONNAME");
        filterQuery = intent.getStringExtra("EXTRA_FILTER");
        if (intent.hasExtra("EXTRA_DISABLE_FILTER")) {
            disableFilter = intent.getStringExtra("EXTRA_DISABLE_FILTER");
        }
        if (intent.hasExtra("EXTRA_TITLE")) {
            title = intent.getStringExtra("EXTRA_TITLE");
        }
    }

	private void loadCourseList() {
        Log.e("loadContent","filter: "+filterQuery);
        String url = disableFilter == null ? Url.getCourseList(filterQuery) : Url.getCourseList(filterQuery, disableFilter);

        getClient().get(this, url, new BaseJsonHttpResponseHandler<FilterLayer3Response>() {
            @Override
            protected FilterLayer3Response parseResponse(String s, boolean b) throws Throwable {
                return (new Gson()).fromJson(s, FilterLayer3Response.class);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s, FilterLayer3Response response) {
                // The response must be stored before populateCourses and buildFilterMap run, since
                // both read it from the field rather than from a parameter.
                if (response.isSuccess()) {
                    SeeAllCourseListActivity.this.response = response;
                    populateCourses();
                    buildFilterMap();
                    filterButtonView.setContextAndFilters(SeeAllCourseListActivity.this,response.getFilterList());

                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, FilterLayer3Response filterLayer3Response) {
                toast(throwable.getMessage());
            }
        });
	}

    /**
     * Joins the titles of the chosen items with " • ", skipping any title containing "All". For
     * example, titles "All Levels", "Beginner" and "Thai" give " • Beginner • Thai", which the
     * trim below turns into "Beginner • Thai".
     */
    private String buildFilterDescription() {
        String desp = "";
        String format;

        for (Map.Entry<String, FilterItem> entry : filterItems.entrySet()) {
            format = entry.getValue().getTitle();
            desp += format.contains("All") ? "" : String.format(" • %s", format);
        }
        // Drop the leading separator; nothing to drop when every filter is "All"
        filterDescription = desp.length() >= 3 ? desp.substring(3) : desp;
        return filterDescription;
    }

    /**
     * The list is cleared and refilled in place rather than replaced, because the adapter keeps a
     * reference to this same list object.
     */
    private void populateCourses() {
        if (courses == null) {
            courses = new ArrayList<Course>();
        }
        courses.clear();

        for (int i = 0; i < response.getCourseList().size(); i++) {
            courses.add(response.getCourseList().get(i));
        }

        updateListVisibility();
    }

    private void updateListVisibility() {
        // An empty result swaps the grid for the no-course text.
        if (courses.size() == 0) {
            noCourseText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noCourseText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // The adapter and the item decoration are created only on the first non-empty result;
            // adding the decoration on every refresh would stack more spacing each time.
            if (adapter == null) {
                adapter = new SeeAllCourseAdapter(this, courses);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 4, true));
            }
            adapter.notifyDataSetChanged();

        }
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.gridview);
        filterButtonView = (FilterButtonView) findViewById(R.id.filter_view);
        noCourseText = (TextView) findViewById(R.id.noCourse);
        noCourseText.setTypeface(fontApp());

        // Column count comes from an integer resource, so it can differ per screen configuration.
        layoutManager = new GridLayoutManager(this, getResources().getInteger(com.conicle.cimb.prod.R.integer.library_test_column));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Initial header text; applyFilters later replaces it with the filter description.
        if(title!=null){
            filterButtonView.setShowFilter(title);
        }else filterButtonView.setShowFilter(sectionName);
    }

    /**
     * Runs after every successful fetch, so filterItems always reflects the filters of the latest
     * response.
     */
    private void buildFilterMap() {
        if (filterItems == null) {
            filterItems = new HashMap<>();
        }

        if (selectedIndexes == null) {
            selectedIndexes = new SparseIntArray();
        }

        filterItems.clear();

        // Each filter starts with its first item selected
        for (int i = 0; i < response.getFilterList().size(); i++) {
            // Takes item 0 of each filter's list; a filter whose list is empty would throw
            // IndexOutOfBoundsException here.
            filterItems.put(response.getFilterList().get(i).getParam(), response.getFilterList().get(i).getList().get(0));
        }
    }

    /**
     * Builds "param=value&" for every entry, e.g. level=2 and lang=th give "level=2&lang=th&" with
     * a trailing ampersand, then uses it as the new filterQuery and refetches.
     */
    public void applyFilters() {
        String value = "";
        for(Map.Entry<String,FilterItem> entry: filterItems.entrySet()){
            value += String.format("%s=%s&", entry.getKey(), entry.getValue().getValue());
        }

        // The header is updated before the request, so it shows the chosen filters even if the
        // fetch fails.
        filterButtonView.setShowFilter(buildFilterDescription());
        this.filterQuery = value;
        loadCourseList();
    }

    public void selectFilterItem(String key, FilterItem item, int arrayIndex, int position){
        selectedIndexes.put(arrayIndex, position);
        filterItems.put(key, item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_seeall_course);
        readIntentExtras();
        setupToolbar();
        setupActionBar("Courses");
        bindViews();
        sendPage("courselist");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title text is hidden while the search view is expanded and shown again when it
        // collapses, so the two do not overlap.
        setupSearchView(menu, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                TextView textTitle = (TextView) findViewById(R.id.text_title);
                textTitle.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                TextView textTitle = (TextView) findViewById(R.id.text_title);
                textTitle.setVisibility(View.VISIBLE);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	protected void onResume() {
		super.onResume();
        // Only the first resume, or one after no successful response, triggers a fetch; later
        // resumes keep the list already shown.
        if (response == null) {
            loadCourseList();
        }
	}

    @Override
    public void setupActionBar(String title) {
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setTypeface(fontApp(), Typeface.BOLD);
        textTitle.setText(title);
    }
}
