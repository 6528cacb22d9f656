/*
 * Binds the test_list ListView into a QuestionDetailActivity by id and clears it on unbind; the
 * view is required, so a layout without it throws.
 */
package com.zaltefen.education.question;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    target.testList = Utils.findRequiredViewAsType(source, R.id.test_list, "field 'testList'", ListView.class);
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // A second unbind throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testList = null;
  }
}
