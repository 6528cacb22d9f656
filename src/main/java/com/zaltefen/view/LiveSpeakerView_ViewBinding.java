/*
 * Finds the speaker image by id under a source view and assigns it to
 * LiveSpeakerView.imageSpeaker; unbind clears the field and throws IllegalStateException if it is
 * called a second time.
 */
package com.zaltefen.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveSpeakerView_ViewBinding implements Unbinder {
  private LiveSpeakerView target;

  public LiveSpeakerView_ViewBinding(LiveSpeakerView target, View source) {
    this.target = target;

    target.imageSpeaker = Utils.findRequiredViewAsType(source, R.id.image_speaker, "field 'imageSpeaker'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    LiveSpeakerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSpeaker = null;
  }
}
