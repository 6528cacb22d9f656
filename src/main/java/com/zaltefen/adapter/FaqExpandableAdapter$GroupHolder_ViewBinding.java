/*
 * Binds the header text view and the expand indicator image of a FAQ group row into a GroupHolder,
 * and clears both fields again on unbind. findRequiredViewAsType fails if the id is missing from
 * the row or has another view type, and the quoted field name goes into that error.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class FaqExpandableAdapter$GroupHolder_ViewBinding implements Unbinder {
  private FaqExpandableAdapter.GroupHolder target;

  public FaqExpandableAdapter$GroupHolder_ViewBinding(FaqExpandableAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.imageIndicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'imageIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaqExpandableAdapter.GroupHolder target = this.target;
    // Clearing this.target makes the binding single-use, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
    target.imageIndicator = null;
  }
}
