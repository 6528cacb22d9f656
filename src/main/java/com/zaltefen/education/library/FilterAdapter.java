/*
 * Renders a list of strings for a spinner, inflating item_spinner for the closed view and
 * item_dropdown for each row of the open list. Each layout has its own holder, which binds text1
 * through Butter Knife, applies the app typeface once and stores itself as the view's tag. When a
 * view is recycled, the holder is read back from that tag, which skips inflation, lookup and
 * typeface setup.
 */
package com.zaltefen.education.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.adapter.BaseListAdapter;
import com.zaltefen.config.App;
import com.conicle.cimb.prod.R;

public class FilterAdapter extends BaseListAdapter<String> {

    static class ViewHolder {

        @BindView(com.zaltefen.education.R.id.text1)
        TextView text1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            text1.setTypeface(App.typeface);
            // The recycle branch of the adapter reads this tag back, so it must be set before the
            // view is returned.
            view.setTag(this);
        }
    }

    static class DropdownHolder {

        @BindView(com.zaltefen.education.R.id.text1)
        TextView text1;

        DropdownHolder(View view) {
            ButterKnife.bind(this, view);
            text1.setTypeface(App.typeface);
            view.setTag(this);
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DropdownHolder holder;

        if (convertView == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dropdown, parent, false);
            holder = new DropdownHolder(view);
        }
        else {
            // The cast expects a view first built here with a DropdownHolder tag.
            holder = (DropdownHolder)view.getTag();
        }

        String data = getItem(position);
        holder.text1.setText(data);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        if (convertView == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.item_spinner, parent, false);
            holder = new ViewHolder(view);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }

        String data = getItem(position);
        holder.text1.setText(data);

        return view;
    }

    /**
     * Because the constructor is protected, only subclasses or classes in this package can create
     * the adapter.
     */
    protected FilterAdapter() {
        super(null, null);
    }
}
