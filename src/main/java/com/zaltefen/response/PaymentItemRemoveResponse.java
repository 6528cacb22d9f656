/*
 * Models an item-removal reply whose result object declares no fields to read.
 */
package com.zaltefen.response;

public class PaymentItemRemoveResponse extends BaseResponse {

    private Result result;

    private class Result {
    }
}
