package com.zaltefen.model;

/**
 * One option of a Filter: the title shown and the value sent.
 */
public class FilterItem extends BaseModel {

    String title, value;

    public FilterItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
