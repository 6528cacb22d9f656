/*
 * Holds a payment reservation response: a success flag and a result string, read through getters.
 */
package com.zaltefen.model;

public class AISMPayReservation {

    public boolean is_success;
    public String result;

    public String getResult() {
        return result;
    }

    public boolean isSuccess() {
        return is_success;
    }
}
