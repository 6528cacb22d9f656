/*
 * Finds the VideoView of QuestionVideoActivity in its layout and clears the reference on unbind.
 */
package com.zaltefen.education.question;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class QuestionVideoActivity_ViewBinding implements Unbinder {
  private QuestionVideoActivity target;

  public QuestionVideoActivity_ViewBinding(QuestionVideoActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks videoview or if that view is not a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    QuestionVideoActivity target = this.target;
    // Guards against a second unbind, as the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
