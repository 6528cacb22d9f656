/*
 * Shows a grid of lessons for one category, with an optional cover banner as the grid header.
 * newInstance stores the category id in the arguments, onCreate reads it back, and onResume
 * fetches the lesson list only while none is held. The result is kept in the lessons field, so a
 * rebuilt view in onCreateView can reattach it without another request. showLessons builds the
 * adapter once on the UI thread and afterwards only notifies it. Tapping a card opens the lesson's
 * detail URL in WebViewActivity.
 */
package com.zaltefen.education.store.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.R;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.scanfuture.WebViewActivity;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Lesson;
import com.zaltefen.response.LessonResponse;
import com.zaltefen.view.HeaderGridView;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class LessonFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private View headerView;
    ArrayList<Lesson> lessons;
    private HeaderGridView gridView;
    private LessonBaseAdapter adapter;
    /**
     * Category used when the fragment has no arguments; onCreate replaces it whenever arguments
     * exist.
     */
    private String categoryId = "1464962014253032";

    /**
     * Creating the fragment through this factory keeps the id in the arguments, stored under the
     * key "key", so it survives fragment recreation.
     */
    public static LessonFragment newInstance(String categoryId){
        LessonFragment fragment = new LessonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", categoryId);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void showLessons(final ArrayList<Lesson> lessons){
        if(getActivity()!=null && isAdded()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(lessons!=null){
                        // The adapter is built once; later calls only notify it, and it keeps
                        // reading the list it was created with.
                        if(adapter==null){
                            adapter = new LessonBaseAdapter(getActivity(), lessons);
                            gridView.setAdapter(adapter);
                        }
                        else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    private ImageView coverImage;
    private void setupHeader() {
        coverImage = (ImageView) headerView.findViewById(R.id.imageCover);
        // Banner height is Config.scale times the banner ratio; for example, a scale of 1000 and a
        // ratio of 0.3 give 300 pixels.
        coverImage.getLayoutParams().height = (int) (Config.scale*Config.MEDIA_RATIO.bannerRatio);
        headerView.setOnClickListener(null);

        // This needs gridView already assigned, which is why onCreateView calls setupHeader only
        // after the grid lookup.
        if(App.appContext.getResources().getBoolean(com.conicle.cimb.prod.R.bool.display_lesson_cover)){
            gridView.addHeaderView(headerView);
        }
    }

    protected void loadLessons(){
        // If arguments exist but hold no "key", getString returns null and the list is requested
        // without a category.
        String url = categoryId == null? Url.lessonList(): Url.lessonList(categoryId);
        getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<LessonResponse>() {
            @Override
            protected LessonResponse parseResponse(String s, boolean b) {
                return new Gson().fromJson(s, LessonResponse.class);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String rawJsonResponse, LessonResponse response) {
                // Only a successful response is stored in the field and shown.
                if(response.isSuccess()){
                     lessons = response.getLessonList();
                    showLessons(lessons);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, String s, LessonResponse lessonResponse) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){
            categoryId = getArguments().getString("key");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes the items the hosting activity added, so this screen shows no
        // menu items.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, the framework never invokes onCreateOptionsMenu above.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(com.conicle.cimb.prod.R.layout.fragment_lesson, container, false);

        gridView = (HeaderGridView) rootView.findViewById(R.id.headerGridView);

        headerView = inflater.inflate(com.conicle.cimb.prod.R.layout.view_lesson_header, container, false);
        setupHeader();
        // Lessons fetched before the view was destroyed are reused, so coming back to the fragment
        // does not refetch.
        if(lessons!=null){
            adapter = new LessonBaseAdapter(getActivity(), lessons);
            gridView.setAdapter(adapter);
        }

        gridView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only cards from LessonBaseAdapter carry a ViewHolder tag; the header and any other
        // untagged view are ignored.
        if (view.getTag() != null) {
            LessonBaseAdapter.ViewHolder holder = (LessonBaseAdapter.ViewHolder) view.getTag();
            // Opens the lesson's detail URL in WebViewActivity, with the lesson name as the title.
            WebViewActivity.open(activity, holder.lesson.getDetailUrl(), holder.lesson.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched only while nothing is stored, so after a failed request the next
        // resume tries again.
        if(lessons ==null){
            loadLessons();
        }
        // Marks the lesson page as the default page every time this fragment resumes.
        Config.defaultPage = HomeActivity.Page.LESSON;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
