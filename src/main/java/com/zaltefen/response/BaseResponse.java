/*
 * Status fields Gson fills for every response subclass. isSuccess() is true only when status
 * equals 200, so a missing status, left at 0, counts as failure.
 */
package com.zaltefen.response;

public class BaseResponse {
	int status;
	String status_msg;

	public int getStatus() {
		return status;
	}

	public String getStatusMessage() {
		return status_msg;
	}

	public boolean isSuccess() {
		return getStatus() == 200;
	}
}
