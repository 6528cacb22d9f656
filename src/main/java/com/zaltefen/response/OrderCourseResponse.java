/*
 * Returns the order_id string carried in an order reply's result object.
 */
package com.zaltefen.response;

public class OrderCourseResponse extends BaseResponse {

    private Result result;

    public String getOrderId() {
        return result.order_id;
    }

    private class Result {
        private String order_id;
    }
}
