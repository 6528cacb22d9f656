/*
 * Holds one practice question with its choices, correct and previous answers, attached resources
 * and a locally held answer. The constructor sets answer to -1 and hasAnswered tests against that
 * marker, so the question counts as unanswered until setAnswer stores another value or the parsed
 * data carries one. Each resource getter scans the resources list for the first entry of one kind.
 * The has methods call those getters and so rescan on every call.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PracticeQuestion {

    @SerializedName(value = "choice_list")
    private ArrayList<PracticeChoice> choices;

    @SerializedName(value = "certify_choice_list")
    private ArrayList<SolutionChoice> correctAnswers;

    private String id;

    @SerializedName(value = "answer_list")
    private ArrayList<SolutionChoice> previousAnswers;

    @SerializedName(value = "resource_list")
    private ArrayList<Resource> resources;

    private int sort;

    private String text;

    private int weight;

    private int answer;

    public PracticeQuestion() {
        // -1 is the not-answered marker read by hasAnswered; calling setAnswer(-1) returns the
        // question to unanswered.
        this.answer = -1;
    }

    public int getAnswer() {
        return answer;
    }

    public Resource getAudioResource() {
        // Returns the first resource whose audio part is non-null, or null; a resource with
        // several parts can also be returned by the image and text getters.
        for (Resource r : resources) {
            if (r.getResourceAudio() != null) {
                return r;
            }
        }

        return null;
    }

    public ArrayList<PracticeChoice> getChoices() {
        return choices;
    }

    public ArrayList<SolutionChoice> getCorrectAnswers() {
        return correctAnswers;
    }

    public String getId() {
        return id;
    }

    public Resource getImageResource() {
        for (Resource r : resources) {
            if (r.getResourceImage() != null) {
                return r;
            }
        }

        return null;
    }

    public SolutionChoice getLatestAnswer() {
        // Treats the last element of answer_list as the latest; returns null when the list is
        // missing or empty.
        if (previousAnswers == null || previousAnswers.isEmpty()) {
            return null;
        }

        return previousAnswers.get(previousAnswers.size() - 1);
    }

    public ArrayList<SolutionChoice> getPreviousAnswers() {
        return previousAnswers;
    }

    public ArrayList<Resource> getResources() {
        return resources;
    }

    public int getSort() {
        return sort;
    }

    public String getText() {
        return text;
    }

    public Resource getTextResource() {
        // Same first-match scan as the audio and image getters, keyed on the text part.
        for (Resource r : resources) {
            if (r.getResourceText() != null) {
                return r;
            }
        }

        return null;
    }

    public int getWeight() {
        return weight;
    }

    public boolean hasAnswered() {
        return answer != -1;
    }

    public boolean hasAudioResource() {
        return getAudioResource() != null;
    }

    public boolean hasImageResource() {
        return getImageResource() != null;
    }

    public boolean hasTextResource() {
        return getTextResource() != null;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
