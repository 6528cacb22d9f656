/*
 * Exposes the order, redirect_url and is_free values of an order reply. is_free is a primitive, so
 * it reads false when its key is missing.
 */
package com.zaltefen.response;

import com.zaltefen.model.Order;

public class OrderLiveResponse extends BaseResponse {

    private Result result;

    public Order getOrder() {
        return result.order;
    }

    public String getredirectUrl() {
        return result.redirect_url;
    }

    public boolean isFree() {
        return result.is_free;
    }

    private class Result {
        private Order order;
        private String redirect_url;
        private boolean is_free;
    }
}
