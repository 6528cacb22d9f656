/*
 * Looks up the seven child views that MyNotificationView uses, by id, inside the given source view
 * and writes them into the target's fields; unbind nulls those fields again.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class MyNotificationView_ViewBinding implements Unbinder {
	private MyNotificationView target;

	public MyNotificationView_ViewBinding(MyNotificationView target, View source) {
		this.target = target;

		// Each lookup is required: ButterKnife's Utils throws if the id is absent or the view is
		// not of the named class, and the quoted field name goes into that error message.
		target.relativeFrameHead = Utils.findRequiredViewAsType(source, R.id.relative_frame_head, "field 'relativeFrameHead'", RelativeLayout.class);
		target.imageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'imageArrow'", ImageView.class);
		target.imgRead = Utils.findRequiredViewAsType(source, R.id.image_read, "field 'imgRead'", ImageView.class);
		target.titleText = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleText'", TextView.class);
		target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
		target.descText = Utils.findRequiredViewAsType(source, R.id.descText, "field 'descText'", TextView.class);
		target.frameDesc = Utils.findRequiredViewAsType(source, R.id.frame_desc, "field 'frameDesc'", FrameLayout.class);
	}

	@Override
	public void unbind() {
		MyNotificationView target = this.target;
		// A second unbind finds target already null and throws, so unbind must be called at most
		// once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.relativeFrameHead = null;
		target.imageArrow = null;
		target.imgRead = null;
		target.titleText = null;
		target.txtDate = null;
		target.descText = null;
		target.frameDesc = null;
	}
}
