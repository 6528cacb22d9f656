/*
 * Holds an ordered list of Fragments for a ViewPager, with a title list kept alongside. Pages are
 * appended with addFragment or addFragmentWithTitle and served by position; refresh asks the pager
 * to query them again.
 */
package com.zaltefen.education.question;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * titles grows only through addFragmentWithTitle, so getPageTitle(position) finds an entry at
     * that index only when every page up to it was added with a title.
     */
    private final List<String> titles = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    public void addFragmentWithTitle(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to FragmentPagerAdapter, whose default id is the position; that id is the key
        // under which the fragment is cached in the FragmentManager.
        return super.getItemId(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
