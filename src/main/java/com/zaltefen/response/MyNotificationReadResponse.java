/*
 * Exposes the one count from a notification-read reply, which reads 0 when the key is absent.
 */
package com.zaltefen.response;

public class MyNotificationReadResponse extends BaseResponse {

    private Result result;

    public int getNotificationCount() {
        return result.count;
    }

    private class Result {
        int count;
    }
}
