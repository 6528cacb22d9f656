/*
 * Connects a clicked view to its owning ExpandableTextView: a debounced listener set on the source
 * forwards each click to target.onClick(), and unbind removes that listener and drops both
 * references.
 */
package com.zaltefen.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class ExpandableTextView_ViewBinding implements Unbinder {
  private ExpandableTextView target;

  private View clickView;

  public ExpandableTextView_ViewBinding(final ExpandableTextView target, View source) {
    this.target = target;

    clickView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExpandableTextView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
