/*
 * Maps a tutor detail reply: the result object carries a tutor plus course and practice lists,
 * each returned by its own getter as parsed.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Practice;
import com.zaltefen.model.Tutor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TutorDetailsResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "course_list")
        ArrayList<Course> courses;

        @SerializedName(value = "practice_list")
        ArrayList<Practice> practices;

        /**
         * Read from the key tutor, as it has no annotation.
         */
        Tutor tutor;
    }

    public ArrayList<Course> getCourses() {
        return result.courses;
    }

    public ArrayList<Practice> getPractices() {
        return result.practices;
    }

    public Tutor getTutor() {
        return result.tutor;
    }
}
