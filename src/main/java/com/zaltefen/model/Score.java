/*
 * Holds one score record from JSON: the score and its limits, the pass mark, the submission count,
 * two pairs of status code and display text, and two time strings. The getters give camel-case
 * names to the snake_case fields.
 */
package com.zaltefen.model;

public class Score {

	String id;
	/**
	 * This is a separate field from timestamp; getTimeUpdate returns this one and getTimeStamp
	 * returns the other.
	 */
	String timeupdate_ISO;
	int max_score;
	int max_submit;
	int score;
	String status_display;
	int status;
	int pass_score;
	int submit_number;
	/**
	 * This status pair is separate from status and status_display, and each pair has its own
	 * getters.
	 */
	private int score_status;
	private String score_status_display;
	private String timestamp;

	public int getMaxScore() {
		return max_score;
	}

	public int getMaxSubmit() {
		return max_submit;
	}

	public int getPassScore() {
		return pass_score;
	}

	public int getScore() {
		return score;
	}

	public String getScoreId() {
		return id;
	}

	public int getScoreStatus() {
		return score_status;
	}

	public String getScoreStatusDisplay() {
		return score_status_display;
	}

	public int getStatus() {
		return status;
	}

	public String getStatusDisplay() {
		return status_display;
	}

	public int getSubmitNumber() {
		return submit_number;
	}

	public String getTimeStamp() {
		return timestamp;
	}

	public String getTimeUpdate() {
		return timeupdate_ISO;
	}

}
