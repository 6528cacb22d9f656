/*
 * Supplies ProgramOutline entries to a list view with two kinds of rows. Outlines of content type
 * 3 are drawn as MilestoneListItem and all others as OnBoardListItem. Recycled views are reused
 * according to the view type. After filling a row, getView hides the top connector on the first
 * row and the bottom connector on the last, so the connectors form one continuous track.
 */
package com.zaltefen.education.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltefen.model.ProgramOutline;
import com.zaltefen.view.BaseCustomViewGroup;

import java.util.ArrayList;

public class OnBoardingAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Kept as the list passed in, so changes the caller makes to it are seen here after the list
     * is refreshed.
     */
    private final ArrayList<ProgramOutline> outlines;


    public OnBoardingAdapter(Context context, ArrayList<ProgramOutline> outlines) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.outlines = outlines;
    }

    public ProgramOutline getOutline(int position) {
        return outlines.get(position);
    }

    int offset = 0;

    @Override
    public int getCount() {
        return outlines.size();
    }

    @Override
    public Object getItem(int position) {
        return getOutline(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType only returns 0 or 3; both are below this count, which the list view
        // requires as an upper bound.
        return 4;
    }

    @Override
    public int getItemViewType(int i) {
        int result = 0;

        // content type 3 is a milestone row
        if (outlines.get(i).getContentTypeId() == 3) {
            result = 3;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MilestoneListItem milestoneItem;
        OnBoardListItem programItem;
        BaseCustomViewGroup v = null;
        // The cast below is valid because the list view only passes back a convertView of the same
        // view type, and type 0 is always an OnBoardListItem.
        if(getItemViewType(position) == 0){
            if(convertView != null) {
                programItem = (OnBoardListItem)convertView;
                v = programItem;
            } else {
                programItem = new OnBoardListItem(parent.getContext());
                v = programItem;
            }
            programItem.setData(getOutline(position),position);
            // Connector visibility is set on every bind because recycled rows keep their old
            // settings. In a one-item list this first branch wins, so the top is hidden and the
            // bottom stays visible.
            if (position == 0) {
                programItem.lineTop.setVisibility(View.INVISIBLE);
                programItem.lineBottom.setVisibility(View.VISIBLE);
            } else {
                if (position == getCount() - 1) {
                    programItem.lineTop.setVisibility(View.VISIBLE);
                    programItem.lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    programItem.lineTop.setVisibility(View.VISIBLE);
                    programItem.lineBottom.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Type 3 rows reuse a MilestoneListItem in the same way and get the same connector
            // rules.
            if(convertView != null) {
                milestoneItem = (MilestoneListItem)convertView;
                v = milestoneItem;
            } else {
                milestoneItem = new MilestoneListItem(parent.getContext());
                v = milestoneItem;
            }
            milestoneItem.setDataToView(getOutline(position));
            if (position == 0) {
                milestoneItem.lineTop.setVisibility(View.INVISIBLE);
                milestoneItem.lineBottom.setVisibility(View.VISIBLE);
            } else {
                if (position == getCount() - 1) {
                    milestoneItem.lineTop.setVisibility(View.VISIBLE);
                    milestoneItem.lineBottom.setVisibility(View.INVISIBLE);
                } else {
                    milestoneItem.lineTop.setVisibility(View.VISIBLE);
                    milestoneItem.lineBottom.setVisibility(View.VISIBLE);
                }
            }
        }

        return v;
    }
}
