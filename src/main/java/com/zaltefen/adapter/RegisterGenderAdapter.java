/*
 * Supplies gender choices for a Spinner-style view from a string array resource, with one layout
 * for the closed view and another for the drop-down list. Positions serve directly as item ids and
 * as the key for the one-letter code.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltefen.global.baseclass.BaseActivity;
import com.conicle.cimb.prod.R;

public class RegisterGenderAdapter extends BaseAdapter {
    private BaseActivity activity;
    String[] genders;

    public RegisterGenderAdapter(BaseActivity activity) {
        this.activity = activity;
        this.genders = activity.getResources().getStringArray(R.array.gender);
    }

    public String getGender(int position) {
        return genders[position];
    }

    /**
     * Maps position 1 to "M" and position 2 to "F". Position 0 and any other value fall into the
     * default branch and return null, so choosing the first entry gives no code.
     */
    public String getGenderCode(int position) {
        String code = null;

        switch (position) {
            default:
            case 0:
                break;
            case 1:
                code = "M";
                break;
            case 2:
                code = "F";
                break;
        }

        return code;
    }

    @Override
    public int getCount() {
        return this.genders.length;
    }

    @Override
    public Object getItem(int position) {
        return getGender(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. Because no holder is kept, the TextView is looked up
        // again on every call.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_gender_dropdown, null);
        }

        TextView textGender = (TextView) convertView.findViewById(com.zaltefen.education.R.id.text_profile);
        textGender.setTypeface(activity.fontApp());
        textGender.setText(getGender(position));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_gender, null);
        }

        TextView textGender = (TextView) convertView.findViewById(com.zaltefen.education.R.id.text_profile);
        textGender.setTypeface(activity.fontApp());
        textGender.setText(getGender(position));

        return convertView;
    }
}
