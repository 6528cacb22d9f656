/*
 * Maps a reply carrying two subject lists under the result object, one from item_list and one from
 * category_list.
 */
package com.zaltefen.response;

import com.zaltefen.model.Subject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "item_list")
        ArrayList<Subject> itemList;

        /**
         * Served by getSubjecteList, while item_list is served by getitemList.
         */
        @SerializedName(value = "category_list")
        ArrayList<Subject> subjectList;
    }

    public ArrayList<Subject> getSubjecteList() {
        return result.subjectList;
    }

    public ArrayList<Subject> getitemList() {
        return result.itemList;
    }
}
