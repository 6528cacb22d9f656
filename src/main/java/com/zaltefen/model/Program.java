/*
 * Holds one program entry as parsed data (content, expiry and its display text, id, percent,
 * price, progress and status), read through getters with no setters.
 */
package com.zaltefen.model;

public class Program extends BaseModel {
    ContentProgram content;

    String expired;

    String expired_display;

    long id;

    int percent;

    /**
     * Kept as a String here, unlike the float price in PriceSet.
     */
    String price;

    Progress progress;

    int status;

    public ContentProgram getContent() {
        return content;
    }

    public String getExpired() {
        return expired;
    }

    public String getExpiredDisplay() {
        return expired_display;
    }

    public long getId() {
        return id;
    }

    public int getPercent() {
        return percent;
    }

    public String getPrice() {
        return price;
    }

    public Progress getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }
}
