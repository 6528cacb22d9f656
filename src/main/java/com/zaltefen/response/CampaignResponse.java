/*
 * Gson model whose getter returns the Campaign list that Gson reads from the campaig_list key
 * inside result.
 */
package com.zaltefen.response;

import com.zaltefen.model.Campaign;

import java.util.ArrayList;

public class CampaignResponse extends BaseResponse{
	private Result result;
	
	public ArrayList<Campaign> getcampaignList(){
		return result.campaig_list;
	}
	
	private class Result{
		ArrayList<Campaign> campaig_list;
	}

}
