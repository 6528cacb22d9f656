/*
 * Connects four clickable views of the practice details layout to the activity's click methods.
 * Each view is found by id with findRequiredView, which fails if the layout lacks it. Each view
 * then gets a DebouncingOnClickListener, which ignores repeated clicks arriving in quick
 * succession. unbind drops the activity and clears every listener and view reference.
 */
package com.zaltefen.education.store.practice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class PracticeDetailsAlternateActivity_ViewBinding implements Unbinder {
    private PracticeDetailsAlternateActivity activity;
    private View shareButton;
    private View shareButton2;
    private View shareButton3;
    private View freeButton;

    /**
     * ButterKnife.bind in the activity's onCreate builds this from the activity's window view, so
     * the layout must already be set.
     */
    public PracticeDetailsAlternateActivity_ViewBinding(final PracticeDetailsAlternateActivity activity, View view) {
        this.activity = activity;

        shareButton = Utils.findRequiredView(view, R.id.image_share_facebook, "method 'onShareFacebookClick'");
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onShareFacebookClick();
            }
        });

        shareButton2 = Utils.findRequiredView(view, R.id.image_share_twitter, "method 'onShareTwitterClick'");
        shareButton2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onShareTwitterClick();
            }
        });

        shareButton3 = Utils.findRequiredView(view, R.id.image_share_email, "method 'onShareEmailClick'");
        shareButton3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onShareEmailClick();
            }
        });

        freeButton = Utils.findRequiredView(view, R.id.button_free, "method 'onFreeClick'");
        freeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onFreeClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null activity doubles as the unbound flag, so a second unbind throws instead of
        // clearing twice.
        if (this.activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            this.shareButton.setOnClickListener(null);
            this.shareButton = null;
            this.shareButton2.setOnClickListener(null);
            this.shareButton2 = null;
            this.shareButton3.setOnClickListener(null);
            this.shareButton3 = null;
            this.freeButton.setOnClickListener(null);
            this.freeButton = null;
        }
    }
}
