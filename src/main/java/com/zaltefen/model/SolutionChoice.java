/*
 * Pairs a record id with a choice id, taken from the JSON key choice_id.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class SolutionChoice {

	private String id;

	@SerializedName(value="choice_id")
	private String choiceId;
	
	public String getChoiceId() {
		return choiceId;
	}

	public String getId() {
		return id;
	}

}
