/*
 * Gson model of a bypass reply: its nested result holds a message, id, success flag and captcha
 * URL, each read by its own getter.
 */
package com.zaltefen.response;

public class AISMPayBypassResponse extends BaseResponse{
	private Result result;

	public String getCaptchaUrl() {
		return result.captcha;
	}

	public String getId() {
		return result.id;
	}

	public String getMessage() {
		return result.msg;
	}
	
	public boolean getIsSuccess() {
		return result.is_success;
	}

	private class Result {
		String msg;
		String id;
		boolean is_success;
		String captcha;
	}

}
