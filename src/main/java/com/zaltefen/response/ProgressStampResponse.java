/*
 * Exposes the percent of a progress reply as a float, along with its is_active and is_remaining
 * flags, which read false when their keys are missing.
 */
package com.zaltefen.response;

public class ProgressStampResponse extends BaseResponse{

    private Result result;

    public float getPercent() {
        return result.percent;
    }

    public boolean isRemaining() {
        return result.is_remaining;
    }

    public boolean isActive() {
        return result.is_active;
    }

    private class Result {
            private String remaining;
            private float percent;
            private boolean is_active;
            private boolean is_remaining;
    }
}
