/*
 * Fills the eight view fields of HorizontalSlideView's adapter ViewHolder by id from the inflated
 * row, and clears them again on unbind.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HorizontalSlideView$HorizontalSlideAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HorizontalSlideView.HorizontalSlideAdapter.ViewHolder target;

  public HorizontalSlideView$HorizontalSlideAdapter$ViewHolder_ViewBinding(HorizontalSlideView.HorizontalSlideAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view there is of another type,
    // so the item layout must contain all eight ids with matching view classes.
    target.mImageProfile = Utils.findRequiredViewAsType(source, R.id.image_course, "field 'mImageProfile'", ImageView.class);
    target.mTextProfile = Utils.findRequiredViewAsType(source, R.id.text_profile, "field 'mTextProfile'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    // The tutor image is looked up as a CircleImageView, so the layout must use that class at
    // image_tutor.
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image_tutor, "field 'mImage2'", CircleImageView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mTutorArea = Utils.findRequiredViewAsType(source, R.id.tutor_area, "field 'mTutorArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HorizontalSlideView.HorizontalSlideAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw, so the fields below are nulled only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageProfile = null;
    target.mTextProfile = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mImage2 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mTutorArea = null;
  }
}
