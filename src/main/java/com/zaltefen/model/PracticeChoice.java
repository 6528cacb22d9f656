/*
 * Holds one answer choice (id, image, sort order, text) plus a mutable ChoiceState used to show it
 * as normal, selected, right or wrong.
 */
package com.zaltefen.model;

public class PracticeChoice {

    public enum ChoiceState {
        NORMAL,
        SELECTED,
        RIGHT,
        WRONG
    }

    private ChoiceState choiceState;

    private String id;

    private String image;

    private int sort;

    private String text;

    public ChoiceState getChoiceState() {
        // Lazily defaults a missing state to NORMAL and stores it, so it stays NORMAL until
        // setChoiceState changes it.
        if (choiceState == null) {
            choiceState = ChoiceState.NORMAL;
        }

        return choiceState;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getSort() {
        return sort;
    }

    public String getText() {
        return text;
    }

    public void setChoiceState(ChoiceState choiceState) {
        this.choiceState = choiceState;
    }
}
