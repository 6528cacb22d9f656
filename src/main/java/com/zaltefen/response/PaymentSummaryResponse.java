/*
 * Splits a payment summary reply into the order object and its item_list array of OrderItem
 * entries. Both getters read the same result, so a missing result makes either one throw
 * NullPointerException.
 */
package com.zaltefen.response;

import com.zaltefen.model.Order;
import com.zaltefen.model.OrderItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentSummaryResponse extends BaseResponse {

    private Result result;

    public Order getOrder() {
        return result.order;
    }

    public ArrayList<OrderItem> getOrderList() {
        return result.orderList;
    }

    private class Result {
        Order order;
        @SerializedName(value = "item_list")
        ArrayList<OrderItem> orderList;
    }
}
