/*
 * Maps a reply shaped like the play box one: a subject read from the subject key and courses from
 * course_list, both under the result object.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectPatternDetailResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "course_list")
        ArrayList<Course> courseList;

        Subject subject;
    }

    public ArrayList<Course> getCourseList() {
        return result.courseList;
    }

    public Subject getSubject() {
        return result.subject;
    }
}
