/*
 * Maps a reply whose result object holds a single tutor list, read from the tutor_list key and
 * returned by getTutorList.
 */
package com.zaltefen.response;

import com.zaltefen.model.Tutor;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TutorResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "tutor_list")
        ArrayList<Tutor> tutorList;
    }

    public ArrayList<Tutor> getTutorList() {
        return result.tutorList;
    }

}
