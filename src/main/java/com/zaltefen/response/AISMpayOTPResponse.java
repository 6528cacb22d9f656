/*
 * Gson model of an OTP reply. result holds a message, a success flag, a reserved volume and an id,
 * each returned by a getter, plus a transaction_id field.
 */
package com.zaltefen.response;

import com.zaltefen.model.MPayReserveVolume;

public class AISMpayOTPResponse extends BaseResponse{
	private Result result;
	
	public MPayReserveVolume getReserveVolume(){
		return result.reserve_volume;
	}
	
	public boolean getIsSuccess(){
		return result.is_success;
	}
	
	public String getMessage(){
		return result.msg;
	}
	
	public String getId(){
		return result.id;
	}
	
	private class Result{
		String msg;
		boolean is_success;
		MPayReserveVolume reserve_volume;
		String id;
		String transaction_id;
	}
}
