/*
 * Returns the url string from a payment reply's result object.
 */
package com.zaltefen.response;

public class PaymentPaysbuyResponse extends BaseResponse {

    private Result result;

    public String getUrl() {
        return result.url;
    }

    private class Result {
        String url;
    }
}
