/*
 * Supplies the two pages of the live screen, upcoming at position 0 and previous at position 1,
 * with their tab titles. Both fragments and titles are created when the adapter is built, so
 * App.appContext must already be set.
 */
package com.zaltefen.education.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltefen.config.App;
import com.conicle.cimb.prod.R;

public class LivePagerAdapter extends FragmentPagerAdapter {
    Fragment[] fragments = {LiveListFragment.newInstance(LiveFragment.liveType.UPCOMING),
            LiveListFragment.newInstance(LiveFragment.liveType.PREVIOUS)};
    String[] titles = {App.appContext.getString(R.string.pager_menu_live_upcoming),
            App.appContext.getString(R.string.pager_menu_live_previous)};

    public LivePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so titles and fragments must keep the same length and
        // order.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
