/*
 * Carries one HomeActivity.Page fixed at construction; getPage returns it without any checks.
 */
package com.zaltefen.event;

import com.zaltefen.education.home.HomeActivity;

public class LibraryNavigateEvent {

    private HomeActivity.Page page;

    public LibraryNavigateEvent(HomeActivity.Page page) {
        this.page = page;
    }

    public HomeActivity.Page getPage() {
        return page;
    }

}
