/*
 * Binds a list of sections to rows inflated from item_store_section_row, passing each row the
 * filter id and section name given to the constructor plus the page FILTERLAYER2. The adapter
 * keeps the caller's list reference, and refresh only tells the RecyclerView to rebind from it.
 */
package com.zaltefen.education.store.filter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.config.Config;
import com.zaltefen.education.store.section.ViewHolder;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Section;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class FilterLayer2SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private ArrayList<Section> sections;
    private String filterId;
    private String sectionName;

    public FilterLayer2SectionAdapter(BaseActivity activity,ArrayList<Section> sections, String sectionName, String filterId) {
        this.activity = activity;
        this.sections = sections;
        this.filterId = filterId;
        this.sectionName = sectionName;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The divider line is hidden at position 0 and shown everywhere else; for example, with three
     * sections only rows 1 and 2 draw one. The else branch is needed because recycled holders can
     * still carry the hidden state from row 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder row, int position) {
        ViewHolder holder = (ViewHolder) row;
        holder.rowView.bindWithFilter(activity,sections.get(position), Config.Page.FILTERLAYER2,filterId,sectionName);

        if (position == 0)
            holder.lineView.setVisibility(View.GONE);
        else
            holder.lineView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflated with the parent but attachToRoot false, so layout params come from the RecyclerView
     * while the RecyclerView adds the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_section_row, parent, false);
        return new ViewHolder(view);
    }

}
