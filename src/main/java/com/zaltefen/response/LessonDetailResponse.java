/*
 * Gson model returning the single Lesson read from result.lesson.
 */
package com.zaltefen.response;

import com.zaltefen.model.Lesson;

public class LessonDetailResponse extends BaseResponse{
	private Result result;
	
	public Lesson getLesson(){
		return result.lesson;
	}
	
	private class Result{
		Lesson lesson;
	}

}
