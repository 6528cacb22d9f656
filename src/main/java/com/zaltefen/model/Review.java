/*
 * Holds a rating as a float weight and a review count kept as a String.
 */
package com.zaltefen.model;

public class Review extends BaseModel {

	float weight;
	String count;

	public float getRating() {
		return weight;
	}

	public String getReviewCount() {
		return count;
	}
}
