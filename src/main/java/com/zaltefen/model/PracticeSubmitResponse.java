/*
 * Unwraps the certify nested inside the response's result object; getCertify needs result to be
 * present.
 */
package com.zaltefen.model;

import com.zaltefen.response.BaseResponse;

public class PracticeSubmitResponse extends BaseResponse {
    private Result result;

    public Certify getCertify() {
        return result.certify;
    }

    private class Result {
        Certify certify;
    }
}
