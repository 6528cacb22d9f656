/*
 * Shows a fill-in question whose EditText reports each edit to the hosting QuestionActivity as the
 * answer. The answer is keyed by the question id held in the EditText's tag. Views are looked up
 * by hand in the constructor. bindData sets the tag first, then either shows the stored answer
 * read-only or empties the field under the clearing flag, so that reset saves nothing.
 */
package com.zaltefen.education.question.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.question.QuestionActivity;
import com.zaltefen.model.Question;

public class ActivityQuestionType4Viewholder extends RecyclerView.ViewHolder {
    public TextView questionText;
    public TextView questionNumber;
    public TextView questionAll;
    public EditText fillEdit;
    /**
     * Fixed for the life of the holder, so every bind takes the same branch in bindData.
     */
    boolean showAnswer;
    /**
     * True only during the reset in bindData; the text watcher returns early while it is set.
     */
    boolean clearing;
    public Question question;
    Context context;

    public ActivityQuestionType4Viewholder(View v, Context context, boolean showAnswer) {
        super(v);
        this.context = context;
        this.showAnswer = showAnswer;
        questionText = (TextView) v.findViewById(R.id.txt_question);
        questionNumber = (TextView) v.findViewById(R.id.txt_question_number);
        questionAll = (TextView) v.findViewById(R.id.txt_question_all);
        fillEdit = (EditText) v.findViewById(R.id.edt_fill);
        fillEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (clearing)
                    return;
                String newAnswer = editable.toString();
                // An empty field is saved as a single space, so deleting all the text still stores
                // a non-empty value: "" becomes " ".
                if (newAnswer.isEmpty())
                    newAnswer = " ";
                if (context instanceof QuestionActivity) {
                    ((QuestionActivity) context).saveAnswer(fillEdit.getTag().toString(), newAnswer);
                }
            }
        });
        questionText.setTypeface(App.typeface);
        questionAll.setTypeface(App.typeface);
        questionNumber.setTypeface(App.typeface);
        fillEdit.setTypeface(App.typeface);
        v.setTag(this);
    }

    public void bindAnswer(Question question) {
        fillEdit.setText(question.getAnswer());
        // Because showAnswer never changes for a holder, a field disabled here is never bound in
        // edit mode afterwards.
        fillEdit.setEnabled(false);
    }

    public void bindData(Question question, int questionAlls) {
        questionText.setText(question.getQuestionText());
        questionNumber.setText(String.format("Question %s", (getPosition() + 1)));
        questionAll.setText(String.format("/ %s", questionAlls));
        // The tag is set before any setText, so a text-watcher call during binding sees the new
        // question's id.
        fillEdit.setTag(question.getId());
        if (showAnswer) {
            bindAnswer(question);
        } else {
            // setText("") would otherwise fire afterTextChanged and save " " for the newly bound
            // question; the flag is reset right after because the watcher runs synchronously.
            clearing = true;
            fillEdit.setText("");
            clearing = false;
        }
    }
}
