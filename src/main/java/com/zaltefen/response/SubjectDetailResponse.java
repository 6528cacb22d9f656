/*
 * Maps a subject detail reply holding a subject and a section list.
 */
package com.zaltefen.response;

import com.zaltefen.model.Section;
import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectDetailResponse extends BaseResponse {

    private Result result;

    private class Result {

        /**
         * Read from the JSON key category, yet exposed by getSubject, so the key name and the
         * getter name differ.
         */
        Subject category;

        @SerializedName(value = "section_list")
        ArrayList<Section> sectionList;
    }

    public ArrayList<Section> getSectionList() {
        return result.sectionList;
    }

    public Subject getSubject() {
        return result.category;
    }
}
