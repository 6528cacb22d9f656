/*
 * Feeds a pinned-section list with month headers, each followed by its lives. The constructor
 * flattens the month lists once into items; every adapter method then indexes that flat list.
 * getView picks a header or a live row by each entry's type. Header rows report view type 1, which
 * the pinned-section list treats as pinned.
 */
package com.zaltefen.education.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltefen.model.Live;
import com.zaltefen.model.LiveList;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.PinnedSectionListView;

import java.util.ArrayList;

public class LiveListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    ArrayList<LiveList> liveLists;
    ArrayList<LiveDataItem> items;
    Context context;

    public LiveListAdapter(Context context, ArrayList<LiveList> liveLists) {
        this.context = context;
        this.liveLists = liveLists;

        items = new ArrayList<LiveDataItem>();
        // items is filled only here, so later changes to liveLists are not reflected until a new
        // adapter is built.
        buildItems();
    }

    // Flattens the month sections and their lives into one list; type 1 is a section header, 0 a live
    private void buildItems(){
        int sectionCount = 0;
        int itemCount = 0;
        for(int i = 0; i < liveLists.size(); i++){
            int liveCount = liveLists.get(i).getLiveList().size();

            LiveDataItem section = new LiveDataItem(1, liveLists.get(i).getMonth());
            // startValue is the section index and endValue the entry's own flat position; with
            // months of two and one lives, the entries are header(0,0), live(0,1), live(0,2),
            // header(1,3), live(1,4).
            section.startValue = sectionCount;
            section.endValue = itemCount;
            items.add(section);
            ++itemCount;

            for(int j = 0; j < liveCount; j++){
                LiveDataItem item = new LiveDataItem(0, (Live) liveLists.get(i).getLiveList().get(j));
                item.startValue = sectionCount;
                item.endValue = itemCount;
                items.add(item);
                ++itemCount;
            }

            ++sectionCount;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 for lives and 1 for headers, matching the values getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only month headers stick to the top while scrolling.
        return viewType == 1;
    }

    public LiveDataItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveDataItem item = getItemAt(position);

        BaseCustomViewGroup view;
        if(item.type == 1){
            LiveSectionView header = null;
            // The cast relies on the list recycling only views of the same view type, so a
            // non-null convertView here was built as a header.
            if(convertView != null){
                header = (LiveSectionView)convertView;
                view = header;
            }
            else{
                header = new LiveSectionView(parent.getContext());
                view  = header;
            }
            header.setTextHeader(item.text);
        }
        else{
            LiveItemView videoItem = null;
            if(convertView != null){
                // The same reliance on type-matched recycling applies; the reused row is rebound
                // with this position's Live.
                videoItem = (LiveItemView)convertView;
                view = videoItem;
            }
            else{
                videoItem = new LiveItemView(parent.getContext());
                view = videoItem;
            }
            videoItem.setDatatoView(item.live);
        }

        return view;
    }
}
