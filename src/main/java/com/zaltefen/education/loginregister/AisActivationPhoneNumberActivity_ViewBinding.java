/*
 * Connects AisActivationPhoneNumberActivity's annotated fields and click handlers to the views
 * under a source view, and undoes that in unbind. The constructor looks up each id, checks the
 * view's type and assigns it to the target's field. The cancel and OK buttons also get click
 * listeners that call onCancelClick and onOkClick, and their views are kept so unbind can remove
 * those listeners. unbind clears the target reference first, so a second call throws
 * IllegalStateException.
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

public class AisActivationPhoneNumberActivity_ViewBinding implements Unbinder {
    private AisActivationPhoneNumberActivity target;

    private View viewButtonCancel;
    private View viewButtonOk;

    public AisActivationPhoneNumberActivity_ViewBinding(final AisActivationPhoneNumberActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing or the view has the wrong type. The
        // description string names the field and method in that error.
        target.imageCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imageCover'", ImageView.class);
        target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'textHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onCancelClick'");
        target.buttonCancel = Utils.castView(view, R.id.button_cancel, "field 'buttonCancel'", Button.class);
        viewButtonCancel = view;
        // DebouncingOnClickListener ignores a tap that follows too closely on an earlier one, so a
        // quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onOkClick'");
        target.buttonOk = Utils.castView(view, R.id.button_ok, "field 'buttonOk'", Button.class);
        viewButtonOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });
        target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
        target.textFooter = Utils.findRequiredViewAsType(source, R.id.text_footer, "field 'textFooter'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.editTextTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.text_telephone_number, "field 'editTextTelephoneNumber'", EditText.class);
    }

    @Override
    public void unbind() {
        AisActivationPhoneNumberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageCover = null;
        target.textHeader = null;
        target.buttonCancel = null;
        target.buttonOk = null;
        target.textContent = null;
        target.textFooter = null;
        target.linearLayout = null;
        target.editTextTelephoneNumber = null;

        // Removing the listeners stops the buttons from keeping a reference to the activity after
        // unbinding.
        viewButtonCancel.setOnClickListener(null);
        viewButtonCancel = null;
        viewButtonOk.setOnClickListener(null);
        viewButtonOk = null;
    }
}
