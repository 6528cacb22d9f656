/*
 * Binds each view field of ProgramDetailHeaderView to the child that has the matching id under a
 * source view, and clears those fields again on unbind. The constructor does all lookups at once,
 * and each lookup is required, so a missing id or a view of another type fails during binding.
 * unbind nulls the same fields and drops the target reference, so it can run only once.
 */
package com.zaltefen.view.question;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;
import com.zaltefen.view.RatingView;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public class ProgramDetailHeaderView_ViewBinding implements Unbinder {
  private ProgramDetailHeaderView target;

  /**
   * source is the view searched for the ids; ProgramDetailHeaderView passes itself through
   * ButterKnife.bind(this), so the children of its inflated layout are found.
   */
  public ProgramDetailHeaderView_ViewBinding(ProgramDetailHeaderView target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the id is missing or the view
    // has another type.
    target.imgprogram = Utils.findRequiredViewAsType(source, R.id.image_program, "field 'imgprogram'", ImageView.class);
    target.txtprogramTitle = Utils.findRequiredViewAsType(source, R.id.txt_program_title, "field 'txtprogramTitle'", TextView.class);
    target.txtprogramCategory = Utils.findRequiredViewAsType(source, R.id.txt_program_category, "field 'txtprogramCategory'", TextView.class);
    target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", RoundCornerProgressBar.class);
    target.txtEndTitle = Utils.findRequiredViewAsType(source, R.id.txt_end_title, "field 'txtEndTitle'", TextView.class);
    target.txtEnd = Utils.findRequiredViewAsType(source, R.id.txt_end, "field 'txtEnd'", TextView.class);
    target.txtDayLeft = Utils.findRequiredViewAsType(source, R.id.txt_dayleft, "field 'txtDayLeft'", TextView.class);
    target.txtDayLeft2 = Utils.findRequiredViewAsType(source, R.id.txt_dayleft_2, "field 'txtDayLeft2'", TextView.class);
    target.txtCourseCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_course_count_title, "field 'txtCourseCountTitle'", TextView.class);
    target.txtCourseCount = Utils.findRequiredViewAsType(source, R.id.txt_course_count, "field 'txtCourseCount'", TextView.class);
    target.txtTestCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_count_test_title, "field 'txtTestCountTitle'", TextView.class);
    target.txtTestCount = Utils.findRequiredViewAsType(source, R.id.txt_test_count, "field 'txtTestCount'", TextView.class);
    target.txtToDoCountTitle = Utils.findRequiredViewAsType(source, R.id.txt_todo_count_title, "field 'txtToDoCountTitle'", TextView.class);
    target.txtToDoCount = Utils.findRequiredViewAsType(source, R.id.txt_todo_count, "field 'txtToDoCount'", TextView.class);
    target.learningProgress = Utils.findRequiredViewAsType(source, R.id.learning_progress, "field 'learningProgress'", TextView.class);
    target.txtLearningProgress = Utils.findRequiredViewAsType(source, R.id.txt_learning_progress, "field 'txtLearningProgress'", TextView.class);
    target.progressPercent = Utils.findRequiredViewAsType(source, R.id.progress_percent, "field 'progressPercent'", TextView.class);
    target.btnProgramBuy = Utils.findRequiredViewAsType(source, R.id.program_buy, "field 'btnProgramBuy'", Button.class);
    target.linearItemTypeNumber = Utils.findRequiredViewAsType(source, R.id.linear_item_type_number, "field 'linearItemTypeNumber'", LinearLayout.class);
    target.linearExpireInformation = Utils.findRequiredViewAsType(source, R.id.linearExpireInformation, "field 'linearExpireInformation'", LinearLayout.class);
    target.linearLearningStatus = Utils.findRequiredViewAsType(source, R.id.linear_learning_status, "field 'linearLearningStatus'", LinearLayout.class);
    target.linearProgress = Utils.findRequiredViewAsType(source, R.id.linearProgress, "field 'linearProgress'", LinearLayout.class);
    target.icn_end_date = Utils.findRequiredViewAsType(source, R.id.icn_end_date, "field 'icn_end_date'", ImageView.class);
    target.icn_clock = Utils.findRequiredViewAsType(source, R.id.icn_clock, "field 'icn_clock'", ImageView.class);
    target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingView.class);
    target.programOverview = Utils.findRequiredViewAsType(source, R.id.program_overview, "field 'programOverview'", TextView.class);
    target.programOverviewHeader = Utils.findRequiredViewAsType(source, R.id.program_overview_header, "field 'programOverviewHeader'", TextView.class);
    target.linearExpiredDate = Utils.findRequiredViewAsType(source, R.id.linearExpiredDate, "field 'linearExpiredDate'", LinearLayout.class);
    target.linearTimeLeft = Utils.findRequiredViewAsType(source, R.id.linearTimeLeft, "field 'linearTimeLeft'", LinearLayout.class);
    target.programOutlineHeader = Utils.findRequiredViewAsType(source, R.id.program_outline_header, "field 'programOutlineHeader'", TextView.class);
  }

  /**
   * Releases the view references held by the header so that they can be freed together with the
   * layout.
   */
  @Override
  public void unbind() {
    ProgramDetailHeaderView target = this.target;
    // A second call finds the target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so even a call that stops partway counts
    // as done.
    this.target = null;

    // Each field set in the constructor is nulled here; a field added to the header needs a line
    // in both places.
    target.imgprogram = null;
    target.txtprogramTitle = null;
    target.txtprogramCategory = null;
    target.numberProgressBar = null;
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
    target.progressPercent = null;
    target.btnProgramBuy = null;
    target.linearItemTypeNumber = null;
    target.linearExpireInformation = null;
    target.linearLearningStatus = null;
    target.linearProgress = null;
    target.icn_end_date = null;
    target.icn_clock = null;
    target.ratingView = null;
    target.programOverview = null;
    target.programOverviewHeader = null;
    target.linearExpiredDate = null;
    target.linearTimeLeft = null;
    target.programOutlineHeader = null;
  }
}
