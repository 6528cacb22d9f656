/*
 * Carries one path string fixed at construction and returned unchanged by getPath.
 */
package com.zaltefen.event;

public class UploadImageEvent {

    private String path;

    public UploadImageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
