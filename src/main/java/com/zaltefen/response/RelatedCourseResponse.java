/*
 * Splits a related-content reply into relate_course courses and relate_practice practices. The
 * keys differ from the field names, so the @SerializedName values must match the reply.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Practice;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RelatedCourseResponse extends BaseResponse {

    private Result result;

    public ArrayList<Course> getCourses() {
        return result.courses;
    }

    public ArrayList<Practice> getPractices() {
        return result.practices;
    }

    private class Result {
        @SerializedName("relate_course")
        ArrayList<Course> courses;

        @SerializedName("relate_practice")
        ArrayList<Practice> practices;
    }
}
