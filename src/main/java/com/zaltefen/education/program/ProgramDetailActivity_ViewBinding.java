/*
 * Connects the two views that ProgramDetailActivity declares to their layout ids when bound to a
 * source view, and clears them on unbind. The lookups are "required", so a missing view or wrong
 * type fails at bind time. Unbinding twice throws, because the first unbind drops the target.
 */
package com.zaltefen.education.program;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class ProgramDetailActivity_ViewBinding implements Unbinder {
  private ProgramDetailActivity target;

  public ProgramDetailActivity_ViewBinding(ProgramDetailActivity target, View source) {
    this.target = target;

    target.ProgramList = Utils.findRequiredViewAsType(source, R.id.program_list, "field 'ProgramList'", ListView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProgramDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ProgramList = null;
    target.container = null;
  }
}
