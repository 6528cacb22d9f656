/*
 * Fills the twelve view fields of a QuestionCompleteActivity from the source view by id and clears
 * them on unbind. A missing id or a view of the wrong class makes Utils.findRequiredViewAsType
 * throw, so every one of these views is required in the layout, including the ones the activity
 * later hides.
 */
package com.zaltefen.education.question;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class QuestionCompleteActivity_ViewBinding implements Unbinder {
  private QuestionCompleteActivity target;

  public QuestionCompleteActivity_ViewBinding(QuestionCompleteActivity target, View source) {
    this.target = target;

    target.txtWorkshop = Utils.findRequiredViewAsType(source, R.id.txt_workshop, "field 'txtWorkshop'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_ws_name, "field 'name'", TextView.class);
    // The frame_reset_btn id is bound as the done button; it is a FrameLayout, not a Button, and
    // the activity sets its click listener on it.
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.frame_reset_btn, "field 'btnDone'", FrameLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_ws_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.txt_ws_time, "field 'time'", TextView.class);
    target.txtComplete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txtComplete'", TextView.class);
    target.txtdesc = Utils.findRequiredViewAsType(source, R.id.thank_you, "field 'txtdesc'", TextView.class);
    target.txtbtn = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'txtbtn'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.linearDetail = Utils.findRequiredViewAsType(source, R.id.linear_detail, "field 'linearDetail'", LinearLayout.class);
    target.linearDetail2 = Utils.findRequiredViewAsType(source, R.id.linear_detail2, "field 'linearDetail2'", LinearLayout.class);
    target.linearDetail3 = Utils.findRequiredViewAsType(source, R.id.linear_detail3, "field 'linearDetail3'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionCompleteActivity target = this.target;
    // The target is cleared before the fields, and a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWorkshop = null;
    target.name = null;
    target.btnDone = null;
    target.date = null;
    target.time = null;
    target.txtComplete = null;
    target.txtdesc = null;
    target.txtbtn = null;
    target.imgStatus = null;
    target.linearDetail = null;
    target.linearDetail2 = null;
    target.linearDetail3 = null;
  }
}
