/*
 * Maps a program listing reply: the result object carries filter entries and the program list,
 * each returned as parsed.
 */
package com.zaltefen.response;

import com.zaltefen.model.ContentProgram;
import com.zaltefen.model.Filter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SeeAllProgramResponse extends BaseResponse {

    private Result result;

    private class Result {

        /**
         * Has no key annotation, so it is read from the key filter.
         */
        ArrayList<Filter> filter;

        @SerializedName(value = "program_list")
        ArrayList<ContentProgram> programList;
    }

    public ArrayList<Filter> getFilterList() {
        return result.filter;
    }

    public ArrayList<ContentProgram> getProgramList() {
        return result.programList;
    }
}
