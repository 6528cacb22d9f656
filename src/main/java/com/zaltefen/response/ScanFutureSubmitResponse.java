/*
 * Wraps a quiz submission reply whose result is itself a ScanFutureResult, plus a count and a
 * choice_list of Personality entries. getCode, getFacultyList, getPersonality and getResultId
 * delegate to the inherited ScanFutureResult methods on that same object.
 */
package com.zaltefen.response;

import com.zaltefen.model.Faculty;
import com.zaltefen.model.Personality;
import com.zaltefen.model.ScanFutureResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScanFutureSubmitResponse extends BaseResponse {

    private Result result;


    public int getCount() {
        return result.count;
    }

    public int getCode() {
        return result.getCode();
    }
    
    public ArrayList<Faculty> getFacultyList(){
        return result.getFacultyList();
    }

    public Personality getPersonality() {
        return result.getPersonality();
    }

    public long getResultId(){
        return result.getResultId();
    }

    public ArrayList<Personality> getPersonalityList(){
        return result.personalityList;
    }

    /**
     * Extending ScanFutureResult lets Gson fill the inherited fields from the same JSON object as
     * count and choice_list, with no nested quiz key as in the library reply.
     */
    private class Result extends ScanFutureResult {
        int count;
        @SerializedName(value = "choice_list")
        ArrayList<Personality> personalityList;
    }
}
