/*
 * Unpacks a profile reply into several parts: the profile and address objects, friend_list, the
 * notification count, the last-login and password-expiry strings, two password tokens, and the
 * onboarding, reset and expiry-alert flags. Every getter reads the one result object, so each
 * throws NullPointerException when the reply has no result.
 */
package com.zaltefen.response;

import com.zaltefen.model.Address;
import com.zaltefen.model.Friend;
import com.zaltefen.model.Profile;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileResponse extends BaseResponse {

    private Result result;

    public Profile getProfile() {
        return result.profile;
    }

    public Address getAddress() {
        return result.address;
    }

    public int getNotificationCount() {
        return result.notification_count;
    }

    public boolean isForceResetPassword() {
        return result.is_force_reset_password;
    }

    public String getLastLogin() {
        return result.last_login;
    }

    public String getDateTimePasswordExpire() {
        return result.datetime_password_expire;
    }

    public boolean isAlertPasswordExpire() {
        return result.is_alert_password_expire;
    }

    public String getTokenForcePassword() {
        return result.token_force_password;
    }

    public String getTokenStatusPassword() {
        return result.token_status_password;
    }

    public ArrayList<Friend> getFriendList() {
        return result.friendList;
    }

    public boolean isOnboarding() {
        return result.is_onboarding;
    }

    private class Result {
        Profile profile;
        Address address;
        @SerializedName(value = "friend_list")
        ArrayList<Friend> friendList;
        boolean is_force_reset_password;
        boolean is_enable;
        boolean is_onboarding;
        int notification_count;
        String token_force_password;
        String token_status_password;
        String last_login;
        String datetime_password_expire;
        boolean is_alert_password_expire;
    }
}
