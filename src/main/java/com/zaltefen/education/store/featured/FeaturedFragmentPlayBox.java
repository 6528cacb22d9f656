/*
 * Loads featured content once from the server and shows it as a four-column course grid under a
 * swipeable highlight carousel. onCreateView builds and sizes the views, then onResume calls
 * loadFeatured for as long as courses is still null. The response is parsed with Gson, and
 * showHighlights and showCourses then post to the UI thread, creating each adapter when data first
 * arrives. Pressing DPAD_DOWN twice within two seconds on the carousel moves selection into the
 * grid. Grid taps take the course from the tapped cell's view holder.
 */
package com.zaltefen.education.store.featured;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.zaltefen.education.store.HighlightPagerAdapter;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.global.DisplayUtil;
import com.zaltefen.global.Url;
import com.zaltefen.global.baseclass.BaseFragment;
import com.zaltefen.model.Course;
import com.zaltefen.model.Highlight;
import com.zaltefen.response.FeaturedPlayboxResponse;
import com.zaltefen.view.HeaderGridView;
import com.zaltefen.view.ViewPagerDotIndicator;
import com.conicle.cimb.prod.R;
import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class FeaturedFragmentPlayBox extends BaseFragment implements AdapterView.OnItemClickListener {


    ProgressBar progressBar;
    HeaderGridView gridView;
    private FeaturedPlayBoxGridAdapter gridAdapter;
    /**
     * Set only when the first successful response builds the grid adapter, and onResume treats
     * null as not yet loaded. A failed or unsuccessful response leaves it null, so the next resume
     * requests the data again.
     */
    private ArrayList<Course> courses;


    private HighlightPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ViewPagerDotIndicator dotIndicator;
    private View pagerView;

    /**
     * True for 2000 ms after a DPAD_DOWN on the carousel; a second DPAD_DOWN while it is true
     * moves the selection into the grid.
     */
    private boolean keyCooldown = false;

    /**
     * Both checks return early when the fragment has lost its activity before the asynchronous
     * response arrives. The first call creates the adapter over the given list. Later calls keep
     * the existing adapter and its list and only notify it of changes.
     */
    private void showCourses(final ArrayList<Course> courses) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gridAdapter == null) {
                    FeaturedFragmentPlayBox.this.courses = courses;
                    gridAdapter = new FeaturedPlayBoxGridAdapter(getActivity(), courses);
                    gridView.setAdapter(gridAdapter);
                } else {

                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Mirrors showCourses. The pager starts at the adapter's centre position, and the dot
     * indicator is attached only after the adapter is set; later calls only refresh the existing
     * adapter.
     */
    private void showHighlights(final ArrayList<Highlight> highlights) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter == null) {
                    pagerAdapter = new HighlightPagerAdapter(getActivity(), highlights, 32);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(pagerAdapter.getCenterPosition());
                    dotIndicator.setViewPager(viewPager);
                } else {
                    pagerAdapter.refresh();
                }
            }
        });
    }

    /**
     * parseResponse runs Gson on the raw body whether or not the request failed. onSuccess acts
     * only when the response reports success. Failures are ignored, so courses stays null and
     * onResume retries.
     */
    protected void loadFeatured() {
        String url = Url.FEATURE_GRID;
        getClient().get(getBaseActivity(), url, new BaseJsonHttpResponseHandler<FeaturedPlayboxResponse>() {
            @Override
            protected FeaturedPlayboxResponse parseResponse(String rawJsonData, boolean isFailure) {
                Gson gson = new Gson();
                FeaturedPlayboxResponse featuredPlayboxResponse = gson.fromJson(rawJsonData, FeaturedPlayboxResponse.class);
                return featuredPlayboxResponse;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, FeaturedPlayboxResponse response) {
                if (response.isSuccess()) {
                    showHighlights(response.getHighlights());
                    showCourses(response.getCourses());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, FeaturedPlayboxResponse response) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutor, container, false);
        gridView = (HeaderGridView) v.findViewById(com.zaltefen.education.R.id.gridview);
        progressBar = (ProgressBar) v.findViewById(com.zaltefen.education.R.id.progressbar);

        gridView.setClipToPadding(false);
        // The key handler's setSelection(4) uses this same column count.
        gridView.setNumColumns(4);

        pagerView = inflater.inflate(R.layout.item_viewpager, container, false);
        viewPager = (ViewPager) pagerView.findViewById(com.zaltefen.education.R.id.pager1);
        dotIndicator = (ViewPagerDotIndicator) pagerView.findViewById(com.zaltefen.education.R.id.indicator1);

        DisplayUtil displayUtil = new DisplayUtil(activity);
        // On sw600dp screens each side gets 20% padding, so the current page takes the middle 60%
        // and neighbouring pages show at the edges. A 1000 px wide screen gets 200 px padding and
        // a height of 1000 × 0.6 / 2.1875 ≈ 274 px.
        if (displayUtil.isSw600dp()) {
            float pagerPadding = displayUtil.screenWidthPx() * 0.2f;
            viewPager.setPadding((int) pagerPadding, 0, (int) pagerPadding, 0);
            viewPager.setPageMargin(displayUtil.dpToPx(3));
            viewPager.setClipToPadding(false);

            int pagerHeight = (int) ((float) displayUtil.screenWidthPx() * 0.6 / 2.1875);
            viewPager.getLayoutParams().height = pagerHeight;
        } else {
            // Phones use the full width, so a 1080 px screen gives 1080 / 2.1875 ≈ 493 px.
            int pagerHeight = (int) (displayUtil.screenWidthPx() / 2.1875f);
            viewPager.getLayoutParams().height = pagerHeight;
        }

        // The carousel becomes the grid's header before showCourses attaches the grid adapter.
        gridView.addHeaderView(pagerView);

        gridView.setOnItemClickListener(this);
        viewPager.setOnClickListener(null);

        // Returns false so the pager still handles every key normally. Each press posts its own
        // reset. With presses at 0 s and 1.5 s, the second press jumps to the grid, but the reset
        // from the first press clears the flag at 2 s.
        viewPager.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                logd(event.toString());
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // A second DPAD_DOWN within the cooldown moves the selection into the grid
                    if (keyCooldown && gridAdapter != null) {
                        gridView.setSelection(4);
                    }

                    keyCooldown = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keyCooldown = false;
                        }
                    }, 2000);
                }

                return false;
            }
        });

        return v;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("FeaturedPlayBoxGridAdpt", "onClick");

        // The carousel header view is never given a tag here, so only course cells, which carry a
        // ViewHolder tag, open course details.
        if (view.getTag() != null) {

            FeaturedPlayBoxGridAdapter.ViewHolder h = (FeaturedPlayBoxGridAdapter.ViewHolder)  view.getTag();
            Course m = h.course;

            CourseDetailsActivity.launchWithCourse(getActivity(), m);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (courses == null) {
            loadFeatured();
        }

    }
}
