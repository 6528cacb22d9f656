/*
 * Feeds a ListView with the choices of one Question, drawing a different row view by question
 * type: type 2 as single-choice radio rows, type 3 as multi-select checkbox rows, and any other
 * type as text-fill rows. Selection changes are reported to the hosting QuestionActivity through
 * saveAnswer, addAnswer and removeAnswer, but only when the context is that activity.
 * Single-choice state lives on the Question itself (getSelected and setSelected) plus the last
 * checked RadioButton, while multi-select keeps a running selectedCount to enforce the question's
 * maximum. readOnly only changes the behaviour of type 2 rows.
 */
package com.zaltefen.education.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.zaltefen.model.Choice;
import com.zaltefen.model.Question;
import com.zaltefen.view.BaseCustomViewGroup;
import com.zaltefen.view.question.ChoiceListItem;
import com.zaltefen.view.question.MultipleSelectedListItem;
import com.zaltefen.view.question.TextFillListItem;

import java.util.ArrayList;

public class ChoiceListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    ArrayList<Choice> choices;
    Question question;
    int questionType;
    boolean readOnly;
    /**
     * -1 means nothing picked yet; it is written only in the radio click handler and used there to
     * look up the choice id passed to saveAnswer.
     */
    private int selectedPosition = -1;

    public ChoiceListAdapter(Context context, Question question, Boolean readOnly) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        choices = question.getChoiceList();
        this.question = question;
        questionType = question.getType();
        this.readOnly = readOnly;

    }

    public Choice getChoice(int position) {
        return choices.get(position);
    }

    @Override
    public int getCount() {
        return choices.size();
    }

    @Override
    public Object getItem(int position) {
        return getChoice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The radio button checked most recently, so a new pick can uncheck it; the rows are not in a
     * RadioGroup, so only one checked radio is kept by hand.
     */
    private RadioButton selectedButton;

    @Override
    public int getItemViewType(int position) {
        // Every row of one adapter gets the same type, taken from the question: 2 and 3 map to
        // themselves and anything else, such as 1 or 4, maps to 5, matching the text-fill branch
        // in getView.
        return questionType == 2 ? 2 : questionType == 3 ? 3 : 5;
    }

    /**
     * Number of checked boxes across all rows of a multi-select question, starting at zero when
     * the adapter is built; compared with getMaxSelect before a new check is allowed.
     */
    int selectedCount = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BaseCustomViewGroup listItem;
        if (questionType == 2) {
            // The cast assumes a recycled row was built by this same branch, which holds because
            // one adapter serves a single question type.
            if (convertView != null) {
                // re-use an existing view
                listItem = (ChoiceListItem) convertView;
            } else {
                // create a new view
                listItem = new ChoiceListItem(parent.getContext());
            }
            Choice localRowData = getChoice(position);
            final ChoiceListItem item = (ChoiceListItem) listItem;
            item.setData(question, choices, localRowData, readOnly);

            // In read-only mode no listener is attached and the radio's checked state is left as
            // setData set it.
            if (!readOnly) {
                item.radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous radio is unchecked only when a different position is
                        // picked; tapping the already selected row leaves it checked.
                        if (position != question.getSelected() && selectedButton != null) {
                            selectedButton.setChecked(false);
                        }

                        // The answer is stored as question id to choice id, e.g. question 12
                        // picking choice 40 stores "12" to "40", replacing any earlier pick.
                        selectedPosition = position;
                        question.setSelected(position);
                        selectedButton = item.radioButton;
                        if (context instanceof QuestionActivity) {
                            ((QuestionActivity) context).saveAnswer(String.valueOf(question.getId()), String.valueOf(
                                    choices.get(selectedPosition).getId()));
                        }

                    }
                });

                // Rows are recycled, so each bind sets the checked state explicitly from
                // question.getSelected(); otherwise a reused row would keep the check of the row
                // it showed before.
                if (question.getSelected() != position) {
                    item.radioButton.setChecked(false);
                } else {
                    item.radioButton.setChecked(true);
                    selectedButton = item.radioButton;
                }

            }

        } else if (questionType == 3) {
            if (convertView != null) {
                // re-use an existing view
                listItem = (MultipleSelectedListItem) convertView;
            } else {
                // create a new view
                listItem = new MultipleSelectedListItem(parent.getContext());
            }
            Choice localRowData = getChoice(position);
            final MultipleSelectedListItem item = (MultipleSelectedListItem) listItem;
            item.setPosition(position);
            item.setData(question, choices, localRowData);
            // A new listener is attached on each bind, replacing the one left from the row this
            // view showed earlier.
            item.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: with getMaxSelect 2 and two boxes already checked, a third check is
                    // undone at once and a toast explains the limit.
                    if ((selectedCount == question.getMaxSelect()) && isChecked) {
                        buttonView.setChecked(false);
                        Toast.makeText(context, "Sorry, you can only select a maximum of " + question.getMaxSelect() + " choices.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each check appends the choice id to the comma-separated answer through
                        // addAnswer and each uncheck takes it out through removeAnswer, keeping
                        // selectedCount in step.
                        if (isChecked) {
                            selectedCount++;
                            if (context instanceof QuestionActivity) {
                                ((QuestionActivity) context).addAnswer(String.valueOf(question.getId()), String.valueOf(
                                        choices.get(position).getId()));
                            }
                        } else {
                            if (!isChecked) {
                                selectedCount--;
                                if (context instanceof QuestionActivity) {
                                    ((QuestionActivity) context).removeAnswer(String.valueOf(question.getId()), String.valueOf(
                                            choices.get(position).getId()));
                                }
                            }
                        }
                    }
                }
            });


        } else {
            if (convertView != null) {
                // re-use an existing view
                listItem = (TextFillListItem) convertView;
            } else {
                // create a new view
                listItem = new TextFillListItem(parent.getContext());
            }
            // Text-fill rows get no listener here; whatever input they hold is handled inside
            // TextFillListItem.
            Choice localRowData = getChoice(position);
            final TextFillListItem item = (TextFillListItem) listItem;
            item.setData(question, choices, localRowData);
        }
        return listItem;
    }

}
