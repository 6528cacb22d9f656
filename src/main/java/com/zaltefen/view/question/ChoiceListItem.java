/*
 * A list row that shows one answer choice of a question as a radio button with its text, and can
 * mark it as the user's pick, wrong or correct. The constructor inflates the row layout, then
 * looks up its child views and applies the shared app typeface. setData stores the question, the
 * choice list and this row's choice, and when asked, calls updateAnswerState to show the marks and
 * lock the row. Saved state wraps the superclass state in a BundleSavedState, and restore expects
 * that same type back.
 */
package com.zaltefen.view.question;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.model.Choice;
import com.zaltefen.model.Question;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.BundleSavedState;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class ChoiceListItem extends BaseCustomViewGroup {


    public RadioButton radioButton;
    public TextView choiceText;
    public TextView checkText;
    public LinearLayout choiceLayout, showAnswerLayout;
    public ImageView wrongImage, correctImage;
    Choice choice;
    Question question;
    ArrayList<Choice> choices;
    Context context;


    /**
     * Inflating must come before binding, because findViewById can only find children once the
     * layout has been added to this group.
     */
    public ChoiceListItem(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.list_item_choice, this);
    }


    private void bindViews() {
        radioButton = (RadioButton) findViewById(com.zaltefen.education.R.id.radio);
        choiceText = (TextView) findViewById(com.zaltefen.education.R.id.txt_choice);
        checkText = (TextView) findViewById(com.zaltefen.education.R.id.txt_check);
        correctImage = (ImageView) findViewById(com.zaltefen.education.R.id.img_correct);
        wrongImage = (ImageView) findViewById(com.zaltefen.education.R.id.img_wrong);
        showAnswerLayout = (LinearLayout) findViewById(com.zaltefen.education.R.id.layout_show_answer);
        choiceLayout = (LinearLayout) findViewById(com.zaltefen.education.R.id.layout_choice_item);
        // App.typeface is one static Typeface shared by every view that reads it, so both text
        // views use the same font.
        choiceText.setTypeface(App.typeface);
        checkText.setTypeface(App.typeface);
    }



    /**
     * Requires setData to have set choice first. Every mark is hidden and the radio reset at the
     * start, so the result depends only on the current choice and not on anything a reused row
     * showed before.
     */
    public void updateAnswerState() {

        showAnswerLayout.setVisibility(GONE);

        wrongImage.setVisibility(GONE);
        correctImage.setVisibility(GONE);
        checkText.setVisibility(GONE);

        radioButton.setChecked(false);
        radioButton.setBackgroundResource(0);

        // The user's own pick is always checked and highlighted, whether it is right or wrong.
        if (choice.isUserAnswer()) {
            radioButton.setBackgroundResource(R.drawable.view_choice_question_state_answer_bg);
            radioButton.setChecked(true);
        }

        // The pick is wrong: show the wrong icon and a red label.
        if (choice.isUserAnswer() && !choice.isAnswer()) {
            Log.e("setSeeAnswer", "" + choice.getId());
            showAnswerLayout.setVisibility(VISIBLE);

            wrongImage.setVisibility(VISIBLE);
            checkText.setVisibility(VISIBLE);
            checkText.setTextColor(ContextCompat.getColor(context, R.color.ais_red));
            checkText.setText(context.getString(R.string.wrong_answer));
        }

        // This condition reduces to choice.isAnswer(), so the correct choice is marked whether or
        // not the user picked it. It cannot hold together with the previous branch, so the label
        // is set at most once. Example: the user picked B and A is correct, so row A shows the
        // correct mark unchecked, and row B is checked with the wrong mark.
        if ((choice.isUserAnswer() && choice.isAnswer()) || (choice.isAnswer() && !choice.isUserAnswer())) {
            Log.e("setSeeAnswer", "" + choice.getId());

            showAnswerLayout.setVisibility(VISIBLE);
            correctImage.setVisibility(VISIBLE);
            checkText.setVisibility(VISIBLE);
            checkText.setTextColor(ContextCompat.getColor(context, R.color.completed_color));
            checkText.setText(context.getString(R.string.correct_answer));
        }

        // Disabled in every case, so the answer cannot be changed once the marks are shown.
        radioButton.setEnabled(false);

    }

    /**
     * choice must be non-null because its text is read at once. When isDisableBtn is false, no
     * marks are applied and the radio stays enabled.
     */
    public void setData(final Question question, ArrayList<Choice> choices, Choice choice, boolean isDisableBtn) {
        this.question = question;
        this.choice = choice;
        this.choices = choices;
        choiceText.setText(choice.getChoiceText());

        if(isDisableBtn){
            updateAnswerState();
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Throws ClassCastException for any state not made by onSaveInstanceState below.
        BundleSavedState savedState = (BundleSavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());
        savedState.getBundle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        BundleSavedState state = new BundleSavedState(superState);
        return state;
    }

}
