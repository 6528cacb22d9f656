/*
 * Maps a reply that splits courses into free and paid lists, read from the free_course and
 * paid_course keys through matching field names.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;

import java.util.ArrayList;

public class TopCourseResponse extends BaseResponse {

    private Result result;

    private class Result {
        ArrayList<Course> free_course;
        ArrayList<Course> paid_course;
    }

    public ArrayList<Course> getFreeCourse() {
        return result.free_course;
    }

    public ArrayList<Course> getPaidCourse() {
        return result.paid_course;
    }
}
