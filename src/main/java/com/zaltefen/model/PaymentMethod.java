/*
 * Holds one payment option's id and image for display, with getters only.
 */
package com.zaltefen.model;

public class PaymentMethod {
    private long id;
    private String code;
    private String image;

    public long getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }
}
