/*
 * Holds progress on one piece of content: completion counts and score kept as strings, percent,
 * two status codes, a completion flag and display and update text. isExpired is the only derived
 * value.
 */
package com.zaltefen.model;

public class Progress extends BaseModel {
    String content_complete;

    String content_count;

    String debug;

    String duration;

    String id;

    boolean is_complete;

    String material_complete;

    String material_count;

    int percent;

    /**
     * Separate from status; getProgresStatus returns this one.
     */
    int progress_status;

    /**
     * Kept as a String as parsed, not as a number.
     */
    String score;

    int status;

    String status_display;

    String timeupdate;

    public String getContentComplete() {
        return content_complete;
    }

    public String getContentCount() {
        return content_count;
    }

    public String getDebug() {
        return debug;
    }

    public String getDuration() {
        return duration;
    }

    public String getMaterialComplete() {
        return material_complete;
    }

    public String getMaterialCount() {
        return material_count;
    }

    public int getPercent() {
        return percent;
    }

    public int getProgresStatus() {
        return progress_status;
    }

    public String getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDisplay() {
        return status_display;
    }

    public String getTimeupdate() {
        return timeupdate;
    }

    public boolean isComplete() {
        return is_complete;
    }

    public boolean isExpired() {
        // Status 4 alone counts as expired; progress_status is not consulted.
        return status == 4;
    }
}
