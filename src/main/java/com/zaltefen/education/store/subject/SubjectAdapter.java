/*
 * Shows subjects in a RecyclerView, each row an image with a name, and opens that subject's detail
 * screen when a row is tapped. Every inflated row gets this adapter as its click listener. Each
 * holder tags itself onto its row view and keeps the id, name and image URL of the subject bound
 * to it. The click handler reads those values back from the tapped view, so it never needs to look
 * up a position.
 */
package com.zaltefen.education.store.subject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.adapter.MediaGridAdapter;
import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Subject;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class SubjectAdapter extends BaseRecyclerAdapter implements View.OnClickListener{


    public SubjectAdapter(BaseActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(activity, R.layout.item_subject, null);
        itemView.setOnClickListener(this);
        ViewHolder h = new ViewHolder(itemView);
        // The image height comes from the configured subject ratio scaled by Config, so every row
        // reserves the same image height before any picture loads.
        h.image.getLayoutParams().height = Config.scaleValue(Config.MEDIA_RATIO.subjectRatio);
        h.image.requestFocus();
        return h;
    }


    /**
     * Values are copied into the holder on every bind. A recycled row keeps its holder tag, and
     * onClick needs these fields to match what the row now shows.
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.nameView.setText(getSubjectName(position));
        imageLoader.displayImage(getFeaturedImageUrl(position), holder.image, App.roundedImageOptions);
        holder.imageUrl = getFeaturedImageUrl(position);
        holder.subjectId = getSubjectId(position);
        holder.subjectName = getSubjectName(position);
    }

    public String getSubjectName(int position){
        return ((Subject)getItem(position)).getName();
    }

    public String getFeaturedImageUrl(int position){
        return ((Subject)getItem(position)).getFeaturedImage();
    }

    public String getSubjectId(int position){
        // The numeric id becomes text through String.valueOf because the detail screen takes it as
        // a string extra.
        return String.valueOf(((Subject)getItem(position)).getId());
    }

    class ViewHolder extends RecyclerView.ViewHolder{


        public ImageView image;
        public TextView nameView;

        public String subjectId;
        public String subjectName;
        public String imageUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image_course);
            nameView = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text_profile);
            image.getLayoutParams().height = Config.scaleValue(Config.MEDIA_RATIO.subjectRatio);

            // onClick reads the holder back from this tag, so the tag must be set before any click
            // can arrive.
            itemView.setTag(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in the holder constructor carries the values of the row that was tapped.
        ViewHolder v1 = (ViewHolder) v.getTag();
        SubjectDetailsActivity.startWithName(activity,v1.subjectId,v1.subjectName,v1.imageUrl, MediaGridAdapter.GridContentType.COURSE);
    }
}
