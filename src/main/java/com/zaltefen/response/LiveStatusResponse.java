/*
 * Gson model reading an integer live_status and a source string from result.
 */
package com.zaltefen.response;

public class LiveStatusResponse extends BaseResponse {
	private Result result;
	
	public String getSource(){
		return result.source;
	}
	
	public int getliveStatus(){
		return result.live_status;
	}
	
	private class Result{
		private int live_status;
		private String source;
	}

}
