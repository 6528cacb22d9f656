/*
 * Reads the payment_list array of a checkout reply into PaymentMethod objects. Each call returns
 * the same list instance held in result.
 */
package com.zaltefen.response;

import com.zaltefen.model.PaymentMethod;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentCheckoutResponse extends BaseResponse {

    private Result result;

    public ArrayList<PaymentMethod> getPaymentList() {
        return result.paymentList;
    }

    private class Result {
        @SerializedName(value = "payment_list")
        ArrayList<PaymentMethod> paymentList;
    }
}
