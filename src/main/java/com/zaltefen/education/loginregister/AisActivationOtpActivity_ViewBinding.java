/*
 * Binds each view of AisActivationOtpActivity by id and connects the cancel and OK buttons to
 * onCancelClick and onOkClick. The constructor fills the activity's fields and keeps its own
 * references to both buttons. unbind later clears the fields and removes the button listeners.
 * Calls must come in that order, and a second unbind throws.
 */
package com.zaltefen.education.loginregister;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class AisActivationOtpActivity_ViewBinding implements Unbinder {
  private AisActivationOtpActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View cancelButtonView;
  private View okButtonView;

  public AisActivationOtpActivity_ViewBinding(final AisActivationOtpActivity target, View source) {
    this.target = target;

    View view;
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
    // The lookup is kept separate from the cast because the same view then gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onCancelClick'");
    target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores a rapid second click, so a double tap does not close the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onOkClick'");
    target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", Button.class);
    okButtonView = view;
    // The same debouncing keeps a double tap from starting validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.textFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'textFooter'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.editTextOtp = Utils.findRequiredViewAsType(source, R.id.editText_otp, "field 'editTextOtp'", EditText.class);
  }

  @Override
  public void unbind() {
    AisActivationOtpActivity target = this.target;
    // A second unbind call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageCover = null;
    target.textHeader = null;
    target.buttonCancel = null;
    target.buttonOk = null;
    target.textContent = null;
    target.textFooter = null;
    target.linearLayout = null;
    target.editTextOtp = null;

    // Removing the listeners stops the buttons from calling into the activity after unbinding.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
