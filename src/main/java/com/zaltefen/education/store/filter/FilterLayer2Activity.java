/*
 * Shows, as a vertical list, the sections that match a filter chosen on an earlier screen. A
 * caller launches it through start, which packs the page, filter type, filter id and section name
 * into the intent. onCreate reads them back and builds the title and list views, and onResume
 * fetches sections from the URL built from filter type and id until a successful response has been
 * kept. The HTTP handler parses the body with Gson; when the response's success flag is set it
 * stores the response and hands its section list to FilterLayer2SectionAdapter, otherwise it shows
 * a toast. The search menu hides the title text while the search view is expanded.
 */
package com.zaltefen.education.store.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Section;
import com.zaltefen.response.FilterLayer2Response;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class FilterLayer2Activity extends BaseActivity {

    private Config.Page page;
    private String filterType;
    private String filterId;
    private String filterTextValue;
    private String sectionName;

    TextView filterText;

    RecyclerView recyclerView;

    private FilterLayer2Response response;
    private FilterLayer2SectionAdapter adapter;

    /**
     * Copies the launch extras into fields. It must run before setupActionBar and initViews in
     * onCreate, because both read sectionName, and calling toUpperCase on it throws
     * NullPointerException if the extra was absent.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        page = (Config.Page) intent.getSerializableExtra("EXTRA_PAGE");
        filterType = intent.getStringExtra("EXTRA_FILTERTYPE");
        filterId = intent.getStringExtra("EXTRA_FILTERID");
        filterTextValue = intent.getStringExtra("EXTRA_FILTERTEXT");
        sectionName = intent.getStringExtra("EXTRA_SECTIONNAME");
    }

    /**
     * The extra keys here must match the ones readIntentExtras reads, or the started screen gets
     * nulls.
     */
    public static void start(Context context, Config.Page page, String filterType, String filterId, String sectionName) {
        Intent intent = new Intent(context, FilterLayer2Activity.class);
        intent.putExtra("EXTRA_PAGE", page);
        intent.putExtra("EXTRA_FILTERTYPE", filterType);
        intent.putExtra("EXTRA_FILTERID", filterId);
        intent.putExtra("EXTRA_SECTIONNAME", sectionName);

        context.startActivity(intent);
    }

    /**
     * The first call creates the adapter over the given list and attaches it to the RecyclerView.
     * Later calls only ask the existing adapter to rebind, and that adapter still holds the list
     * from the first call.
     */
    private void showSections(ArrayList<Section> sections) {
        if (adapter == null) {
            adapter = new FilterLayer2SectionAdapter(this,sections,sectionName,filterId);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh();
        }
    }

    /**
     * Issues an asynchronous GET. The result arrives in the handler below, which writes the
     * response field that onResume checks before loading again.
     */
    private void loadSections() {
        String url = Url.FilterLayer2(filterType, filterId);

        // parseResponse runs for both success and failure bodies. Either way Gson turns the raw
        // text into the same response type, which reaches onSuccess or arrives as errorResponse in
        // onFailure.
        getClient().get(this, url, new BaseJsonHttpResponseHandler<FilterLayer2Response>() {
            @Override
            protected FilterLayer2Response parseResponse(String rawJsonData, boolean isFailure) {
                return parseJson(rawJsonData, isFailure);
            }

            protected FilterLayer2Response parseJson(String rawJson, boolean isFailure) {
                Gson gson = new Gson();
                return gson.fromJson(rawJson, FilterLayer2Response.class);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, FilterLayer2Response response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, FilterLayer2Response response) {
                // isSuccess is the server's own flag, separate from the HTTP status. Only a true
                // flag stores the response, so after a false flag the field stays null and the
                // next onResume requests again.
                if (response.isSuccess()) {
                    FilterLayer2Activity.this.response = response;
                    showSections(response.getsectionList());
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, FilterLayer2Response errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonResponse, errorResponse);
            }

            // A failed request shows only the throwable's message; the parsed error body is not
            // used.
            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonResponse, FilterLayer2Response errorResponse) {
                toast(throwable.getMessage());
            }
        });
    }

    /**
     * Must run after setContentView so findViewById finds these views. setHasFixedSize tells
     * RecyclerView that changes to its items do not change its own size, so it can skip a full
     * relayout on updates.
     */
    private void initViews() {
        filterText = (TextView) findViewById(R.id.filter_txt);
        filterText.setTypeface(App.typeface, Typeface.BOLD);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        filterText.setText(sectionName);
    }

    /**
     * Setup order is layout, extras, toolbar, title, views, then the analytics page name. Data
     * loading is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_filter_layer2);
        readIntentExtras();
        setupToolbar();
        setupActionBar(sectionName.toUpperCase());
        initViews();
        sendPage("filter.subject");
    }

    /**
     * While the search view is expanded the title text is hidden, and it is shown again on
     * collapse. Returning true lets the expand or collapse go ahead.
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
     * Loading here rather than in onCreate means coming back to the screen retries after a failed
     * or unsuccessful load. Once a response is kept, no further request is made.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (response == null) {
            loadSections();
        }
    }

    /**
     * Replaces the base title setup with this layout's own text_title view, drawn in the app font
     * in bold.
     */
    @Override
    public void setupActionBar(String title) {
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setTypeface(fontApp(), Typeface.BOLD);
        titleText.setText(title);
    }
}
