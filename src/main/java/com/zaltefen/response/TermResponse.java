/*
 * Maps a reply whose result object holds one text content string.
 */
package com.zaltefen.response;

public class TermResponse extends BaseResponse {


    private Result result;

    private class Result {
        String content;
    }

    public String getContent() {
        return result.content;
    }
}
