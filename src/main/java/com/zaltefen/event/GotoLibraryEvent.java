/*
 * Carries a HomeActivity.Page chosen at construction so a receiver knows which page to open.
 */
package com.zaltefen.event;

import com.zaltefen.education.home.HomeActivity;

public class GotoLibraryEvent {

    private HomeActivity.Page page;

    public GotoLibraryEvent(HomeActivity.Page page) {
        this.page = page;
    }

    public HomeActivity.Page getPage() {
        return page;
    }
}
