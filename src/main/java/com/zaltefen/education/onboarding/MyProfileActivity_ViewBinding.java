/*
 * Binds the twelve view fields of MyProfileActivity to views found under a source view, and clears
 * those same twelve fields on unbind. Each lookup uses a required-view helper, which fails with
 * the quoted field name in its message if a view is missing or has another type. The target is
 * kept only until unbind, after which the binding is spent.
 */
package com.zaltefen.education.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  private MyProfileActivity target;

  /**
   * Sets every bound field at once; the activity may use its views only after this constructor
   * returns.
   */
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", CircleImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textSurname = Utils.findRequiredViewAsType(source, R.id.textSurname, "field 'textSurname'", TextView.class);
    target.titleDepartment = Utils.findRequiredViewAsType(source, R.id.titleDepartment, "field 'titleDepartment'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.department, "field 'department'", TextView.class);
    target.titleEmail = Utils.findRequiredViewAsType(source, R.id.titleEmail, "field 'titleEmail'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.titleMobile = Utils.findRequiredViewAsType(source, R.id.titleMobile, "field 'titleMobile'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.titlePosition = Utils.findRequiredViewAsType(source, R.id.titlePosition, "field 'titlePosition'", TextView.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyProfileActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a later unbind hits the guard above.
    this.target = null;

    target.imageProfile = null;
    target.textName = null;
    target.textSurname = null;
    target.titleDepartment = null;
    target.department = null;
    target.titleEmail = null;
    target.email = null;
    target.titleMobile = null;
    target.mobile = null;
    target.position = null;
    target.titlePosition = null;
    target.layoutEmail = null;
  }
}
