/*
 * Binds a list of ContentProgram items to RecyclerView rows that show image, name, type, price and
 * rating, and opens the program's detail screen when a row is tapped. Each ViewHolder stores
 * itself as its row's tag and keeps the program bound to it. This lets the adapter, acting as the
 * one shared click listener, find the tapped program from the clicked view alone. The row layout
 * depends on whether the hosting activity is SeeAllProgramListActivity.
 */
package com.zaltefen.education.program;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.ContentProgram;
import com.zaltefen.view.RatingView;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class ContentProgramAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
    public ContentProgramAdapter(BaseActivity activity, ArrayList<ContentProgram> data) {
        super(activity, data);
    }

    /**
     * Items come from the base adapter's data and are cast to ContentProgram, so the list must
     * hold only that type.
     */
    private String getImageUrl(int position) {
        ContentProgram item = (ContentProgram) getItem(position);
        return item.getImage();
    }

    private String getNameAt(int position) {

        ContentProgram item = (ContentProgram) getItem(position);
        return item.getName();

    }

    private String getTypeDisplay(int position) {

        ContentProgram item = (ContentProgram) getItem(position);
        return item.getTypeDisplay();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup, i);
    }

    /**
     * The viewType argument is not used; the layout choice rests only on the hosting activity.
     */
    public ViewHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        if (activity instanceof SeeAllProgramListActivity) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_seeall_program, viewGroup, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_program, viewGroup, false);

        }

        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        App.loadImage(activity, getImageUrl(position), holder.imageView);
        holder.titleText.setText(getNameAt(position));
        holder.categoryText.setText(getTypeDisplay(position));
        // onClick reads the program stored in the holder, so it must be updated on every bind as
        // rows are recycled.
        holder.program = (ContentProgram) getItem(position);

        if (holder.program.getPriceSet()!=null) {
            holder.priceText.setVisibility(View.VISIBLE);
            // With a discount, priceText shows the discounted price and discountText shows the
            // regular price struck through; without one, the struck-through view is hidden with
            // GONE.
            if (holder.program.getPriceSet().isDiscount()){
                holder.priceText.setText(holder.program.getPriceSet().getDisplayDiscount());
                holder.discountText.setText(holder.program.getPriceSet().getDisplayPrice());
                holder.discountText.setPaintFlags(holder.discountText.getPaintFlags()|  Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discountText.setVisibility(View.VISIBLE);
            }else {
                holder.priceText.setText(holder.program.getPriceSet().getDisplayPrice());
                holder.discountText.setVisibility(View.GONE);
            }


        } else {
            // INVISIBLE rather than GONE keeps the layout space of both price views when an item
            // has no price set.
            holder.priceText.setVisibility(View.INVISIBLE);
            holder.discountText.setVisibility(View.INVISIBLE);
        }

        holder.ratingView.setDatatoView(holder.program.getRating());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        bindHolder(holder, i);
    }

    @Override
    public void onClick(View v) {
        // The tag is the ViewHolder set in its constructor, and the program used is the one from
        // the latest bind of this row.
        ViewHolder holder = (ViewHolder) v.getTag();
        ProgramDetailActivity.start(activity, holder.program.getId(), holder.program.getName());
    }

    /**
     * All view lookups, typeface setup and the rating view's layout choice happen once per
     * inflated row here, not on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleText;
        public TextView categoryText;
        public ContentProgram program;
        public RatingView ratingView;
        TextView priceText ;
        TextView discountText;

        public ViewHolder(View view) {
            super(view);
            ratingView = (RatingView) view.findViewById(com.zaltefen.education.R.id.rating_view);
            imageView = (ImageView) view.findViewById(com.zaltefen.education.R.id.image_program);
            titleText = (TextView) view.findViewById(com.zaltefen.education.R.id.test_txt_title);
            categoryText = (TextView) view.findViewById(com.zaltefen.education.R.id.test_txt_category);
            priceText = (TextView) view.findViewById(com.zaltefen.education.R.id.price);
            discountText = (TextView) view.findViewById(com.zaltefen.education.R.id.discount);
            titleText.setTypeface(App.typeface);
            categoryText.setTypeface(App.typeface);
            priceText.setTypeface(App.typeface);
            discountText.setTypeface(App.typeface);
            ratingView.setSingleLineofView(false);
            view.setTag(this);
        }
    }
}
