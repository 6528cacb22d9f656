/*
 * Binds Faculty items into list rows showing the name, an icon loaded from a URL, and a colored
 * background built from the item's color by ScanFutureChoiceAdapter.createColorBackground. A row's
 * child views are looked up once when the row is inflated and cached in a ViewHolder stored as the
 * view's tag. getView reuses that holder for whatever position the recycled row later shows.
 */
package com.zaltefen.adapter;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Faculty;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class ScanFutureResultFacultyAdapter extends BaseListAdapter<Faculty> {
    public ScanFutureResultFacultyAdapter(BaseActivity activity, ArrayList<Faculty> values) {
        super(activity, values);
    }

    @Override
    public long getItemId(int position) {
        // Uses the faculty's own id rather than the list position.
        return getItem(position).getId();
    }

    /**
     * Caches the row's child views so each rebind skips findViewById.
     */
    private class ViewHolder {
        ImageView courseImage;
        TextView profileText;
        RelativeLayout container;
    }

    private View createItemView() {
        View convertView = View.inflate(getActivity(), R.layout.item_faculty, null);
        ViewHolder holder = new ViewHolder();
        holder.container = (RelativeLayout) convertView.findViewById(com.zaltefen.education.R.id.relative1);
        holder.profileText = (TextView) convertView.findViewById(com.zaltefen.education.R.id.text_profile);
        holder.courseImage = (ImageView) convertView.findViewById(com.zaltefen.education.R.id.image_course);
        // The font does not vary per item, so it is applied once when the row is created, not on
        // every bind.
        holder.profileText.setTypeface(getFont());
        convertView.setTag(holder);
        return convertView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder tag, so only a null convertView needs
        // inflating.
        if (convertView == null) {
            convertView = createItemView();
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        holder.profileText.setText(getItem(position).getName());

        // Built anew on each bind. It caches in memory only and sets no placeholders, so a
        // recycled row keeps its old icon until the new one loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        getImageLoader().displayImage(getItem(position).getIcon(), holder.courseImage, options);
        // setBackground exists only from API 16. Older devices fall back to setBackgroundDrawable,
        // which is why the method suppresses deprecation warnings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.container.setBackground(ScanFutureChoiceAdapter.createColorBackground(getActivity(), getItem(position).getColor()));
        } else {
            holder.container.setBackgroundDrawable(ScanFutureChoiceAdapter.createColorBackground(getActivity(), getItem(position).getColor()));
        }

        return convertView;
    }
}
