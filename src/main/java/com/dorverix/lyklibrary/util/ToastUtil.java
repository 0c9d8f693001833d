/*
 * Toast.makeText needs a thread with a Looper, usually the main one, to show.
 */
package com.dorverix.lyklibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 短时间显示提示
     */
    public static void s(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
