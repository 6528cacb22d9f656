/*
 * A list row for a multiple-select question, showing a checkbox next to one choice's text. The
 * constructor inflates the layout and then looks up the checkbox and the text view. setData stores
 * the question, the choice list and the choice, and copies the question's maximum selection count.
 * A separate setter records the row's position, and saved state wraps the superclass state in a
 * BundleSavedState.
 */
package com.zaltefen.view.question;

import android.content.Context;
import android.os.Parcelable;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltefen.model.Choice;
import com.zaltefen.model.Question;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.BundleSavedState;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class MultipleSelectedListItem extends BaseCustomViewGroup {

    public CheckBox checkBox;
    public TextView choiceText;

    /**
     * maxSelect is copied from the question in setData, and position is only set through
     * setPosition.
     */
    private int maxSelect, position;
    Choice choice;
    Question question;
    ArrayList<Choice> choices;
    Context context;

    public MultipleSelectedListItem(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.list_item_multiple_selected, this);
    }


    private void bindViews() {
        checkBox = (CheckBox) findViewById(com.zaltefen.education.R.id.checkbox);
        choiceText = (TextView) findViewById(com.zaltefen.education.R.id.txt_choice);
    }


    /**
     * question and choice must both be non-null, because each is read at once.
     */
    public void setData(final Question question, final ArrayList<Choice> choices, final Choice choice) {
        this.question = question;
        this.choice = choice;
        this.choices = choices;
        maxSelect = question.getMaxSelect();

        choiceText.setText(choice.getChoiceText());
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a BundleSavedState, the type that onSaveInstanceState returns, can be restored
        // without a ClassCastException.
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

    /**
     * Stores the index the caller gives this row.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
