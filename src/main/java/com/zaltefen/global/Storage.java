package com.zaltefen.global;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {

    private static final String KEY_FIRST = "first_run";

    /**
     * True only on the first call ever; the call itself records the first run.
     */
    public static boolean isFirst(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("storage", Context.MODE_PRIVATE);
        boolean first = preferences.getBoolean(KEY_FIRST, true);
        if (first) {
            preferences.edit().putBoolean(KEY_FIRST, false).apply();
        }
        return first;
    }
}
