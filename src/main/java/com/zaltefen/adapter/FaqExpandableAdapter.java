/*
 * Feeds an expandable list with FAQ entries. Each group is a title from groupTitles, and its
 * children are the strings in the matching inner list of childTexts, so the two lists must stay
 * index-aligned. Row views are inflated only when there is none to recycle, bound with
 * ButterKnife, and their holder is kept in the view tag for reuse. Group rows switch their
 * indicator icon with the expansion state.
 */
package com.zaltefen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class FaqExpandableAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Both lists are package-visible and assigned from outside. childTexts needs one inner list
	 * per title, or getChildrenCount and getChildText throw IndexOutOfBoundsException.
	 */
	ArrayList<String> groupTitles;
	ArrayList<ArrayList<String>> childTexts;
	private BaseActivity activity;
	
	public String getGroupTitle (int groupPosition){
		return groupTitles.get(groupPosition);
	}
	
	public String getChildText(int groupPosition, int childPosition) {
		return childTexts.get(groupPosition).get(childPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildText(groupPosition, childPosition);
	}

	/**
	 * Ids are plain positions, which matches hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	static class ViewHolder{
		@BindView(com.zaltefen.education.R.id.text_desc)
		TextView desc;
		
		/**
		 * Storing the holder as the view tag is what lets getChildView recover it from a recycled
		 * convertView.
		 */
		ViewHolder(View v){
			ButterKnife.bind(this, v);
			v.setTag(this);
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Only a fresh view is inflated and bound, because a recycled one already carries its
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_institute_desc, parent, false);
			new ViewHolder(convertView);
		}
		
		ViewHolder h = (ViewHolder)convertView.getTag();
		h.desc.setText(getChildText(groupPosition, childPosition));
		h.desc.setTypeface(App.typeface);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childTexts.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	static class GroupHolder {
		@BindView(com.zaltefen.education.R.id.text_header)
		TextView textHeader;
		@BindView(com.zaltefen.education.R.id.image_indicator)
		ImageView imageIndicator;

		GroupHolder(View v) {
			ButterKnife.bind(this, v);
			v.setTag(this);
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outline_group, parent, false);
			new GroupHolder(convertView);
		}
		
		GroupHolder h = (GroupHolder)convertView.getTag();
    	h.textHeader.setText(getGroupTitle(groupPosition));
    	h.textHeader.setTypeface(App.typeface);
    	// Expanded groups show the collapse icon and collapsed groups show the expand icon.
    	h.imageIndicator.setImageResource(isExpanded? R.drawable.ic_action_collapse : R.drawable.ic_action_expand);
    	
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning false makes child rows non-selectable.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
