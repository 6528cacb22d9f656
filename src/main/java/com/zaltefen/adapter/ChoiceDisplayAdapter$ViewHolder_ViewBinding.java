/*
 * Butter Knife binding for ChoiceDisplayAdapter.ViewHolder: the constructor finds image1 and text1
 * in the row view and assigns them to the holder, and unbind sets them back to null.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class ChoiceDisplayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceDisplayAdapter.ViewHolder holder;

  public ChoiceDisplayAdapter$ViewHolder_ViewBinding(ChoiceDisplayAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;

    // findRequiredViewAsType fails if the id is absent or of another view type, and the quoted
    // field name goes into that error.
    holder.image1 = Utils.findRequiredViewAsType(view, R.id.image1, "field 'image1'", ImageView.class);
    holder.text1 = Utils.findRequiredViewAsType(view, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceDisplayAdapter.ViewHolder holder = this.holder;
    // A second unbind throws, because the first one clears the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.image1 = null;
    holder.text1 = null;
  }
}
