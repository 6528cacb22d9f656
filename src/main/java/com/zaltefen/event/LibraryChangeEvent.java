/*
 * Holds the HomeActivity.Page passed at construction and returns it unchanged from getPage.
 */
package com.zaltefen.event;

import com.zaltefen.education.home.HomeActivity;

public class LibraryChangeEvent {

    private HomeActivity.Page page;

    public LibraryChangeEvent(HomeActivity.Page page) {
        this.page = page;
    }


    public HomeActivity.Page getPage() {
        return page;
    }
}
