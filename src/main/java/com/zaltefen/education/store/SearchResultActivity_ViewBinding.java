/*
 * Looks up the three header views by id and type and stores them in the activity's fields. The
 * lookup fails at bind time if a view is missing or of the wrong type. unbind nulls the fields and
 * refuses to run twice.
 */
package com.zaltefen.education.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    // source is the view bound against, so these ids must exist inside it.
    target.imageTabCourse = Utils.findRequiredViewAsType(source, R.id.image_tab_course, "field 'imageTabCourse'", ImageView.class);
    target.imageTabPractice = Utils.findRequiredViewAsType(source, R.id.image_tab_practice, "field 'imageTabPractice'", ImageView.class);
    target.textEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'textEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // The target is cleared just below, so a second call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTabCourse = null;
    target.imageTabPractice = null;
    target.textEmpty = null;
  }
}
