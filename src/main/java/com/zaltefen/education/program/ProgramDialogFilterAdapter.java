/*
 * Builds one row per filter group for a filter dialog, with each row holding a spinner of that
 * group's options. The context must be either SeeAllProgramListActivity or
 * SeeAllCourseListActivity. A choice in a row's spinner is reported back to that activity with the
 * group's param, the chosen item, the row index and the item index. The spinner's position is
 * restored from the activity's saved selections.
 */
package com.zaltefen.education.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zaltefen.education.store.course.SeeAllCourseListActivity;
import com.zaltefen.model.Filter;
import com.zaltefen.model.FilterItem;
import com.zaltefen.view.ProgramFilterDialogItem;

import java.util.ArrayList;

public class ProgramDialogFilterAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Filter> filters;

    public ProgramDialogFilterAdapter(Context context, ArrayList<Filter> filterList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.filters = filterList;
    }

    /**
     * Indexes straight into the list, so a position outside 0..size-1 throws.
     */
    public Filter getFilter(int position) {
        return filters.get(position);
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int i) {
        return getFilter(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProgramFilterDialogItem itemView;
        // Recycled rows are reused as ProgramFilterDialogItem, and setDataToView then refills them
        // for the current filter.
        if (convertView != null) {
            itemView = (ProgramFilterDialogItem) convertView;
        } else {
            itemView = new ProgramFilterDialogItem(parent.getContext());
        }
        itemView.setDataToView(getFilter(position));
        itemView.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position1, long id) {

                FilterItem currItem = (FilterItem) parent.getItemAtPosition(position1);

                String value = currItem.getValue();

                // Any context that is not a SeeAllProgramListActivity is cast to
                // SeeAllCourseListActivity. Here position is the filter group's row and position1
                // is the chosen option within it, e.g. row 1, option 2.
                if (context instanceof SeeAllProgramListActivity) {
                    ((SeeAllProgramListActivity) context).onFilterSelected(filters.get(position).getParam(), currItem, position, position1);
                }else {
                    ((SeeAllCourseListActivity)context).selectFilterItem(filters.get(position).getParam(),currItem,position,position1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This restores each row's earlier choice. A row with no saved entry in the SparseIntArray
        // selects position 0, its first option.
        if (context instanceof SeeAllProgramListActivity) {
            itemView.filterSpinner.setSelection(((SeeAllProgramListActivity) context).selectedPositions.get(position));
        }else {
            itemView.filterSpinner.setSelection(((SeeAllCourseListActivity)context).selectedIndexes.get(position));
        }

        return itemView;
    }
}
