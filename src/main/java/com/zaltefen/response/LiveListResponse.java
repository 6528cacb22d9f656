/*
 * Gson model returning the LiveList entries read from result.month_list.
 */
package com.zaltefen.response;

import com.zaltefen.model.LiveList;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveListResponse extends BaseResponse{
	private Result result;
	
	public ArrayList<LiveList> getMonthList(){
		return result.monthList;
	}
	
	private class Result{
		@SerializedName("month_list")
		ArrayList<LiveList> monthList;
	}

}
