/*
 * Wraps a library reply whose result holds a quiz outcome and a friend list, read from the keys
 * quiz and friend_list. getCode, getFaculties and getPersonality all reach through the same quiz
 * object, so they throw NullPointerException when the reply carried no quiz or no result.
 */
package com.zaltefen.response;

import com.zaltefen.model.Faculty;
import com.zaltefen.model.Friend;
import com.zaltefen.model.Personality;
import com.zaltefen.model.ScanFutureResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyLibraryResponse extends BaseResponse {

    private Result result;

    public ScanFutureResult getQuiz() {
        return result.quiz;
    }

    public int getCode() {
        return result.quiz.getCode();
    }

    public ArrayList<Faculty> getFaculties() {
        return result.quiz.getFacultyList();
    }

    public Personality getPersonality() {
        return result.quiz.getPersonality();
    }

    public ArrayList<Friend> getFriendList() {
        return result.friendList;
    }

    private class Result {
        ScanFutureResult quiz;
        @SerializedName("friend_list")
        ArrayList<Friend> friendList;
    }
}
