package com.android.launcher3.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.launcher3.task.IoUtils;

/**
 * The app's shared string preferences (theme state, preview URLs and titles).
 */
public class Prefs {

    private static final String NAME = "theme_prefs";

    private static SharedPreferences prefs() {
        return IoUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored value, or defValue when none is stored
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * Stores the value (written to disk in the background).
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
