package com.zaltefen.model;

/**
 * Quiz choice with its text, id, whether it is the correct answer and whether the user picked it,
 * read through getters.
 */
public class Choice {

    String text;
    boolean is_answer;
    boolean is_user_answer;
    long id;

    public String getChoiceText() {
        return text;
    }

    public long getId() {
        return id;
    }

    public boolean isAnswer() {
        return is_answer;
    }

    public boolean isUserAnswer() {
        return is_user_answer;
    }
}
