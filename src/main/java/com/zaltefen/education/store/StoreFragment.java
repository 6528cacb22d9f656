/*
 * Hosts the store tabs: a ViewPager fed by StorePagerAdapter on the child fragment manager, linked
 * to a tab strip whose visibility comes from a boolean resource. Each selected page index is
 * written to Config.pageIndex. While this fragment is resumed inside HomeActivity, the toolbar
 * elevation is turned off, and it is turned back on at pause. selectMenuItem and selectPage have
 * an effect only after onCreateView has set up the pager.
 */
package com.zaltefen.education.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.global.baseclass.BaseFragment;
import com.astuetz.PagerSlidingTabStrip;
import com.conicle.cimb.prod.R;

public class StoreFragment extends BaseFragment {
    /**
     * Stays at its default of 0 within this class, so the pager opens on its first page.
     */
    private int currentPosition;
    protected StorePagerAdapter pagerAdapter;

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Maps a menu id to a pager position. A negative result means the id has no page, and a toast
     * is shown instead.
     */
    public void selectMenuItem(int menuId) {
        if (pager != null) {
            int position = getMenuPosition(menuId);
            if (position >= 0) {
                pager.setCurrentItem(position);
            } else {
                toast("Menu exception");
            }
        }
    }

    /**
     * Takes a pager position directly, with no menu-id mapping.
     */
    public void selectPage(int page) {
        if (pager != null) {
            pager.setCurrentItem(page);
        }
    }

    /**
     * Only the selection event does anything; it records the selected page index in global config.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Config.pageIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView =
                inflater.inflate(R.layout.fragment_store_home, container, false);

        pager = (ViewPager) rootView.findViewById(com.zaltefen.education.R.id.pager2);

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(com.zaltefen.education.R.id.tabStrip);

        // The child fragment manager nests the page fragments under this fragment.
        pagerAdapter = new StorePagerAdapter(this.getChildFragmentManager());

        // Keeps every page alive, so those fragments survive swiping away and back.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.setAdapter(pagerAdapter);
        tabStrip.setTextColor(getResources().getColor(R.color.app_header_menu));
        tabStrip.setViewPager(pager);
        // Selecting a page has to follow setAdapter, since a pager with no adapter has no pages to
        // select.
        pager.setCurrentItem(currentPosition);

        // The listener goes on the tab strip because the strip takes the pager's page-change
        // events and forwards them to this listener.
        tabStrip.setOnPageChangeListener(pageChangeListener);

        boolean isDisplay = getResources().getBoolean(R.bool.is_display_pager_menu);

        if (isDisplay) {
            tabStrip.setVisibility(View.VISIBLE);
        } else {
            tabStrip.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the toolbar elevation when leaving, undoing the change made in onResume.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setToolbarElevation(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setToolbarElevation(false);
        }

    }
}
