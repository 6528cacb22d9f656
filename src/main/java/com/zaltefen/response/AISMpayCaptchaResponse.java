/*
 * Gson model of a captcha reply: result holds a charge reservation, a success flag and a result
 * string, each returned by a getter.
 */
package com.zaltefen.response;

import com.zaltefen.model.AISMPayReservation;

public class AISMpayCaptchaResponse extends BaseResponse{
	private Result result;
	
	public AISMPayReservation getReserve(){
		return result.charge_reservation;
	}
	
	public boolean isChptchaSuccess(){
		return result.is_success;
	}
	
	public String getResult(){
		return result.result;
	}
	
	private class Result{
		AISMPayReservation charge_reservation;
		boolean is_success;
		String result;
	}

}
