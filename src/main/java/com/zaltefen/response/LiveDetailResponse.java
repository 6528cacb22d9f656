/*
 * @SerializedName maps the JSON result object straight onto a Live, with no nested wrapper class.
 */
package com.zaltefen.response;

import com.zaltefen.model.Live;
import com.google.gson.annotations.SerializedName;

public class LiveDetailResponse extends BaseResponse {

	@SerializedName("result")
	private Live live;
	
	public Live getLive(){
		return live;
	}

}
