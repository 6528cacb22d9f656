/*
 * Maps the item_list array of a reply into Course objects. Although the getter is named
 * getOrderList, it returns these courses.
 */
package com.zaltefen.response;

import com.zaltefen.model.Course;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentMethodResponse extends BaseResponse {

    private Result result;

    public ArrayList<Course> getOrderList() {
        return result.orderList;
    }

    private class Result {
        @SerializedName(value = "item_list")
        ArrayList<Course> orderList;
    }
}
