/*
 * Describes one course entry in a user's library: the Course itself, its Progress, status and
 * ribbon values, expiry text and percent. Only getters are declared. percent and id are kept as
 * strings, so callers parse them when they need numbers.
 */
package com.zaltefen.model;

public class Library extends BaseModel {
    private String percent;
    private String expired_display;
    private String id;
    private String status;
    private int status_ribbon;
    private String status_ribbon_display;
    private Course content;

    Progress progress;

    public Progress getProgress() {
        return progress;
    }

    public Course getContent() {
        return this.content;
    }

    public String getStatus() {
        return this.status;
    }

    public String getExpiredDisplay() {
        return this.expired_display;
    }

    public int getStatusRibbon() {
        return this.status_ribbon;
    }

    public String getId() {
        return this.id;
    }

    public String getStatusRibbonDisplay() {
        return this.status_ribbon_display;
    }

    public String getPercent() {
        return this.percent;
    }
}
