/*
 * Binds the ViewHolder's button1 field to the ImageView with id button1 found under the source
 * view, and clears that field again on unbind.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class PracticeChoiceSelectorView$ViewHolder_ViewBinding implements Unbinder {
  private PracticeChoiceSelectorView.ViewHolder target;

  public PracticeChoiceSelectorView$ViewHolder_ViewBinding(PracticeChoiceSelectorView.ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if no view with this id exists under source, so
    // the item layout must contain it.
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", ImageView.class);
  }

  @Override
  public void unbind() {
    PracticeChoiceSelectorView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind call reaches the null check and
    // throws instead of running twice.
    this.target = null;

    target.button1 = null;
  }
}
