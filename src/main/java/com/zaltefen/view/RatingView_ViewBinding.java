/*
 * Fills the six ButterKnife-bound fields of a RatingView from views found by id under the given
 * source, and sets them back to null on unbind. Every lookup is required, so a missing id or a
 * mismatched type throws with the field name in the message. A second unbind throws because the
 * target was already cleared.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class RatingView_ViewBinding implements Unbinder {
  private RatingView target;

  public RatingView_ViewBinding(RatingView target, View source) {
    this.target = target;

    target.txtReviewThisItem = Utils.findRequiredViewAsType(source, R.id.txt_rating_this_course, "field 'txtReviewThisItem'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear_show_rating_view, "field 'linear'", LinearLayout.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.txtReview = Utils.findRequiredViewAsType(source, R.id.txt_rating, "field 'txtReview'", TextView.class);
    target.txtRate = Utils.findRequiredViewAsType(source, R.id.txt_rate, "field 'txtRate'", TextView.class);
    target.relativeView = Utils.findRequiredViewAsType(source, R.id.relativeView, "field 'relativeView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RatingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first and then each field, so the view no longer holds its
    // bound children.
    this.target = null;

    target.txtReviewThisItem = null;
    target.linear = null;
    target.rating = null;
    target.txtReview = null;
    target.txtRate = null;
    target.relativeView = null;
  }
}
