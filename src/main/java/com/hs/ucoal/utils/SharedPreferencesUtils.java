/*
 * Reads and writes string and boolean values in one private preferences file, which is opened
 * again by name on each call. apply() updates the in-memory copy at once and writes to disk in the
 * background, so a get straight after a set sees the new value.
 */
package com.hs.ucoal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，统一使用一个文件
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "ucoal_info";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setStringInfo(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getStringInfo(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setBoolInfo(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolInfo(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}
