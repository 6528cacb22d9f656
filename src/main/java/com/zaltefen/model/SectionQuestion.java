/*
 * Holds one section of questions as Gson maps it from JSON: its name, type, media (image, video
 * and thumbnail), two content strings, a question count kept as a String, score details and the
 * list of questions. The fields are package-private so SectionQuestion$$Parcelable can copy them
 * into and out of a Parcel.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SectionQuestion {
	
	String image;
	int score;
	boolean is_score_available;
	int type;
	String video;
	String name;
	String video_thumb;
	long id;
	String type_display;
	String content_2;
	/**
	 * This count is a String, and it is separate from the size of QuestionList.
	 */
	String question_count;
	int max_score;
	String content_1;
	/**
	 * The JSON key question_list fills this list. Its capitalised name is used as it stands by the
	 * parcel code.
	 */
	@SerializedName(value = "question_list")
	ArrayList<Question> QuestionList;
	
	public long getIdSectionQuestion() {
		return id;
	}
	
	public String getImageSectionQuestion() {
		return image;
	}
	
	public int getMaxScoreSectionQuestion() {
		return max_score;
	}

	public String getNameSectionQuestion() {
		return name;
	}

	public String getQuestionCountSectionQuestion() {
		return question_count;
	}	
	
	public ArrayList<Question> getQuestionList() {
		return QuestionList;
	}
	
	public int getScoreSectionQuestion() {
		return score;
	}	
	
	public String getTypeDisplaySectionQuestion() {
		return type_display;
	}
	
	public int getTypeSectionQuestion() {
		return type;
	}
	
	public String getVideoSectionQuestion() {
		return video;
	}
	
	public String getVideoThumbSectionQuestion() {
		return video_thumb;
	}
	
	public boolean isScoreAvailable() {
		return is_score_available;
	}
	
	public String getContent1SectionQuestion() {
		return content_1;
	}
	
	public String getContent2SectionQuestion() {
		return content_2;
	}

}
