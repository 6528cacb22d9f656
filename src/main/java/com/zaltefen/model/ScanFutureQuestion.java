/*
 * Holds one question from a scan-future questionnaire as Gson maps it from JSON: its text, session
 * number and label, display theme, color and image, its choices, and whether it is random.
 * Snake-case JSON keys map to camel-case fields through @SerializedName.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScanFutureQuestion{
	
	private long id;
	private int session;
	private String text;
	
	@SerializedName(value="session_display")
	private String sessionDisplay;
	
	@SerializedName(value="choice_list")
	private ArrayList<ScanFutureChoice> choiceList;
	
	private int theme;
	private String color;
	private String image;
	
	/**
	 * The JSON key is_random maps to this field, and isRandom() reads it.
	 */
	@SerializedName(value="is_random")
	private boolean isRandom;

	public ArrayList<ScanFutureChoice> getChoiceList() {
		return choiceList;
	}

	public String getColor() {
		return color;
	}

	public long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getSession() {
		return session;
	}

	public String getSessionDisplay() {
		return sessionDisplay;
	}

	public String getText() {
		return text;
	}

	public int getTheme() {
		return theme;
	}

	public boolean isRandom() {
		return isRandom;
	}
}
