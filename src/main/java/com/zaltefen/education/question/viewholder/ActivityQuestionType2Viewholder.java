/*
 * Shows one question with its choices in an ExpandableHeightListView. Choice display and selection
 * are handed to ChoiceListAdapter, which receives the context, the question and the multiSelect
 * flag. Each bindData builds a fresh adapter, so nothing from a recycled question's choices
 * carries over. onClick is empty.
 */
package com.zaltefen.education.question.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.question.ChoiceListAdapter;
import com.zaltefen.model.Question;
import com.zaltefen.view.ExpandableHeightListView;

public class ActivityQuestionType2Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.txt_question_number)
    TextView txtQuestionNumber;
    @BindView(R.id.txt_question_all)
    TextView txtQuestionAll;
    @BindView(R.id.choice_list)
    ExpandableHeightListView choiceList;
    public Question question;
    ChoiceListAdapter choiceListAdapter;
    Context context;
    boolean multiSelect;

    /**
     * multiSelect is a boxed Boolean that is unboxed when assigned below, so passing null throws a
     * NullPointerException.
     */
    public ActivityQuestionType2Viewholder(View itemView, Context context, Boolean multiSelect) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.multiSelect = multiSelect;
        txtQuestion.setTypeface(App.typeface);
        txtQuestionAll.setTypeface(App.typeface);
        txtQuestionNumber.setTypeface(App.typeface);
        itemView.setTag(this);
    }

    @Override
    public void onClick(View view) {
    }

    public void bindData(Question question, int questionAlls) {
        txtQuestion.setText(question.getQuestionText());
        // Numbering follows the adapter position: position 4 shows "Question 5".
        txtQuestionNumber.setText(String.format("Question %s", (getPosition() + 1)));
        txtQuestionAll.setText(String.format("/ %s", questionAlls));
        bindChoices(context, question);
    }

    private void bindChoices(Context context, Question question) {
        // A new adapter is created on every bind, and choiceListAdapter keeps only the latest one.
        choiceListAdapter = new ChoiceListAdapter(context, question, multiSelect);
        choiceList.setAdapter(choiceListAdapter);
        choiceList.setExpanded(true);
    }

}
