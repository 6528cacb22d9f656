/*
 * Binds the header's view fields to views inside a given source view, with one required lookup per
 * field, and clears them again on unbind. The constructor looks up each id, checks its class and
 * assigns it straight to the package-visible field on the target, which is why those fields in
 * QuestionDetailHeaderView cannot be private. A missing id or a view of the wrong class fails at
 * once with an exception that names the field. Any @BindView field added to the header needs a
 * matching lookup here and a matching reset in unbind.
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

public class QuestionDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private QuestionDetailHeaderView target;

  /**
   * source is the view searched for each id. For the header it is the header itself, because
   * ButterKnife.bind(this) passes the same view as both target and source.
   */
  public QuestionDetailHeaderView_ViewBinding(QuestionDetailHeaderView target, View source) {
    this.target = target;

    // The quoted description appears only in the error raised when the lookup fails, so it should
    // keep naming the field it fills.
    target.txtTestTitle = Utils.findRequiredViewAsType(source, R.id.txt_test_title, "field 'txtTestTitle'", TextView.class);
    target.txtTestCategory = Utils.findRequiredViewAsType(source, R.id.txt_test_category, "field 'txtTestCategory'", TextView.class);
    target.testOverview = Utils.findRequiredViewAsType(source, R.id.txt_test_content, "field 'testOverview'", TextView.class);
    target.imgTest = Utils.findRequiredViewAsType(source, R.id.image_test, "field 'imgTest'", ImageView.class);
    target.btnAddToLib = Utils.findRequiredViewAsType(source, R.id.btn_add_to_lib, "field 'btnAddToLib'", Button.class);
    target.txtTitleTestCondition = Utils.findRequiredViewAsType(source, R.id.txt_title_test_condition, "field 'txtTitleTestCondition'", TextView.class);
    target.txtTestTotalScoreTitleTh = Utils.findRequiredViewAsType(source, R.id.txt_test_total_score_title_th, "field 'txtTestTotalScoreTitleTh'", TextView.class);
    target.txtTestTotalScoreTitle = Utils.findRequiredViewAsType(source, R.id.txt_test_total_score_title, "field 'txtTestTotalScoreTitle'", TextView.class);
    target.txtTitleToPass = Utils.findRequiredViewAsType(source, R.id.txt_test_to_pass_score_title, "field 'txtTitleToPass'", TextView.class);
    target.txtTitleToPassTh = Utils.findRequiredViewAsType(source, R.id.txt_test_to_pass_score_title_th, "field 'txtTitleToPassTh'", TextView.class);
    target.txtTestTotalScore = Utils.findRequiredViewAsType(source, R.id.txt_test_total_score, "field 'txtTestTotalScore'", TextView.class);
    target.txtTestToPassScore = Utils.findRequiredViewAsType(source, R.id.txt_test_to_pass_score, "field 'txtTestToPassScore'", TextView.class);
    target.txtTestTime = Utils.findRequiredViewAsType(source, R.id.txt_test_time, "field 'txtTestTime'", TextView.class);
    target.txtTestTimeTitle = Utils.findRequiredViewAsType(source, R.id.txt_test_time_title, "field 'txtTestTimeTitle'", TextView.class);
    target.txtTestTimeTitleTh = Utils.findRequiredViewAsType(source, R.id.txt_test_time_title_th, "field 'txtTestTimeTitleTh'", TextView.class);
    target.titleTestSection = Utils.findRequiredViewAsType(source, R.id.title_test_section, "field 'titleTestSection'", TextView.class);
    target.txtTestRetest = Utils.findRequiredViewAsType(source, R.id.txt_test_retest, "field 'txtTestRetest'", TextView.class);
    target.txtTestRetestTitleTh = Utils.findRequiredViewAsType(source, R.id.txt_test_retest_title_th, "field 'txtTestRetestTitleTh'", TextView.class);
    target.txtTestRetestTitle = Utils.findRequiredViewAsType(source, R.id.txt_test_retest_title, "field 'txtTestRetestTitle'", TextView.class);
    target.txtExpiredTitle = Utils.findRequiredViewAsType(source, R.id.txt_expired_title, "field 'txtExpiredTitle'", TextView.class);
    target.expired = Utils.findRequiredViewAsType(source, R.id.expired, "field 'expired'", TextView.class);
    target.txtDayleftTitle = Utils.findRequiredViewAsType(source, R.id.txt_dayleft_title, "field 'txtDayleftTitle'", TextView.class);
    target.dayleft = Utils.findRequiredViewAsType(source, R.id.dayleft, "field 'dayleft'", TextView.class);
    target.txtCurrentStatusTitle = Utils.findRequiredViewAsType(source, R.id.txt_current_status_title, "field 'txtCurrentStatusTitle'", TextView.class);
    target.currentStatus = Utils.findRequiredViewAsType(source, R.id.current_status, "field 'currentStatus'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    // These rows are looked up as LinearLayout, so the layout must declare these ids as
    // LinearLayout or a subclass, or the lookup fails.
    target.linearExpireInformation = Utils.findRequiredViewAsType(source, R.id.linearExpireInformation, "field 'linearExpireInformation'", LinearLayout.class);
    target.linearExpiredDate = Utils.findRequiredViewAsType(source, R.id.linearExpiredDate, "field 'linearExpiredDate'", LinearLayout.class);
    target.linearTimeLeft = Utils.findRequiredViewAsType(source, R.id.linearTimeLeft, "field 'linearTimeLeft'", LinearLayout.class);
    target.linearCurrentStatus = Utils.findRequiredViewAsType(source, R.id.linearCurrentStatus, "field 'linearCurrentStatus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the instance field can be cleared before the view
    // fields are.
    QuestionDetailHeaderView target = this.target;
    // A second unbind finds null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field is null, so no header update that touches them may run after
    // unbind.
    target.txtTestTitle = null;
    target.txtTestCategory = null;
    target.testOverview = null;
    target.imgTest = null;
    target.btnAddToLib = null;
    target.txtTitleTestCondition = null;
    target.txtTestTotalScoreTitleTh = null;
    target.txtTestTotalScoreTitle = null;
    target.txtTitleToPass = null;
    target.txtTitleToPassTh = null;
    target.txtTestTotalScore = null;
    target.txtTestToPassScore = null;
    target.txtTestTime = null;
    target.txtTestTimeTitle = null;
    target.txtTestTimeTitleTh = null;
    target.titleTestSection = null;
    target.txtTestRetest = null;
    target.txtTestRetestTitleTh = null;
    target.txtTestRetestTitle = null;
    target.txtExpiredTitle = null;
    target.expired = null;
    target.txtDayleftTitle = null;
    target.dayleft = null;
    target.txtCurrentStatusTitle = null;
    target.currentStatus = null;
    target.category = null;
    target.linearExpireInformation = null;
    target.linearExpiredDate = null;
    target.linearTimeLeft = null;
    target.linearCurrentStatus = null;
  }
}
