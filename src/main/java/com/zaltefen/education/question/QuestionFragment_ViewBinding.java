/*
 * Binds the txt_no_ws TextView into a QuestionFragment's txtNoWorkshop field by id, and clears the
 * field on unbind; the view is required, so a layout without it throws.
 */
package com.zaltefen.education.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;

    target.txtNoWorkshop = Utils.findRequiredViewAsType(source, R.id.txt_no_ws, "field 'txtNoWorkshop'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // A repeated unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoWorkshop = null;
  }
}
