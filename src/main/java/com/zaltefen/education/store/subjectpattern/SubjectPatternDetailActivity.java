/*
 * Shows one subject and its course grid for a section id passed in the intent. onCreate builds the
 * grid and a header view holding a label and a cover image, but the toolbar and title wait for
 * data. onResume requests the subject grid URL while detailResponse is null. A successful reply is
 * stored and bindDetail fills the title, header and course adapter. Transport failures toast the
 * throwable's message, and unsuccessful replies toast the server's status message.
 */
package com.zaltefen.education.store.subjectpattern;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.response.SubjectPatternDetailResponse;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SubjectPatternDetailActivity extends BaseActivity {

    /**
     * sectionId comes from the intent. subjectName is filled only in bindDetail, from the
     * response.
     */
    private String subjectName, sectionId;

    /**
     * Stays null until a successful reply arrives. It gates reloading in onResume and is the only
     * data source for bindDetail.
     */
    private SubjectPatternDetailResponse detailResponse;

    TextView filterText;
    ImageView coverImage;
    HeaderGridView gridView;
    private MediaGridAdapter adapter;
    private TextView noCourseText;
    private View headerView;

    private void readExtras() {
        sectionId = getIntent().getStringExtra("EXTRA_SECTIONID");
    }

    public static void start(Context fromActivity, String sectionId) {
        Intent intent = new Intent(fromActivity, SubjectPatternDetailActivity.class);
        intent.putExtra("EXTRA_SECTIONID", sectionId);
        fromActivity.startActivity(intent);
    }

    private void loadDetail() {
        String url = Url.getSubjectGrid(sectionId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<SubjectPatternDetailResponse>() {

            @Override
            protected SubjectPatternDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parse(rawJsonData, isFailure);
            }

            protected SubjectPatternDetailResponse parse(String rawJsonData, boolean isFailure) {
                return new Gson().fromJson(rawJsonData, SubjectPatternDetailResponse.class);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectPatternDetailResponse errorResponse) {
                onFailureResponse(statusCode, headers, throwable, rawJsonData, errorResponse);
            }

            public void onFailureResponse(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectPatternDetailResponse errorResponse) {
                toast(throwable.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectPatternDetailResponse response) {
                onSuccessResponse(statusCode, headers, rawJsonResponse, response);
            }

            public void onSuccessResponse(int statusCode, Header[] headers, String rawJsonResponse, SubjectPatternDetailResponse response) {
                if (response.isSuccess()) {
                    // Must be assigned before bindDetail, which reads every value from this field.
                    detailResponse = response;
                    bindDetail();
                } else {
                    toast(response.getStatusMessage());
                }
            }
        });
    }

    /**
     * Runs once per successful load. Because detailResponse then blocks reloads, this is once per
     * instance. The title is the subject name in upper case. A null cover URL hides the cover
     * instead of loading an image. An empty course list shows the no-course text and sets no
     * adapter. Otherwise the adapter is created only when none exists yet.
     */
    private void bindDetail() {
        subjectName = detailResponse.getSubject().getName();
        setupToolbar();
        setupActionBar(subjectName.toUpperCase());
        filterText.setText(String.format("%s", this.subjectName));
        if (detailResponse.getSubject().getCoverImage() == null) {
            coverImage.setVisibility(View.GONE);
        } else {
            getImageLoader().displayImage(detailResponse.getSubject().getCoverImage(), coverImage);
        }
        if (detailResponse.getCourseList().size() == 0) {
            noCourseText.setVisibility(View.VISIBLE);
        } else if (adapter == null) {
            adapter = new MediaGridAdapter(this, detailResponse.getCourseList(), MediaGridAdapter.GridContentType.COURSE, null);
            gridView.setAdapter(adapter);
        }
    }

    private void initViews() {
        gridView = (HeaderGridView) findViewById(R.id.gridview);
        noCourseText = (TextView) findViewById(R.id.text_no_course);
        // Inflated with no parent. Its label and cover are found through headerView rather than
        // the activity layout, then the header is added to the grid here, before bindDetail sets
        // an adapter.
        headerView = getLayoutInflater().inflate(com.conicle.cimb.prod.R.layout.item_highlight_text, null);
        filterText = (TextView) headerView.findViewById(R.id.filter_txt);
        filterText.setTypeface(App.typeface, Typeface.BOLD);
        coverImage = (ImageView) headerView.findViewById(R.id.image_course);
        // The cover height is Config.scale times coverRatio, truncated to an int. For example, a
        // scale of 1080 and a ratio of 0.5 give 540. The width keeps its layout value.
        coverImage.getLayoutParams().height = (int) ((float) Config.scale * (float) Config.MEDIA_RATIO.coverRatio);
        gridView.addHeaderView(headerView);
        noCourseText.setTypeface(App.typeface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_subject_pattern);
        readExtras();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
    protected void onResume() {
        super.onResume();
        // Requests again on each resume until one successful reply has been stored.
        if (detailResponse == null) {
            loadDetail();
        }
    }

    @Override
    public void setupActionBar(String title) {
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setTypeface(fontApp(), Typeface.BOLD);
        textTitle.setText(title);
    }
}
