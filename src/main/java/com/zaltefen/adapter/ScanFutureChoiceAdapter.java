/*
 * Lists choices, each row showing text in the item's own colour, on a background colour shared by
 * the whole adapter, with a left icon chosen by position. An item image, when it has one, later
 * replaces that icon. Rows are recycled through a holder kept in the view's tag, and images load
 * asynchronously through the base class's image loader. The load callback therefore checks that
 * the row still shows the same URL before it uses the bitmap.
 */
package com.zaltefen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.config.Singleton;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.ScanFutureChoice;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class ScanFutureChoiceAdapter extends BaseListAdapter<ScanFutureChoice> {
    private String backgroundColor;

    public ScanFutureChoiceAdapter(BaseActivity activity,
                                   ArrayList<ScanFutureChoice> list, String backgroundColor) {
        super(activity, list);

        this.backgroundColor = backgroundColor;
    }

    /**
     * mutate() gives this drawable its own state, so setColor does not recolour other uses of the
     * same shape resource. Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse.
     */
    public static Drawable createColorBackground(Context context, String hexColor) {
        GradientDrawable gradientDrwable = (GradientDrawable) context.getResources()
                .getDrawable(R.drawable.shape_fill_any).mutate();
        gradientDrwable.setColor(Color.parseColor(hexColor));

        return gradientDrwable;
    }

    private  String getItemColor(int position){
        return getItem(position).getColor();
    }
    /**
     * Positions 0 to 5 map to six icons. From position 6 onward the result is 0, which
     * setCompoundDrawablesWithIntrinsicBounds treats as no icon.
     */
    private int getIconRes(int position){
        int iconRes = 0;
        switch (position) {
            case 0:
                iconRes = R.drawable.c1;
                break;
            case 1:
                iconRes = R.drawable.c2;
                break;
            case 2:
                iconRes = R.drawable.c3;
                break;
            case 3:
                iconRes = R.drawable.c4;
                break;
            case 4:
                iconRes = R.drawable.c5;
                break;
            case 5:
                iconRes = R.drawable.c6;
                break;
        }
        return iconRes;
    }
    /**
     * The background depends only on backgroundColor, so it is set once when the row is created
     * rather than on every bind. setBackground needs API 16; older devices use
     * setBackgroundDrawable instead.
     */
    private View createItemView() {
        View itemView = View.inflate(getActivity(), R.layout.item_choice, null);

        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text_profile);
        holder.image = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image);

        holder.text.setTypeface(getFont());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.text.setBackground(createColorBackground(getActivity(), backgroundColor));
        } else {
            holder.text.setBackgroundDrawable(createColorBackground(getActivity(), backgroundColor));
        }

        itemView.setTag(holder);

        return itemView;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = createItemView();
        }

        final ViewHolder holder = (ViewHolder) itemView.getTag();

        holder.text.setText(getItem(position).getText());
        holder.text.setCompoundDrawablesWithIntrinsicBounds(getIconRes(position), 0, 0, 0);

        // The item's colour string is parsed on every bind, so a value that cannot be parsed
        // throws here.
        holder.text.setTextColor(Color.parseColor(getItemColor(position)));


        final String imageUrl = getItem(position).getImage();
        // The URL is stored as the text view's tag before the load starts. If the row has been
        // rebound to another item when the load finishes, the tag differs and the callback returns
        // without touching the row. A null or empty URL starts no load and keeps the position
        // icon.
        holder.text.setTag(imageUrl);
        if (imageUrl != null && !imageUrl.equals("")) {
            getImageLoader().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (!imageUrl.equals(holder.text.getTag())) {
                        return;
                    }

                    // Scales the bitmap to a square whose side is Singleton's count value,
                    // ignoring the original aspect ratio, and puts it in place of the position
                    // icon.
                    BitmapDrawable d = new BitmapDrawable(getActivity().getResources(), Bitmap.createScaledBitmap(loadedImage, Singleton.getInstance().count, Singleton.getInstance().count, false));
                    holder.text.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                }
            });
        }

        return itemView;
    }

    private class ViewHolder {
        TextView text;
        ImageView image;
    }
}
