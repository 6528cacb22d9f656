/*
 * Gson model whose result maps no fields, so only the inherited status fields carry data.
 */
package com.zaltefen.response;

public class AISMpayMobileResponse extends BaseResponse {
	private Result result;

	private class Result {
	}
}
