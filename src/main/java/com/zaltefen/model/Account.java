/*
 * Static helpers over SecurePreferences that store and read the login token and a password-expiry
 * dialog timestamp, and clear stored keys on logout.
 */
package com.zaltefen.model;

import com.zaltefen.global.SecurePreferences;

public class Account {

    // For Pref
    private static final String KEY_TOKEN = "com.zaltefen.model.Account.KEY_TOKEN";
    private static final String KEY_UPDATE = "com.highlight.timeupdate";
    private static final String KEY_PASSWORD_EXPIRE = "KEY_PASSWORD_EXPIRE";

    public static String getDateTimeShowDialog() {
        return SecurePreferences.getString(KEY_PASSWORD_EXPIRE);
    }

    public static String getToken() {
        return SecurePreferences.getString(KEY_TOKEN);
    }

    /**
     * Logged in means getToken returns a non-null value.
     */
    public static boolean isLogin() {
        return getToken()!=null;
    }

    public static void login(String token) {
        SecurePreferences.put(KEY_TOKEN, token);
    }

    /**
     * Removes the token, the KEY_UPDATE entry and the password-expiry value together. KEY_UPDATE
     * is only removed in this class, never written.
     */
    public static void logout() {
        SecurePreferences.removeValue(KEY_TOKEN);
        SecurePreferences.removeValue(KEY_UPDATE);
        SecurePreferences.removeValue(KEY_PASSWORD_EXPIRE);
    }

    public static void saveDateTimeShowDialog(String datetime) {
        SecurePreferences.put(KEY_PASSWORD_EXPIRE, datetime);


    }
}
