/*
 * Supplies the option rows for a filter spinner from a list of filter items, one FilterSpinnerItem
 * view per option. Each row view is reused when the spinner recycles it and refilled from the item
 * at its position. getItem returns the FilterItem itself, so listeners can cast the selected
 * object back to FilterItem.
 */
package com.zaltefen.education.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltefen.model.FilterItem;
import com.zaltefen.view.FilterSpinnerItem;

import java.util.ArrayList;

public class SpinnerFilterAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<FilterItem> items;

    public SpinnerFilterAdapter(Context context, ArrayList<FilterItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public FilterItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        FilterSpinnerItem itemView;
        // A recycled view is cast back to FilterSpinnerItem and refilled, so only that view type
        // may be passed in as convertView.
        if (convertView != null) {
            itemView = (FilterSpinnerItem) convertView;
        } else {
            itemView = new FilterSpinnerItem(parent.getContext());
        }
        itemView.setDataToView(getItemAt(position));
        return itemView;
    }
}
