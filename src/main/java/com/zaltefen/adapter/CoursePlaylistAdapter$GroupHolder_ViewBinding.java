/*
 * Butter Knife binding for CoursePlaylistAdapter.GroupHolder: the constructor finds the section
 * header text and the expand indicator in the group row, and unbind clears both.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class CoursePlaylistAdapter$GroupHolder_ViewBinding implements Unbinder {
  private CoursePlaylistAdapter.GroupHolder holder;

  public CoursePlaylistAdapter$GroupHolder_ViewBinding(CoursePlaylistAdapter.GroupHolder holder,
      View view) {
    this.holder = holder;

    // Each lookup fails if its id is missing or belongs to another view type, and the field name
    // appears in the error.
    holder.textHeader = Utils.findRequiredViewAsType(view, R.id.text_header, "field 'textHeader'", TextView.class);
    holder.imageIndicator = Utils.findRequiredViewAsType(view, R.id.image_indicator, "field 'imageIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoursePlaylistAdapter.GroupHolder holder = this.holder;
    // Calling unbind a second time throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.textHeader = null;
    holder.imageIndicator = null;
  }
}
