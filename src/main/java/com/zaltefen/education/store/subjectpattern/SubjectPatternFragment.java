/*
 * A home-screen page that lists subjects in a grid, with an optional cover header. newInstance
 * stores the page in the arguments and onCreate reads it back. onCreateView rebuilds the views and
 * drops any old adapter. onResume fetches the list the first time, re-shows the cached list
 * afterwards, and records the page as Config.defaultPage. Tapping a subject of type 6 opens its
 * data in a web view; any other type opens SubjectPatternDetailActivity with the data as the
 * section id.
 */
package com.zaltefen.education.store.subjectpattern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.education.store.subject.SubjectGridAdapter;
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

public class SubjectPatternFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Null when the fragment was created without arguments. loadSubjects picks a URL only for
     * ACADEMY and INSPIRATION.
     */
    private HomeActivity.Page page;

    HeaderGridView gridView;
    TextView countText;
    ArrayList<Subject> subjects;
    SubjectGridAdapter adapter;
    ImageView coverImage;
    ProgressBar progressBar;
    View headerView;

    public static SubjectPatternFragment newInstance(HomeActivity.Page page) {
        SubjectPatternFragment fragment = new SubjectPatternFragment();
        Bundle args = new Bundle();
        args.putSerializable("key", page);
        fragment.setArguments(args);
        return fragment;
    }

    private void showSubjects(final ArrayList<Subject> subjects) {
        // Does nothing once the fragment is detached, since the reply can arrive after the user
        // has left the page.
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty list still creates the adapter and shows "0 Categories". There is
                    // no empty-state view here.
                    if (subjects != null) {
                        if (adapter == null) {
                            adapter = new SubjectGridAdapter(getActivity(), subjects, page);
                            gridView.setAdapter(adapter);
                            countText.setText(String.format("%s Categories", subjects.size()));
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    protected void loadSubjects() {
        // Any page other than the two checked below leaves the URL null.
        String url = null;
        if (page == HomeActivity.Page.ACADEMY) {
            url = Url.ACADEMY;
        } else if (page == HomeActivity.Page.INSPIRATION) {
            url = Url.INSPIRATION;
        }
        // Redirect following is switched on for the client before the request is sent.
        getClient().setEnableRedirects(true);
        getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<SubjectResponse>() {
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
                    // The cached list lets later onResume calls show the grid without another
                    // request.
                    subjects = response.getitemList();
                    showSubjects(subjects);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.page = (HomeActivity.Page) getArguments().getSerializable("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor, container, false);
        headerView = inflater.inflate(R.layout.item_subject_page_header, container, false);
        coverImage = (ImageView) headerView.findViewById(com.zaltefen.education.R.id.imageCover);
        countText = (TextView) view.findViewById(com.zaltefen.education.R.id.txt_count);
        countText.setTypeface(App.typeface);
        coverImage.setImageResource(R.drawable.cover_subject_list);
        progressBar = (ProgressBar) view.findViewById(com.zaltefen.education.R.id.progressbar);
        // The banner height is Config.scale times bannerRatio, truncated to an int, so a scale of
        // 1080 and a ratio of 0.5 give 540.
        coverImage.getLayoutParams().height = (int) ((float) Config.scale * Config.MEDIA_RATIO.bannerRatio);
        gridView = (HeaderGridView) view.findViewById(com.zaltefen.education.R.id.gridview);
        // The view hierarchy is new, so the fresh grid has no adapter. Clearing the field makes
        // showSubjects build and set a new adapter instead of notifying one tied to the old grid.
        adapter = null;
        headerView.setOnClickListener(null);
        // The header is attached only when the display_subject_cover resource flag is true.
        // Otherwise the cover is prepared but never shown.
        if (App.appContext.getResources().getBoolean(R.bool.display_subject_cover)) {
            gridView.addHeaderView(headerView);
        }
        gridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null) {
            SubjectGridAdapter.ViewHolder holder = (SubjectGridAdapter.ViewHolder) view.getTag();
            // Subjects of type 6 open their data in a web view
            if (holder.subject.getType() == 6) {
                WebViewActivity.openWithoutShare(this.activity, holder.subject.getData(), "Roadmap", false);
            } else {
                // The subject's data is sent as the section id that SubjectPatternDetailActivity
                // uses to build its request URL.
                SubjectPatternDetailActivity.start(getActivity(), holder.subject.getData());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume fetches the list. Later resumes re-show the cached list, which builds a
        // new adapter after the view has been recreated or otherwise notifies the existing one.
        if (subjects == null) {
            loadSubjects();
        } else {
            showSubjects(subjects);
        }
        // Records this page as Config.defaultPage every time the fragment resumes.
        Config.defaultPage = page;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
