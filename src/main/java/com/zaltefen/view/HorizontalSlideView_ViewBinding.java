/*
 * Looks up HorizontalSlideView's icon, header text and see-all text by id from the source view and
 * assigns them to the target's fields, throwing if any id is missing or has the wrong type.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class HorizontalSlideView_ViewBinding implements Unbinder {
  private HorizontalSlideView target;

  public HorizontalSlideView_ViewBinding(HorizontalSlideView target, View source) {
    this.target = target;

    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textSeeAll = Utils.findRequiredViewAsType(source, R.id.text_see_all, "field 'textSeeAll'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalSlideView target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.textHeader = null;
    target.textSeeAll = null;
  }
}
