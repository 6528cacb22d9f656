/*
 * Assigns ActivityQuestionType5Viewholder's four view fields from the views under source when
 * ButterKnife.bind runs for that holder. unbind nulls the same fields and can run only once; a
 * second call throws IllegalStateException.
 */
package com.zaltefen.education.question.viewholder;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class ActivityQuestionType5Viewholder_ViewBinding implements Unbinder {
	private ActivityQuestionType5Viewholder target;

	public ActivityQuestionType5Viewholder_ViewBinding(ActivityQuestionType5Viewholder target, View source) {
		this.target = target;

		target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
		target.txtQuestionNumber = Utils.findRequiredViewAsType(source, R.id.txt_question_number, "field 'txtQuestionNumber'", TextView.class);
		target.txtQuestionAll = Utils.findRequiredViewAsType(source, R.id.txt_question_all, "field 'txtQuestionAll'", TextView.class);
		// Here choiceList is looked up as a plain ListView, matching the field type in
		// ActivityQuestionType5Viewholder.
		target.choiceList = Utils.findRequiredViewAsType(source, R.id.choice_list, "field 'choiceList'", ListView.class);
	}

	@Override
	public void unbind() {
		ActivityQuestionType5Viewholder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtQuestion = null;
		target.txtQuestionNumber = null;
		target.txtQuestionAll = null;
		target.choiceList = null;
	}
}
