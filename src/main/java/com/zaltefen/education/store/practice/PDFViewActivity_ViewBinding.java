/*
 * Points the activity's pdfview field at the view with id pdfview in the given root and sets it to
 * null on unbind; a second unbind throws IllegalStateException, because the first one clears
 * target.
 */
package com.zaltefen.education.store.practice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;
import com.joanzapata.pdfview.PDFView;

public class PDFViewActivity_ViewBinding implements Unbinder {
  private PDFViewActivity target;

  public PDFViewActivity_ViewBinding(PDFViewActivity target, View source) {
    this.target = target;

    target.pdfview = Utils.findRequiredViewAsType(source, R.id.pdfview, "field 'pdfview'", PDFView.class);
  }

  @Override
  public void unbind() {
    PDFViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfview = null;
  }
}
