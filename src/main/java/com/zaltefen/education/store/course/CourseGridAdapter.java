/*
 * Feeds a grid of Course items from a list into an AdapterView, reusing item views through a
 * tagged ViewHolder. getView inflates item_media_grid only when no recycled view is passed in. It
 * builds a holder that binds its fields with ButterKnife and wires the tutor and item listeners,
 * then fills images and text for the course at that position.
 */
package com.zaltefen.education.store.course;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Course;
import com.conicle.cimb.prod.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CourseGridAdapter extends BaseAdapter
{
	/**
	 * Supplies the inflater context in getView.
	 */
	BaseActivity activity;

	/**
	 * Backing list for getCount, getItem and getItemId.
	 */
	ArrayList<Course> courses;

	View.OnClickListener itemListener;

	View.OnClickListener tutorListener;


	/*
	 * ViewHolder
	 */
	static class ViewHolder
	{
		@BindView(com.zaltefen.education.R.id.image_course) ImageView imageProfile;
		@BindView(com.zaltefen.education.R.id.text_profile) TextView textProfile;
		@BindView(com.zaltefen.education.R.id.text2) TextView text2;
		@BindView(com.zaltefen.education.R.id.text3) TextView text3;
		@BindView(com.zaltefen.education.R.id.image_tutor) CircleImageView image2;
		@BindView(com.zaltefen.education.R.id.text4) TextView text4;
		@BindView(com.zaltefen.education.R.id.text5) TextView text5;
		@BindView(com.zaltefen.education.R.id.profile_linar) LinearLayout tutorArea;

		Course course;

		/**
		 * The holder tags both the item view and the tutor area with itself, so either listener
		 * can read the clicked course from holder.course.
		 */
		ViewHolder(View view, View.OnClickListener tutorListener, View.OnClickListener itemListener)
		{
			ButterKnife.bind(this, view);
			tutorArea.setOnClickListener(tutorListener);
			tutorArea.setTag(this);
			view.setOnClickListener(itemListener);
			view.setTag(this);

			Typeface typeface = App.typeface;
			text2.setTypeface(typeface);
			text3.setTypeface(typeface);
			text4.setTypeface(typeface);
			text5.setTypeface(typeface);
			textProfile.setTypeface(typeface);
		}
	}

	public Course getCourse(int position)
	{
		return courses.get(position);
	}


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		return this.courses.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position)
	{
		return getCourse(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position)
	{
		// Course ids must be numeric strings: "42" gives 42, while any non-numeric id makes
		// Long.parseLong throw NumberFormatException.
		return Long.parseLong(getCourse(position).getId());
	}
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent)
    {
			if(view == null) {

				view = LayoutInflater.from(activity).inflate(R.layout.item_media_grid, parent, false);
				// The holder is not kept in a variable; its constructor stores it as the view tag,
				// which the next line reads back.
				new ViewHolder(view, tutorListener, itemListener);

			}

			ViewHolder holder = (ViewHolder) view.getTag();
			// Set on every call, so a recycled view's listeners see the course now shown rather
			// than the one it held before.
			holder.course = getCourse(position);

        App.imageLoader.displayImage(holder.course.getImage(), holder.imageProfile);
        // The tutor's image and name come from getTutor(), so each course shown here needs a
        // tutor.
        App.imageLoader.displayImage(holder.course.getTutor().getImage(), holder.image2);

        holder.textProfile.setText(holder.course.getName());
        holder.text2.setText(holder.course.getCategory().getName());

        holder.text4.setText(holder.course.getTutor().getName());

		return view;
	}
}
