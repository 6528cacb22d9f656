/*
 * Connects the annotated fields of LibraryHeaderView to views found by id under a source view, and
 * can later clear them again.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LibraryHeaderView_ViewBinding implements Unbinder {
  private LibraryHeaderView target;

  /**
   * Each lookup finds a view by id under source and casts it to the field's type.
   * findRequiredViewAsType throws, naming the quoted field, when a view is absent or has another
   * type, so the layout must contain all nine ids.
   */
  public LibraryHeaderView_ViewBinding(LibraryHeaderView target, View source) {
    this.target = target;

    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.image_course, "field 'imgProfile'", CircleImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textSchool = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textSchool'", TextView.class);
    target.imageCourseTab = Utils.findRequiredViewAsType(source, R.id.image_tab_course, "field 'imageCourseTab'", FrameLayout.class);
    target.imageTestTab = Utils.findRequiredViewAsType(source, R.id.image_tab_buffet, "field 'imageTestTab'", FrameLayout.class);
    target.textEditProfile = Utils.findRequiredViewAsType(source, R.id.edit_profile_btn, "field 'textEditProfile'", TextView.class);
    target.textCourseTab = Utils.findRequiredViewAsType(source, R.id.txt_image_tab_course, "field 'textCourseTab'", TextView.class);
    target.textBuffetTab = Utils.findRequiredViewAsType(source, R.id.txt_image_tab_buffet, "field 'textBuffetTab'", TextView.class);
    target.linearEditProfileBtn = Utils.findRequiredViewAsType(source, R.id.linear_edit_profile_btn, "field 'linearEditProfileBtn'", LinearLayout.class);
  }

  /**
   * Allowed once: the first call clears target and every bound field, and a second call finds
   * target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    LibraryHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the check above detect a repeated unbind.
    this.target = null;

    target.imgProfile = null;
    target.textName = null;
    target.textSchool = null;
    target.imageCourseTab = null;
    target.imageTestTab = null;
    target.textEditProfile = null;
    target.textCourseTab = null;
    target.textBuffetTab = null;
    target.linearEditProfileBtn = null;
  }
}
