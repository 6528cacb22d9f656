/*
 * Fills the eleven view fields of an outline child row's ViewHolder from the inflated row, and
 * nulls them all on unbind. Each field is looked up by its id in the row. Utils throws when an id
 * is absent or the view found is not of the requested class, so a layout that lacks any of these
 * views fails when the row is created rather than later, when the adapter binds data to it.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class OutlineExpandableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutlineExpandableAdapter.ViewHolder holder;

  public OutlineExpandableAdapter$ViewHolder_ViewBinding(OutlineExpandableAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    holder.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    holder.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    holder.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    holder.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    // Field names and ids differ here: btnPlay is bound to the play-button image id, and
    // framePlayBtn to the item-type frame id.
    holder.btnPlay = Utils.findRequiredViewAsType(source, R.id.image_play_button, "field 'btnPlay'", ImageView.class);
    holder.framePlayBtn = Utils.findRequiredViewAsType(source, R.id.frameImageItemType, "field 'framePlayBtn'", FrameLayout.class);
    holder.frameProgress = Utils.findRequiredViewAsType(source, R.id.frame_progress, "field 'frameProgress'", RelativeLayout.class);
    holder.progressImage = Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'progressImage'", ImageView.class);
    // The two connector lines are looked up as plain View with no type check, because the adapter
    // only changes their visibility.
    holder.lineProgressTop = Utils.findRequiredView(source, R.id.line_progress_top, "field 'lineProgressTop'");
    holder.lineProgressBottom = Utils.findRequiredView(source, R.id.line_progress_bottom, "field 'lineProgressBottom'");
  }

  @Override
  public void unbind() {
    OutlineExpandableAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.text1 = null;
    holder.image1 = null;
    holder.text2 = null;
    holder.text3 = null;
    holder.text4 = null;
    holder.btnPlay = null;
    holder.framePlayBtn = null;
    holder.frameProgress = null;
    holder.progressImage = null;
    holder.lineProgressTop = null;
    holder.lineProgressBottom = null;
  }
}
