/*
 * Base for sectioned RecyclerView adapters. The row count depends on the page, and view types are
 * assigned by position: the first row is a header, the last a footer, and every row between is an
 * item.
 */
package com.zaltefen.adapter;

import android.support.v7.widget.RecyclerView;

import com.zaltefen.config.Config;
import com.zaltefen.global.baseclass.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Base class for all sectional adapters
 */
public abstract class BaseSectionAdapter<VH extends RecyclerView.ViewHolder, Section> extends RecyclerView.Adapter<VH> {
    /**
     * View types: the first row is the header, the last row the footer
     */
    public enum ITEMTYPE {
        ITEM(0),
        HEADER(1),
        FOOTER(2);

        /**
         * This int, not the enum itself, is what getItemViewType reports to RecyclerView.
         */
        private final int value;

        ITEMTYPE(final int newValue) {
            value = newValue;
        }

        public int getValue() { return value; }
    }
    protected BaseActivity activity;
    protected ImageLoader imageLoader;
    protected Config.Page page;
    protected ArrayList<Section> sections;

    protected BaseSectionAdapter(BaseActivity activity, ArrayList<Section> sections, Config.Page page) {
        this.activity = activity;
        this.sections = sections;
        this.page = page;

        this.imageLoader = activity.getImageLoader();
    }

    @Override
    public int getItemCount() {
        // The header and footer pages add two rows, so FEATURED with 3 sections gives 5 rows, with
        // positions 0 and 4 as header and footer. COURSES and any page not listed use the section
        // count alone.
        int itemCount = sections.size();

        switch (page) {
            case COURSES:
                itemCount = sections.size();
                break;

            case INSTITUTEDETAIL:
            case FEATURED:
            case SUBJECTDETAIL:
                itemCount = sections.size() + 2;
                break;

            default:
                break;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEMTYPE.ITEM.getValue();

        // The test does not look at the page, so with COURSES and 3 sections position 0 is typed
        // HEADER and position 2 FOOTER; with a single row, HEADER wins.
        if (position == 0)
                type = ITEMTYPE.HEADER.getValue();
        else if (position == getItemCount()-1)
                type = ITEMTYPE.FOOTER.getValue();


        return type;
    }

}
