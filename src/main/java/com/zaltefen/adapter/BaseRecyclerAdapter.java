/*
 * Base for RecyclerView adapters that holds the activity, its image loader and the backing list,
 * and gives subclasses item lookup, the item count and a toast helper.
 */
package com.zaltefen.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.zaltefen.global.baseclass.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Base adapter for all recycler adapters
 */
public abstract  class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH>{
    protected BaseActivity activity;
    protected ImageLoader imageLoader;
    protected ArrayList<T> items;


    /**
     * The image loader is read from the activity once, so activity must not be null here.
     */
    protected BaseRecyclerAdapter(BaseActivity activity, ArrayList<T> items) {
        this.activity = activity;
        this.items = items;
        this.imageLoader = activity.getImageLoader();
    }

    public T getItem(int position) {
        return items.get(position);
    }


    protected void showToast(int resId) {
        // A zero resource id or a missing activity skips the toast instead of throwing.
        if (activity != null && resId != 0) {
            Toast.makeText(activity, activity.getString(resId), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


}
