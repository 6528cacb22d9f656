/*
 * Shows one choice's text beside an edit field and reports every edit of that field to the hosting
 * QuestionActivity through saveAnswer. Both constructors run init, which inflates the row and
 * attaches the watcher. setData must run before the first edit, because the watcher reads question
 * and choice, which stay null until then.
 */
package com.zaltefen.view.question;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltefen.config.App;
import com.zaltefen.education.question.QuestionActivity;
import com.zaltefen.model.Choice;
import com.zaltefen.model.Question;
import com.zaltefen.view.BaseCustomViewGroup;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

/**
 * Fill-in row of a type 5 question: the choice text and a field for the answer. Each edit is saved
 * under "questionId-choiceId", the key QuestionActivity prepares for every choice.
 */
public class TextFillListItem extends BaseCustomViewGroup {

    private TextView choiceText;
    private EditText fillEdit;
    Choice choice;
    Question question;
    /**
     * The constructor's context, kept so the watcher can reach the activity; getContext() serves
     * only for inflating.
     */
    Context context;

    public TextFillListItem(Context context) {
        super(context);
        init(context);
    }

    public TextFillListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Attaching to this makes the layout's views children of the row, so the two lookups below
        // can find them.
        inflate(getContext(), R.layout.list_item_text_fill, this);
        choiceText = (TextView) findViewById(com.zaltefen.education.R.id.txt_choice);
        fillEdit = (EditText) findViewById(com.zaltefen.education.R.id.edt_fill);
        choiceText.setTypeface(App.typeface);
        fillEdit.setTypeface(App.typeface);
        fillEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is saved as a single space, as for type 4.
                String answer = editable.toString();
                if (answer.isEmpty())
                    answer = " ";
                // In any other host, such as a plain Context, the edit is dropped without being
                // saved.
                if (context instanceof QuestionActivity) {
                    ((QuestionActivity) context).saveAnswer(question.getId() + "-" + choice.getId(), answer);
                }
            }
        });
    }

    public void setData(Question question, ArrayList<Choice> choices, Choice choice) {
        this.question = question;
        this.choice = choice;
        // Only the label is set. The field keeps whatever text it already holds, and each later
        // edit is saved under the new choice's key.
        choiceText.setText(choice.getChoiceText());
    }
}
