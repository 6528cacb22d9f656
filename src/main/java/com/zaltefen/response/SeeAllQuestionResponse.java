/*
 * Maps a reply whose result object holds an activity list, read from the activity_list key and
 * returned by the only getter.
 */
package com.zaltefen.response;

import com.zaltefen.model.Activity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SeeAllQuestionResponse extends BaseResponse {

    private Result result;

    private class Result {

        @SerializedName(value = "activity_list")
        ArrayList<Activity> activityList;
    }

    public ArrayList<Activity> getActivityList() {
        return result.activityList;
    }
}
