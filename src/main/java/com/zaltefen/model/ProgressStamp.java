/*
 * Holds a progress stamp with active and remaining flags and a percent, read through getters.
 */
package com.zaltefen.model;

public class ProgressStamp extends BaseModel {
    private boolean is_active;

    private int percent;

    private String remaining;

    private boolean is_remaining;

    public int getPercent() {
        return percent;
    }

    public boolean isActive() {
        return is_active;
    }

    public boolean isRemaining() {
        return is_remaining;
    }
}
