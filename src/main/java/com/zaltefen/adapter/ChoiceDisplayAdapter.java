/*
 * Shows practice choices in a plain list, where each row has optional text and an optional image.
 * A missing value hides its view, so a recycled row shows no content from an earlier choice.
 */
package com.zaltefen.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.model.PracticeChoice;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class ChoiceDisplayAdapter extends BaseListAdapter<PracticeChoice> {

    public ChoiceDisplayAdapter(Activity activity, ArrayList<PracticeChoice> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        // Only a fresh row is inflated. The ViewHolder constructor stores itself as the view's
        // tag, and that tag is then read back for both fresh and recycled rows.
        if (convertView == null) {
            view = View.inflate(getActivity(), R.layout.item_choice_display, null);

            holder = new ViewHolder(view);
        }
        holder = (ViewHolder) view.getTag();

        // text
        if (getItem(position).getText() != null) {
            holder.text1.setText(getItem(position).getText());
            holder.text1.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a choice without text takes up no space in the row.
            holder.text1.setVisibility(View.GONE);
        }

        // image
        if (getItem(position).getImage() != null) {
            // Images load through the app-wide loader, not the one cached by the base class.
            App.imageLoader.displayImage(getItem(position).getImage(), holder.image1);
            holder.image1.setVisibility(View.VISIBLE);
        } else {
            holder.image1.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        @BindView(com.zaltefen.education.R.id.text1) TextView text1;
        @BindView(com.zaltefen.education.R.id.image1) ImageView image1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
