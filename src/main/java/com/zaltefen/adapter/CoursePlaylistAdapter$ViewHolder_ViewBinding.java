/*
 * Butter Knife binding for CoursePlaylistAdapter.ViewHolder: the constructor assigns eleven views
 * of a material row to the holder's fields, and unbind clears them, throwing if it is called a
 * second time.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class CoursePlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoursePlaylistAdapter.ViewHolder holder;

  public CoursePlaylistAdapter$ViewHolder_ViewBinding(CoursePlaylistAdapter.ViewHolder holder,
      View view) {
    this.holder = holder;

    holder.linearAll = Utils.findRequiredViewAsType(view, R.id.linear_all, "field 'linearAll'", LinearLayout.class);
    holder.text1 = Utils.findRequiredViewAsType(view, R.id.text1, "field 'text1'", TextView.class);
    holder.image1 = Utils.findRequiredViewAsType(view, R.id.image1, "field 'image1'", ImageView.class);
    holder.text2 = Utils.findRequiredViewAsType(view, R.id.text2, "field 'text2'", TextView.class);
    holder.text3 = Utils.findRequiredViewAsType(view, R.id.text3, "field 'text3'", TextView.class);
    holder.text4 = Utils.findRequiredViewAsType(view, R.id.text4, "field 'text4'", TextView.class);
    // The field image2 is bound to the play button id; CoursePlaylistAdapter sets its icon
    // according to the material type.
    holder.image2 = Utils.findRequiredViewAsType(view, R.id.image_play_button, "field 'image2'", ImageView.class);
    holder.frameProgress = Utils.findRequiredViewAsType(view, R.id.frame_progress, "field 'frameProgress'", RelativeLayout.class);
    holder.progressImage = Utils.findRequiredViewAsType(view, R.id.progress_image, "field 'progressImage'", ImageView.class);
    // The two progress lines are plain views, so findRequiredView is used without a type cast.
    holder.lineProgressTop = Utils.findRequiredView(view, R.id.line_progress_top, "field 'lineProgressTop'");
    holder.lineProgressBottom = Utils.findRequiredView(view, R.id.line_progress_bottom, "field 'lineProgressBottom'");
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field is cleared before the views are set to null,
    // so a repeated unbind reaches the exception.
    CoursePlaylistAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Clearing every bound field stops the holder from keeping the row's views after unbinding.
    holder.linearAll = null;
    holder.text1 = null;
    holder.image1 = null;
    holder.text2 = null;
    holder.text3 = null;
    holder.text4 = null;
    holder.image2 = null;
    holder.frameProgress = null;
    holder.progressImage = null;
    holder.lineProgressTop = null;
    holder.lineProgressBottom = null;
  }
}
