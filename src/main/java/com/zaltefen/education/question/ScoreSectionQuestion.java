package com.zaltefen.education.question;

/**
 * One score_section_list item: the score of the section whose id is getIdSectionQuestion.
 */
public class ScoreSectionQuestion {

    long id;
    int score;
    int max_score;

    public long getIdSectionQuestion() {
        return id;
    }

    public int getMaxScore() {
        return max_score;
    }

    public int getScore() {
        return score;
    }
}
