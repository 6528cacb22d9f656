/*
 * Binds a list of questions to a RecyclerView, using one question type, set in the constructor, to
 * pick a single layout and holder class for all rows. The view type from getItemViewType flows to
 * onCreateViewHolder, which inflates the layout and builds the holder. It also flows to
 * onBindViewHolder, which casts the holder by that same type and gives it the question and the
 * list length. Holders of types 2, 4 and 5 also receive the answer flag.
 */
package com.zaltefen.education.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltefen.education.question.viewholder.ActivityQuestionType1Viewholder;
import com.zaltefen.education.question.viewholder.ActivityQuestionType2Viewholder;
import com.zaltefen.education.question.viewholder.ActivityQuestionType4Viewholder;
import com.zaltefen.education.question.viewholder.ActivityQuestionType5Viewholder;
import com.zaltefen.model.Question;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class QuestionRecyclerAdapter_copy extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Question> questions;
    /**
     * Shared by all rows; changing it needs a new adapter, since only the constructor sets it.
     */
    int questionType;
    Context context;
    boolean seeAnswer;



    public QuestionRecyclerAdapter_copy(Context c, ArrayList<Question> systemMessages, int qtype, boolean answer) {
        questions = systemMessages;
        questionType = qtype;
        this.context = c;
        seeAnswer = answer;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        int qType = 1;

        // Example: questionType 3 gives view type 2, 5 gives 5, and 9 falls through to 4; the
        // position is not consulted.
        if (questionType == 2 || questionType == 3) qType = 2;
        else if (questionType == 1) qType = 1;
        else if (questionType == 5) qType = 5;
        else qType = 4;

        return qType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Each holder receives the total count as well as its own question.
        Question question = questions.get(pos);

        // Relies on the holder's own view type, which onCreateViewHolder fixed, so the cast below
        // fits.
        switch (holder.getItemViewType()) {
            case 1:
                ActivityQuestionType1Viewholder vh0 = (ActivityQuestionType1Viewholder) holder;
                vh0.question = question;
                vh0.bindData(question, questions.size());
                break;

            case 2:
                ActivityQuestionType2Viewholder vh1 = (ActivityQuestionType2Viewholder) holder;
                vh1.question = question;
                vh1.bindData(question, questions.size());
                break;
            case 4:
                ActivityQuestionType4Viewholder vh4 = (ActivityQuestionType4Viewholder) holder;
                vh4.question = question;
                vh4.bindData(question, questions.size());
                break;
            case 5:
                ActivityQuestionType5Viewholder vh5 = (ActivityQuestionType5Viewholder) holder;
                vh5.question = question;
                vh5.bindData(question, questions.size());
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Left null only for a view type other than 1, 2, 4 or 5, which this adapter never
        // produces.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                // The null root means layout attributes on the item's root view are not applied
                // from a parent.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question_type_1, null);
                // Unlike the other three holders, type 1 is built without the answer flag.
                holder = new ActivityQuestionType1Viewholder(view, context);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question_type_2, null);
                holder = new ActivityQuestionType2Viewholder(view, context, seeAnswer);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question_type_4, null);
                holder = new ActivityQuestionType4Viewholder(view, context, seeAnswer);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question_type_text_fill, null);
                holder = new ActivityQuestionType5Viewholder(view, context, seeAnswer);
                break;

        }

        return holder;
    }
}
