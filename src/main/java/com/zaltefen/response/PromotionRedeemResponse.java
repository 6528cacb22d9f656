/*
 * Models a promotion redemption reply whose result carries no fields to read.
 */
package com.zaltefen.response;

public class PromotionRedeemResponse extends BaseResponse {
    private Result result;

    private class Result {
    }
}
