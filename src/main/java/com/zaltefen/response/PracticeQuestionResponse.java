/*
 * Carries the question_list and certify arrays of a practice reply. It can also pick out the first
 * certify entry whose status is 0.
 */
package com.zaltefen.response;

import com.zaltefen.model.Certify;
import com.zaltefen.model.PracticeQuestion;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PracticeQuestionResponse extends BaseResponse {

    private Result result;

    public ArrayList<Certify> getCertifies() {
        return result.certifies;
    }

    public ArrayList<PracticeQuestion> getQuestions() {
        return result.questions;
    }
    
    /**
     * Scans certifies in list order and returns the first entry with status 0, so for statuses 2,
     * 0, 0 it returns the second entry. An empty list gives null, and a missing certify array
     * throws NullPointerException in the loop.
     */
    public Certify getInitCertifies(){
        for (Certify certify:result.certifies) {
            if (certify.getStatus()==0){
                return certify;
            }
        }
        return null;
    }

    private class Result {
        @SerializedName(value = "question_list")
        ArrayList<PracticeQuestion> questions;
        @SerializedName(value = "certify")
        ArrayList<Certify> certifies;
    }
}
