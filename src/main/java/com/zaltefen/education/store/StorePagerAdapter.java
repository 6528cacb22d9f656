/*
 * Maps tab positions to fragment pages through the pager_menu integer array resource. Each element
 * is an index into both fragments and titles, so the resource decides which pages appear and in
 * what order, and the count is the array length. For example, an array of {0, 3, 5} gives three
 * tabs: Featured, Subject and Library. A value at or beyond the table size yields a blank Fragment
 * and a "page n" title.
 */
package com.zaltefen.education.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltefen.config.App;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.library.LibraryFragment;
import com.zaltefen.education.live.LiveFragment;
import com.zaltefen.education.store.course.TopFragment;
import com.zaltefen.education.store.featured.CampaignFragment;
import com.zaltefen.education.store.featured.FeaturedFragment;
import com.zaltefen.education.store.featured.FeaturedFragmentPlayBox;
import com.zaltefen.education.store.institute.InstituteFragment;
import com.zaltefen.education.store.lesson.LessonFragment;
import com.zaltefen.education.store.provider.ContentProviderFragment;
import com.zaltefen.education.store.subject.SubjectFragment;
import com.zaltefen.education.store.subjectpattern.SubjectPatternFragment;
import com.zaltefen.education.store.tutor.TutorFragment;
import com.conicle.cimb.prod.R;

public class StorePagerAdapter extends FragmentPagerAdapter {

    /**
     * All thirteen fragments are created when the adapter is constructed, including those the menu
     * array never references.
     */
    Fragment[] fragments = {new FeaturedFragment(), new LessonFragment(), new TutorFragment(),
            new SubjectFragment(), new InstituteFragment(), new LibraryFragment(),
            new TopFragment(), new CampaignFragment(), new FeaturedFragmentPlayBox(),
            SubjectPatternFragment.newInstance(HomeActivity.Page.ACADEMY),
            SubjectPatternFragment.newInstance(HomeActivity.Page.INSPIRATION),
            new LiveFragment(), new ContentProviderFragment()
    };

    /**
     * Kept in step with fragments by index. Index 8 reuses the feature title.
     */
    String[] titles = {App.appContext.getString(R.string.pager_menu_feature),
            App.appContext.getString(R.string.pager_menu_lesson),
            App.appContext.getString(R.string.pager_menu_tutor),
            App.appContext.getString(R.string.pager_menu_subject),
            App.appContext.getString(R.string.pager_menu_institute),
            App.appContext.getString(R.string.pager_menu_library),
            App.appContext.getString(R.string.pager_menu_topchart),
            App.appContext.getString(R.string.pager_menu_campaign),
            App.appContext.getString(R.string.pager_menu_feature),
            App.appContext.getString(R.string.pager_menu_academy),
            App.appContext.getString(R.string.pager_menu_inspiration),
            App.appContext.getString(R.string.pager_menu_live),
            App.appContext.getString(R.string.pager_menu_provider)
    };

    /**
     * Set once from the menu array length and not changed afterwards.
     */
    int count = 0;
    /**
     * Each element is an index into fragments and titles, as used by getItem and getPageTitle.
     */
    int[] menuOrder;

    public StorePagerAdapter(FragmentManager fm) {
        super(fm);

        menuOrder = App.appContext.getResources().getIntArray(R.array.pager_menu);

        count = menuOrder.length;
    }

    @Override
    public Fragment getItem(int position) {
        // For a menu value of 0 this returns the featured fragment. A value of 13 or more returns
        // a new blank Fragment.
        return menuOrder[position] < fragments.length ? fragments[menuOrder[position]] : new Fragment();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Menu values with no title fall back to the position, e.g. value 13 at position 3 gives
        // "page 3".
        return menuOrder[position] < titles.length ? titles[menuOrder[position]] : String.format("page %d", position);
    }

}
