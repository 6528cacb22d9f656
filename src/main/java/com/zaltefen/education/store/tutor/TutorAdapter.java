/*
 * Backs a RecyclerView with tutor cover images. Each row inflates item_tutor, loads the tutor's
 * featured image with rounded options, and opens that tutor's details screen when tapped. The row
 * view carries its ViewHolder as its tag, and bindItem stores the bound Tutor on that holder, so
 * one adapter-wide click listener can tell which tutor a tapped row shows.
 */
package com.zaltefen.education.store.tutor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Tutor;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class TutorAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

    public TutorAdapter(BaseActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Runs on every bind, including for recycled holders, so holder.tutor matches the row
     * currently shown by the time onClick reads it; items must be Tutor instances or the cast
     * fails.
     */
    public void bindItem(ViewHolder holder, int position) {
        imageLoader.displayImage(getItemImageUrl(position), holder.coverImage, App.roundedImageOptions);
        holder.tutor = (Tutor)getItem(position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_tutor, null);
        // One listener, this adapter, serves all rows; onClick tells them apart only through the
        // view's tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public String getItemImageUrl(int position) {
        return ((Tutor)getItem(position)).getFeaturedImage();
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        TutorDetailsActivity.start(activity, holder.tutor.getId());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Tutor tutor;
        ImageView coverImage;

        public ViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView)itemView.findViewById(com.zaltefen.education.R.id.image);
            // onClick depends on this tag to reach the holder, and through it the tutor, of a
            // tapped row.
            itemView.setTag(this);
        }
    }
}
