/*
 * Exposes the count, next, previous and total integers of a review reply, along with a float
 * weight and the review_list and weight_list arrays, each matched by its own field name. The
 * numbers read 0 when absent, so a next of 0 cannot be told apart from a missing one.
 */
package com.zaltefen.response;

import com.zaltefen.model.ReviewList;
import com.zaltefen.model.WeightList;

import java.util.ArrayList;

public class ReviewResponse extends BaseResponse {

    private Result result;

    public float getWeight() {
        return result.weight;
    }

    public int getTotal() {
        return result.total;
    }

    public int getCount() {
        return result.count;
    }

    public int getNext() {
        return result.next;
    }

    public int getPrevious() {
        return result.previous;
    }

    public ArrayList<ReviewList> getReview_list() {
        return result.review_list;
    }

    public ArrayList<WeightList> getWeight_list() {
        return result.weight_list;
    }

    private class Result {
        int count;
        int next;
        int previous;
        float weight;
        int total;
        ArrayList<ReviewList> review_list;
        ArrayList<WeightList> weight_list;
    }
}
