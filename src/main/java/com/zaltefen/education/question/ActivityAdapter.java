/*
 * Shows a list of Activity model items in a RecyclerView, each row with an image, a name and a
 * type label, and opens the question detail screen when a row is tapped. The framework calls
 * onCreateViewHolder and onBindViewHolder, which pass straight on to createHolder and bindHolder.
 * The holder stores itself as its row view's tag and keeps the bound Activity, so the one shared
 * click listener can tell which item was tapped.
 */
package com.zaltefen.education.question;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Activity;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class ActivityAdapter extends BaseRecyclerAdapter implements View.OnClickListener {
	public ActivityAdapter(BaseActivity activity, ArrayList items) {
		super(activity, items);
	}
	
	/**
	 * These three getters cast the stored item to Activity, so every item in the list given to the
	 * constructor must be an Activity or binding throws ClassCastException.
	 */
	private String getImageUrl(int position) {
		return ((Activity) getItem(position)).getImage();
	}
	
	private String getActivityName(int position) {
		return ((Activity) getItem(position)).getName();
	}
	
	private String getTypeText(int position) {
		return ((Activity) getItem(position)).getTypeDisplay();
	}
	
	public ViewHolder createHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(activity).inflate(R.layout.item_test, parent, false);
		// The adapter itself is the single listener for all rows; onClick finds the row's holder
		// through the view tag set in the ViewHolder constructor.
		convertView.setOnClickListener(this);
		return new ViewHolder(convertView);
	}

	public void bindHolder(ViewHolder holder, int position) {
		App.loadImage(activity, getImageUrl(position), holder.image);
		holder.title.setText(getActivityName(position));
		holder.category.setText(getTypeText(position));
		// The Activity is kept on the holder because recycled rows are rebound; the click handler
		// reads this field rather than a position.
		holder.activity = (Activity) getItem(position);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ViewHolder) holder, position);
	}

	@Override
	public void onClick(View v) {
		// holder.activity is set only in bindHolder, so a row must have been bound before its
		// click can resolve an item.
		ViewHolder holder = (ViewHolder) v.getTag();
		QuestionDetailActivity.launch(activity, holder.activity.getId(), holder.activity.getName());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		public Activity activity;
		public ImageView image;
		public TextView title;
		public TextView category;
		
		public ViewHolder(View convertView) {
			super(convertView);
			image = (ImageView) convertView.findViewById(com.zaltefen.education.R.id.image_test);
			title = (TextView) convertView.findViewById(com.zaltefen.education.R.id.test_txt_title);
			category = (TextView) convertView.findViewById(com.zaltefen.education.R.id.test_txt_category);
			
			title.setTypeface(App.typeface);
			category.setTypeface(App.typeface);
			
			convertView.setTag(this);
		}
	}

}
