/*
 * Gson model holding two lists from result: courses from course_list and highlights from
 * highlight_list. Each is returned as Gson set it, so it is null when its key is absent.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Highlight;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeaturedPlayboxResponse extends BaseResponse {
	private Result result;

	public ArrayList<Course> getCourses() {
		return result.courses;
	}

	public ArrayList<Highlight> getHighlights() {
		return result.highlights;
	}

	private class Result {
		@SerializedName("course_list")
		ArrayList<Course> courses;
		@SerializedName("highlight_list")
		ArrayList<Highlight> highlights;
	}
}
