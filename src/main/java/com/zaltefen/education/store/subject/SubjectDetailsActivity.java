/*
 * Shows a subject's sections in a vertical list, fetched from the server when the screen is
 * created. Each of the three static starters packs the subject id, cover URL and display type into
 * the intent; some also add a name and a provider id. loadExtras reads these back in onCreate. The
 * presence of a provider id decides both the request URL and which SectionAdapter constructor is
 * used. The body is parsed with Gson in the HTTP callback. A successful response goes to
 * showSections, which builds the adapter the first time and afterwards only refreshes it.
 */
package com.zaltefen.education.store.subject;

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

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.store.section.SectionAdapter;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Section;
import com.zaltefen.model.Subject;
import com.zaltefen.response.SubjectDetailResponse;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SubjectDetailsActivity extends BaseActivity{

    /**
     * These fields are filled from intent extras in loadExtras; subjectName stays null when the
     * screen was started through startWithCover.
     */
    String subjectId;
    String subjectName;
    String coverUrl;
    MediaGridAdapter.GridContentType contentType;
    private RecyclerView recyclerView;
    private SectionAdapter sectionAdapter;
    /**
     * This stays null unless the intent carried a provider id; loadDetail and showSections both
     * branch on it.
     */
    String providerId;

    private void loadExtras(){
        Intent i = getIntent();
        subjectId = i.getStringExtra("EXTRA_ID");
        subjectName = i.getStringExtra("EXTRA_NAME");
        coverUrl = i.getStringExtra("EXTRA_COVER");
        contentType = (MediaGridAdapter.GridContentType)i.getSerializableExtra("EXTRA_DEFAULT");
        // The long is read only when the extra is present, so a missing provider id leaves
        // providerId null rather than becoming "0".
        if(getIntent().hasExtra("EXTRA_PROVIDERID")){
            providerId = String.valueOf(i.getLongExtra("EXTRA_PROVIDERID",0L));
        }
    }


    /**
     * Starts the screen without a name, so onCreate skips setting the title.
     */
    public static void startWithCover(Context context, String subjectId, String coverUrl, MediaGridAdapter.GridContentType contentType){
        Intent i = new Intent(context,SubjectDetailsActivity.class);
        i.putExtra("EXTRA_ID", subjectId);
        i.putExtra("EXTRA_COVER",coverUrl);
        i.putExtra("EXTRA_DEFAULT",contentType);
        context.startActivity(i);
    }


    public static void startWithName(Context context,String subjectId,String name,String imageUrl,MediaGridAdapter.GridContentType contentType){
        Intent i = new Intent(context,SubjectDetailsActivity.class);
        i.putExtra("EXTRA_ID",subjectId);
        i.putExtra("EXTRA_NAME",name);
        i.putExtra("EXTRA_COVER",imageUrl);
        i.putExtra("EXTRA_DEFAULT",contentType);
        context.startActivity(i);
    }

    /**
     * Same extras as startWithName plus a provider id, which switches the request to the
     * two-argument detail URL and the seven-argument adapter constructor.
     */
    public static void startWithProvider(Context context,String subjectId,String name,String imageUrl,MediaGridAdapter.GridContentType contentType,long providerId){
        Intent i = new Intent(context,SubjectDetailsActivity.class);
        i.putExtra("EXTRA_ID",subjectId);
        i.putExtra("EXTRA_NAME",name);
        i.putExtra("EXTRA_COVER",imageUrl);
        i.putExtra("EXTRA_DEFAULT",contentType);
        i.putExtra("EXTRA_PROVIDERID",providerId);
        context.startActivity(i);
    }

    /**
     * The list and subject are used only on the first call, when the adapter is created and
     * attached. Later calls only invoke refresh on the existing adapter.
     */
    private void showSections(ArrayList<Section> list, Subject subject) {

        if(sectionAdapter==null) {
            // With a provider id present, the constructor that takes a trailing false is chosen;
            // otherwise the six-argument one is used.
            if(providerId!=null){
                sectionAdapter = new SectionAdapter(this,list,subject, Config.Page.SUBJECTDETAIL,subjectId,subjectName,false);
            }else{
                sectionAdapter = new SectionAdapter(this,list,subject, Config.Page.SUBJECTDETAIL,subjectId,subjectName);
            }
            recyclerView.setAdapter(sectionAdapter);
        }else {
            sectionAdapter.refresh();
        }
    }

    private void setupRecyclerView(){
        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // A fixed size lets the RecyclerView skip re-measuring itself each time the adapter's
        // contents change.
        recyclerView.setHasFixedSize(true);
    }

    private void loadDetail(){
        // Example: with no provider extra the URL is built from the subject id alone; with a
        // provider id of 42 it is built from the subject id and "42".
        String url =(providerId==null)?Url.subjectDetail(subjectId):Url.subjectDetail(subjectId,providerId);
        getClient().get(this, url, new BaseJsonHttpResponseHandler<SubjectDetailResponse>() {
            @Override
            protected SubjectDetailResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseBody(rawJsonData,isFailure);
            }

            protected SubjectDetailResponse parseBody(String body,boolean isFailure){
                Gson g = new Gson();
                SubjectDetailResponse response = g.fromJson(body,SubjectDetailResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectDetailResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectDetailResponse response) {
                // A reply can arrive as an HTTP success yet carry a false success flag. Its status
                // message is then shown as a toast and no list is built.
                if (response.isSuccess()) {
                    ArrayList<Section> sections = response.getSectionList();
                    showSections(sections,response.getSubject());
                } else {
                    toast(response.getStatusMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectDetailResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectDetailResponse errorResponse) {
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before setupToolbar and the findViewById calls that follow. The
        // extras must be loaded before the title and the request use them.
        setContentView(com.conicle.cimb.prod.R.layout.activity_subject_details);
        loadExtras();
        setupToolbar();
        // The title is set only when a name was passed in the intent.
        if(subjectName!=null)
            setupActionBar(subjectName);
        setupRecyclerView();
        loadDetail();

        sendPage("subject.detail");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the search view is expanded the custom title is hidden, and it is shown again when
        // the search collapses.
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
    public void setupActionBar(String title) {
        TextView titleView = (TextView)findViewById(R.id.text_title);
        titleView.setTypeface(fontApp(), Typeface.BOLD);
        titleView.setText(title);
    }
}
