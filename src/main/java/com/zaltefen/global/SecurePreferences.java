package com.zaltefen.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static string store over the SharedPreferences file named in initSecurePreferences, which must
 * run first (App.onCreate). Values are stored as given.
 */
public class SecurePreferences {

    private static SharedPreferences preferences;

    public static void initSecurePreferences(Context context, String name, boolean encryptKeys) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Null when the key was never stored or has been removed.
     */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void removeValue(String key) {
        preferences.edit().remove(key).apply();
    }
}
