/*
 * Shows courses as cards in a RecyclerView, with image, rating, name, category and a status
 * overlay. Tapping a card opens that course's details. Each ViewHolder is stored as its item
 * view's tag when it is built, binding stores the course in the holder, and onClick reads it back
 * from the tag.
 */
package com.zaltefen.education.store.course;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Course;
import com.zaltefen.view.RatingView;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class SeeAllCourseAdapter extends BaseRecyclerAdapter implements View.OnClickListener {

	/**
	 * Always MARKET here, since nothing in this class changes it.
	 */
	private CourseDetailsActivity.Mode mode = CourseDetailsActivity.Mode.MARKET;

	public SeeAllCourseAdapter(BaseActivity activity, ArrayList datas) {
		super(activity, datas);
	}

	public ViewHolder createItemView(ViewGroup viewGroup, int type) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_seeall_course, viewGroup, false);
		// The adapter is the one click listener for every row; the row is identified through its
		// tag.
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

	public void bindItemView(ViewHolder holder, int position) {
		// The course is replaced on each bind, so a recycled view opens the course it shows now.
		holder.course = (Course) getItem(position);
		App.loadImage(activity, holder.course.getImage(), holder.courseImage);
		holder.ratingView.setDatatoView(holder.course.getReview());
		holder.titleText.setText(holder.course.getName());
		holder.categoryText.setText(holder.course.getCategory().getName());
		// The overlay image is chosen from the course status by the details activity's static
		// helper.
		CourseDetailsActivity.setOverlayImage(holder.course.getStatus(), holder.overlayImage);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemView((ViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		return createItemView(viewGroup, type);
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public Course course;
		public RatingView ratingView;
		public CardView cardView;
		public ImageView courseImage, overlayImage;
		public TextView titleText, categoryText;

		public ViewHolder(View itemView) {
			super(itemView);
			ratingView = (RatingView) itemView.findViewById(com.zaltefen.education.R.id.rating_view);
			cardView = (CardView) itemView.findViewById(com.zaltefen.education.R.id.card_view);
			courseImage = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image_course);
			overlayImage = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image_course_overlay);
			titleText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text_profile);
			categoryText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text2);
			titleText.setTypeface(App.typeface);
			categoryText.setTypeface(App.typeface);
			ratingView.setSingleLineofView(false);
			// Setting the tag here lets onClick find the holder, and its current course, from the
			// clicked view.
			itemView.setTag(this);
		}
	}

	@Override
	public void onClick(View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// Opens the course details in this adapter's mode, MARKET.
		CourseDetailsActivity.launchWithMode(activity, holder.course, mode);
	}
}
