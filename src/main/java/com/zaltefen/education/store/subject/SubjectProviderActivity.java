/*
 * Shows the subject categories of one provider in a grid. start() puts a section name and a
 * provider id into the intent, and onCreate reads them back to set the title and bind the views.
 * onResume requests the provider's category list only while subjects is still null. A successful
 * response stores the list and shows it with a count. Tapping a cell opens the subject's details
 * and carries the provider id along.
 */
package com.zaltefen.education.store.subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Subject;
import com.zaltefen.response.SubjectResponse;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SubjectProviderActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * start() writes these keys and readExtras() reads them, so both must use the same keys.
     */
    private static String EXTRA_SECTION_NAME = "EXTRA_SECTIONNAME";
    private static String EXTRA_PROVIDER_ID = "EXTRA_PROVIDERID";

    long providerId;
    private String sectionName;

    HeaderGridView gridView;
    TextView countText, emptyText;

    ArrayList<Subject> subjects;
    SubjectGridAdapter adapter;
    ProgressBar progressBar;

    private void readExtras() {
        final Intent intent = getIntent();
        sectionName = intent.getStringExtra(EXTRA_SECTION_NAME);
        // If the extra is missing, the provider id defaults to 0, and loadSubjects still builds
        // its URL from that value.
        providerId = intent.getLongExtra(EXTRA_PROVIDER_ID, 0L);
    }

    public static void start(Context context, String sectionName, long providerId) {
        Intent intent = new Intent(context, SubjectProviderActivity.class);
        intent.putExtra(EXTRA_SECTION_NAME, sectionName);
        intent.putExtra(EXTRA_PROVIDER_ID, providerId);
        context.startActivity(intent);
    }

    /**
     * Posts to the UI thread because it is called from the HTTP callback. The first non-empty list
     * creates the adapter and sets the count, so 12 subjects gives "12 Categories". Later calls
     * only notify the existing adapter and leave the count text as it was first set. A null or
     * empty list shows the empty text and leaves any existing adapter in place.
     */
    private void showSubjects(final ArrayList<Subject> subjects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subjects != null && subjects.size() > 0) {
                    if (adapter == null) {
                        adapter = new SubjectGridAdapter(SubjectProviderActivity.this, subjects);
                        gridView.setAdapter(adapter);
                        countText.setText(String.format("%s Categories", subjects.size()));
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadSubjects() {
        String url = Url.ProviderCategoryList(providerId);
        // Both success and failure bodies are parsed by Gson into a SubjectResponse. Failures are
        // ignored. A reply that is not a success leaves subjects null, so the next onResume asks
        // again.
        getClient().get(this, url, new BaseJsonHttpResponseHandler<SubjectResponse>() {
            @Override
            protected SubjectResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseBody(rawJsonData, isFailure);
            }

            protected SubjectResponse parseBody(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, SubjectResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectResponse response) {
                onFailureResponse(statusCode, headers, throwable, rawJsonData, response);
            }

            public void onFailureResponse(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectResponse response) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, SubjectResponse response) {
                if (response.isSuccess()) {
                    // A non-null subjects stops onResume from requesting the list again for this
                    // activity instance.
                    subjects = response.getSubjecteList();
                    showSubjects(response.getSubjecteList());
                }
            }
        });
    }

    private void initViews() {
        countText = (TextView) findViewById(R.id.txt_count);
        countText.setTypeface(App.typeface);
        emptyText = (TextView) findViewById(R.id.txtEmpty);
        emptyText.setTypeface(App.typeface);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        gridView = (HeaderGridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_provider_subject);
        // readExtras must run before setupActionBar, because the title is taken from sectionName.
        readExtras();
        setupToolbar();
        setupActionBar(this.sectionName);
        initViews();
        sendPage("Provider.subject");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The custom title is hidden while the search view is expanded and shown again when it
        // collapses. Returning true lets the expand or collapse go ahead.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only views tagged with a SubjectGridAdapter.ViewHolder lead anywhere. A tap on an
        // untagged view is ignored.
        if (view.getTag() != null) {
            SubjectGridAdapter.ViewHolder holder = (SubjectGridAdapter.ViewHolder) view.getTag();
            SubjectDetailsActivity.startWithProvider(this, holder.subject.getId(), holder.subject.getName(),
                    holder.subject.getCoverImage(), MediaGridAdapter.GridContentType.COURSE, providerId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only until a successful response has been stored.
        if (subjects == null) {
            loadSubjects();
        }
    }

    @Override
    public void setupActionBar(String title) {
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setTypeface(fontApp(), Typeface.BOLD);
        textTitle.setText(title);
    }
}
