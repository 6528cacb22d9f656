/*
 * Fills a grid with either courses or practices, chosen once by the content type passed in. The
 * constructor copies the source list into allCourses or allPractices, then applyFilter derives the
 * visible courses or practices list from it. getCount and getView read only that visible list.
 * Which details screen a tap opens, and in which mode, depends on the host activity type checked
 * in the constructor. Each cell's holder keeps the bound Course or Practice, so clicks act on the
 * item the cell currently shows.
 */
package com.zaltefen.adapter;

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
import com.zaltefen.education.home.HomeActivity;
import com.zaltefen.education.store.course.CourseDetailsActivity;
import com.zaltefen.education.store.practice.PracticeDetailsActivity;
import com.zaltefen.education.store.subject.SubjectDetailsActivity;
import com.zaltefen.model.Course;
import com.zaltefen.model.Practice;
import com.zaltefen.view.RatingView;
import com.conicle.cimb.prod.R;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class MediaGridAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	public interface AdapterSubjectGridListener {
	}

	/**
	 * Only COURSE is tested in the data paths, so every other value, ACTVITY included, uses the
	 * practice lists. onClick acts only for PRACTICE and COURSE.
	 */
	public enum GridContentType {
		COURSE,
		PRACTICE,
		ACTVITY,
	}

	private Activity activity;
	AdapterSubjectGridListener listener;

	private final GridContentType contentType;

	/**
	 * Full list copied at construction. courses is rebuilt from it by applyFilter and is what the
	 * grid shows. Only the pair of lists matching contentType is ever filled, and the other pair
	 * stays null.
	 */
	ArrayList<Course> allCourses;
	ArrayList<Course> courses;

	ArrayList<Practice> allPractices;
	ArrayList<Practice> practices;

	private LayoutInflater inflater = null;
	int selectedIndex = 0;

	/**
	 * Both modes default to MARKET and switch to LIBRARY only when the host is HomeActivity.
	 */
	private PracticeDetailsActivity.Mode practiceMode = PracticeDetailsActivity.Mode.MARKET;
	private CourseDetailsActivity.Mode courseMode = CourseDetailsActivity.Mode.MARKET;

	public GridContentType getContentType() {
		return contentType;
	}

	private DisplayImageOptions courseImageOptions;
	private DisplayImageOptions practiceImageOptions;

	/**
	 * The raw list must hold Course objects for COURSE and Practice objects otherwise. The
	 * unchecked copy does not verify this, so a mismatch shows up as ClassCastException only when
	 * an element is read.
	 */
	@SuppressWarnings("unchecked")
	public MediaGridAdapter(Activity activity, ArrayList pieces, GridContentType contentType,
			AdapterSubjectGridListener listener) {
		this.activity = activity;
		this.listener = listener;

		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.contentType = contentType;

		if (contentType == GridContentType.COURSE) {
			this.allCourses = new ArrayList<Course>(pieces);
		} else {
			this.allPractices = new ArrayList<Practice>(pieces);
		}

		courseImageOptions = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(500))
				.showImageOnLoading(R.color.preload).showImageOnFail(R.color.preload)
				.showImageForEmptyUri(R.color.preload)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(false)
				.build();

		practiceImageOptions = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(500))
				.showImageOnLoading(R.color.preload).showImageOnFail(R.color.preload)
				.showImageForEmptyUri(R.color.preload)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(false)
				.build();

		// SubjectDetailsActivity gets the MARKET modes explicitly, which equal the field defaults,
		// so any other host also ends up in MARKET.
		if (this.activity instanceof HomeActivity) {
			this.practiceMode = PracticeDetailsActivity.Mode.LIBRARY;
			this.courseMode = CourseDetailsActivity.Mode.LIBRARY;
		} else if (this.activity instanceof SubjectDetailsActivity) {
			this.practiceMode = PracticeDetailsActivity.Mode.MARKET;
			this.courseMode = CourseDetailsActivity.Mode.MARKET;
		}

		// Starting with both wildcards makes the visible list for this content type a full copy of
		// the source, so it is non-null before the first getCount.
		applyFilter("All Subjects", "All Status");
	}

	/**
	 * "All Subjects" and "All Status" act as wildcards, and both arguments must be non-null
	 * because equals is called on them. Courses are filtered by category name only, and status is
	 * ignored for them. Practices match on category name, on status display text, or on both. For
	 * example, subject "Math" with "All Status" keeps only practices whose category name is
	 * "Math". Each call rebuilds from the full list, so filters replace each other instead of
	 * stacking.
	 */
	public void applyFilter(String subject, String status) {

		if (contentType == GridContentType.COURSE) {

			if (subject.equals("All Subjects")) {
				this.courses = new ArrayList<Course>(allCourses);
			} else {
				this.courses = new ArrayList<Course>();

				for (Course course : allCourses) {
					if (course.getCategory().getName().equals(subject)) {
						this.courses.add(course);
					}
				}
			}

		} else {
			if (subject.equals("All Subjects") && status.equals("All Status")) {

				this.practices = new ArrayList<Practice>(allPractices);

			} else if (status.equals("All Status")) {

				// filter by subject
				this.practices = new ArrayList<Practice>();

				for (Practice p : allPractices) {
					if (p.getCategory().getName().equals(subject)) {
						this.practices.add(p);
					}
				}

			} else if (subject.equals("All Subjects")) {

				// filter by status
				this.practices = new ArrayList<Practice>();

				for (Practice p : allPractices) {
					if (p.getStatusDisplay().equals(status)) {
						this.practices.add(p);
					}
				}
			} else {
				// filter by status and subject
				this.practices = new ArrayList<Practice>();

				for (Practice p : allPractices) {
					if (p.getStatusDisplay().equals(status)
							&& p.getCategory().getName().equals(subject)) {
						this.practices.add(p);
					}
				}
			}
		}

		// This also runs from the constructor, before any list view observes the adapter, where it
		// simply has nothing to notify.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (contentType == GridContentType.COURSE) {
			return this.courses.size();
		}

		return this.practices.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * getView sets only the item field that matches contentType, so the other field stays null for
	 * every cell.
	 */
	public static class ViewHolder {
		public Practice practice;
		public Course course;

		public RelativeLayout profileLayout = null;
		public CardView cardView = null;

		public ImageView courseImage = null;
		public ImageView overlayImage;

		public ImageView tutorImage = null;

		public TextView titleText = null;
		public TextView subtitleText = null;
		public TextView priceText = null;
		public TextView discountText = null;
		public TextView tutorNameText = null;
		public TextView tutorInstituteText = null;
		public TextView percentText;

		public RatingView ratingView;
		public RelativeLayout priceView;
		public View divider;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Views are looked up, fonts applied, and the rating, price and tutor panel visibility set
		// from boolean resources only when a cell is first inflated. Recycled cells keep these
		// settings through the holder in their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_media_grid, null);

			holder = new ViewHolder();
			holder.cardView = (CardView) convertView
					.findViewById(com.zaltefen.education.R.id.card_view);
			holder.courseImage = (ImageView) convertView
					.findViewById(com.zaltefen.education.R.id.image_course);
			holder.overlayImage = (ImageView) convertView
					.findViewById(com.zaltefen.education.R.id.image_course_overlay);
			holder.tutorImage = (ImageView) convertView
					.findViewById(com.zaltefen.education.R.id.image_tutor);
			holder.titleText = (TextView) convertView
					.findViewById(com.zaltefen.education.R.id.text_profile);
			holder.subtitleText = (TextView) convertView
					.findViewById(com.zaltefen.education.R.id.text2);
			holder.priceText = (TextView) convertView.findViewById(com.zaltefen.education.R.id.price);
			holder.discountText = (TextView) convertView
					.findViewById(com.zaltefen.education.R.id.discount);
			holder.tutorNameText = (TextView) convertView
					.findViewById(com.zaltefen.education.R.id.text4);
			holder.tutorInstituteText = (TextView) convertView
					.findViewById(com.zaltefen.education.R.id.text5);
			holder.percentText = (TextView) convertView
					.findViewById(com.zaltefen.education.R.id.text_practice_percent);
			holder.profileLayout = (RelativeLayout) convertView.findViewById(com.zaltefen.education.R.id.profile_linar);
			holder.ratingView = (RatingView) convertView.findViewById(com.zaltefen.education.R.id.rating_view);
			holder.priceView = (RelativeLayout) convertView.findViewById(com.zaltefen.education.R.id.price_view);
			holder.divider = convertView.findViewById(com.zaltefen.education.R.id.line);

			holder.titleText.setTypeface(App.typeface);
			holder.subtitleText.setTypeface(App.typeface);
			holder.priceText.setTypeface(App.typeface);
			holder.discountText.setTypeface(App.typeface);
			holder.tutorNameText.setTypeface(App.typeface);
			holder.tutorInstituteText.setTypeface(App.typeface);
			holder.percentText.setTypeface(App.typeface, Typeface.BOLD);
			holder.ratingView.setSingleLineofView(false);

			if(activity.getResources().getBoolean(R.bool.is_show_item_course_rating_view)){
				holder.ratingView.setVisibility(View.VISIBLE);
			}else{
				holder.ratingView.setVisibility(View.GONE);
			}
			if(activity.getResources().getBoolean(R.bool.is_show_item_course_price_view)){
				holder.priceView.setVisibility(View.VISIBLE);
			}else{
				holder.priceView.setVisibility(View.GONE);
			}
			if(activity.getResources().getBoolean(R.bool.is_show_item_course_tutor_panel_view)){
				holder.divider.setVisibility(View.VISIBLE);
				holder.profileLayout.setVisibility(View.VISIBLE);
			}else{
				holder.divider.setVisibility(View.GONE);
				holder.profileLayout.setVisibility(View.GONE);
			}

			convertView.setOnClickListener(this);
			convertView.setOnLongClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (contentType == GridContentType.COURSE) {

			Course course = this.courses.get(position);

			App.loadImage(activity, course.getImage(),
					holder.courseImage);

			// With no tutor, the pending image load is cleared and the fields blanked, so a
			// recycled cell does not keep the previous course's tutor.
			if (course.getTutor() != null) {
				App.loadImage(activity, course.getTutor().getImage(),
						holder.tutorImage);
				holder.tutorNameText.setText(course.getTutor().getName());
				holder.tutorInstituteText.setText(course.getTutor()
						.getInstituteName());
			} else {
				Glide.clear(holder.tutorImage);
				holder.tutorImage.setImageDrawable(null);
				holder.tutorNameText.setText("");
				holder.tutorInstituteText.setText("");
			}
			holder.titleText.setText(course.getName());
			holder.subtitleText.setText(course.getCategory().getName());
			holder.percentText.setVisibility(View.GONE);
			holder.course = course;
			holder.ratingView.setDatatoView(course.getReview());

			if (course.getPriceSet() != null) {
				// With a discount, priceText shows the discounted amount and discountText shows
				// the original price struck through. Without a discount, the struck-through label
				// is hidden.
				if (course.getPriceSet().isDiscount()) {
					holder.priceText.setText(course.getPriceSet()
							.getDisplayDiscount());
					holder.discountText.setText(course.getPriceSet()
							.getDisplayPrice());

					holder.discountText.setPaintFlags(holder.discountText
							.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					holder.discountText.setVisibility(View.VISIBLE);

				} else {
					holder.priceText.setText(course.getPriceSet()
							.getDisplayPrice());
					holder.discountText.setVisibility(View.GONE);
				}

				holder.priceText.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the price space in the layout when a course has
				// no price set.
				holder.priceText.setVisibility(View.INVISIBLE);
				holder.discountText.setVisibility(View.INVISIBLE);
			}

			CourseDetailsActivity.setOverlayImage(course.getStatus(), holder.overlayImage);

		} else {

			Practice practice = this.practices.get(position);

			App.loadImage(activity,
					practice.getImage(), holder.courseImage);
			// Practices never show the tutor panel, whatever the resource flag set at inflation.
			holder.profileLayout.setVisibility(View.GONE);
			holder.titleText.setText(practice.getName());
			holder.subtitleText.setText(practice.getCategory().getName());

			holder.practice = practice;

			// A missing percent (null) and -1 both hide the label. Any other value, for example
			// 75, is shown as "75%".
			if (practice.getPercent() == null) {
				holder.percentText.setVisibility(View.GONE);
			} else if (practice.getPercent() == -1) {
				holder.percentText.setVisibility(View.GONE);
			} else {
				holder.percentText.setText(practice.getPercent() + "%");
				holder.percentText.setVisibility(View.VISIBLE);
			}
		}

		convertView.setOnClickListener(this);

		return convertView;
	}

	/**
	 * Reads the bound item from the tapped cell's holder. Practices are opened by id, narrowed to
	 * int, in practiceMode, and courses are passed whole with courseMode.
	 */
	@Override
	public void onClick(View v) {

		if (contentType == GridContentType.PRACTICE) {
			Practice practice = ((ViewHolder) v.getTag()).practice;

			PracticeDetailsActivity.startByMode(activity, (int) practice.getId(), practiceMode);

		} else if (contentType == GridContentType.COURSE) {
			Course course = ((ViewHolder) v.getTag()).course;

			CourseDetailsActivity.launchWithMode(activity, course, courseMode);
		}
	}

	/**
	 * Returning true consumes every long press, so it does not also fire a normal click, and
	 * nothing else happens.
	 */
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
