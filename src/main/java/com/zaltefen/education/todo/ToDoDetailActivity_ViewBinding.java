package com.zaltefen.education.todo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class ToDoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private ToDoDetailActivity target;

  public ToDoDetailActivity_ViewBinding(ToDoDetailActivity target, View source) {
    this.target = target;

    target.txtIntro = Utils.findRequiredViewAsType(source, R.id.txt_intro, "field 'txtIntro'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.LinearApprove = Utils.findRequiredViewAsType(source, R.id.frame_approve, "field 'LinearApprove'", LinearLayout.class);
    target.imgApprove = Utils.findRequiredViewAsType(source, R.id.img_approve, "field 'imgApprove'", CheckBox.class);
    target.txtApprove = Utils.findRequiredViewAsType(source, R.id.txt_approve, "field 'txtApprove'", TextView.class);
    target.txtHead = Utils.findRequiredViewAsType(source, R.id.txt_head, "field 'txtHead'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ToDoDetailActivity target = this.target;
    // Throws on a second call, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtIntro = null;
    target.imgContent = null;
    target.txtDesc = null;
    target.LinearApprove = null;
    target.imgApprove = null;
    target.txtApprove = null;
    target.txtHead = null;
    target.txtStatus = null;
  }
}
