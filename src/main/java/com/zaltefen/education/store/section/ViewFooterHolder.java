/*
 * Holds the footer's description view for SectionAdapter, applies the app typeface once when the
 * holder is created, and tags the row view with this holder.
 */
package com.zaltefen.education.store.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;

public class ViewFooterHolder extends RecyclerView.ViewHolder {

	TextView descText;

	ViewFooterHolder(View view) {
		super(view);
		descText = (TextView)view.findViewById(R.id.text_desc);
		
		descText.setTypeface(App.typeface);
		view.setTag(this);
	}
}
