/*
 * Binds the whole result object straight to one Practice through @SerializedName, with no inner
 * wrapper class.
 */
package com.zaltefen.response;

import com.zaltefen.model.Practice;
import com.google.gson.annotations.SerializedName;

public class PracticeDetailsResponse extends BaseResponse {

    @SerializedName(value = "result")
    private Practice practice;

    public Practice getPractice() {
        return practice;
    }
}
