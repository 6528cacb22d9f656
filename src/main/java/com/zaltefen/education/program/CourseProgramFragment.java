/*
 * Shows a grid of subjects under a header that holds browse-by-category text and four shortcuts to
 * latest or popular programs and courses. onCreateView inflates the grid and a separate header
 * view, wires the header's shortcuts to this fragment and reattaches any adapter kept from an
 * earlier view. onResume fetches the subject list from Url.SUBJECT only while subjects is still
 * null. The response fills subjects and is shown through showSubjects, which creates the
 * SubjectGridAdapter on first use. Tapping a shortcut opens a see-all list with a sort value, and
 * tapping a grid cell opens that subject's details.
 */
package com.zaltefen.education.program;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.store.course.SeeAllCourseListActivity;
import com.zaltefen.education.store.subject.SubjectDetailsActivity;
import com.zaltefen.education.store.subject.SubjectGridAdapter;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Subject;
import com.zaltefen.response.SubjectResponse;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class CourseProgramFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    View headerView;
    HeaderGridView gridView;
    /**
     * Stays null until a successful response arrives, so onResume keeps requesting the list on
     * each resume until one request succeeds.
     */
    ArrayList<Subject> subjects;
    /**
     * Kept across view recreation so onCreateView can reattach it without a new request.
     */
    SubjectGridAdapter adapter;
    ProgressBar progressBar;
    private TextView latestPopularHeader;
    private TextView browseByCategoryText;
    private TextView latestProgramText;
    private TextView latestCourseText;
    private TextView popularProgramText;
    private TextView popularCourseText;
    private LinearLayout latestProgramLayout;
    private LinearLayout latestCourseLayout;
    private LinearLayout popularProgramLayout;
    private LinearLayout popularCourseLayout;



    /**
     * Type 1 opens the program list and any other value opens the course list. Example:
     * openSeeAll("Popular", "sort=Popular", 2) opens SeeAllCourseListActivity with that header and
     * sort text.
     */
    private void openSeeAll(String header, String sortData, int type){

        if (type == 1){
            SeeAllProgramListActivity.start(getContext(),header,sortData);
        }
        else {
            SeeAllCourseListActivity.start(getContext(),header,sortData);
        }


    }

    private void showSubjects(final ArrayList<Subject> subjects) {
        // The network callback can arrive after the fragment has left its activity, and returning
        // here keeps it from using an activity that is no longer there.
        if (getActivity() == null || !isAdded()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (subjects == null) return;
                // The first list creates the adapter and attaches it to the grid; later calls only
                // notify the existing adapter.
                if (adapter == null) {
                    adapter = new SubjectGridAdapter(getActivity(), subjects);
                    gridView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Must run after headerView is inflated in onCreateView, because every lookup here is made in
     * that view.
     */
    private void bindViews(){
        latestPopularHeader  = (TextView) headerView.findViewById(R.id.headerLatestPopular);
        latestProgramLayout = (LinearLayout) headerView.findViewById(R.id.linearLatestProgram);
        latestCourseLayout = (LinearLayout) headerView.findViewById(R.id.linearLatestCourse);
        popularProgramLayout = (LinearLayout) headerView.findViewById(R.id.linearPopularProgram);
        popularCourseLayout = (LinearLayout) headerView.findViewById(R.id.linearPopularCourse);
        browseByCategoryText = (TextView) headerView.findViewById(R.id.txtBrowsebyCategory);
        latestProgramText = (TextView) headerView.findViewById(R.id.txtLatestProgram) ;
        latestCourseText= (TextView) headerView.findViewById(R.id.txtLatestCourse);
        popularProgramText = (TextView) headerView.findViewById(R.id.txtPopularProgram) ;
        popularCourseText = (TextView) headerView.findViewById(R.id.txtPopularCourse);


        latestPopularHeader.setTypeface(App.typeface);
        browseByCategoryText.setTypeface(App.typeface);
        latestProgramText.setTypeface(App.typeface);
        latestCourseText.setTypeface(App.typeface);
        popularProgramText.setTypeface(App.typeface);
        popularCourseText.setTypeface(App.typeface);

        latestProgramLayout.setOnClickListener(this);
        latestCourseLayout.setOnClickListener(this);
        popularProgramLayout.setOnClickListener(this);
        popularCourseLayout.setOnClickListener(this);
       latestCourseLayout = (LinearLayout) headerView.findViewById(R.id.linearLatestCourse);
        popularProgramLayout = (LinearLayout) headerView.findViewById(R.id.linearPopularProgram);
        popularCourseLayout = (LinearLayout) headerView.findViewById(R.id.linearPopularCourse);


    }

    protected void loadSubjects() {
        String url = Url.SUBJECT;
        // Parsing runs for both success and error bodies. onSuccess acts only when the response
        // reports success, and onFailure ignores the error, which leaves subjects null for the
        // next onResume.
        getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<SubjectResponse>() {
            @Override
            protected SubjectResponse parseResponse(String rawJsonData, boolean isFailure) {

                Gson gson = new Gson();
                SubjectResponse response = gson.fromJson(rawJsonData, SubjectResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectResponse response) {
                if (response.isSuccess()) {
                    subjects = response.getSubjecteList();
                    showSubjects(response.getSubjecteList());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectResponse response) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the four header layouts, and the course
        // shortcuts pass type 2. Any other view does nothing.
        if(v == latestCourseLayout){
            openSeeAll("Latest","sort=Latest",2);

        } else if(v == latestProgramLayout){
            openSeeAll("Latest","sort=Latest",1);

        } else if(v == popularCourseLayout){
            openSeeAll("Popular","sort=Popular",2);

        } else if(v == popularProgramLayout){
            openSeeAll("Popular","sort=Popular",1);

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing the menu after the default handling leaves this screen with no option items.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requesting an options menu is what makes onCreateOptionsMenu run so it can clear the
        // menu.
        setHasOptionsMenu(true);
        View view = inflater.inflate(com.conicle.cimb.prod.R.layout.fragment_tutor, container, false);
        // The header is inflated apart from the grid and added as its header view, so the
        // shortcuts scroll together with the subjects.
        headerView = inflater.inflate(com.conicle.cimb.prod.R.layout.item_courseprogram_page_header, container, false);
        bindViews();
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        gridView = (HeaderGridView) view.findViewById(R.id.gridview);
        gridView.addHeaderView(headerView);
        gridView.setOnItemClickListener(this);
        // When the view is recreated, the kept adapter is reattached; on the first view it is
        // still null, and showSubjects attaches it later.
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only views tagged with a SubjectGridAdapter.ViewHolder open a subject; views without a
        // tag are ignored.
        if (view.getTag() != null) {
            SubjectGridAdapter.ViewHolder holder = (SubjectGridAdapter.ViewHolder) view.getTag();
            SubjectDetailsActivity.startWithName(getActivity(),
                    holder.subject.getId(),
                    holder.subject.getName(),
                    holder.subject.getCoverImage(),
                    MediaGridAdapter.GridContentType.COURSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (subjects == null) {
            loadSubjects();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's name to analytics each time the fragment starts.
        sendAnalytic("CourseProgramFragment");


    }
}
