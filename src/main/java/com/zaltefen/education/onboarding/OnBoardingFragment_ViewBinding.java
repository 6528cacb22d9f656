/*
 * Sets the fragment's list field to the ListView with id listview inside the given root view, and
 * sets it back to null on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.zaltefen.education.onboarding;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  private OnBoardingFragment target;

  public OnBoardingFragment_ViewBinding(OnBoardingFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.listview, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    OnBoardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
