/*
 * Carries one Profile, which may be null, set at construction and returned by getProfile.
 */
package com.zaltefen.event;

import com.zaltefen.model.Profile;

public class ProfileEvent {

    public ProfileEvent(Profile profile) {
        this.profile = profile;
    }

    private Profile profile;

    public Profile getProfile() {
        return profile;
    }
}
