/*
 * Binds the empty-state text view of QuestionFragment_copy from its layout and clears it again on
 * unbind.
 */
package com.zaltefen.education.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class QuestionFragment_copy_ViewBinding implements Unbinder {
  private QuestionFragment_copy target;

  public QuestionFragment_copy_ViewBinding(QuestionFragment_copy target, View source) {
    this.target = target;

    // Throws if txt_no_ws is missing from the layout or is not a TextView.
    target.txtNoWorkshop = Utils.findRequiredViewAsType(source, R.id.txt_no_ws, "field 'txtNoWorkshop'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment_copy target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoWorkshop = null;
  }
}
