/*
 * Binds SplashActivity's footer and logo ImageViews from the inflated layout and clears them again
 * on unbind.
 */
package com.zaltefen.education.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.footerImage = Utils.findRequiredViewAsType(source, R.id.footer_image, "field 'footerImage'", ImageView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logo_image, "field 'logoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // unbind may run only once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerImage = null;
    target.logoImage = null;
  }
}
