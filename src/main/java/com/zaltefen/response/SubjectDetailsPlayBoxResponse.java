/*
 * Maps a reply whose result object pairs a subject with a course list; the list comes from
 * course_list and the subject from a key named subject.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectDetailsPlayBoxResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "course_list")
        ArrayList<Course> courseList;

        Subject subject;
    }

    public ArrayList<Course> getCourses() {
        return result.courseList;
    }

    public Subject getSubject() {
        return result.subject;
    }
}
