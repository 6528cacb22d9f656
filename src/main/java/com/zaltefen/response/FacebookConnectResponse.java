/*
 * Gson model returning the Friend list read from result.friend_list, which @SerializedName maps to
 * friendList.
 */
package com.zaltefen.response;

import com.zaltefen.model.Friend;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacebookConnectResponse extends BaseResponse{
	private Result result;
	
	public ArrayList<Friend> getFriendList(){
		return result.friendList;
	}
	
	private class Result{
		@SerializedName("friend_list")
		ArrayList<Friend> friendList;
	}

}
