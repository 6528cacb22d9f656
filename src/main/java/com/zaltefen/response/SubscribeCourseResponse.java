/*
 * Maps a course subscription reply whose result object declares no fields, so nothing inside it is
 * read.
 */
package com.zaltefen.response;

public class SubscribeCourseResponse extends BaseResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    private class Result {

    }
}
