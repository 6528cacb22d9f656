/*
 * Maps the course store reply: highlight and subject lists come under the result object and are
 * handed back as parsed, with no copying or filtering.
 */
package com.zaltefen.response;

import com.zaltefen.model.Highlight;
import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreCourseResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "highlight_list")
        ArrayList<Highlight> highlights;

        @SerializedName(value = "subject_list")
        ArrayList<Subject> subjects;
    }

    /**
     * Throws when the body had no result object.
     */
    public ArrayList<Highlight> getHighlights() {
        return result.highlights;
    }

    public ArrayList<Subject> getSubjects() {
        return result.subjects;
    }
}
