/*
 * Returns the token string and Profile from a registration reply's result; each is null if its key
 * is absent.
 */
package com.zaltefen.response;

import com.zaltefen.model.Profile;

public class RegisterResponse extends BaseResponse {

    private Result result;

    public String getToken() {
        return result.token;
    }

    public Profile getProfile() {
        return result.profile;
    }

    private class Result {
        String token;
        Profile profile;
    }
}
