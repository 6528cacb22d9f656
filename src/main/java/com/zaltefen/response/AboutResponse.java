/*
 * Gson model exposing the content string nested under result.
 */
package com.zaltefen.response;

public class AboutResponse extends BaseResponse {
	private Result result;

	public String getContent() {
		return result.content;
	}

	private class Result {
		String content;
	}

}
