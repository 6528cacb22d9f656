/*
 * Links one order line to its Course, with getProgress returning the percent field as an int.
 */
package com.zaltefen.model;

public class OrderItem {
    private Course content;
    private long id;
    private int percent;
    private int amount;

    public Course getContent() {
        return this.content;
    }

    public long getId() {
        return this.id;
    }

    public int getProgress() {
        return this.percent;
    }
}
