/*
 * Supplies grid cells for a list of subjects, each a card showing the subject's image, and reuses
 * cells through a ViewHolder kept in the view tag. After a new cell is laid out, a posted task
 * sets its image height from the measured width. On the inspiration page the image is square; on
 * any other page its height is the width times the subject ratio. The first measured width is
 * cached in the adapter and reused for every later cell.
 */
package com.zaltefen.education.store.subject;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.model.Subject;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class SubjectGridAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Activity activity;
    ArrayList<Subject> subjects;
    HomeActivity.Page page;
    /**
     * Zero means no cell has been measured yet. Once set it is kept, so every later cell is sized
     * from the first cell's width.
     */
    private int cachedWidth = 0;

    public SubjectGridAdapter(Activity activity, ArrayList<Subject> list) {
        this.activity = activity;
        subjects = list;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * page chooses the image shape; the two-argument constructor leaves it null, which takes the
     * ratio branch.
     */
    public SubjectGridAdapter(Activity activity, ArrayList<Subject> list,HomeActivity.Page page) {
        this.activity = activity;
        this.page = page;
        subjects = list;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers such as SubjectFragment read the subject from the holder in the cell's tag
        // rather than from this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_subject_list, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(com.zaltefen.education.R.id.subject_pic);
            holder.card = (CardView)convertView.findViewById(com.zaltefen.education.R.id.card_view);
            // image height is set from the measured width once the view has been laid out
            if(page==HomeActivity.Page.INSPIRATION){
                final ViewHolder viewHolder = holder;
                // Posting defers the sizing until after the view has been measured, so
                // getMeasuredWidth returns the laid-out width.
                holder.image.post(new Runnable() {
                    @Override
                    public void run() {
                            if(cachedWidth==0){
                                cachedWidth = viewHolder.image.getMeasuredWidth();
                            }
                            viewHolder.image.getLayoutParams().height = cachedWidth;
                        viewHolder.image.requestLayout();
                        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }else{
                final ViewHolder viewHolder = holder;
                holder.image.post(new Runnable() {
                    @Override
                    public void run() {
                        if(cachedWidth==0){
                            cachedWidth = viewHolder.image.getMeasuredWidth();
                        }
                        // Example: a cached width of 300 and a ratio of 0.75 give a height of 225.
                        int widthFinal = (int) (Config.MEDIA_RATIO.subjectRatio * cachedWidth);
                        viewHolder.image.getLayoutParams().height = widthFinal;
                        viewHolder.image.requestLayout();
                        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call, for new and recycled cells alike, so the tag always points at the
        // subject currently shown.
        holder.subject = subjects.get(position);
        App.imageLoader.displayImage(holder.subject.getImage(), holder.image, App.defaultImageOptions);


        return convertView;
    }


    public static class ViewHolder {
        public ImageView image = null;
        public CardView card = null;
        public Subject subject = null;
    }
}
