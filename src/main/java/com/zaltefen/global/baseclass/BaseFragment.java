/*
 * Fragment base that hands shared services to its host BaseActivity: HTTP client, image loader,
 * event bus, profile, login state, logging, toasts and analytics. onAttach stores the host, cast
 * to BaseActivity, and loads the pager_menu integer array, so most helpers need the fragment
 * attached first. getBus and toast are the two helpers that check for a null host. getMenuPosition
 * maps a menu value to its index within that array.
 */
package com.zaltefen.global.baseclass;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.zaltefen.connection.HttpClient;
import com.zaltefen.global.Util;
import com.zaltefen.model.Profile;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;

public class BaseFragment extends Fragment {

    protected BaseActivity activity;
    private int[] menuIndex;

    /**
     * Linear search. A null array yields false, and duplicate values don't matter because the
     * first match returns true.
     */
    public static boolean inArray(int[] array, int id) {
        if (array == null) {
            return false;
        }
        for (int value : array) {
            if (value == id) {
                return true;
            }
        }
        return false;
    }

    protected Typeface fontHelvethaicamonx(){
        return activity.fontApp();
    }

    public BaseActivity getBaseActivity(){
        return activity;
    }

    protected Bus getBus(){
        // Before attachment, it returns a brand-new Bus that is not shared with the host's bus.
        return activity!=null ? activity.getBus() : new Bus();
    }

    protected Drawable getCharacterDrawable(int status) {
        return Util.getCharacterImage(activity, status);
    }

    protected HttpClient getClient() {
        return activity.getClient();
    }

    protected ImageLoader getImageLoader() {
        return activity.getImageLoader();
    }

    protected String getLastLogin(){
        return activity.getLastLogin();
    }

    /**
     * Returns the index of the first element equal to menu_index, or -1 when absent. For example,
     * array {5, 9, 2} with 9 gives 1. Needs onAttach to have set menuIndex.
     */
    public int getMenuPosition(int menu_index) {
        for (int i=0 ; i<menuIndex.length ; i++) {
            if (menuIndex[i]==menu_index) {
                return i ;
            }
        }
        return -1;
    }

    protected  Profile getProfile(){
        return activity.getProfile();
    }

    protected String getUuid() {
        return activity.getUuid();
    }

    protected boolean isLogin() {
        return activity.isLogin();
    }

    protected boolean isOnline(boolean toast) {
        return activity.isOnline(toast);
    }

    protected void logd(String message) {
        activity.logd(message);
    }

    protected void loge(String message) {
        activity.loge(message);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) activity;
        // Loaded here because resources are reachable once the fragment is attached.
        menuIndex = getResources().getIntArray(R.array.pager_menu);
    }

    protected DisplayImageOptions optionsCacheOnDisk(){
        return activity.optionsCacheOnDisk();
    }

    protected void sendAnalytic(String pagePath) {
        activity.sendPage(pagePath);
    }

    protected void setLoading(boolean isLoading) {
        activity.setLoading(isLoading);
    }

    protected void setProfile(Profile profile) {
        activity.setProfile(profile);
    }

    protected void toast(String message) {
        // Skips silently when no host has been attached yet.
        if(activity!=null) {
            activity.toast(message);
        }
    }
}
