/*
 * Butter Knife binding that fills DropdownHolder.text1 from the view with id text1 and clears that
 * field on unbind.
 */
package com.zaltefen.education.library;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class FilterAdapter$DropdownHolder_ViewBinding implements Unbinder {
  private FilterAdapter.DropdownHolder target;

  public FilterAdapter$DropdownHolder_ViewBinding(FilterAdapter.DropdownHolder target,
      View source) {
    this.target = target;

    // The description string is what the error message names if the required view is absent or of
    // another type.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterAdapter.DropdownHolder target = this.target;
    // Unbinding works once; the target is nulled next, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
  }
}
