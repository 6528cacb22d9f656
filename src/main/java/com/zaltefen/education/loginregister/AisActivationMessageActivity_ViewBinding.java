/*
 * Looks up each view of AisActivationMessageActivity by id in the given source and stores it in
 * the activity's matching field, checking its type. unbind clears those fields so the activity no
 * longer holds the views.
 */
package com.zaltefen.education.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class AisActivationMessageActivity_ViewBinding implements Unbinder {
  private AisActivationMessageActivity target;

  public AisActivationMessageActivity_ViewBinding(AisActivationMessageActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // description string names the field in that error.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'textFooter'", TextView.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AisActivationMessageActivity target = this.target;
    // A second unbind call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.textHeader = null;
    target.textContent = null;
    target.textFooter = null;
    target.buttonOk = null;
    target.linearLayout = null;
  }
}
