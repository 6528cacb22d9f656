package com.zaltefen.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView with header rows above the items. Each header takes a whole row: its first cell holds
 * the header at the full grid width and the other cells are empty. Header cells are disabled and
 * carry no tag, and positions passed to listeners count the header cells.
 */
public class HeaderGridView extends GridView {

    private final ArrayList<View> headers = new ArrayList<View>();
    private HeaderAdapter headerAdapter;
    // The requested count: getNumColumns() only follows it at the next layout.
    private int columns;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        FrameLayout row = new FullWidthLayout(getContext());
        row.addView(v);
        headers.add(row);
        // Without an adapter the grid would show nothing, header included.
        if (headerAdapter == null) {
            setAdapter(new ArrayAdapter<Object>(getContext(), 0));
        } else {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        headerAdapter = new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        columns = numColumns;
        // The number of header cells depends on the column count.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    private int headerCells() {
        return headers.size() * Math.max(1, columns);
    }

    /**
     * Measures and places the header across the whole grid instead of one column.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            offsetLeftAndRight(HeaderGridView.this.getPaddingLeft() - getLeft());
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    private class HeaderAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are never recycled; the grid only detaches and reattaches them.
            return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            int n = Math.max(1, columns);
            final View header = headers.get(position / n);
            return position % n == 0 ? header : new View(getContext()) {
                @Override
                protected void onMeasure(int w, int h) {
                    // GridView puts the next row under the row's last cell: it is as high as the header.
                    setMeasuredDimension(getDefaultSize(0, w), header.getMeasuredHeight());
                }
            };
        }

        // The grid's observer also watches the wrapped adapter, so its changes reach the grid.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
