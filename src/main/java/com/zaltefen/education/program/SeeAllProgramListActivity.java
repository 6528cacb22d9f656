/*
 * Lists programs for a section in a grid and lets the user narrow them with filter groups returned
 * by the server. onResume fetches the list until a response has arrived. A successful response
 * fills the grid, resets the chosen option of every filter group to its first item, and hands the
 * groups to the filter button. The dialog then records choices through onFilterSelected.
 * applyFilters turns the chosen items into a query string and a label, stores the query as the new
 * filter value, and fetches again.
 */
package com.zaltefen.education.program;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.ContentProgram;
import com.zaltefen.model.Filter;
import com.zaltefen.model.FilterItem;
import com.zaltefen.response.SeeAllProgramResponse;
import com.zaltefen.view.FilterButtonView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeeAllProgramListActivity extends BaseActivity {

  private static final String EXTRA_FILTER = "EXTRA_FILTER";
  private static final String EXTRA_SECTIONNAME = "EXTRA_SECTIONNAME";
  private static final String EXTRA_DISABLE_FILTER = "EXTRA_DISABLE_FILTER";

  private static final String EXTRA_TITLE = "EXTRA_TITLE";

  RecyclerView recyclerView;
  ArrayList<ContentProgram> programs;
  /**
   * Maps each filter group's param to its currently chosen item. applyFilters builds the query and
   * the label from it.
   */
  HashMap<String, FilterItem> filterMap;
  /**
   * Maps a filter group's row to the index of its chosen option, for restoring spinners in the
   * dialog. It is created on the first load and never cleared.
   */
  SparseIntArray selectedPositions;

  private ContentProgramAdapter programAdapter;
  private GridLayoutManager layoutManager;
  private FilterButtonView filterButton;
  private SeeAllProgramResponse programResponse;
  private String sectionName;
  private String filterValue = "";
  private String filterText = "";
  private String disableFilter;
  private String title;
  private TextView emptyView;

  public static void start(Context context, String Section, String filter) {
    Intent intent = new Intent(context, SeeAllProgramListActivity.class);
    intent.putExtra(EXTRA_SECTIONNAME, Section);
    intent.putExtra(EXTRA_FILTER, filter);
    context.startActivity(intent);
  }

  public static void startWithTitle(Context context, String section, String title, String filter, String disableFilter) {
    Intent intent = new Intent(context, SeeAllProgramListActivity.class);
    intent.putExtra(EXTRA_SECTIONNAME, section);
    intent.putExtra(EXTRA_FILTER, filter);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(EXTRA_DISABLE_FILTER, disableFilter);
    context.startActivity(intent);
  }

  private void loadIntentExtras() {
    Intent intent = getIntent();
    sectionName = intent.getStringExtra(EXTRA_SECTIONNAME);
    filterValue = intent.getStringExtra(EXTRA_FILTER);
    if (intent.hasExtra(EXTRA_DISABLE_FILTER)) {
      disableFilter = intent.getStringExtra(EXTRA_DISABLE_FILTER);
    }
    if (intent.hasExtra(EXTRA_TITLE)) {
      title = intent.getStringExtra(EXTRA_TITLE);
    }
  }

  private void loadContent() {
    Log.e("loadContent", "filter: " + filterValue);

    String url;

    // The two-argument URL is used only when the disable-filter extra was passed (through
    // startWithTitle).
    if (disableFilter == null) {
      url = Url.getProgramList(filterValue);
    } else {
      url = Url.getProgramList(filterValue, disableFilter);
    }

    getClient().get(this, url, new BaseJsonHttpResponseHandler<SeeAllProgramResponse>() {
      @Override
      protected SeeAllProgramResponse parseResponse(String content, boolean isFailure) {
        return parseProgramResponse(content, isFailure);
      }

      protected SeeAllProgramResponse parseProgramResponse(String content, boolean isFailure) {
        Gson gson = new Gson();
        return gson.fromJson(content, SeeAllProgramResponse.class);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SeeAllProgramResponse response) {
        onResponseLoaded(statusCode, headers, rawJsonResponse, response);
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, SeeAllProgramResponse response) {
        onResponseFailed(statusCode, headers, error, rawJsonData, response);
      }

      void onResponseLoaded(int statusCode, Header[] headers, String rawJsonData, SeeAllProgramResponse response) {
        if (response.isSuccess()) {
          programResponse = response;
          refreshPrograms();
          // initFilterMap runs before the filters reach the filter button, so selectedPositions
          // exists before the dialog can read it.
          initFilterMap();
          filterButton.setContextAndFilters(SeeAllProgramListActivity.this, response.getFilterList());
        } else {
          toast(response.getStatusMessage());
        }
      }

      void onResponseFailed(int statusCode, Header[] headers, Throwable error, String rawJsonData, SeeAllProgramResponse response) {
        // A failed request shows the error's message. programResponse stays null, so the next
        // onResume tries again.
        toast(error.getMessage());
      }
    });

  }

  private void refreshPrograms() {

    // The list is refilled in place, so the adapter built over it stays valid across loads.
    if (programs == null) {
      programs = new ArrayList<>();
    } else {
      programs.clear();
    }
    for (int i = 0; i < programResponse.getProgramList().size(); i++) {
      programs.add(programResponse.getProgramList().get(i));
    }

    updateVisibility();
  }

  private void updateVisibility() {
    // An empty result hides the grid and shows the empty view. The adapter is created the first
    // time there is at least one program.
    if (programs.size() != 0) {
      emptyView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);

      if (programAdapter == null) {
        programAdapter = new ContentProgramAdapter(this, programs);
        recyclerView.setAdapter(programAdapter);
      } else {
        programAdapter.notifyDataSetChanged();
      }

    } else {
      emptyView.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    }
    if (programAdapter != null) {
      programAdapter.notifyDataSetChanged();
    }
  }

  private String buildFilterText() {
    String result = "";
    for (Map.Entry<String, FilterItem> stringFilterItemEntry : filterMap.entrySet()) {
      String val = ((FilterItem) ((Map.Entry) stringFilterItemEntry).getValue()).getTitle();
        // Any title containing "All" is left out. Each remaining title adds " • title", and
        // substring(2) then drops the first space and bullet. For example " • Finance • Beginner"
        // becomes " Finance • Beginner". The order follows HashMap iteration.
        if (!val.contains("All"))
        result += String.format(" \u2022 %s", val);
    }
    filterText = result.isEmpty() ? "" : result.substring(2);
    return filterText;
  }

  private void initViews() {

    recyclerView = (RecyclerView) findViewById(R.id.gridview);
    filterButton = (FilterButtonView) findViewById(R.id.filter_view);
    filterButton.setVisibility(View.VISIBLE);
    emptyView = (TextView)findViewById(R.id.noProgram);
    // The column count comes from an integer resource, so it can differ by device configuration.
    layoutManager = new GridLayoutManager(this, this.getResources().getInteger(com.conicle.cimb.prod.R.integer.library_test_column));
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(layoutManager);
    emptyView.setTypeface(App.typeface);
    // The title extra, when present, labels the filter button. Otherwise the section name does.
    if (title != null) {
      filterButton.setShowFilter(title);
    } else {
      filterButton.setShowFilter(sectionName);
    }

  }

  private void initFilterMap() {
    if (filterMap == null) {
      filterMap = new HashMap<>();
    }
    if (selectedPositions == null) {
      selectedPositions = new SparseIntArray();
    }
    filterMap.clear();
    for (int i = 0; i < programResponse.getFilterList().size(); i++) {
      // The default for every group is its first option. A group with an empty option list would
      // throw here. This runs on every successful load, resetting earlier choices in filterMap.
      filterMap.put(programResponse.getFilterList().get(i).getParam(), programResponse.getFilterList().get(i).getList().get(0));
    }
  }

  public void applyFilters() {
    String result = "";
    for (Map.Entry<String, FilterItem> stringFilterItemEntry : filterMap.entrySet()) {
      // Each group contributes "param=value&". With category chosen as value 3 and level as 2, the
      // result is something like "category=3&level=2&", keeping the trailing ampersand.
      result += String.format("%s=%s&", stringFilterItemEntry.getKey(), stringFilterItemEntry.getValue().getValue());
    }
    filterButton.setShowFilter(buildFilterText());
    filterValue = result;
    loadContent();
  }

  public void onFilterSelected(String param, FilterItem filter, int positionInFilterList, int selectedItemPositionInFilter) {
    // The choice is only recorded here. Nothing is fetched until applyFilters runs.
    selectedPositions.put(positionInFilterList, selectedItemPositionInFilter);
    filterMap.put(param, filter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.conicle.cimb.prod.R.layout.activity_seeall_question);
    loadIntentExtras();
    setupToolbar();
    setupActionBar("Programs");
    initViews();
    sendPage("allprogram");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The content is fetched only until a response has arrived. Coming back to this screen after
    // that does not reload it.
    if (programResponse == null) {
      loadContent();
    }
  }

  @Override
  public void setupActionBar(String title) {
    TextView titleTextView = (TextView) findViewById(R.id.text_title);
    titleTextView.setTypeface(fontApp(), Typeface.BOLD);
    titleTextView.setText(title);
  }
}
