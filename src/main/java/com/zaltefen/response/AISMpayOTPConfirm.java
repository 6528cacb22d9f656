/*
 * Gson model of an OTP confirmation holding a success flag and message inside result.
 */
package com.zaltefen.response;

public class AISMpayOTPConfirm extends BaseResponse{
	private Result result;
	
	public boolean getIsSuccess(){
		return result.is_success;
	}
	
	public String getMessage(){
		return result.msg;
	}
	
	private class Result{
		String msg;
		boolean is_success;
	}
}
