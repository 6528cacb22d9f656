/*
 * Binds a question's text, its position-based number and the total count, then hands its choices
 * to ChoiceListAdapter. adapterQuestion records the Question object the current adapter was built
 * for, and it is compared by reference. After either branch in bindChoices, App.setListViewHeight
 * is called on the list.
 */
package com.zaltefen.education.question.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.question.ChoiceListAdapter;
import com.zaltefen.model.Question;

/**
 * Shows one question with its choices in a plain ListView. Unlike the expanding variant, the
 * adapter is kept across binds of the same question.
 */
public class ActivityQuestionType5Viewholder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.txt_question_number)
    TextView txtQuestionNumber;
    @BindView(R.id.txt_question_all)
    TextView txtQuestionAll;
    @BindView(R.id.choice_list)
    ListView choiceList;
    public Question question;
    ChoiceListAdapter adapter;
    /**
     * Compared by identity, so a distinct Question object with the same content still causes a
     * rebuild.
     */
    Question adapterQuestion;
    Context context;
    boolean multiSelect;

    /**
     * multiSelect is fixed here and passed to every adapter this holder builds.
     */
    public ActivityQuestionType5Viewholder(View itemView, Context context, boolean multiSelect) {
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
        // Numbering follows the adapter position: position 0 shows "Question 1".
        txtQuestionNumber.setText(String.format("Question %s", (getPosition() + 1)));
        txtQuestionAll.setText(String.format("/ %s", questionAlls));
        bindChoices(context, question);
    }

    private void bindChoices(Context context, Question question) {
        // The adapter is rebuilt when the bound question changes; otherwise it is only refreshed.
        if (adapter == null || adapterQuestion != question) {
            adapterQuestion = question;
            adapter = new ChoiceListAdapter(context, question, multiSelect);
            choiceList.setAdapter(adapter);
        } else {
            // The existing adapter is kept and its rows are only re-requested, so any adapter-held
            // state for this question survives.
            adapter.notifyDataSetChanged();
        }
        // This runs after both branches, so the list's height is recomputed whether the adapter
        // was replaced or only refreshed.
        App.setListViewHeight(choiceList);
    }

}
