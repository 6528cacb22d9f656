/*
 * Shows one list of live sessions, upcoming or previous, according to the type passed to
 * newInstance. The type travels in the arguments bundle, is read in onCreate and picks the
 * endpoint in loadLives. The response is parsed with Gson and its month lists are cached in
 * liveLists. onResume fetches only while that cache is empty and otherwise redisplays it.
 * showLiveLists creates the adapter once per view, and later calls only notify it.
 */
package com.zaltefen.education.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.LiveList;
import com.zaltefen.response.LiveListResponse;
import com.zaltefen.view.PinnedSectionListView;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class LiveListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    PinnedSectionListView listView;
    ArrayList<LiveList> liveLists;
    LiveListAdapter adapter;
    private LiveFragment.liveType type;
    private TextView emptyText;

    public static LiveListFragment newInstance(LiveFragment.liveType type) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        // The enum is stored as a Serializable under "key", which onCreate reads back with the
        // same key.
        args.putSerializable("key", type);
        fragment.setArguments(args);
        return fragment;
    }

    public LiveListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null and loadLives then picks no endpoint.
        if (getArguments() != null) {
            type = (LiveFragment.liveType) getArguments().getSerializable("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_live_list, container, false);

        listView = (PinnedSectionListView)view.findViewById(com.zaltefen.education.R.id.list);
        // A fresh view gets a fresh list, so the old adapter is dropped and showLiveLists will
        // create and attach a new one.
        adapter = null;
        emptyText = (TextView)view.findViewById(com.zaltefen.education.R.id.txt_no_live);
        emptyText.setTypeface(App.typeface);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view.getTag() != null){

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume fetches from the server; later resumes reuse the cached lists without a
        // request.
        if(liveLists == null)
            loadLives();
        else
            showLiveLists(liveLists);
    }

    private void showLiveLists(final ArrayList<LiveList> liveLists){
        // The response may arrive after the fragment is detached; without this check, getActivity
        // would be null below.
        if(getActivity() == null || !isAdded())
            return;

        // Posting to the UI thread lets this be called from any thread, since the body touches
        // views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null list leaves the screen as it is. An empty list shows the no-live text,
                // and a non-empty one hides that text and fills the list.
                if(liveLists != null){
                    if(liveLists.size() != 0){
                        emptyText.setVisibility(View.GONE);
                        if(adapter == null){
                            adapter = new LiveListAdapter(getActivity(), liveLists);
                            listView.setAdapter(adapter);
                        }
                        else{
                            // The adapter's items were flattened at construction, so this only
                            // redraws the existing rows.
                            adapter.notifyDataSetChanged();
                        }
                    }
                    else{
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    protected void loadLives() {
        String url = null;
        // UPCOMING and PREVIOUS map to their endpoints; identity comparison works because enum
        // constants are singletons.
        if(type == LiveFragment.liveType.UPCOMING)
            url = Url.LIVEUPCOMING;
        else if(type == LiveFragment.liveType.PREVIOUS)
            url = Url.LIVEPREVIOUS;

        getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                handleSuccess(statusCode, headers, rawJsonResponse, (LiveListResponse)response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                handleFailure(statusCode, headers, throwable, rawJsonData, (LiveListResponse)errorResponse);
            }

            public void handleSuccess(int statusCode, Header[] headers, String rawJsonResponse, LiveListResponse response) {
                // Only a response flagged successful replaces the cache; otherwise nothing on
                // screen changes.
                if(response.isSuccess()){
                    liveLists = response.getMonthList();
                    showLiveLists(liveLists);
                }
            }

            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, LiveListResponse errorResponse) {

            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                return parseJson(rawJsonData, isFailure);
            }

            protected LiveListResponse parseJson(String rawJsonResponse, boolean isFailure) {
                Gson gson = new Gson();
                // The same response class is used for both success and failure bodies.
                return gson.fromJson(rawJsonResponse, LiveListResponse.class);
            }
        });
    }
}
