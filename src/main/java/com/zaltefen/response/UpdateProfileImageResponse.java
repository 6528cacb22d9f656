/*
 * Maps a profile image update reply, whose result object carries the profile.
 */
package com.zaltefen.response;

import com.zaltefen.model.Profile;

public class UpdateProfileImageResponse extends BaseResponse {

    private Result result;

    private class Result {
        Profile profile;
    }

    public Profile getProfile() {
        return result.profile;
    }
}
