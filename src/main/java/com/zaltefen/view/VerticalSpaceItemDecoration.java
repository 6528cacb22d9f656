/*
 * Adds a fixed gap below each RecyclerView item by reporting that height as the item's bottom
 * offset; the other sides are left untouched.
 */
package com.zaltefen.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration
{
    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight)
    {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // The value is used as given in pixels; for example, 16 leaves 16 px under every item,
        // including the last one.
        outRect.bottom = verticalSpaceHeight;
    }
}
