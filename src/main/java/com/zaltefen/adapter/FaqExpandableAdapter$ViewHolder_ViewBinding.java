/*
 * Binds the description text view of a FAQ child row into ViewHolder.desc, and on unbind clears
 * that field and its own target reference, throwing if unbind is called twice.
 */
package com.zaltefen.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class FaqExpandableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaqExpandableAdapter.ViewHolder target;

  public FaqExpandableAdapter$ViewHolder_ViewBinding(FaqExpandableAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.desc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqExpandableAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
  }
}
