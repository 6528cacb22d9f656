/*
 * Shows one test-result row: the round number, the time, the score as obtained/total, a result
 * text whose color comes from a numeric code, and a see-answer button. The constructor inflates
 * the row layout into this view, binds the child views and applies the shared typeface, and
 * callers then fill the row through the setters. Tapping the button passes the stored score id to
 * the hosting QuestionDetailActivity, so setScoreId should be called first and the row must be
 * created with that activity as its context. Only the row's visibility is saved and restored
 * across state changes.
 */
package com.zaltefen.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.question.QuestionDetailActivity;

public class TestResultRowView extends RelativeLayout implements View.OnClickListener
{
    @BindView(R.id.testRoundTitle)      TextView testRoundTitle;
    @BindView(R.id.testTimeTitle)       TextView testTimeTitle;
    @BindView(R.id.testScoreTitle)      TextView testScoreTitle;
    @BindView(R.id.testRound)           TextView testRound;
    @BindView(R.id.testTime)            TextView testTime;
    @BindView(R.id.testScore)           TextView testScore;
    @BindView(R.id.testResult)          TextView testResult;
    @BindView(R.id.btnSeeAnswer)        LinearLayout btnSeeAnswer;
    /**
     * The constructor's context, cast in onClick to QuestionDetailActivity; any other context type
     * makes that cast throw ClassCastException.
     */
    Context context;
    Activity activity;
    String scoreId;

    public TestResultRowView(Context context)
    {
        super(context);
        this.context = context;
        // A context that is not an Activity, such as the application context, makes this cast
        // throw ClassCastException.
        this.activity = (Activity) context;
        init();
    }

    private void init()
    {
        // Inflating with this view as parent attaches the children directly to it, and binding
        // must come after, because ButterKnife looks the ids up among those children.
        inflate(getContext(), com.conicle.cimb.prod.R.layout.view_row_test_result, this);

        ButterKnife.bind(this);

        testRoundTitle.setTypeface(App.typeface);
        testTimeTitle.setTypeface(App.typeface);
        testScoreTitle.setTypeface(App.typeface);

        testRound.setTypeface(App.typeface);
        testTime.setTypeface(App.typeface);
        testScore.setTypeface(App.typeface);
        testResult.setTypeface(App.typeface);

        btnSeeAnswer.setOnClickListener(this);
    }

    public void setScore(int obtained, int total)
    {
        // For example, setScore(7, 10) shows "7/10"; the two numbers are not checked against each
        // other.
        testScore.setText(String.valueOf(obtained) + "/" + String.valueOf(total));
    }

    @Override
    public void onClick(View v)
    {
        // Only the see-answer button registers this listener; scoreId is passed as is and is null
        // until setScoreId has been called.
        if (v == btnSeeAnswer)
        {
            ((QuestionDetailActivity) context).openAnswerSheet(scoreId);
            Log.e("onClick", "Score ID: " + scoreId);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // State not produced by this view's onSaveInstanceState goes straight to the parent
        // unchanged.
        if(!(state instanceof SavedState))
            super.onRestoreInstanceState(state);
        else
        {
            SavedState savedState = (SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            setVisibility(savedState.visibility);
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the visibility is added, so texts and the score id are not kept and must be set
        // again by the caller after recreation.
        ss.visibility = getVisibility();
        return ss;
    }

    /**
     * Parcelable state that appends the row's visibility after the parent's saved state.
     */
    private static class SavedState extends BaseSavedState
    {
        int visibility;
        private SavedState(Parcel source)
        {
            super(source);
            // Must read in the same order writeToParcel writes: the parent's data first, then this
            // int.
            this.visibility = source.readInt();
        }

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            // Written after the parent's data to match the read order in the parcel constructor.
            dest.writeInt(visibility);
        }

        /**
         * Android rebuilds the state from a parcel through this field; Parcelable requires the
         * name CREATOR.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>()
        {
            @Override
            public SavedState createFromParcel(Parcel source)
            {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size)
            {
                return new SavedState[size];
            }
        };
    }

    /**
     * True shows the button; false uses GONE, so it also takes no space in the layout.
     */
    public void setBtnSeeAnswer(boolean b)
    {
        if (b)
        {
            btnSeeAnswer.setVisibility(VISIBLE);
        }
        else
        {
            btnSeeAnswer.setVisibility(GONE);
        }
    }

    public void setScoreId(String id)
    {
        this.scoreId = id;
    }

    public void setTestResult(String result)
    {
        this.testResult.setText(result);
    }

    /**
     * Maps a result code to a text color: 2 gives the completed color, 3 red, 5 yellow, while 1
     * and any other value, such as 4, fall through default to black.
     */
    public void setTestResultColor(int color)
    {
        switch (color)
        {
            default:
            case 1:
                this.testResult.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.black));
                break;
            case 2:
                this.testResult.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.completed_color));
                break;
            case 3:
                this.testResult.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_red));
                break;
            case 5:
                this.testResult.setTextColor(getResources().getColor(com.conicle.cimb.prod.R.color.ais_yellow));
                break;
        }
    }

    /**
     * For example, 3 shows the text "3".
     */
    public void setTestRound(int num)
    {
        this.testRound.setText(String.valueOf(num));
    }

    public void setTestTime(String time)
    {
        this.testTime.setText(time);
    }

}
