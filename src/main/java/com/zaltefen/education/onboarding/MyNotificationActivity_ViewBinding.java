/*
 * Binder that fills MyNotificationActivity's list and empty-state fields from a root view and
 * clears them on unbind. findRequiredViewAsType fails with an exception when an id is missing or
 * the view has the wrong type, and the given description names the field in that error.
 */
package com.zaltefen.education.onboarding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class MyNotificationActivity_ViewBinding implements Unbinder {
    private MyNotificationActivity target;

    public MyNotificationActivity_ViewBinding(MyNotificationActivity target, View source) {
        this.target = target;

        target.rvAnnounce = Utils.findRequiredViewAsType(source, R.id.rv_announce, "field 'rvAnnounce'", RecyclerView.class);
        target.noAnnounce = Utils.findRequiredViewAsType(source, R.id.txt_no_noti, "field 'noAnnounce'", TextView.class);
    }

    @Override
    public void unbind() {
        MyNotificationActivity target = this.target;
        // Unbinding works only once: target is cleared here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAnnounce = null;
        target.noAnnounce = null;
    }
}
