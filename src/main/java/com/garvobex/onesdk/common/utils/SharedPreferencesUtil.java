/*
 * Reads and writes single strings in named private SharedPreferences files; each call opens the
 * file by name through the given context.
 */
package com.garvobex.onesdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's private preference files, one file per fileName.
 */
public class SharedPreferencesUtil {

    /**
     * @return the stored value, "" when nothing is stored under the key
     */
    public static String getString(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // An empty stored value and a missing key both read as "".
        return sp.getString(key, "");
    }

    public static void setString(Context context, String fileName, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after this already sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
