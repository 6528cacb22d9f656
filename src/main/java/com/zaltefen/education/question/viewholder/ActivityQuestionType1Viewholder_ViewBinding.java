/*
 * Connects ActivityQuestionType1Viewholder's view fields to the views inside an inflated item, and
 * can disconnect them again. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's name plus "_ViewBinding". The constructor then writes each looked-up view straight into
 * the holder's package-private fields, which is why the class sits in the holder's package. unbind
 * nulls every field and drops the target reference, and it works only once. A @BindView field with
 * no matching assignment here stays null.
 */
package com.zaltefen.education.question.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class ActivityQuestionType1Viewholder_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; a null value means the bindings have already
	 * been released.
	 */
	private ActivityQuestionType1Viewholder target;

	public ActivityQuestionType1Viewholder_ViewBinding(ActivityQuestionType1Viewholder target, View source) {
		this.target = target;

		// The lookup throws, naming the quoted field, if the id is missing under source or the
		// view has another type, so a layout mismatch fails at bind time instead of as a later
		// null access.
		target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
		target.txtQuestionNumber = Utils.findRequiredViewAsType(source, R.id.txt_question_number, "field 'txtQuestionNumber'", TextView.class);
		target.txtQuestionAll = Utils.findRequiredViewAsType(source, R.id.txt_question_all, "field 'txtQuestionAll'", TextView.class);
		target.txtScale0 = Utils.findRequiredViewAsType(source, R.id.scale0, "field 'txtScale0'", RadioButton.class);
		target.txtScale1 = Utils.findRequiredViewAsType(source, R.id.scale1, "field 'txtScale1'", RadioButton.class);
		target.txtScale2 = Utils.findRequiredViewAsType(source, R.id.scale2, "field 'txtScale2'", RadioButton.class);
		target.txtScale3 = Utils.findRequiredViewAsType(source, R.id.scale3, "field 'txtScale3'", RadioButton.class);
		target.txtScale4 = Utils.findRequiredViewAsType(source, R.id.scale4, "field 'txtScale4'", RadioButton.class);
		target.txtScale5 = Utils.findRequiredViewAsType(source, R.id.scale5, "field 'txtScale5'", RadioButton.class);
		target.txtScale6 = Utils.findRequiredViewAsType(source, R.id.scale6, "field 'txtScale6'", RadioButton.class);
		target.txtScale7 = Utils.findRequiredViewAsType(source, R.id.scale7, "field 'txtScale7'", RadioButton.class);
		target.txtScale8 = Utils.findRequiredViewAsType(source, R.id.scale8, "field 'txtScale8'", RadioButton.class);
		target.txtScale9 = Utils.findRequiredViewAsType(source, R.id.scale9, "field 'txtScale9'", RadioButton.class);
		target.txtScale10 = Utils.findRequiredViewAsType(source, R.id.scale10, "field 'txtScale10'", RadioButton.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
	}

	@Override
	public void unbind() {
		// The local copy keeps the holder reachable for the clearing below. Nulling this.target
		// first makes any second call hit the check and throw.
		ActivityQuestionType1Viewholder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field stops the holder from keeping these views alive after unbinding.
		target.txtQuestion = null;
		target.txtQuestionNumber = null;
		target.txtQuestionAll = null;
		target.txtScale0 = null;
		target.txtScale1 = null;
		target.txtScale2 = null;
		target.txtScale3 = null;
		target.txtScale4 = null;
		target.txtScale5 = null;
		target.txtScale6 = null;
		target.txtScale7 = null;
		target.txtScale8 = null;
		target.txtScale9 = null;
		target.txtScale10 = null;
		target.radioGroup = null;
	}
}
