/*
 * Gson model of a filter reply: course_list maps to courseList through @SerializedName, while
 * filter is read under its own field name.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Filter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterLayer3Response extends BaseResponse{
	private Result result;
	
	public ArrayList<Course> getCourseList(){
		return result.courseList;
	}
	
	public ArrayList<Filter> getFilterList(){
		return result.filter;
	}
	
	private class Result{
		@SerializedName("course_list")
		ArrayList<Course> courseList;
		ArrayList<Filter> filter;
	}

}
