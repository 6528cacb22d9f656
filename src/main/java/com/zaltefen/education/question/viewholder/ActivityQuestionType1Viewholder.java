/*
 * Shows one question with a row of eleven radio buttons and passes the checked button's label to
 * the hosting QuestionActivity as the answer. The constructor binds the views, applies the shared
 * typeface and installs a single listener. That listener reads the question id from the radio
 * group's tag, so bindData must run for each question before any answer can be saved against it.
 * Clearing the check on rebind fires the listener with -1, which it ignores.
 */
package com.zaltefen.education.question.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.config.App;
import com.zaltefen.education.R;
import com.zaltefen.education.question.QuestionActivity;
import com.zaltefen.model.Question;

public class ActivityQuestionType1Viewholder extends RecyclerView.ViewHolder {

    @BindView(R.id.txt_question)
    TextView txtQuestion;
    @BindView(R.id.txt_question_number)
    TextView txtQuestionNumber;
    @BindView(R.id.txt_question_all)
    TextView txtQuestionAll;
    @BindView(R.id.scale0)
    RadioButton txtScale0;
    @BindView(R.id.scale1)
    RadioButton txtScale1;
    @BindView(R.id.scale2)
    RadioButton txtScale2;
    @BindView(R.id.scale3)
    RadioButton txtScale3;
    @BindView(R.id.scale4)
    RadioButton txtScale4;
    @BindView(R.id.scale5)
    RadioButton txtScale5;
    @BindView(R.id.scale6)
    RadioButton txtScale6;
    @BindView(R.id.scale7)
    RadioButton txtScale7;
    @BindView(R.id.scale8)
    RadioButton txtScale8;
    @BindView(R.id.scale9)
    RadioButton txtScale9;
    @BindView(R.id.scale10)
    RadioButton txtScale10;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    public Question question;
    Context context;

    public ActivityQuestionType1Viewholder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        txtQuestion.setTypeface(App.typeface);
        txtQuestionAll.setTypeface(App.typeface);
        txtQuestionNumber.setTypeface(App.typeface);
        // One listener serves every question this holder is recycled for, because it takes the
        // question id from the group tag at the moment of the change rather than capturing it
        // here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // i is -1 when the group is cleared; there is no answer to save then.
                if (i == -1) {
                    return;
                }
                // The checked id is resolved to its button, and the button's visible text is what
                // gets saved, so answer values are the button labels.
                RadioButton rb = (RadioButton) itemView.findViewById(i);
                // The answer is saved only when the context is a QuestionActivity; otherwise the
                // change is just logged.
                if (context instanceof QuestionActivity) {
                    ((QuestionActivity) context).saveAnswer(radioGroup.getTag().toString(), rb.getText().toString());
                }
                Log.d("onCheckedChanged", radioGroup.getTag().toString() + rb.getText().toString());
            }
        });
        // Storing the holder on its view lets code that has only the view get the holder back.
        itemView.setTag(this);
    }

    public void bindData(Question question, int questionAlls) {
        txtQuestion.setText(question.getQuestionText());
        // The number comes from the adapter position, shifted by one: position 0 shows "Question
        // 1".
        txtQuestionNumber.setText(String.format("Question %s", (getPosition() + 1)));
        txtQuestionAll.setText(String.format("/ %s", questionAlls));
        // This runs before the tag is replaced, so the clear event still sees the previous
        // question's id; the -1 guard keeps it from saving a blank answer there.
        radioGroup.clearCheck();
        radioGroup.setTag(question.getId());
    }
}
