/*
 * Binds each course of a list owned by the caller to a grid card showing images, names, category,
 * tutor and price. Taps on a card go to tutor or course details. The list is held by reference, so
 * the owner changes it and calls notifyDataSetChanged. onCreateViewHolder inflates one layout, and
 * ViewHolder looks up and styles its views once. onBindViewHolder then fills those views for each
 * position and attaches the listeners. Every position reports the ITEM view type.
 */
package com.zaltefen.education.store.course;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltefen.config.App;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.model.Course;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class TopCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Same list object the caller passed in; this adapter never copies it.
     */
    private ArrayList<Course> courses;

	private Activity activity;

	public TopCourseAdapter(ArrayList<Course> courses, Activity activity) {
		this.courses = courses;
		this.activity = activity;
	}

	/**
	 * Does nothing when there is no activity or when the message id is 0.
	 */
	protected void showToast(int messageId) {
		if (activity != null && messageId != 0) {
			Toast.makeText(activity, activity.getString(messageId), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getItemCount() {
		return courses.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Only one view type exists in practice, which keeps the ViewHolder cast in
		// onBindViewHolder valid.
		return ITEMTYPE.ITEM.getValue();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
		ViewHolder viewHolder = (ViewHolder) holder;

		final Course course = courses.get(position);
		App.imageLoader.displayImage(course.getImage(), viewHolder.courseImage);
		App.imageLoader.displayImage(course.getTutor().getImage(), viewHolder.tutorImage);

		viewHolder.courseNameText.setText(course.getName());
		viewHolder.categoryText.setText(course.getCategory().getName());
		viewHolder.tutorNameText.setText(course.getTutor().getName());
		viewHolder.instituteText.setText(course.getTutor().getInstituteName());
		// The practice percentage is hidden on every card in this adapter.
		viewHolder.practicePercentText.setVisibility(View.GONE);

		viewHolder.profileLayout.setVisibility(View.VISIBLE);
        viewHolder.course = course;
        // The course travels on the view's tag and is read back at click time; because holders are
        // recycled, the tag is reset on every bind.
        viewHolder.profileLayout.setTag(course);
        viewHolder.profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Course course = (Course) v.getTag();
                TutorDetailsActivity.start(activity, course.getTutor().getId());
            }
        });


		// With a discount, priceText shows the discounted price and discountText shows the normal
		// price struck through. Without a priceSet, both are made INVISIBLE rather than GONE, so
		// the card keeps its layout space.
		if (course.getPriceSet() != null) {
			if (course.getPriceSet().isDiscount()) {
				viewHolder.priceText.setText(course.getPriceSet().getDisplayDiscount());
				viewHolder.discountText.setText(course.getPriceSet().getDisplayPrice());
				// OR-ing the strike-through flag keeps whatever paint flags the view already has.
				viewHolder.discountText.setPaintFlags(viewHolder.discountText.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.discountText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.priceText.setText(course.getPriceSet().getDisplayPrice());
				viewHolder.discountText.setVisibility(View.GONE);
			}
			viewHolder.priceText.setVisibility(View.VISIBLE);
		} else {
			viewHolder.priceText.setVisibility(View.INVISIBLE);
			viewHolder.discountText.setVisibility(View.INVISIBLE);
		}


		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A course with status 3 only shows the toast_comingsoon message; any other status
				// opens its details.
				if (course.getStatus() == 3) {
					showToast(R.string.toast_comingsoon);
				} else {
					CourseDetailsActivity.launchWithCourse(activity, course);
				}
			}
		});


		// The overlay image is chosen by CourseDetailsActivity from the same status value.
		CourseDetailsActivity.setOverlayImage(course.getStatus(), viewHolder.overlayImage);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_grid, parent, false);
            return new ViewHolder(view, noOpClickListener);
	}


    @Override
    public void onClick(View v) {

    }

    public View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {}
    };

	/**
	 * Looks up all child views once per inflated card, so binding does no further findViewById
	 * calls.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public CardView cardView = null;
		public ImageView courseImage = null;
		public ImageView overlayImage = null;
		public ImageView tutorImage = null;
		public TextView courseNameText = null;
		public TextView categoryText = null;
		public TextView priceText = null;
		public TextView discountText = null;
		public TextView tutorNameText = null;
		public TextView instituteText = null;
		public TextView practicePercentText = null;
        public RelativeLayout profileLayout = null;


        public Course course;

		public ViewHolder(View itemView, View.OnClickListener noOpClickListener) {
			super(itemView);
			cardView = (CardView) itemView.findViewById(com.zaltefen.education.R.id.card_view);
			courseImage = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image_course);
			overlayImage = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image_course_overlay);
			tutorImage = (ImageView) itemView.findViewById(com.zaltefen.education.R.id.image_tutor);
			courseNameText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text_profile);
			categoryText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text2);
			priceText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.price);
			discountText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.discount);
			tutorNameText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text4);
			instituteText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text5);
			practicePercentText = (TextView) itemView.findViewById(com.zaltefen.education.R.id.text_practice_percent);
            profileLayout = (RelativeLayout) itemView.findViewById(com.zaltefen.education.R.id.profile_linar);
            courseNameText.setTypeface(App.typeface);
            categoryText.setTypeface(App.typeface);
            priceText.setTypeface(App.typeface);
            discountText.setTypeface(App.typeface);
            tutorNameText.setTypeface(App.typeface);
            instituteText.setTypeface(App.typeface);
            practicePercentText.setTypeface(App.typeface, Typeface.BOLD);

            // Enables marquee scrolling of long course names
            courseNameText.setSelected(true);

            // Stores the holder on its own item view so code holding only the view can get back to
            // it.
            itemView.setTag(this);
		}
	}

	/**
	 * Values are 0, 1 and 2; only ITEM is returned by getItemViewType here.
	 */
	public enum ITEMTYPE {
		ITEM(0), HEADER(1), FOOTER(2);
		private final int value;

		private ITEMTYPE(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
