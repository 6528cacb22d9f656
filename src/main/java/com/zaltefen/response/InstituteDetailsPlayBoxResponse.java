/*
 * Gson model holding one Institute from the institute key and a Course list from course_list, both
 * nested in result.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Institute;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstituteDetailsPlayBoxResponse extends BaseResponse {
	private Result result;

	public Institute getInstitute() {
		return result.institute;
	}

	public ArrayList<Course> getCourses() {
		return result.courseList;
	}

	private class Result {
		@SerializedName("course_list")
		ArrayList<Course> courseList;
		Institute institute;
	}
}
