/*
 * Sets AboutFragment's WebView field from the inflated view and clears it again on unbind.
 */
package com.zaltefen.education.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        target.aboutText = Utils.findRequiredViewAsType(source, R.id.text_about_detail, "field 'aboutText'", WebView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutText = null;
    }
}
