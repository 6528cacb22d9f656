/*
 * Connects OnBoardingHeaderView's twenty-three bound fields to child views found by id in the
 * source view, and clears them all in unbind. Every lookup is required and typed, so the layout
 * must contain each id with a view of the stated class, or construction throws. The binding holds
 * the target only until unbind, which may run once.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public class OnBoardingHeaderView_ViewBinding implements Unbinder {
	private OnBoardingHeaderView target;

	/**
	 * All lookups happen here, in declaration order; the first missing or mistyped view throws,
	 * and the fields bound before it stay set.
	 */
	public OnBoardingHeaderView_ViewBinding(OnBoardingHeaderView target, View source) {
		this.target = target;

		target.imgCover = Utils.findRequiredViewAsType(source, R.id.image_cover, "field 'imgCover'", ImageView.class);
		target.txtOnBoardName = Utils.findRequiredViewAsType(source, R.id.txt_onboard_name, "field 'txtOnBoardName'", TextView.class);
		// The progress bar is looked up as the library's RoundCornerProgressBar class, so the
		// layout must use that widget, not a plain ProgressBar.
		target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", RoundCornerProgressBar.class);
		target.txtOutOfProgress = Utils.findRequiredViewAsType(source, R.id.txt_out_of_progress, "field 'txtOutOfProgress'", TextView.class);
		target.txtEndTitle = Utils.findRequiredViewAsType(source, R.id.txt_end_title, "field 'txtEndTitle'", TextView.class);
		target.txtEnd = Utils.findRequiredViewAsType(source, R.id.txt_end, "field 'txtEnd'", TextView.class);
		target.txtDayLeft = Utils.findRequiredViewAsType(source, R.id.txt_dayleft, "field 'txtDayLeft'", TextView.class);
		target.txtDayLeft2 = Utils.findRequiredViewAsType(source, R.id.txt_dayleft_2, "field 'txtDayLeft2'", TextView.class);
		target.txtCourseCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_course_count_title, "field 'txtCourseCountTitle'", TextView.class);
		target.txtCourseCount = Utils.findRequiredViewAsType(source, R.id.txt_course_count, "field 'txtCourseCount'", TextView.class);
		// The test-count title lives under id txt_count_test_title, not the pattern its neighbours
		// follow, so that exact id must be kept when editing the layout.
		target.txtTestCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_count_test_title, "field 'txtTestCountTitle'", TextView.class);
		target.txtTestCount = Utils.findRequiredViewAsType(source, R.id.txt_test_count, "field 'txtTestCount'", TextView.class);
		target.txtToDoCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_todo_count_title, "field 'txtToDoCountTitle'", TextView.class);
		target.txtToDoCount = Utils.findRequiredViewAsType(source, R.id.txt_todo_count, "field 'txtToDoCount'", TextView.class);
		target.learningProgress = Utils.findRequiredViewAsType(source, R.id.learning_progress, "field 'learningProgress'", TextView.class);
		target.txtLearningProgress = Utils.findRequiredViewAsType(source, R.id.txt_learning_progress, "field 'txtLearningProgress'", TextView.class);
		// program_buy must be a Button, since the header sets its text, typeface and click
		// listener.
		target.btnProgramBuy = Utils.findRequiredViewAsType(source, R.id.program_buy, "field 'btnProgramBuy'", Button.class);
		target.linearItemTypeNumber = Utils.findRequiredViewAsType(source, R.id.linear_item_type_number, "field 'linearItemTypeNumber'", LinearLayout.class);
		target.linearLearningStatus = Utils.findRequiredViewAsType(source, R.id.linear_learning_status, "field 'linearLearningStatus'", LinearLayout.class);
		target.linearProgress = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'linearProgress'", LinearLayout.class);
		// The two icon fields keep their underscore names, which also appear in the error text for
		// a failed lookup.
		target.icn_end_date = Utils.findRequiredViewAsType(source, R.id.icn_end_date, "field 'icn_end_date'", ImageView.class);
		target.icn_clock = Utils.findRequiredViewAsType(source, R.id.icn_clock, "field 'icn_clock'", ImageView.class);
		target.imgLogoStatus = Utils.findRequiredViewAsType(source, R.id.img_logo_status, "field 'imgLogoStatus'", ImageView.class);
	}

	@Override
	public void unbind() {
		OnBoardingHeaderView target = this.target;
		// Calling unbind twice throws, because target is nulled just below on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field lets the inflated views be released while the header object itself
		// may still be referenced; using the header after this would hit null fields.
		target.imgCover = null;
		target.txtOnBoardName = null;
		target.numberProgressBar = null;
		target.txtOutOfProgress = null;
		target.txtEndTitle = null;
		target.txtEnd = null;
		target.txtDayLeft = null;
		target.txtDayLeft2 = null;
		target.txtCourseCountTitle = null;
		target.txtCourseCount = null;
		target.txtTestCountTitle = null;
		target.txtTestCount = null;
		target.txtToDoCountTitle = null;
		target.txtToDoCount = null;
		target.learningProgress = null;
		target.txtLearningProgress = null;
		target.btnProgramBuy = null;
		target.linearItemTypeNumber = null;
		target.linearLearningStatus = null;
		target.linearProgress = null;
		target.icn_end_date = null;
		target.icn_clock = null;
		target.imgLogoStatus = null;
	}
}
