/*
 * Shows one subject's courses in a grid under a cover image header, and opens a course's details
 * when one is tapped. start packs the subject id, name, cover URL and display type into the
 * intent. onCreate reads them, builds the grid and its header, then requests the subject's play
 * box details. A successful Gson-parsed response fills the grid with a course adapter and loads
 * the subject's cover from that response into the header. The title is shown in upper case, and
 * the search menu hides it while expanded.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Course;
import com.zaltefen.response.SubjectDetailsPlayBoxResponse;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SubjectDetailsPlayboxActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Grid, header and cover are created in setupViews before loadDetail runs, and the request
     * callback writes into them.
     */
    HeaderGridView gridView;
    View headerView;
    String subjectId;
    String subjectName;
    String coverUrl;
    MediaGridAdapter.GridContentType contentType;
    private ImageView coverImage;

    private void loadExtras(){
        Intent i = getIntent();
        subjectId = i.getStringExtra("EXTRA_ID");
        subjectName = i.getStringExtra("EXTRA_NAME");
        coverUrl = i.getStringExtra("EXTRA_COVER");
        contentType = (MediaGridAdapter.GridContentType)i.getSerializableExtra("EXTRA_DEFAULT");
    }

    public static void start(Context context,String subjectId,String name,String imageUrl,MediaGridAdapter.GridContentType contentType){
        Intent i = new Intent(context,SubjectDetailsPlayboxActivity.class);
        i.putExtra("EXTRA_ID",subjectId);
        i.putExtra("EXTRA_NAME",name);
        i.putExtra("EXTRA_COVER",imageUrl);
        i.putExtra("EXTRA_DEFAULT",contentType);
        context.startActivity(i);
    }

    /**
     * A null URL hides the cover. In either case its height is set to the scale factor times the
     * cover ratio, truncated to int; for example, a scale of 1080 and a ratio of 0.5 give 540
     * pixels.
     */
    private void loadCover(String url){
        if(url==null){
            coverImage.setVisibility(View.GONE);
        }else{
            getImageLoader().displayImage(url,coverImage);
        }
        coverImage.getLayoutParams().height = (int) ((float)Config.scale * (float)Config.MEDIA_RATIO.coverRatio);
    }

    private void showCourses(ArrayList<Course> list) {
        // Each successful load attaches a new adapter, replacing any earlier one; the last
        // constructor argument is passed as null.
        gridView.setAdapter(new MediaGridAdapter(this, list, MediaGridAdapter.GridContentType.COURSE,null));
    }

    private void setupViews() {
        gridView = (HeaderGridView) findViewById(R.id.gridview);
        // The header is inflated without a parent and then added to the grid, so it scrolls
        // together with the courses.
        headerView = getLayoutInflater().inflate(com.conicle.cimb.prod.R.layout.view_lesson_header,null);
        coverImage = (ImageView) headerView.findViewById(R.id.imageCover);
        // The header is added here, before loadDetail starts the request whose callback sets the
        // adapter.
        gridView.addHeaderView(headerView);
        gridView.setOnItemClickListener(this);

    }

    private void loadDetail(){
        String url = Url.subjectDetailPlayBox(subjectId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<SubjectDetailsPlayBoxResponse>() {
            @Override
            protected SubjectDetailsPlayBoxResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseBody(rawJsonData,isFailure);
            }

            protected SubjectDetailsPlayBoxResponse parseBody(String body,boolean isFailure){
                Gson g = new Gson();
                SubjectDetailsPlayBoxResponse response = g.fromJson(body,SubjectDetailsPlayBoxResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectDetailsPlayBoxResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectDetailsPlayBoxResponse response) {
                // When the success flag is false, the status message is shown as a toast and the
                // grid stays without an adapter.
                if (response.isSuccess()) {
                    ArrayList<Course> courses = response.getCourses();
                    showCourses(courses);
                    // The cover shown comes from the subject in the response, not from the cover
                    // extra read in loadExtras.
                    loadCover(response.getSubject().getCoverImage());

                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectDetailsPlayBoxResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectDetailsPlayBoxResponse errorResponse) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar, setupActionBar and setupViews look up their
        // views.
        setContentView(com.conicle.cimb.prod.R.layout.activity_tutor_details);
        loadExtras();
        setupToolbar();
        setupActionBar(subjectName.toUpperCase());
        setupViews();
        loadDetail();
        sendPage("subject.detail");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItemCompat.OnActionExpandListener actionExpandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                ((TextView)findViewById(R.id.text_title)).setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                ((TextView)findViewById(R.id.text_title)).setVisibility(View.VISIBLE);
                return true;
            }
        };
        setupSearchView(menu, actionExpandListener);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only views that carry a MediaGridAdapter holder tag open a course; taps on views with no
        // tag are ignored.
        if(view.getTag()!=null){
            Course c = ((MediaGridAdapter.ViewHolder)view.getTag()).course;
            // The course is taken from the holder, not from the position, and opened in market
            // mode.
            CourseDetailsActivity.launchWithMode(activity, c, CourseDetailsActivity.Mode.MARKET);
        }
    }

    @Override
    public void setupActionBar(String title) {
        TextView titleView = (TextView)findViewById(R.id.text_title);
        titleView.setTypeface(fontApp(), Typeface.BOLD);
        titleView.setText(title);
    }
}
