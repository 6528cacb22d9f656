/*
 * Gson model returning the Section list read from result.section_list, which @SerializedName maps
 * to sectionList.
 */
package com.zaltefen.response;

import com.zaltefen.model.Section;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterLayer2Response extends BaseResponse{
	private Result result;
	
	public ArrayList<Section> getsectionList(){
		return result.sectionList;
	}
	
	private class Result{
		@SerializedName("section_list")
		ArrayList<Section> sectionList;
	}

}
