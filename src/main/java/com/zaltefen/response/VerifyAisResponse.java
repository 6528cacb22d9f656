/*
 * Maps a verification reply with a code, a description and an OTP object read from the upper-case
 * OTP key.
 */
package com.zaltefen.response;

import com.zaltefen.model.Otp;
import com.google.gson.annotations.SerializedName;

public class VerifyAisResponse extends BaseResponse {

    private Result result;

    private class Result {

        private String code;
        private String desc;
        @SerializedName(value = "OTP")
        private Otp otp;
    }

    public String getCode() {
        return result.code;
    }

    public String getDesc() {
        return result.desc;
    }

    public Otp getOtp() {
        return result.otp;
    }

    /**
     * True only for code "0"; throws if the code is missing.
     */
    public boolean hasOtpRequested() {
        return getCode().equals("0");
    }
}
