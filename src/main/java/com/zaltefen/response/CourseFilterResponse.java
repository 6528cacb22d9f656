/*
 * Gson model returning the Course list read from result.course_list, which @SerializedName maps to
 * courseList.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseFilterResponse extends BaseResponse {
	private Result result;

	public ArrayList<Course> getCourseList() {
		return result.courseList;
	}

	private class Result {
		@SerializedName("course_list")
		ArrayList<Course> courseList;
	}

}
