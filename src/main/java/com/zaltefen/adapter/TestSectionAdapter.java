/*
 * Lists section questions, each in a TestSectionItem row. Each row is paired with the score whose
 * section question id matches the question's. Scores live in a separate list and are matched by a
 * linear search on every bind. A question with no matching score passes null to the row.
 */
package com.zaltefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltefen.education.question.ScoreSectionQuestion;
import com.zaltefen.model.SectionQuestion;
import com.zaltefen.view.question.TestSectionItem;

import java.util.ArrayList;

public class TestSectionAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<SectionQuestion> questions;
    private ArrayList<ScoreSectionQuestion> scores;
    private final LayoutInflater inflater;

    public TestSectionAdapter(Context context, ArrayList<SectionQuestion> questions,
                              ArrayList<ScoreSectionQuestion> scores) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.questions = questions;
        this.scores = scores;
    }

    /**
     * Scans the whole list with no early exit, so when several scores share an id the last one
     * wins. For example, with score ids [4, 7, 4] and question id 4, the third score is returned.
     * It returns null when the list is empty or nothing matches.
     */
    ScoreSectionQuestion findScoreQuestion(SectionQuestion question) {
        ScoreSectionQuestion score = null;
        if (scores.size() > 0) {
            for (int i = 0; i < scores.size(); i++) {
                score = question.getIdSectionQuestion() == scores.get(i).getIdSectionQuestion() ? scores
                        .get(i) : score;
            }
        }
        return score;
    }

    public SectionQuestion getQuestion(int position) {
        return questions.get(position);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TestSectionItem item;
        // A recycled view is cast directly, so every row this adapter receives back must be a
        // TestSectionItem.
        if (view != null) {
            item = (TestSectionItem) view;
        } else {
            item = new TestSectionItem(parent.getContext());
        }
        SectionQuestion question = (SectionQuestion) getQuestion(position);
        item.setDataToView(question);
        // The row receives null when findScoreQuestion finds no score for this question.
        item.setSectionScoreView(findScoreQuestion(question));
        return item;
    }

}
