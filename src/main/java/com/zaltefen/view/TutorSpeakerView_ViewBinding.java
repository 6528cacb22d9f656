/*
 * Links the four annotated fields of a TutorSpeakerView to the child views with matching ids, and
 * nulls them all on unbind, which may be called only once.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TutorSpeakerView_ViewBinding implements Unbinder
{
  private TutorSpeakerView target;

  public TutorSpeakerView_ViewBinding(TutorSpeakerView target, View source)
  {
    this.target = target;

    // Throws when the id is missing or the view is not of the given class, naming the field in the
    // message.
    target.linearSpeaker = Utils.findRequiredViewAsType(source, R.id.linear_speaker, "field 'linearSpeaker'", LinearLayout.class);
    target.speakerList = Utils.findRequiredViewAsType(source, R.id.speaker_list, "field 'speakerList'", FlexboxLayout.class);
    target.imageSpeaker = Utils.findRequiredViewAsType(source, R.id.image_speaker, "field 'imageSpeaker'", CircleImageView.class);
    target.textSpeakerName = Utils.findRequiredViewAsType(source, R.id.text_speaker_name, "field 'textSpeakerName'", TextView.class);
  }

  @Override
  public void unbind()
  {
    TutorSpeakerView target = this.target;
    // A repeated unbind throws here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearSpeaker = null;
    target.speakerList = null;
    target.imageSpeaker = null;
    target.textSpeakerName = null;
  }
}
