/*
 * @SerializedName maps the JSON result object straight onto a Course, with no nested wrapper
 * class.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.google.gson.annotations.SerializedName;

public class CourseDetailResponse extends BaseResponse{
    @SerializedName("result")
	private Course course;
	
	public Course getCourse(){
		return course;
	}

}
