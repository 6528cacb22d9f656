/*
 * Gson model of a Facebook login reply: result carries the Profile and a token string.
 */
package com.zaltefen.response;

import com.zaltefen.model.Profile;

public class LoginWithFacebookResponse extends BaseResponse {

	private Result result;

	public Profile getProfile() {
		return result.profile;
	}

	public String getToken() {
		return result.token;
	}

	private class Result {
		Profile profile;
		String token;
	}

}
