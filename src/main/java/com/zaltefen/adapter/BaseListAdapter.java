/*
 * Gives list adapters a shared base: it keeps the item list, casts the activity to BaseActivity
 * and caches that activity's image loader at construction, so subclasses only have to supply
 * getView. Row ids are simply the row positions.
 */
package com.zaltefen.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.BaseAdapter;

import com.zaltefen.global.baseclass.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Base adapter for all normal adapters
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private BaseActivity activity;
    private ArrayList<T> items;
    private ImageLoader imageLoader;

    /**
     * The cast throws ClassCastException unless the activity is a BaseActivity, and getImageLoader
     * is read only once, here.
     */
    public BaseListAdapter(Activity activity, ArrayList<T> data) {
        this.items = data;
        this.activity = (BaseActivity) activity;
        this.imageLoader = this.activity.getImageLoader();
    }

    public BaseActivity getActivity() {
        return activity;
    }

    protected ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem still indexes the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected Typeface getFont() {
        return activity.fontApp();
    }
}
