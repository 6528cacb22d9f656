/*
 * Maps a practice subscription reply whose result object declares no fields.
 */
package com.zaltefen.response;

public class SubscribePracticeResponse extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    private class Result {

    }
}
