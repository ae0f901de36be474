/*
 * Passes debug logs to Log.d only while Constans.isDebug is true.
 */
package com.hs.ucoal.utils;

import android.util.Log;

import com.hs.ucoal.app.consts.Constans;

/**
 * 日志，只在 debug 版本输出
 */
public class Logs {

    public static void d(String tag, String msg) {
        if (Constans.isDebug) {
            Log.d(tag, msg);
        }
    }
}
