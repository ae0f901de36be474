/*
 * Shows a short toast, and does nothing when the context is null or when MyUtils.isEmpty finds the
 * message blank.
 */
package com.hs.ucoal.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class ToastTools {

    public static void showShort(Context context, String msg) {
        if (context == null || MyUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
