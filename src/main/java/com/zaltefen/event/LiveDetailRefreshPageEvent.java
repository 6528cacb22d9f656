/*
 * Wraps a single boolean fixed at construction and read back through isRefresh.
 */
package com.zaltefen.event;

public class LiveDetailRefreshPageEvent {

    private boolean refresh;

    public LiveDetailRefreshPageEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
