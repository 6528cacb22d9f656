/*
 * Fills PaymentCompleteActivity's view fields from the given root view and clears them again on
 * unbind.
 */
package com.zaltefen.education.payment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class PaymentCompleteActivity_ViewBinding implements Unbinder {
    private PaymentCompleteActivity target;

    public PaymentCompleteActivity_ViewBinding(PaymentCompleteActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the view is missing or of another
        // type.
        target.btnDone = Utils.findRequiredViewAsType(source, R.id.frame_reset_btn, "field 'btnDone'", FrameLayout.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", TextView.class);
        target.txtdesc = Utils.findRequiredViewAsType(source, R.id.thank_you, "field 'txtdesc'", TextView.class);
        target.txtbtn = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'txtbtn'", TextView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        PaymentCompleteActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above catches any repeated call.
        this.target = null;

        target.btnDone = null;
        target.txtDetail = null;
        target.txtdesc = null;
        target.txtbtn = null;
        target.imgStatus = null;
    }
}
