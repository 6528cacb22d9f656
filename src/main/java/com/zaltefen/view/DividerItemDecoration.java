package com.zaltefen.view;

import android.content.Context;

/**
 * The support library divider; orientation is LinearLayoutManager's (0 horizontal, 1 vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
