/*
 * Binds Course entries from the shared list into RecyclerView cards and routes taps on them. A tap
 * on a card opens course details or shows a coming-soon toast, and a tap on the tutor area opens
 * that tutor's details. onCreateViewHolder inflates item_course and builds a ViewHolder, which
 * looks up each child view once and applies the resource switches for rating, price and tutor
 * panel. onBindViewHolder then fills that holder for one position through the getXXX helpers.
 * Click handling relies on tags: the card view carries its ViewHolder, and the tutor area carries
 * the bound Course.
 */
package com.zaltefen.education.store.course;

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

import com.zaltefen.adapter.BaseRecyclerAdapter;
import com.zaltefen.config.App;
import com.zaltefen.education.store.tutor.TutorDetailsActivity;
import com.zaltefen.global.baseclass.BaseActivity;
import com.zaltefen.model.Course;
import com.zaltefen.model.Tutor;
import com.zaltefen.view.RatingView;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class CourseAdapter extends BaseRecyclerAdapter implements View.OnClickListener
{
	/**
	 * Holds the child views of one item_course card. As an inner class, it reads the enclosing
	 * adapter's activity to reach the resources that decide section visibility.
	 */
	class ViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView courseImage;

		public ImageView tutorImage;

		public ImageView courseOverlay;

		public TextView nameText;

		public TextView categoryText;

		public TextView priceText;

		public TextView discountText;

		public TextView tutorNameText;

		public TextView instituteText;

		public View line;

		public RelativeLayout tutorArea;

		public RelativeLayout priceView;

		public RatingView ratingView;

		/**
		 * The Course last bound into this card. bindCourseItem sets it and onClick reads it, so it
		 * is null until the first bind.
		 */
		public Course course;

		public CardView cardView;

		public ViewHolder(View view, View.OnClickListener tutorListener)
		{
			super(view);
			cardView = (CardView) view.findViewById(com.zaltefen.education.R.id.card_view);
			line = view.findViewById(com.zaltefen.education.R.id.line);
			courseImage = (ImageView) view.findViewById(com.zaltefen.education.R.id.image_course);
			tutorImage = (ImageView) view.findViewById(com.zaltefen.education.R.id.image_tutor);
			courseOverlay = (ImageView) view.findViewById(com.zaltefen.education.R.id.image_course_overlay);
			nameText = (TextView) view.findViewById(com.zaltefen.education.R.id.text_profile);
			categoryText = (TextView) view.findViewById(com.zaltefen.education.R.id.text2);
			priceText = (TextView) view.findViewById(com.zaltefen.education.R.id.price);
			discountText = (TextView) view.findViewById(com.zaltefen.education.R.id.discount);
			tutorNameText = (TextView) view.findViewById(com.zaltefen.education.R.id.text4);
			instituteText = (TextView) view.findViewById(com.zaltefen.education.R.id.text5);
			tutorArea = (RelativeLayout) view.findViewById(com.zaltefen.education.R.id.tutor_area);
			priceView = (RelativeLayout) view.findViewById(com.zaltefen.education.R.id.price_view);
			ratingView = (RatingView) view.findViewById(com.zaltefen.education.R.id.rating_view);

			tutorArea.setOnClickListener(tutorListener);
			ratingView.setSingleLineofView(false);

			Typeface typeface = App.typeface;
			nameText.setTypeface(typeface);
			categoryText.setTypeface(typeface);
			priceText.setTypeface(typeface);
			discountText.setTypeface(typeface);
			tutorNameText.setTypeface(typeface);
			instituteText.setTypeface(typeface);

			// These booleans are read once per holder, so rebinding a holder to another course
			// does not change which sections show. Rating is the only one that bindCourseItem
			// checks again.
			if (activity.getResources().getBoolean(R.bool.is_show_item_course_rating_view))
				ratingView.setVisibility(View.VISIBLE);
			else ratingView.setVisibility(View.GONE);

			if (activity.getResources().getBoolean(R.bool.is_show_item_course_price_view))
				priceView.setVisibility(View.VISIBLE);
			else
				priceView.setVisibility(View.GONE);

			if (activity.getResources().getBoolean(R.bool.is_show_item_course_tutor_panel_view))
			{
				line.setVisibility(View.VISIBLE);
				tutorArea.setVisibility(View.VISIBLE);
			}
			else
			{
				line.setVisibility(View.GONE);
				tutorArea.setVisibility(View.GONE);
			}

			// The card's click listener is the adapter itself, and onClick casts this tag back to
			// ViewHolder to find the bound course.
			view.setTag(this);
		}
	}

	/*
	 * TutorArea.onClickTutor
	 */
	public View.OnClickListener tutorClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// The tag is the Course stored at bind time. A course whose getTutor() is null opens
			// nothing.
			Course course = (Course) view.getTag();
			if (course.getTutor() == null)
				return;
			TutorDetailsActivity.start(activity, course.getTutor().getId());
		}
	};

	/* Public Constructor
	 */
	public CourseAdapter(BaseActivity activity, ArrayList list)
	{
		super(activity, list);
	}

	/* getXXX(position)
	 */
	private int getCourseStatus(int position)
	{
		return ((Course) getItem(position)).getStatus();
	}

	private String getCourseImage(int position)
	{
		return ((Course) getItem(position)).getImage();
	}

	private String getCourseName(int position)
	{
		return ((Course) getItem(position)).getName();
	}

	private String getCategoryName(int position)
	{
		return ((Course) getItem(position)).getCategory().getName();
	}

	/**
	 * Takes the first entry of getTutorsList, unlike the image and institute helpers, which use
	 * getTutor(). An empty list gives null, which setText shows as empty text.
	 */
	private String getTutorName(int position)
	{
		return ((Course) getItem(position)).getTutorsList().size() > 0 ? ((Tutor) ((Course) getItem(position)).getTutorsList().get(0)).getName() : null;
	}

	private String getTutorImage(int position)
	{
		String image = null;
		// Any exception while reading the tutor, such as one from a null getTutor(), is swallowed
		// and yields null. bindCourseItem treats null as a signal to use the default profile
		// picture.
		try
		{
			image = ((Course) getItem(position)).getTutor().getImage();
		}
		catch (Exception e)
		{
		}
		return image;
	}

	private String getTutorInstituteName(int position)
	{
		String InstituteName = null;
		// Same fallback as getTutorImage: any failure yields null, which is shown as empty text.
		try
		{
			InstituteName = ((Course) getItem(position)).getTutor().getInstituteName();
		}
		catch (Exception e)
		{
		}
		return InstituteName;
	}

	/* Create ViewHolder
	 */
	public ViewHolder createCourseViewHolder(ViewGroup viewGroup, int position)
	{
		// The parent is passed only for layout params and the view is not attached, because
		// RecyclerView attaches item views itself.
		View view = LayoutInflater.from(activity).inflate(R.layout.item_course, viewGroup, false);
		view.setOnClickListener(this);
		ViewHolder holder = new ViewHolder(view, tutorClickListener);
		return holder;
	}

	/* Bind course item
	 */
	public void bindCourseItem(ViewHolder holder, int position)
	{
		// Load coverImage
		App.loadImage(activity, getCourseImage(position), holder.courseImage);

		// Load profileImage
		if(getTutorImage(position)!=null) {
			// A null image sets the default drawable, so a recycled card never keeps the previous
			// tutor's picture.
			imageLoader.displayImage(getTutorImage(position), holder.tutorImage);
		}
			else
		{
			holder.tutorImage.setImageResource(R.drawable.profile_default);
		}

		// Load text
		holder.nameText.setText(getCourseName(position));
		holder.categoryText.setText(getCategoryName(position));
		holder.tutorNameText.setText(getTutorName(position));
		holder.instituteText.setText(getTutorInstituteName(position));

		// TutorArea.setTag(Course)
		holder.course = (Course) getItem(position);
	    // The tutor click listener reads this tag, so it is reset on every bind. Without that, a
	    // recycled card would open the tutor of the course it showed before.
	    holder.tutorArea.setTag(holder.course);

		// Price
		if (holder.course.getPriceSet() != null)
		{
			holder.priceText.setVisibility(View.VISIBLE);
			// With a discount, priceText shows getDisplayDiscount and discountText shows
			// getDisplayPrice struck through. For example, a set with display price 500 and
			// discount 350 shows 350 next to a crossed-out 500. The strike flag stays on the view
			// once set, but the other branches hide discountText, so unstruck text never shows
			// there.
			if (holder.course.getPriceSet().isDiscount())
			{
				holder.priceText.setText(holder.course.getPriceSet().getDisplayDiscount());
				holder.discountText.setText(holder.course.getPriceSet().getDisplayPrice());
				holder.discountText.setPaintFlags(holder.discountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				holder.discountText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.priceText.setText(holder.course.getPriceSet().getDisplayPrice());
				holder.discountText.setVisibility(View.GONE);
			}
		} else {
			// Without a price set, both price texts are hidden.
			holder.priceText.setVisibility(View.GONE);
			holder.discountText.setVisibility(View.GONE);
		}

		// overlayImage
		CourseDetailsActivity.setOverlayImage(getCourseStatus(position), holder.courseOverlay);

		//rating
		holder.ratingView.setDatatoView(holder.course.getReview());
		// Rating visibility is applied again on every bind, in addition to the holder constructor.
		if (activity.getResources().getBoolean(R.bool.is_show_item_course_rating_view))
			holder.ratingView.setVisibility(View.VISIBLE);
		else holder.ratingView.setVisibility(View.GONE);


	}

	/* onBindViewHolder
	 */
	@Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		bindCourseItem((ViewHolder) viewHolder, position);
	}

	/* onClick listener
	 */
	@Override public void onClick(View view)
	{
		CourseAdapter.ViewHolder viewHolder = (ViewHolder) view.getTag();
		// Status 3 shows a coming-soon toast and opens nothing. Any other status launches course
		// details with the bound Course.
		if (viewHolder.course.getStatus() == 3)
		{
			showToast(R.string.toast_comingsoon);
		} else
		{
			CourseDetailsActivity.launchWithCourse(activity,viewHolder.course);
		}
	}

	/* onCreateViewHolder
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
	{
		return createCourseViewHolder(viewGroup, position);
	}
}
