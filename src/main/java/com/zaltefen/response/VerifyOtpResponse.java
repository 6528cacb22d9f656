/*
 * Maps an OTP check reply carrying a code and a description.
 */
package com.zaltefen.response;

public class VerifyOtpResponse extends BaseResponse {

    private Result result;

    private class Result {

        private String code;
        private String desc;
    }

    public String getCode() {
        return result.code;
    }

    public String getDesc() {
        return result.desc;
    }

    /**
     * True only when the code is exactly "0"; a missing code throws.
     */
    public boolean hasOtpConfirmed() {
        return getCode().equals("0");
    }
}
