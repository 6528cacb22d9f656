/*
 * Reads the same relate_course and relate_practice arrays as the related-course reply, with
 * identical fields. Either getter returns null when its key is missing and throws when result is.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Practice;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RelatedPracticeResponse extends BaseResponse {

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
