/*
 * Lists subjects in a grid under an optional cover header and opens the matching detail screen
 * when one is tapped. onResume requests the list only while none is cached. The response is stored
 * in subjects and passed to showSubjects, which creates the grid adapter on the UI thread.
 * onCreateView resets the adapter and calls showSubjects with the cached list, so a recreated view
 * is filled again without a new request. A boolean resource decides whether taps go to the play
 * box screen or the section screen.
 */
package com.zaltefen.education.store.subject;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Subject;
import com.zaltefen.response.SubjectResponse;
import com.zaltefen.view.HeaderGridView;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SubjectFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * These view fields are reassigned in every onCreateView, so they always belong to the current
     * view.
     */
    HeaderGridView gridview;
    ProgressBar progressBar;
    ImageView coverImage;
    TextView countText;
    View headerView;

    SubjectGridAdapter adapter;
    /**
     * Holds the list from the last successful response. It is null until then, and that null is
     * what makes onResume load.
     */
    ArrayList<Subject> subjects;

    public SubjectFragment() {
    }

    private void showSubjects(final ArrayList<Subject> list) {
        // The response can arrive after the fragment has been detached; in that case nothing is
        // posted.
        if(getActivity()!=null && isAdded()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On the first onCreateView the list is still null, so nothing is shown until
                    // the request returns.
                    if (list != null) {
                        // The adapter is created once per view and keeps the first list. Later calls only
                        // notify it, and the count text is not updated.
                        if (adapter == null) {
                            adapter = new SubjectGridAdapter(getActivity(), list);
                            gridview.setAdapter(adapter);
                            // Example: a list of 12 subjects shows "12 Categories".
                            countText.setText(String.format("%s Categories",list.size()));
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

    }

    /**
     * A false success flag or a failed request leaves subjects null, so the next onResume requests
     * the list again.
     */
    protected void loadSubjects(){
        String url = Url.SUBJECT;
        getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<SubjectResponse>() {
            @Override
            protected SubjectResponse parseResponse(String rawJsonData, boolean isFailure) {
                return parseBody(rawJsonData,isFailure);
            }

            protected SubjectResponse parseBody(String body,boolean isFailure){
                Gson g = new Gson();
                SubjectResponse response = g.fromJson(body,SubjectResponse.class);
                return response;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectResponse response) {
                handleSuccess(statusCode, headers, rawJsonResponse, response);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, SubjectResponse response) {
                if (response.isSuccess()) {
                    // The list is cached before it is shown, so a later onCreateView can reuse it
                    // without a request.
                    subjects = response.getSubjecteList();
                    showSubjects(response.getSubjecteList());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectResponse response) {
                handleFailure(statusCode, headers, throwable, rawJsonData, response);
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, SubjectResponse errorResponse) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tutor, container, false);
        // The container supplies layout params, but the header is not attached to it; it joins the
        // grid only when the display flag is set.
        headerView = inflater.inflate(R.layout.item_subject_page_header,container,false);
        coverImage = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.imageCover);
        countText = (TextView) v.findViewById(com.zaltefen.education.R.id.txt_count);
        countText.setTypeface(App.typeface);
        coverImage.setImageResource(R.drawable.cover_subject_list);
        progressBar = (ProgressBar) v.findViewById(com.zaltefen.education.R.id.progressbar);
        // The height is the scale factor times the banner ratio, truncated to int.
        coverImage.getLayoutParams().height = (int) ((float)Config.scale * Config.MEDIA_RATIO.bannerRatio);
        gridview = (HeaderGridView)v.findViewById(com.zaltefen.education.R.id.gridview);
        headerView.setOnClickListener(null);
        if(App.appContext.getResources().getBoolean(R.bool.display_subject_cover)){
            gridview.addHeaderView(headerView);
        }
        gridview.setOnItemClickListener(this);
        // Drops any adapter tied to an earlier view, so showSubjects builds a new one for this
        // grid.
        adapter = null;
        showSubjects(subjects);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view.getTag()!=null){
            SubjectGridAdapter.ViewHolder v = (SubjectGridAdapter.ViewHolder)view.getTag();
            // This resource flag chooses the play box screen over the section screen; both get the
            // subject's cover image as the image URL.
            if(getResources().getBoolean(R.bool.is_playbox)){
                SubjectDetailsPlayboxActivity.start(getActivity(),v.subject.getId(),v.subject.getName(),v.subject.getCoverImage(), MediaGridAdapter.GridContentType.COURSE);
            }else{
                SubjectDetailsActivity.startWithName(getActivity(),v.subject.getId(),v.subject.getName(),v.subject.getCoverImage(), MediaGridAdapter.GridContentType.COURSE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent only on the first resume, or after a load that did not succeed.
        if(subjects == null){
            loadSubjects();
        }
        Log.d("Page","SUBJECT");
        Config.defaultPage = HomeActivity.Page.SUBJECT;
    }

    @Override
    public void onStart() {
        super.onStart();
        sendAnalytic("subject");
    }
}
