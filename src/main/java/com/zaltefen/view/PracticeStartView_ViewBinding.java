/*
 * Fills the four ButterKnife-bound fields of a PracticeStartView by looking up their ids under the
 * given source view, and clears them again on unbind. Each lookup is required: a missing id or a
 * view of the wrong type makes the constructor throw, with the field named in the message.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class PracticeStartView_ViewBinding implements Unbinder {
  private PracticeStartView target;

  public PracticeStartView_ViewBinding(PracticeStartView target, View source) {
    this.target = target;

    target.textTotalQuestion = Utils.findRequiredViewAsType(source, R.id.text_total_question, "field 'textTotalQuestion'", TextView.class);
    target.textTotalTime = Utils.findRequiredViewAsType(source, R.id.text_total_time, "field 'textTotalTime'", TextView.class);
    target.textGetStarted = Utils.findRequiredViewAsType(source, R.id.text_get_started, "field 'textGetStarted'", TextView.class);
    target.imageStartButton = Utils.findRequiredViewAsType(source, R.id.image_start_button, "field 'imageStartButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    PracticeStartView target = this.target;
    // A second unbind is rejected because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTotalQuestion = null;
    target.textTotalTime = null;
    target.textGetStarted = null;
    target.imageStartButton = null;
  }
}
