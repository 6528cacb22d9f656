/*
 * Binds FilterButtonView's filter and showFilter text views by id when ButterKnife.bind runs in
 * its initView, throwing through findRequiredViewAsType if either id is absent or not a TextView;
 * unbind nulls both and may run only once.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class FilterButtonView_ViewBinding implements Unbinder {
  private FilterButtonView target;

  public FilterButtonView_ViewBinding(FilterButtonView target, View source) {
    this.target = target;

    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", TextView.class);
    target.showFilter = Utils.findRequiredViewAsType(source, R.id.filter_txt, "field 'showFilter'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterButtonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter = null;
    target.showFilter = null;
  }
}
