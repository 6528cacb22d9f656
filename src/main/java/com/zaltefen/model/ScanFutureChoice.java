/*
 * Read-only holder of one choice's id, text, color and image. It exposes them only through
 * getters, and nothing here sets them.
 */
package com.zaltefen.model;

public class ScanFutureChoice {

    private long id;
    private String text;
    private String color;
    private String image;

    public String getColor() {
        return color;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
