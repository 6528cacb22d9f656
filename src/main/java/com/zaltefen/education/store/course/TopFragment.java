/*
 * Shows the top courses in a grid, with two tabs switching between free and paid lists. loadData
 * fetches one response holding both lists and keeps it in topCourseResponse. Tab taps in onClick
 * change selectedTab and re-render from that stored response without another request. showCourses
 * copies the chosen list into the courses list the adapter shares, then toggles between the grid
 * and the no-course text. saveState and restoreState round-trip the response as JSON in the
 * bundle.
 */
package com.zaltefen.education.store.course;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.store.BaseStoreFragment;
import com.zaltefen.global.Url;
import com.zaltefen.model.Course;
import com.zaltefen.response.TopCourseResponse;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class TopFragment extends BaseStoreFragment implements View.OnClickListener {

	TopCourseAdapter adapter;
	/**
	 * Shared with the adapter; only cleared and refilled, never replaced, so the adapter always
	 * sees current data.
	 */
	ArrayList<Course> courses = new ArrayList<>();
    private TopCourseResponse topCourseResponse;

    // 0 = free courses tab, 1 = paid courses tab
    int selectedTab = 0;

    TextView paidText;
    TextView freeText;
    FrameLayout paidButton;
    FrameLayout freeButton;
    TextView noCourseText;



    /**
     * A null response leaves the screen untouched, as happens when no data has been loaded or
     * restored yet.
     */
    private void showCourses(TopCourseResponse response){
        if (response == null) {
            return;
        }
        courses.clear();
        // Any selectedTab other than 0 or 1 would leave the list empty and show the no-course
        // text.
        if (selectedTab == 0) {
            courses.addAll(response.getFreeCourse());
        } else if (selectedTab == 1) {
            courses.addAll(response.getPaidCourse());
        }


        if(courses != null && courses.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            noCourseText.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            noCourseText.setVisibility(View.VISIBLE);
        }

        if(courses != null){
            if(adapter == null) {
                adapter = new TopCourseAdapter(courses, getActivity());
                recyclerView.setAdapter(adapter);
            }else {
                // onCreateView builds a new RecyclerView each time while the adapter field can
                // outlive it, so the adapter is attached again when they differ.
                if (recyclerView.getAdapter() != adapter) {
                    recyclerView.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }
	@Override
	protected void loadData() {
		String url = Url.courseTop();
		getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<TopCourseResponse>() {
			@Override
			protected TopCourseResponse parseResponse(String s, boolean b) throws Throwable {
				return (new Gson()).fromJson(s, TopCourseResponse.class);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, TopCourseResponse response) {
				// Only a successful response is stored and marks the fragment as loaded; an
				// unsuccessful one changes nothing.
				if (response.isSuccess()) {
                    topCourseResponse = response;
                    showCourses(response);
					loaded = true;
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, TopCourseResponse response) {
				Log.e("TopFragment", "Top courses request failed: " + statusCode, throwable);
				// The empty state is shown only when there is no earlier data, so a failed refresh
				// keeps the list already on screen.
				if (topCourseResponse == null) {
					recyclerView.setVisibility(View.GONE);
					noCourseText.setVisibility(View.VISIBLE);
				}
			}
		});
	}



    @Override
    protected void restoreState(Bundle savedInstanceState, Gson gson) {
        // A response saved as null comes back as null, which showCourses then ignores.
        topCourseResponse = (gson).fromJson(savedInstanceState.getString("STATE_STORE_TOP_COURSE_RESPONSE"), TopCourseResponse.class);
        showCourses(topCourseResponse);
    }
    @Override
    protected void saveState(Bundle bundle, Gson gson) {
        bundle.putString("STATE_STORE_TOP_COURSE_RESPONSE", gson.toJson(topCourseResponse));
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected is ignored, which avoids restyling and
        // re-rendering the same list.
        if (v.equals(freeButton) && selectedTab != 0) {
            selectedTab = 0;

            // The selected tab gets the green background and white text, and the other tab gets no
            // background and gray text.
            freeButton.setBackground(getResources().getDrawable(R.drawable.button_green));
            paidButton.setBackground(null);

            freeText.setTextColor(getResources().getColor(R.color.white));
            paidText.setTextColor(getResources().getColor(R.color.gray));

            showCourses(topCourseResponse);
        } else if (v.equals(paidButton) && selectedTab != 1) {
            selectedTab = 1;

            freeButton.setBackground(null);
            paidButton.setBackground(getResources().getDrawable(R.drawable.button_green));

            freeText.setTextColor(getResources().getColor(R.color.gray));
            paidText.setTextColor(getResources().getColor(R.color.white));

            showCourses(topCourseResponse);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sendAnalytic("topcourse");
		View view = inflater.inflate(R.layout.fragment_topcourse, container, false);
		recyclerView = (RecyclerView) view.findViewById(com.zaltefen.education.R.id.recyclerContainer);
		progressBar = (ProgressBar) view.findViewById(com.zaltefen.education.R.id.progressbar);

		// Column count comes from an integer resource, so it can vary by screen configuration.
		recyclerView.setLayoutManager(new GridLayoutManager(getBaseActivity(),
				getResources().getInteger(R.integer.top_course_grid_column)));
        paidText = (TextView) view.findViewById(com.zaltefen.education.R.id.text_top_paid);
        freeText = (TextView) view.findViewById(com.zaltefen.education.R.id.text_top_free);
        noCourseText = (TextView) view.findViewById(com.zaltefen.education.R.id.text_no_course);

        freeButton = (FrameLayout) view.findViewById(com.zaltefen.education.R.id.button_top_free);
        paidButton = (FrameLayout) view.findViewById(com.zaltefen.education.R.id.button_top_paid);

        freeText.setTypeface(App.typeface);
        paidText.setTypeface(App.typeface);
        noCourseText.setTypeface(App.typeface);

        freeButton.setOnClickListener(this);
        paidButton.setOnClickListener(this);

		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Page", "TOP_CONTENT");
        // Records the top-course page as the default page each time this fragment resumes.
        Config.defaultPage = HomeActivity.Page.TOP_CONTENT;
    }
}
