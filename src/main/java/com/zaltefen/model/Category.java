/*
 * Category record with id, name and tagline, exposed through getters only; no setters exist.
 */
package com.zaltefen.model;

public class Category {

    private String id;
    private String tagline;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTagLine() {
        return tagline;
    }
}
