/*
 * Links each annotated field of a TestResultRowView to the child view with the matching id, and
 * clears those links again. The constructor looks each id up in the source view, and unbind may be
 * called only once, after which the row's fields are all null.
 */
package com.zaltefen.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltefen.education.R;

public class TestResultRowView_ViewBinding implements Unbinder
{
  private TestResultRowView target;

  public TestResultRowView_ViewBinding(TestResultRowView target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.testRoundTitle = Utils.findRequiredViewAsType(source, R.id.testRoundTitle, "field 'testRoundTitle'", TextView.class);
    target.testTimeTitle = Utils.findRequiredViewAsType(source, R.id.testTimeTitle, "field 'testTimeTitle'", TextView.class);
    target.testScoreTitle = Utils.findRequiredViewAsType(source, R.id.testScoreTitle, "field 'testScoreTitle'", TextView.class);
    target.testRound = Utils.findRequiredViewAsType(source, R.id.testRound, "field 'testRound'", TextView.class);
    target.testTime = Utils.findRequiredViewAsType(source, R.id.testTime, "field 'testTime'", TextView.class);
    target.testScore = Utils.findRequiredViewAsType(source, R.id.testScore, "field 'testScore'", TextView.class);
    target.testResult = Utils.findRequiredViewAsType(source, R.id.testResult, "field 'testResult'", TextView.class);
    target.btnSeeAnswer = Utils.findRequiredViewAsType(source, R.id.btnSeeAnswer, "field 'btnSeeAnswer'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    TestResultRowView target = this.target;
    // A second unbind call throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call already sees null.
    this.target = null;

    target.testRoundTitle = null;
    target.testTimeTitle = null;
    target.testScoreTitle = null;
    target.testRound = null;
    target.testTime = null;
    target.testScore = null;
    target.testResult = null;
    target.btnSeeAnswer = null;
  }
}
