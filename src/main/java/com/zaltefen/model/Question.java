/*
 * Holds one quiz question as filled from JSON by Gson: its text, type, ordered choices, answer and
 * the user's current selection. The fields are package-private so that Question$$Parcelable can
 * read and set them directly.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Question {

	long id;
	String text;
	int type;
	String type_display;
	int sort;
	@SerializedName(value = "choice_list")
	ArrayList<Choice> choiceList;
	int max_select;
	String answer;
	/**
	 * New instances start at -1. setSelected is the only setter, and parcelling carries whatever
	 * value is current.
	 */
	int selected = -1;

	public String getAnswer() {
		return answer;
	}

	public ArrayList<Choice> getChoiceList() {
		return choiceList;
	}

	public long getId() {
		return id;
	}

	public int getMaxSelect() {
		return max_select;
	}

	public String getQuestionText() {
		return text;
	}

	public int getSelected() {
		return selected;
	}

	public int getSort() {
		return sort;
	}

	public int getType() {
		return type;
	}

	public String getTypeDisplay() {
		return type_display;
	}

	public void setSelected(int i) {
		this.selected = i;
	}

}
