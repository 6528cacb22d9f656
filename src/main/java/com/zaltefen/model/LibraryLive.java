/*
 * Describes one live-session entry in a library: the Live content with its percent, price, status
 * and expiry values. Fields are package-private with getters only. expired_date, expired_display
 * and expired are separate strings, and nothing here derives one from another.
 */
package com.zaltefen.model;

public class LibraryLive extends BaseModel {
    int percent;
    long id;
    Live content;
    String expired_date;
    String expired_display;
    String price;
    int status;
    String expired;

    public int getPercent() {
        return percent;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public long getId() {
        return id;
    }

    public Live getContent() {
        return content;
    }

    public String getExpiredDisplay() {
        return expired_display;
    }

    public String getExpiredDate() {
        return expired_date;
    }

    public String getExpired() {
        return expired;
    }
}
