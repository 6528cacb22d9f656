/*
 * Holds one section row view and the divider line above it, both found once when the row view is
 * created; SectionAdapter binds the row and hides the divider on the first row.
 */
package com.zaltefen.education.store.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltefen.education.R;
import com.zaltefen.view.SectionRowView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public SectionRowView rowView;
    public View lineView;

    public ViewHolder(View view) {
        super(view);
        rowView = (SectionRowView) view.findViewById(R.id.storeRow1);
        lineView = view.findViewById(R.id.frame_line);
    }
}
