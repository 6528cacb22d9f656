/*
 * Shows the checkout screen as a list: an address header at position 0, then one tappable image
 * per payment method. The constructor casts the hosting activity to orderCheckoutListner. That
 * activity receives edit-address taps and the choice of method id 1. Any other method opens
 * PaymentWebview with the stored order id and that method's id. Both the header text and any
 * payment start depend on the address given at construction being non-null and valid. Item holders
 * share cachedWidth, so each payment image gets its height from the first width measured.
 */
package com.zaltefen.education.payment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.model.Address;
import com.zaltefen.model.PaymentMethod;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderCheckoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Width of the first measured payment image, shared by all item holders; 0 means none has been
     * measured yet.
     */
    private int cachedWidth = 0;

    /**
     * Holds the order id passed to the constructor; it is sent with the chosen method's id to
     * PaymentWebview.
     */
    private long paymentId = 0;
    private ArrayList<PaymentMethod> paymentMethods;
    private Address address;
    private orderCheckoutListner checkoutListener;
    private Activity activity;

    public View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    public enum ITEMTYPE {
        ITEM(0),
        HEADER(1),
        FOOTER(2);

        private final int value;
        private ITEMTYPE (int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    };

    public interface orderCheckoutListner{
        void onEditAddressClick();
        void onDefaultPaymentSelected();
    }

    /**
     * True only for position 0, the one position where getItemViewType returns the header value 1.
     */
    public boolean isHeaderPosition(int position) {
        return getItemViewType(position) == OrderSummaryAdapter.ITEMTYPE.HEADER.getValue();
    }

    /**
     * The activity must implement orderCheckoutListner, or this cast throws ClassCastException
     * when the adapter is built.
     */
    public OrderCheckoutAdapter(ArrayList<PaymentMethod> paymentMethods, long orderId, Address address, Activity activity){
        this.paymentMethods = paymentMethods;
        this.activity = activity;
        this.checkoutListener = (orderCheckoutListner)activity;
        this.paymentId = orderId;
        this.address = address;
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per payment method, so 3 methods give 4 rows and an empty
        // list still shows the header.
        return paymentMethods.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if ( position == 0 ){
            type = ITEMTYPE.HEADER.getValue();
        }else{
            type = ITEMTYPE.ITEM.getValue();
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ( getItemViewType(position) == ITEMTYPE.ITEM.getValue() ){
            ViewHolder vh = (ViewHolder) holder;
            // Row positions are shifted by the header: position 1 shows paymentMethods.get(0).
            final PaymentMethod paymentMethod = paymentMethods.get(position-1);
            Log.d("image", paymentMethod.getImage());
            ImageLoader.getInstance().displayImage(paymentMethod.getImage(), vh.itemImage, App.defaultImageOptions);
            vh.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A payment can start only when a valid address is set. Otherwise a toast is
                    // shown and nothing else happens.
                    if (address != null && address.isValid()){
                        // Method id 1 is handed to the activity instead of the web payment page.
                        if (paymentMethod.getId() == 1) {
                            checkoutListener.onDefaultPaymentSelected();
                        } else {
                            PaymentWebview.startWithOrderAndMethod(activity, paymentId, paymentMethod.getId());
                        }
                    }else{
                        Toast.makeText(activity, activity.getString(R.string.toast_please_insert_address), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }else if ( getItemViewType(position) == ITEMTYPE.HEADER.getValue() ){
            ViewHeadHolder vh = (ViewHeadHolder) holder;

            // A null address and an invalid one both show the no-address text and hide the address
            // view; only a valid address is rendered, as HTML.
            if (address == null) {
                vh.noAddressText.setVisibility(View.VISIBLE);
                vh.addressText.setVisibility(View.GONE);
            }else{
                if ( !address.isValid() ){
                    vh.noAddressText.setVisibility(View.VISIBLE);
                    vh.addressText.setVisibility(View.GONE);
                }else{
                    vh.noAddressText.setVisibility(View.GONE);
                    vh.addressText.setVisibility(View.VISIBLE);
                    vh.addressText.setText(Html.fromHtml(address.displayAddress()));
                }
            }

            // The edit button works whether or not an address exists, so the user can add one from
            // the header.
            vh.editAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkoutListener.onEditAddressClick();
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        RecyclerView.ViewHolder vh;

        if ( viewType == ITEMTYPE.ITEM.getValue() ){
            View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_checkout_item, group, false);
            vh = new ViewHolder(v, defaultClickListener);
        }else if ( viewType == ITEMTYPE.HEADER.getValue() ){
            View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_checkout_header, group, false);
            vh = new ViewHeadHolder(v, defaultClickListener);
        }else{
            View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_order_item, group, false);
            vh = new ViewHolder(v, defaultClickListener);
        }

        return vh;
    }

    public static class ViewHeadHolder extends RecyclerView.ViewHolder{

        public TextView descText;
        public TextView shipAddressText;
        public TextView editAddressText;
        public TextView addressText;
        public TextView paymentText;
        public TextView noAddressText;
        public LinearLayout editAddressButton;

        public ViewHeadHolder(View v, View.OnClickListener listener){
            super(v);
            descText = (TextView) v.findViewById(com.zaltefen.education.R.id.checkout_desc);
            shipAddressText = (TextView) v.findViewById(com.zaltefen.education.R.id.checkout_shipaddesss);
            editAddressText = (TextView) v.findViewById(com.zaltefen.education.R.id.checkout_edit_address);
            addressText = (TextView) v.findViewById(com.zaltefen.education.R.id.checkout_address);
            paymentText = (TextView) v.findViewById(com.zaltefen.education.R.id.checkout_payment);
            noAddressText = (TextView) v.findViewById(com.zaltefen.education.R.id.checkout_no_address);
            editAddressButton = (LinearLayout) v.findViewById(com.zaltefen.education.R.id.edit_account_button);

            descText.setTypeface(App.typeface);
            shipAddressText.setTypeface(App.typeface);
            editAddressText.setTypeface(App.typeface);
            addressText.setTypeface(App.typeface);
            paymentText.setTypeface(App.typeface);
            noAddressText.setTypeface(App.typeface);
            v.setTag(this);
        }
    }


    /**
     * Not static, because the size calculation writes the adapter's cachedWidth.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView itemImage;

        public ViewHolder(View v,View.OnClickListener listener){
            super(v);
            itemImage = (ImageView) v.findViewById(com.zaltefen.education.R.id.item_image);
            // Size the image height from the first measured width and the media ratio
            itemImage.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first holder to run reads its own width; later ones reuse it, so
                    // every payment image is sized as if laid out at that width. If the width read
                    // is still 0, the cache stays 0 and the next holder reads again.
                    if (cachedWidth == 0) {
                        cachedWidth = itemImage.getMeasuredWidth();
                    }
                    // For example, a cached width of 600 and a ratio of 0.5 give a height of 300;
                    // requestLayout is needed for the new height to take effect.
                    itemImage.getLayoutParams().height = (int) (Config.MEDIA_RATIO.paymentRatio * cachedWidth);
                    itemImage.requestLayout();
                }
            });
            v.setTag(this);
        }
    }
}
