/*
 * Holds an order's id, discount, list price and net price as floats, with getNetPrice returning
 * the net field. Any rounding of these amounts is left to callers.
 */
package com.zaltefen.model;

public class Order {
    private long id;
    private float discount;
    private float item_count;
    private float net;
    private float price;

    public long getId() {
        return this.id;
    }

    public float getDiscount() {
        return this.discount;
    }

    public float getPrice() {
        return this.price;
    }

    public float getNetPrice() {
        return this.net;
    }
}
