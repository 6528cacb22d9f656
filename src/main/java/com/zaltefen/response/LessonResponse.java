/*
 * Gson model returning the Lesson list read from result.lesson_list, which @SerializedName maps to
 * lessonList.
 */
package com.zaltefen.response;

import com.zaltefen.model.Lesson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LessonResponse extends BaseResponse{
	private Result result;
	
	public ArrayList<Lesson> getLessonList(){
		return result.lessonList;
	}
	
	private class Result{
		@SerializedName("lesson_list")
		ArrayList<Lesson> lessonList;
	}

}
