/*
 * Looks up the views of a QuestionActivity by id in the inflated source view and writes each one
 * into the activity's package-visible fields, and unbind sets them back to null.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another class, so the
 * layout must hold all six views.
 */
package com.zaltefen.education.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.zaltefen.view.question.NonSwipeableViewPager;
import com.conicle.cimb.prod.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    // The pager must be a NonSwipeableViewPager in the layout, or the type check throws.
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", NonSwipeableViewPager.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", LinearLayout.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.arrowNext = Utils.findRequiredViewAsType(source, R.id.arrow_next, "field 'arrowNext'", ImageView.class);
    // This id comes from com.zaltefen.education.R while the others come from com.conicle.cimb.prod.R,
    // so both must resolve in the same inflated layout.
    target.countdownView = Utils.findRequiredViewAsType(source, com.zaltefen.education.R.id.countdownView, "field 'countdownView'", CountdownView.class);
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // A second unbind finds target null and throws, so unbinding works once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.btnBack = null;
    target.btnNext = null;
    target.txtNext = null;
    target.arrowNext = null;
    target.countdownView = null;
  }
}
