/*
 * Unwraps the inbox_list array of a notification reply into MyNotification objects. The getter
 * returns null if that key is absent, and throws if result is.
 */
package com.zaltefen.response;

import com.zaltefen.model.MyNotification;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyNotificationResponse extends BaseResponse {

    private Result result;

    public ArrayList<MyNotification> getNotificationList() {
        return result.notificationList;
    }

    private class Result {
        @SerializedName("inbox_list")
        ArrayList<MyNotification> notificationList;
    }
}
