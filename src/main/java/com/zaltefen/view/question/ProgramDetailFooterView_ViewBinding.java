/*
 * Connects each ProgramDetailFooterView field to its child view in the inflated layout, and clears
 * those links when unbind is called.
 */
package com.zaltefen.view.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;
import com.zaltefen.view.ExpandableTextView;

public class ProgramDetailFooterView_ViewBinding implements Unbinder {
  private ProgramDetailFooterView target;

  /**
   * Each lookup by id fails at once with an exception if the view is missing or of the wrong type.
   * The quoted field name goes into that message.
   */
  public ProgramDetailFooterView_ViewBinding(ProgramDetailFooterView target, View source) {
    this.target = target;

    target.txtProgramTitle = Utils.findRequiredViewAsType(source, R.id.txt_program_title, "field 'txtProgramTitle'", TextView.class);
    target.txtInstruction = Utils.findRequiredViewAsType(source, R.id.txt_instruction, "field 'txtInstruction'", ExpandableTextView.class);
    target.txtProgramCondition = Utils.findRequiredViewAsType(source, R.id.txt_program_condition, "field 'txtProgramCondition'", TextView.class);
    target.txtCondition = Utils.findRequiredViewAsType(source, R.id.txt_condition, "field 'txtCondition'", ExpandableTextView.class);
    target.titleAddingDate = Utils.findRequiredViewAsType(source, R.id.title_adding_date, "field 'titleAddingDate'", TextView.class);
    target.addingDate = Utils.findRequiredViewAsType(source, R.id.adding_date, "field 'addingDate'", TextView.class);
    target.titleAddingMethod = Utils.findRequiredViewAsType(source, R.id.title_adding_method, "field 'titleAddingMethod'", TextView.class);
    target.addingMethod = Utils.findRequiredViewAsType(source, R.id.adding_method, "field 'addingMethod'", TextView.class);
    // line is a plain View, so it is looked up without a type check.
    target.line = Utils.findRequiredView(source, R.id.line_gray, "field 'line'");
    target.linearInfoAfterPurchased = Utils.findRequiredViewAsType(source, R.id.linearInfoAfterPurchased, "field 'linearInfoAfterPurchased'", LinearLayout.class);
  }

  /**
   * Only the first call works. target is cleared first, so a second call throws
   * IllegalStateException instead of nulling again.
   */
  @Override
  public void unbind() {
    ProgramDetailFooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the view's references to its children once the bindings are
    // released.
    target.txtProgramTitle = null;
    target.txtInstruction = null;
    target.txtProgramCondition = null;
    target.txtCondition = null;
    target.titleAddingDate = null;
    target.addingDate = null;
    target.titleAddingMethod = null;
    target.addingMethod = null;
    target.line = null;
    target.linearInfoAfterPurchased = null;
  }
}
