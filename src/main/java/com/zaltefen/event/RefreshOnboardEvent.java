/*
 * Wraps a single refresh flag fixed at construction, returned by isRefresh.
 */
package com.zaltefen.event;

public class RefreshOnboardEvent {

    private boolean refresh;

    public RefreshOnboardEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
