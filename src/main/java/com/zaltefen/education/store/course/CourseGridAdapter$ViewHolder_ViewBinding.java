/*
 * Binds the fields of a CourseGridAdapter.ViewHolder to child views of an item view by id, and
 * later clears them. The constructor looks up each id with findRequiredViewAsType, which fails
 * when a view is missing or has the wrong type. unbind nulls every field and may run only once; a
 * second call throws IllegalStateException.
 */
package com.zaltefen.education.store.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * An {@link Unbinder} of an {@link CourseGridAdapter.ViewHolder ViewHolder}.
 */
public class CourseGridAdapter$ViewHolder_ViewBinding implements Unbinder {
	private CourseGridAdapter.ViewHolder holder;

	public CourseGridAdapter$ViewHolder_ViewBinding(CourseGridAdapter.ViewHolder holder, View view) {
		this.holder = holder;

		holder.imageProfile = Utils.findRequiredViewAsType(view, R.id.image_course, "field 'imageProfile'", ImageView.class);
		holder.textProfile = Utils.findRequiredViewAsType(view, R.id.text_profile, "field 'textProfile'", TextView.class);
		holder.text2 = Utils.findRequiredViewAsType(view, R.id.text2, "field 'text2'", TextView.class);
		holder.text3 = Utils.findRequiredViewAsType(view, R.id.text3, "field 'text3'", TextView.class);
		holder.image2 = Utils.findRequiredViewAsType(view, R.id.image_tutor, "field 'image2'", CircleImageView.class);
		holder.text4 = Utils.findRequiredViewAsType(view, R.id.text4, "field 'text4'", TextView.class);
		holder.text5 = Utils.findRequiredViewAsType(view, R.id.text5, "field 'text5'", TextView.class);
		// tutorArea comes from profile_linar as a LinearLayout, while image2 is bound as a
		// CircleImageView.
		holder.tutorArea = Utils.findRequiredViewAsType(view, R.id.profile_linar, "field 'tutorArea'", LinearLayout.class);

	}

	@Override
	public void unbind() {
		CourseGridAdapter.ViewHolder holder = this.holder;
		if (holder == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing the reference first makes any second unbind hit the null check above.
		this.holder = null;

		holder.imageProfile = null;
		holder.textProfile = null;
		holder.text2 = null;
		holder.text3 = null;
		holder.image2 = null;
		holder.text4 = null;
		holder.text5 = null;
		holder.tutorArea = null;

	}
}
