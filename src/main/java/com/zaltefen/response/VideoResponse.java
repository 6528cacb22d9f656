/*
 * Maps a reply carrying a video URL.
 */
package com.zaltefen.response;

public class VideoResponse extends BaseResponse {

    private Result result;

    private class Result {
        String url;
    }

    public String getUrl() {
        String url = "";
        if (result.url != null) {
            if (result.url.contains("https://")) {
                url = result.url;
            } else {
                url = result.url.replace("http://", "https://");
            }
        }
        return url;
    }
}
