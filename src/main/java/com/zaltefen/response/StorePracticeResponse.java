/*
 * Maps the practice store reply, which has the same shape as the course store one: highlight and
 * subject lists under a result object, returned as parsed.
 */
package com.zaltefen.response;

import com.zaltefen.model.Highlight;
import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StorePracticeResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "highlight_list")
        ArrayList<Highlight> highlights;

        @SerializedName(value = "subject_list")
        ArrayList<Subject> subjects;
    }

    /**
     * Throws if the result object is absent.
     */
    public ArrayList<Highlight> getHighlights() {
        return result.highlights;
    }

    public ArrayList<Subject> getSubjects() {
        return result.subjects;
    }
}
