/*
 * Gson model holding an MSISDN under result.
 */
package com.zaltefen.response;

public class AISMSISDNResponse extends BaseResponse {
	private Result result;

	public String getMSISDN() {
		return result.msisdn;
	}
	/**
	 * True only for a non-null value exactly 11 characters long; a 10-character value fails.
	 */
	public boolean isValid(){
		return result.msisdn != null && result.msisdn.length() == 11; 
	}

	private class Result {
		String msisdn;
	}
}
