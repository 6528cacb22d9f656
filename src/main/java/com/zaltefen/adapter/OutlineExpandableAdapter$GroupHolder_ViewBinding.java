/*
 * Connects the header text and the expand indicator of an outline group row to a GroupHolder's
 * fields, and disconnects them again. The constructor must run before unbind, and unbind can run
 * only once.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class OutlineExpandableAdapter$GroupHolder_ViewBinding implements Unbinder {
  private OutlineExpandableAdapter.GroupHolder holder;

  public OutlineExpandableAdapter$GroupHolder_ViewBinding(OutlineExpandableAdapter.GroupHolder holder,
      View source) {
    this.holder = holder;

    holder.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    holder.imageIndicator = Utils.findRequiredViewAsType(source, R.id.image_indicator, "field 'imageIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    OutlineExpandableAdapter.GroupHolder holder = this.holder;
    // A null holder means unbind has already run, so a second call fails with an exception rather
    // than doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.textHeader = null;
    holder.imageIndicator = null;
  }
}
