/*
 * Connects OnBoardingFooterView's eleven bound fields to their child views within the source view
 * and releases them in unbind. Ten are fetched as typed views, two of them as ExpandableTextView;
 * the gray line is fetched untyped because its field is a plain View.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class OnBoardingFooterView_ViewBinding implements Unbinder {
	private OnBoardingFooterView target;

	public OnBoardingFooterView_ViewBinding(OnBoardingFooterView target, View source) {
		this.target = target;

		// Every lookup is required, so a layout lacking one of these ids, or holding a view of
		// another class, makes construction throw instead of leaving a field null.
		target.txtAboutTitle = Utils.findRequiredViewAsType(source, R.id.txt_about_title, "field 'txtAboutTitle'", TextView.class);
		target.txtAbout = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txtAbout'", ExpandableTextView.class);
		target.txtProgramTitle = Utils.findRequiredViewAsType(source, R.id.txt_program_title, "field 'txtProgramTitle'", TextView.class);
		target.txtInstruction = Utils.findRequiredViewAsType(source, R.id.txt_instruction, "field 'txtInstruction'", ExpandableTextView.class);
		target.titleAddingDate = Utils.findRequiredViewAsType(source, R.id.title_adding_date, "field 'titleAddingDate'", TextView.class);
		target.addingDate = Utils.findRequiredViewAsType(source, R.id.adding_date, "field 'addingDate'", TextView.class);
		target.titleAddingMethod = Utils.findRequiredViewAsType(source, R.id.title_adding_method, "field 'titleAddingMethod'", TextView.class);
		target.addingMethod = Utils.findRequiredViewAsType(source, R.id.adding_method, "field 'addingMethod'", TextView.class);
		target.titleContentProvider = Utils.findRequiredViewAsType(source, R.id.title_content_provider, "field 'titleContentProvider'", TextView.class);
		target.contentProvider = Utils.findRequiredViewAsType(source, R.id.content_provider, "field 'contentProvider'", TextView.class);
		// findRequiredView skips the class check because line only needs to be a View.
		target.line = Utils.findRequiredView(source, R.id.line_gray, "field 'line'");
	}

	@Override
	public void unbind() {
		OnBoardingFooterView target = this.target;
		// Because this.target is cleared below on the first call, a second unbind arrives here
		// with null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtAboutTitle = null;
		target.txtAbout = null;
		target.txtProgramTitle = null;
		target.txtInstruction = null;
		target.titleAddingDate = null;
		target.addingDate = null;
		target.titleAddingMethod = null;
		target.addingMethod = null;
		target.titleContentProvider = null;
		target.contentProvider = null;
		target.line = null;
	}
}
