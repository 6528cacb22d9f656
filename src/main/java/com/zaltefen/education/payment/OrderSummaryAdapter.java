/*
 * Builds the order summary list: a header row, one row per order item showing its course, tutor
 * and price, and a footer with the order's net price and a checkout button. Removal taps go to the
 * hosting context, which must implement OrderSummaryListner. Checkout launches OrderCheckout with
 * the order id, but only when the item list is not empty. Item positions are offset by one for the
 * header, and the last position is always the footer.
 */
package com.zaltefen.education.payment;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltefen.config.App;
import com.zaltefen.model.Course;
import com.zaltefen.model.Order;
import com.zaltefen.model.OrderItem;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OrderSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Values 0, 1 and 2 are what getItemViewType returns and onCreateViewHolder switches on;
     * OrderCheckoutAdapter.isHeaderPosition also compares against HEADER here.
     */
    public enum ITEMTYPE{
        ITEM(0),
        HEADER(1),
        FOOTER(2);

        private final int value;
        private ITEMTYPE(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    };

    /**
     * Shared by every footer bind; it reads items and order when clicked, so it uses whatever the
     * adapter holds at that moment.
     */
    public OnClickListener checkoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty cart shows a toast instead of starting checkout.
            if (items.size() > 0){
                OrderCheckout.launch(context, order.getId());
            }else{
                Toast.makeText(context,R.string.order_no_item,Toast.LENGTH_LONG).show();
            }

        }
    };

    private ArrayList<OrderItem> items;
    private Order order;
    private OrderSummaryListner listener;
    private Context context;

    public interface OrderSummaryListner{
        void onRemoveItem(long itemId);
    }

    public OrderSummaryAdapter(ArrayList<OrderItem> items, Order order, Context context){
        this.items = items;
        this.order = order;
        this.context = context;
        // The context must implement OrderSummaryListner, or this cast throws ClassCastException.
        this.listener = (OrderSummaryListner)context;
    }

    @Override
    public int getItemCount() {
        // Header and footer are added to the items, so 3 items give 5 rows and an empty list still
        // gives 2.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Position 0 is checked first; with no items there are 2 rows, so position 1 becomes the
        // footer.
        if ( position == 0 ){
            type = ITEMTYPE.HEADER.getValue();
        }else if ( position == getItemCount()-1  ){
            type = ITEMTYPE.FOOTER.getValue();
        }else{
            type = ITEMTYPE.ITEM.getValue();
        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if ( getItemViewType(position) == ITEMTYPE.ITEM.getValue() ){
            // Position 1 shows items.get(0). The same position is printed as the row number, so
            // position 2 with a course named Algebra reads "2. Algebra".
            Course course = items.get(position-1).getContent();
            ViewHolder vh = (ViewHolder) holder;

            vh.courseNameText.setText(String.format("%d. %s",position,course.getName()));
            vh.courseCategoryText.setText(course.getCategory().getName());

            vh.tutorNameText.setText(course.getTutor().getName());
            vh.tutorInstituteText.setText(course.getTutor().getInstituteName());

            ImageLoader.getInstance().displayImage(course.getImage(), vh.courseImage);
            ImageLoader.getInstance().displayImage(course.getTutor().getImage(), vh.tutorImage);

            // With no price set, both price views are hidden.
            if (course.getPriceSet() != null){
                vh.coursePriceText.setVisibility(View.VISIBLE);
                // On a discount, the main text shows the discounted price and the second view
                // shows the original price, struck through.
                if (course.getPriceSet().isDiscount()) {
                    vh.coursePriceText.setText(course.getPriceSet().getDisplayDiscount());
                    vh.courseDiscountText.setText(course.getPriceSet().getDisplayPrice());
                    vh.courseDiscountText.setPaintFlags(vh.courseDiscountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    vh.courseDiscountText.setVisibility(View.VISIBLE);
                }else{
                    vh.coursePriceText.setText(course.getPriceSet().getDisplayPrice());
                    vh.courseDiscountText.setVisibility(View.GONE);
                }
            }else{
                vh.coursePriceText.setVisibility(View.GONE);
                vh.courseDiscountText.setVisibility(View.GONE);
            }


            vh.removeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up from the bound position at click time, and only its id
                    // goes to the listener; the list itself is not changed here.
                    listener.onRemoveItem(items.get(position-1).getId());
                }
            });
        }else if ( getItemViewType(position) == ITEMTYPE.FOOTER.getValue() ){
            ViewFooterHolder vh = (ViewFooterHolder) holder;
            // The net price is formatted by App.formatNumber and then placed into the price_format
            // string.
            vh.priceText.setText(String.format(App.appContext.getString(R.string.price_format), App.formatNumber(order.getNetPrice())));
            vh.checkoutButton.setOnClickListener(checkoutClickListener);
        }else if ( getItemViewType(position) == ITEMTYPE.HEADER.getValue() ){
            ViewHeadHolder vh = (ViewHeadHolder) holder;

            // The no-item text appears only when the cart is empty.
            if (items.size() == 0){
                vh.noItemText.setVisibility(View.VISIBLE);
            }else{
                vh.noItemText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        RecyclerView.ViewHolder vh;

        // Each view type gets its own layout and holder; an unknown type falls back to an item
        // row.
        if ( viewType == ITEMTYPE.ITEM.getValue() ){
            View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_order_item, group, false);
            vh = new ViewHolder(v);
        }else if ( viewType == ITEMTYPE.HEADER.getValue() ){
            View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_order_header, group, false);
            vh = new ViewHeadHolder(v);
        }else if ( viewType == ITEMTYPE.FOOTER.getValue() ){
            View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_order_footer, group, false);
            vh = new ViewFooterHolder(v);
        }else{
            View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_order_item, group, false);
            vh = new ViewHolder(v);
        }

        return vh;
    }


    public static class ViewFooterHolder extends RecyclerView.ViewHolder{

        public TextView totalText;
        public TextView priceText;
        public TextView redeemText;
        public Button checkoutButton;

        public ViewFooterHolder(View v){
            super(v);
            totalText = (TextView) v.findViewById(com.zaltefen.education.R.id.order_total_text);
            priceText = (TextView) v.findViewById(com.zaltefen.education.R.id.order_price_text);
            redeemText = (TextView) v.findViewById(com.zaltefen.education.R.id.order_redeem_text);
            checkoutButton = (Button) v.findViewById(com.zaltefen.education.R.id.checkout_button);

            totalText.setTypeface(App.typeface);
            priceText.setTypeface(App.typeface);
            redeemText.setTypeface(App.typeface);
            checkoutButton.setTypeface(App.typeface);

            // The root is tagged with the checkout button itself, unlike the other holders, which
            // tag their root with the holder.
            v.setTag(checkoutButton);
        }
    }

    public static class ViewHeadHolder extends RecyclerView.ViewHolder{

        public TextView headerText;
        public TextView subheaderText;
        public TextView noItemText;

        public ViewHeadHolder(View v){
            super(v);
            headerText = (TextView) v.findViewById(com.zaltefen.education.R.id.order_header_text);
            subheaderText = (TextView) v.findViewById(com.zaltefen.education.R.id.order_subheader_text);
            noItemText = (TextView) v.findViewById(com.zaltefen.education.R.id.order_no_item);

            headerText.setTypeface(App.typeface);
            subheaderText.setTypeface(App.typeface);
            noItemText.setTypeface(App.typeface);

            v.setTag(this);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView courseNameText;
        public TextView courseCategoryText;
        public TextView coursePriceText;
        public TextView courseDiscountText;
        public TextView tutorNameText;
        public TextView tutorInstituteText;
        public ImageView courseImage;
        /**
         * The remove control is an ImageView; its click handler is set again on each bind.
         */
        public ImageView removeButton;
        public CircleImageView tutorImage;


        public ViewHolder(View v){
            super(v);
            courseNameText = (TextView) v.findViewById(com.zaltefen.education.R.id.item_course_name);
            courseCategoryText = (TextView) v.findViewById(com.zaltefen.education.R.id.item_course_cate);
            coursePriceText = (TextView) v.findViewById(com.zaltefen.education.R.id.item_course_price);
            courseDiscountText = (TextView) v.findViewById(com.zaltefen.education.R.id.item_course_discount);
            tutorNameText = (TextView) v.findViewById(com.zaltefen.education.R.id.item_tutor_name);
            tutorInstituteText = (TextView) v.findViewById(com.zaltefen.education.R.id.item_tutor_institute);
            courseImage = (ImageView) v.findViewById(com.zaltefen.education.R.id.item_course_image);
            removeButton = (ImageView) v.findViewById(com.zaltefen.education.R.id.item_remove_button);
            tutorImage = (CircleImageView) v.findViewById(com.zaltefen.education.R.id.item_tutor_image);

            courseNameText.setTypeface(App.typeface);
            courseCategoryText.setTypeface(App.typeface);
            coursePriceText.setTypeface(App.typeface);
            courseDiscountText.setTypeface(App.typeface);
            tutorNameText.setTypeface(App.typeface);
            tutorInstituteText.setTypeface(App.typeface);

            v.setTag(this);
        }
    }
}
