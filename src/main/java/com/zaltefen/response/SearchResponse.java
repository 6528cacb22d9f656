/*
 * Maps a search reply whose result object carries course and practice lists plus the searched
 * keyword; each getter reads one field from that object.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.zaltefen.model.Practice;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResponse extends BaseResponse {

    /**
     * Left null if the JSON lacks a result key, in which case every getter throws.
     */
    private Result result;

    private class Result {

        @SerializedName(value = "course_list")
        private ArrayList<Course> courses;

        @SerializedName(value = "_keyword")
        private String keyword;

        @SerializedName(value = "practice_list")
        private ArrayList<Practice> practices;
    }

    public ArrayList<Course> getCourses() {
        return result.courses;
    }

    public String getKeyword() {
        return result.keyword;
    }

    public ArrayList<Practice> getPractices() {
        return result.practices;
    }
}
