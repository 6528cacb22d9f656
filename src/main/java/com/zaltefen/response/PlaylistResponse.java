/*
 * Exposes the playlist reply's is_iptable flag, its type and type_video codes, and its url. The
 * flag and codes are primitives, so absent keys read as false and 0 rather than null.
 */
package com.zaltefen.response;

public class PlaylistResponse extends BaseResponse {

    private Result  result;

    public boolean isIpTable() {
        return result.is_iptable;
    }

    public int getType() {
        return result.type;
    }

    public int getTypeVideo() {
        return result.type_video;
    }

    public String geturl() {
        return result.url;
    }

    private class Result {
        boolean is_iptable;
        int type;
        int type_video;
        String url;
    }
}
