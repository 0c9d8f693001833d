/*
 * All output goes at error level under the one tag lyk; String.valueOf makes a null message log as
 * "null".
 */
package com.dorverix.lyklibrary.util;

import android.util.Log;

import com.dorverix.lyklibrary.Const;

/**
 * 日志，只在 Const.DEBUG 为 true 时输出
 */
public class MyLog {
    private static final String TAG = "lyk";

    public static void e(String msg) {
        if (Const.DEBUG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
