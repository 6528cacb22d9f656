/*
 * Lists Practice items in a RecyclerView, with each row showing the practice image, name and
 * category name. Tapping a row opens the practice's details in market mode. Rows are inflated from
 * item_practice, and the adapter itself is their single click listener. Each ViewHolder stores
 * itself as its row view's tag and keeps the bound Practice, which lets onClick find the item
 * without looking up a position. Items are read through the base class's getItem and items list.
 */
package com.zaltefen.education.store.practice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Practice;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class PracticeAdapter extends BaseRecyclerAdapter implements View.OnClickListener {


    public PracticeAdapter(BaseActivity activity, ArrayList items) {
        super(activity, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(activity, R.layout.item_practice, null);
        // One listener serves every row; the holder tag set in the ViewHolder constructor tells
        // onClick which row was tapped.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    public void bindHolder(ViewHolder holder, int position) {
        imageLoader.displayImage(getImageUrl(position), holder.image, App.defaultImageOptions);
        holder.profileText.setText(getPracticeName(position));
        holder.subtitleText.setText(getCategoryName(position));
        // Stored on each bind so that, as rows are recycled, onClick reads the Practice currently
        // shown.
        holder.practice = (Practice) getItem(position);
    }

    public String getPracticeName(int position) {
        return ((Practice) getItem(position)).getName();
    }

    public String getCategoryName(int position) {
        // Precondition: every Practice must have a category, since getCategory is dereferenced
        // directly.
        return ((Practice) getItem(position)).getCategory().getName();
    }

    public String getImageUrl(int position) {
        return ((Practice) getItem(position)).getImage();
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a null list instead of delegating to the base count.
        return items == null ? 0 : super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The id is cast to int before being passed to the details screen along with name and
        // image.
        PracticeDetailsActivity.startWithInfo(activity, (int)holder.practice.getId(), holder.practice.getName(), holder.practice.getImage(), PracticeDetailsActivity.Mode.MARKET);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView profileText, subtitleText, detailText;
        Practice practice;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image_course);
            profileText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text_profile);
            subtitleText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text2);
            detailText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text3);
            // All three text views use the app-wide typeface from App.
            profileText.setTypeface(App.typeface);
            subtitleText.setTypeface(App.typeface);
            detailText.setTypeface(App.typeface);
            // Tagging the row with its holder is how onClick gets back to the bound Practice.
            itemView.setTag(this);
        }
    }
}
