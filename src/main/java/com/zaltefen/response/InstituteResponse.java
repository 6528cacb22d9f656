/*
 * Gson model with two lists of the same Institute type, read from the institute_list and
 * provider_list keys in result.
 */
package com.zaltefen.response;

import com.zaltefen.model.Institute;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstituteResponse extends BaseResponse {
	private Result result;
	
	public ArrayList<Institute> getInstituteList(){
		return result.InstituteList;
	}
	
	public ArrayList<Institute> getProviderList(){
		return result.providerList;
	}
	
	private class Result{
		@SerializedName("institute_list")
		ArrayList<Institute> InstituteList;
		@SerializedName("provider_list")
		ArrayList<Institute> providerList;
	}

}
