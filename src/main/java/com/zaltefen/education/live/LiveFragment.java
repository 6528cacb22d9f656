/*
 * Hosts a two-page pager of live lists with a tab strip whose tabs are recolored to show the
 * selected page. onCreateView builds the pager adapter, links the strip to the pager, then colors
 * the tabs with initTabs. Afterwards the page-change listener repeats the same coloring on each
 * selection. Both coloring passes read tabContainer, which initTabs fills, so initTabs must run
 * before any page is selected.
 */
package com.zaltefen.education.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.global.baseclass.BaseFragment;
import com.astuetz.PagerSlidingTabStrip;
import com.conicle.cimb.prod.R;

public class LiveFragment extends BaseFragment{
    private ViewPager viewPager;
    private LivePagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private LinearLayout tabContainer;

    /**
     * Selects which list a LiveListFragment loads; it is passed to that fragment through its
     * arguments bundle.
     */
    public enum liveType{
        UPCOMING, PREVIOUS
    }

    public LiveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live, container, false);

        viewPager = (ViewPager) view.findViewById(com.zaltefen.education.R.id.pager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(com.zaltefen.education.R.id.tabStrip);

        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setViewPager creates the tab views from the adapter's titles, so it must come before
        // initTabs, which reads them.
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);

        initTabs();

        return view;
    }

    /**
     * Assumes the strip's first child is the row of tabs and that every tab is a TextView. Tab 0
     * is painted as selected because the pager starts on page 0.
     */
    public void initTabs()
    {
        tabContainer = (LinearLayout) tabStrip.getChildAt(0);
        for(int i = 0; i < tabContainer.getChildCount(); i++)
        {
            TextView tab = (TextView)tabContainer.getChildAt(i);
            if(i == 0)
            {
                tab.setTextColor(Color.WHITE);
                tab.setBackgroundResource(R.color.black);
            }
            else
            {
                tab.setTextColor(Color.BLACK);
                tab.setBackgroundResource(R.color.lightgray);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Assigned as a field initializer, so it already exists when onCreateView passes it to the
     * strip.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Repaints every tab, not just the old and new ones, so exactly one tab ends white on
            // black; e.g. selecting position 1 of two tabs turns tab 0 black on light gray and tab
            // 1 white on black.
            for(int i = 0; i < tabContainer.getChildCount(); i++)
            {
                TextView tab = (TextView)tabContainer.getChildAt(i);
                if(i == position)
                {
                    tab.setTextColor(Color.WHITE);
                    tab.setBackgroundResource(R.color.black);
                }
                else
                {
                    tab.setTextColor(Color.BLACK);
                    tab.setBackgroundResource(R.color.lightgray);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
