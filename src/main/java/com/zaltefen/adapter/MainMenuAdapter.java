/*
 * Builds navigation drawer rows from MainMenuItem entries. Each row shows the item's title and
 * icon in the shared nav drawer color and reports the item's own id as its row id rather than its
 * position.
 */
package com.zaltefen.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.education.home.MainMenuItem;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class MainMenuAdapter extends BaseListAdapter<MainMenuItem> {

	public MainMenuAdapter(Activity activity, ArrayList<MainMenuItem> list) {
		super(activity, list);
	}
	
	public int getIconResource(int position){
		MainMenuItem item = getItem(position);
		
		return item.getIcon();
	}
	
	public String getTitle(int position){
		MainMenuItem item = getItem(position);
		
		return item.getTitle();
	}
	
	@Override
	public long getItemId(int position) {
		MainMenuItem item = getItem(position);
		
		return item.getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// No holder is kept, so the views are looked up again on every bind, and the tag carries
		// the current MainMenuItem rather than view references.
		if (view == null){
			view = View.inflate(getActivity(), R.layout.item_main_menu, null);
		}
		
		MainMenuItem item = getItem(position);
		view.setTag(item);
		
		TextView titleText = (TextView) view.findViewById(com.zaltefen.education.R.id.text_profile);
		ImageView iconImage = (ImageView) view.findViewById(com.zaltefen.education.R.id.icon);
		
		
		titleText.setTypeface(getFont());
		
		titleText.setText(getTitle(position));
		titleText.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.nav_drawer_text));
		
		iconImage.setImageResource(getIconResource(position));
		// The color filter tints the icon to the same color as the title text.
		iconImage.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.nav_drawer_text));
		return view;
	}
}
