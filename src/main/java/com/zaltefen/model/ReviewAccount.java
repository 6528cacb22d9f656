/*
 * Read-only holder of a reviewer's image and names. ReviewAccount$$Parcelable reads and writes
 * these package-private fields directly.
 */
package com.zaltefen.model;

/**
 * The reviewer of a ReviewList item.
 */
public class ReviewAccount extends BaseModel {

    String image;
    String first_name;
    String last_name;

    public String getFirst_name() {
        return first_name;
    }

    public String getImage() {
        return image;
    }

    public String getLast_name() {
        return last_name;
    }
}
