/*
 * Carries a quiz reply's question_list of ScanFutureQuestion items and the is_quiz_result flag,
 * which isResultExist exposes. The flag reads false when the key is absent, the same as an
 * explicit false.
 */
package com.zaltefen.response;

import com.zaltefen.model.ScanFutureQuestion;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScanFutureResponse extends BaseResponse {

    private Result result;

    public ArrayList<ScanFutureQuestion> getQuestionList() {
        return result.questionList;
    }
    
    public boolean isResultExist(){
        return result.resultExist;
    }
    
    private class Result {
        @SerializedName(value = "question_list")
        ArrayList<ScanFutureQuestion> questionList;
        @SerializedName(value = "is_quiz_result")
        boolean resultExist;
    }
}
