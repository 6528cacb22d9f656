/*
 * Gson model of a login reply. result carries the profile, the terms, a session token, flags for
 * required terms and forced password reset, and two further password tokens. Each of these is read
 * by its own getter. is_enable is mapped too, but no getter reads it.
 */
package com.zaltefen.response;

import com.zaltefen.model.Profile;
import com.zaltefen.model.Terms;

public class LoginResponse extends BaseResponse {
	private Result result;

	public Profile getProfile() {
		return result.profile;
	}

	public Terms getTerms() {
		return result.terms;
	}

	public String getToken() {
		return result.token;
	}
	
	public boolean isForceResetPassword(){
		return result.is_force_reset_password;
	}
	
	public String getTokenForcePassword() {
		return result.token_force_password;
	}

	public String getTokenStatusPassword() {
		return result.token_status_password;
	}

	public boolean isRequireTerms() {
		return result.is_require_terms;
	}

	private class Result {
		Profile profile;
		Terms terms;
		String token;
		boolean is_require_terms;
		String token_force_password;
		String token_status_password;
		boolean is_force_reset_password;
		boolean is_enable;
	}

}
