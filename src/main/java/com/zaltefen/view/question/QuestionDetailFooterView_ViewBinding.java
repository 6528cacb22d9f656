/*
 * Connects each annotated field of QuestionDetailFooterView to its child view, found by id in the
 * inflated layout, and disconnects them again. ButterKnife.bind on the footer view builds this
 * object with that view as both target and source, and the constructor fills every field in one
 * pass. The instance holds the target only until unbind, which clears the fields and drops the
 * reference.
 */
package com.zaltefen.view.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;
import com.zaltefen.view.ExpandableTextView;

public class QuestionDetailFooterView_ViewBinding implements Unbinder {
  private QuestionDetailFooterView target;

  /**
   * Each lookup throws at once, naming the field in its message, if the id is absent from source
   * or the view has a different type. A layout change that drops or retypes any of these views
   * therefore surfaces when the footer is built, not later as a null field.
   */
  public QuestionDetailFooterView_ViewBinding(QuestionDetailFooterView target, View source) {
    this.target = target;

    target.txtTestInstructionTitle = Utils.findRequiredViewAsType(source, R.id.txt_test_instruction_title, "field 'txtTestInstructionTitle'", TextView.class);
    // The ExpandableTextView fields are requested as that type, so the layout must declare those
    // ids with that class.
    target.txtTestInstruction = Utils.findRequiredViewAsType(source, R.id.test_instruction, "field 'txtTestInstruction'", ExpandableTextView.class);
    target.titleAddingDate = Utils.findRequiredViewAsType(source, R.id.title_adding_date, "field 'titleAddingDate'", TextView.class);
    target.addingDate = Utils.findRequiredViewAsType(source, R.id.adding_date, "field 'addingDate'", TextView.class);
    target.titleAddingMethod = Utils.findRequiredViewAsType(source, R.id.title_adding_method, "field 'titleAddingMethod'", TextView.class);
    target.addingMethod = Utils.findRequiredViewAsType(source, R.id.adding_method, "field 'addingMethod'", TextView.class);
    target.txtTestDate = Utils.findRequiredViewAsType(source, R.id.txt_test_date, "field 'txtTestDate'", TextView.class);
    target.testDate = Utils.findRequiredViewAsType(source, R.id.test_date, "field 'testDate'", TextView.class);
    target.txtTestScore = Utils.findRequiredViewAsType(source, R.id.txt_test_score, "field 'txtTestScore'", TextView.class);
    target.testScore = Utils.findRequiredViewAsType(source, R.id.test_score, "field 'testScore'", TextView.class);
    target.txtTestResult = Utils.findRequiredViewAsType(source, R.id.txt_test_result, "field 'txtTestResult'", TextView.class);
    target.testResult = Utils.findRequiredViewAsType(source, R.id.test_result, "field 'testResult'", TextView.class);
    target.txtTestDescTitle = Utils.findRequiredViewAsType(source, R.id.txt_test_desc_title, "field 'txtTestDescTitle'", TextView.class);
    target.testDesc = Utils.findRequiredViewAsType(source, R.id.test_desc, "field 'testDesc'", ExpandableTextView.class);
    target.footerDetailLeft = Utils.findRequiredViewAsType(source, R.id.footerDetailLeft, "field 'footerDetailLeft'", LinearLayout.class);
    target.footerDetailMid = Utils.findRequiredViewAsType(source, R.id.footerDetailMid, "field 'footerDetailMid'", LinearLayout.class);
    target.footerDetailRight = Utils.findRequiredViewAsType(source, R.id.footerDetailRight, "field 'footerDetailRight'", LinearLayout.class);
    target.linearTestResult = Utils.findRequiredViewAsType(source, R.id.linearTestResult, "field 'linearTestResult'", LinearLayout.class);
    target.footerDetailNotBuy = Utils.findRequiredViewAsType(source, R.id.footerDetailNotBuy, "field 'footerDetailNotBuy'", LinearLayout.class);
    target.txtTestSection = Utils.findRequiredViewAsType(source, R.id.txt_test_section, "field 'txtTestSection'", TextView.class);
    target.testTotal = Utils.findRequiredViewAsType(source, R.id.test_total, "field 'testTotal'", TextView.class);
    target.testResultTitle = Utils.findRequiredViewAsType(source, R.id.testResultTitle, "field 'testResultTitle'", TextView.class);
    target.testResultList = Utils.findRequiredViewAsType(source, R.id.testResultList, "field 'testResultList'", LinearLayout.class);
    target.linearResult = Utils.findRequiredViewAsType(source, R.id.linearResult, "field 'linearResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a second unbind
    // finds null and throws IllegalStateException instead of running again.
    QuestionDetailFooterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the footer's references to its child views. Any later call on the
    // footer that reads them, such as setDataToView, would meet null fields.
    target.txtTestInstructionTitle = null;
    target.txtTestInstruction = null;
    target.titleAddingDate = null;
    target.addingDate = null;
    target.titleAddingMethod = null;
    target.addingMethod = null;
    target.txtTestDate = null;
    target.testDate = null;
    target.txtTestScore = null;
    target.testScore = null;
    target.txtTestResult = null;
    target.testResult = null;
    target.txtTestDescTitle = null;
    target.testDesc = null;
    target.footerDetailLeft = null;
    target.footerDetailMid = null;
    target.footerDetailRight = null;
    target.linearTestResult = null;
    target.footerDetailNotBuy = null;
    target.txtTestSection = null;
    target.testTotal = null;
    target.testResultTitle = null;
    target.testResultList = null;
    target.linearResult = null;
  }
}
