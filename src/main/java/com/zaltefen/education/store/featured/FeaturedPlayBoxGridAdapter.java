/*
 * Binds a list of courses into the featured grid's cells. getView inflates item_media_grid only
 * when there is no recycled cell and stores the found views in a ViewHolder kept as the view's
 * tag. It then rebinds the image, tutor, name, category, price and status overlay on every call.
 * The holder also keeps the bound Course, which the fragment's item-click handler reads to open
 * course details. The list is held by reference, so getCount reflects whatever that list currently
 * contains.
 */
package com.zaltefen.education.store.featured;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.config.Config;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.model.Course;
import com.conicle.cimb.prod.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class FeaturedPlayBoxGridAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Activity activity;
	ArrayList<Course> courses;
	private DisplayImageOptions imageOptions;
	/**
	 * Measured width of the first course image laid out, shared by all cells so that every image
	 * gets the same height. Zero means it has not been measured yet.
	 */
	int cachedWidth = 0;

	public FeaturedPlayBoxGridAdapter(Activity activity, ArrayList courses) {
		this.activity = activity;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.courses = courses;

		// Images fade in over 500 ms and show the preload colour while loading, on failure and for
		// empty URIs. They are decoded as RGB_565 and cached in memory only.
		imageOptions = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(500))
				.showImageOnLoading(R.color.preload)
				.showImageOnFail(R.color.preload)
				.showImageForEmptyUri(R.color.preload)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(false).build();
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	/**
	 * Items are not exposed through getItem or getItemId. Click handling reads the Course from the
	 * ViewHolder tag instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches each cell's views so recycled cells skip findViewById. The course field is
	 * overwritten on every bind and always matches the cell's current position.
	 */
	public static class ViewHolder {
		public RelativeLayout profileLayout = null;
		public CardView cardView = null;
		public ImageView courseImage = null;
		public ImageView tutorImage = null;
		public TextView profileName = null;
		public TextView categoryName = null;
		public TextView priceText = null;
		public TextView discountText = null;
		public TextView tutorName = null;
		public TextView instituteName = null;
		public TextView practicePercent = null;
		public ImageView courseOverlay;

		public Course course;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;

		if (contentView == null) {
			contentView = inflater.inflate(R.layout.item_media_grid, null);

			holder = new ViewHolder();
			holder.cardView = (CardView) contentView.findViewById(com.zaltefen.education.R.id.card_view);
			holder.courseImage = (ImageView) contentView
					.findViewById(com.zaltefen.education.R.id.image_course);
			holder.courseOverlay = (ImageView) contentView.findViewById(com.zaltefen.education.R.id.image_course_overlay);
			holder.tutorImage = (ImageView) contentView
					.findViewById(com.zaltefen.education.R.id.image_tutor);

			holder.profileName = (TextView) contentView.findViewById(com.zaltefen.education.R.id.text_profile);
			holder.categoryName = (TextView) contentView.findViewById(com.zaltefen.education.R.id.text2);
			holder.priceText = (TextView) contentView.findViewById(com.zaltefen.education.R.id.price);
			holder.discountText = (TextView) contentView
					.findViewById(com.zaltefen.education.R.id.discount);

			holder.tutorName = (TextView) contentView.findViewById(com.zaltefen.education.R.id.text4);
			holder.instituteName = (TextView) contentView.findViewById(com.zaltefen.education.R.id.text5);
			holder.practicePercent = (TextView) contentView.findViewById(com.zaltefen.education.R.id.text_practice_percent);
			holder.profileLayout = (RelativeLayout) contentView.findViewById(com.zaltefen.education.R.id.profile_linar);

			holder.profileName.setTypeface(App.typeface);
			holder.categoryName.setTypeface(App.typeface);
			holder.priceText.setTypeface(App.typeface);
			holder.discountText.setTypeface(App.typeface);
			holder.tutorName.setTypeface(App.typeface);
			holder.instituteName.setTypeface(App.typeface);
			holder.practicePercent.setTypeface(App.typeface, Typeface.BOLD);
			final ImageView image = holder.courseImage;
			// Runs after layout so the measured width is known, and only for newly inflated cells.
			// If the first measure returns 0, cachedWidth stays 0 and the next new cell measures
			// again. With a width of 300 px and a courseRatio of 0.5, the image height would be
			// 150 px.
			image.post(new Runnable() {
				@Override
				public void run() {
					if (cachedWidth == 0) {
						cachedWidth = image.getMeasuredWidth();
					}

					image.getLayoutParams().height = (int) (Config.MEDIA_RATIO.courseRatio * cachedWidth);

					image.requestLayout();
				}
			});
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// Every field below is set on each call because a recycled cell still shows the previous
		// course's content.
		Course item = courses.get(position);

        App.imageLoader.displayImage(item.getImage(), holder.courseImage, imageOptions);

        if (item.getTutor() != null) {
            holder.tutorName.setText(item.getTutor().getName());
            holder.instituteName.setText(item.getTutor().getInstituteName());
            App.imageLoader.displayImage(item.getTutor().getImage(), holder.tutorImage);
        } else {
            holder.tutorName.setText("");
            holder.instituteName.setText("");
            App.imageLoader.cancelDisplayTask(holder.tutorImage);
            holder.tutorImage.setImageDrawable(null);
        }
        holder.profileName.setText(item.getName());

        // Each course is expected to carry a category here.
        holder.categoryName.setText(item.getCategory().getName());
        holder.practicePercent.setVisibility(View.GONE);
        // The tutor area, and the click listener below that reads course.getTutor(), are visible
        // only for courses with a tutor.
        holder.profileLayout.setVisibility(item.getTutor() != null ? View.VISIBLE : View.GONE);
		holder.course = item;
		// The tag is read at click time, so the listener opens the tutor of the current course.
		// The area is shown only for courses that have a tutor.
		holder.profileLayout.setTag(item);
		holder.profileLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Course course = (Course) view.getTag();
				TutorDetailsActivity.start(activity, course.getTutor().getId());
			}
		});
        // A discounted course shows the discounted price as the main text and the original price
        // struck through. Without a price set, both views become INVISIBLE rather than GONE, so
        // they keep their space and cell layouts stay aligned.
        if (item.getPriceSet() != null) {
            if (item.getPriceSet().isDiscount()) {
                holder.priceText.setText(item.getPriceSet().getDisplayDiscount());
                holder.discountText.setText(item.getPriceSet().getDisplayPrice());
                holder.discountText.setPaintFlags(holder.discountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.discountText.setVisibility(View.VISIBLE);
            } else {
                holder.priceText.setText(item.getPriceSet().getDisplayPrice());
                holder.discountText.setVisibility(View.GONE);
            }

            holder.priceText.setVisibility(View.VISIBLE);
        } else {
            holder.priceText.setVisibility(View.INVISIBLE);
            holder.discountText.setVisibility(View.INVISIBLE);
        }

		// The status overlay is chosen by the course-details screen's shared helper, so the grid
		// and that screen show the same overlay for a status.
		CourseDetailsActivity.setOverlayImage(item.getStatus(), holder.courseOverlay);

		return contentView;
	}


}
