/*
 * Backs a list of institutes in which each row shows an institute's name, description and image.
 * getView reuses a recycled row by taking the ViewHolder stored in its tag. A new holder is
 * created, and the app typeface applied, only when a new row is inflated. It then fills the row
 * from the institute at that position and records that institute on the holder.
 */
package com.zaltefen.education.store.institute;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.Institute;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class InstituteAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater = null;
    ArrayList<Institute> institutes;

    public InstituteAdapter(Activity activity, ArrayList<Institute> institutes) {
        this.activity = activity;
        this.institutes = institutes;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return institutes.size();
    }

    /**
     * Every position gives a null item and id 0, so an institute has to be read from the adapter's
     * list or from a row's holder.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Finding views and setting typefaces happen only for newly inflated rows. The data-binding
     * steps below run for both new and recycled rows, because a recycled row still shows its
     * previous institute.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_institute_list, null);

            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(com.zaltefen.education.R.id.image_course);
            holder.name = (TextView) convertView.findViewById(com.zaltefen.education.R.id.text_profile);
            holder.subject = (TextView) convertView.findViewById(com.zaltefen.education.R.id.institute_subject);

            holder.name.setTypeface(App.typeface);
            holder.subject.setTypeface(App.typeface);
            // TextView only runs a marquee while it is selected, so this enables scrolling of a
            // long name if the layout sets marquee ellipsizing.
            holder.name.setSelected(true);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        //Set data
        Institute inst = institutes.get(position);
        holder.institute = inst;
        holder.name.setText(inst.getName());
        holder.subject.setText(inst.getDesc());
        App.loadImage(activity, inst.getImage(), holder.cover);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView cover = null;
        public TextView name = null;
        public TextView subject = null;
        public Institute institute = null;
    }
}
