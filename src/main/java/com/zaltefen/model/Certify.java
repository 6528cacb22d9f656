/*
 * Gson model of a certification attempt: status and its label, score, full marks, wrong count,
 * time used and two timestamps.
 */
package com.zaltefen.model;

import com.google.gson.annotations.SerializedName;

public class Certify {

    private String id;
    private int status;
    /**
     * The JSON keys status_display and full_marks map onto these camel-case fields.
     */
    @SerializedName(value = "status_display")
    private String statusDisplay;
    private float score;
    private String timestamp;
    private float wrong;
    private long timeuse;
    @SerializedName(value = "full_marks")
    private float fullMarks;
    private String timeupdate;

    public float getFullMarks() {
        return fullMarks;
    }

    public String getId() {
        return id;
    }

    public float getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTimeupdate() {
        return timeupdate;
    }

    /**
     * Returns the stored timeuse multiplied by 1000, so 90 becomes 90000; the raw value is not
     * exposed.
     */
    public long getTimeuse() {
        return timeuse*1000;
    }

    public float getWrong() {
        return wrong;
    }
}
