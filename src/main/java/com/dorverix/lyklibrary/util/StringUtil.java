package com.dorverix.lyklibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class StringUtil {
    /**
     * Empty means null, of length 0, or the text "null" (what String.valueOf makes of a missing
     * value, as the callers' isEmpty(String.valueOf(x)) expect); the text is not trimmed.
     */
    public static boolean isEmpty(CharSequence str) {
        // contentEquals compares content for any CharSequence, so a StringBuilder holding "null"
        // is empty too; " null" is not.
        return str == null || str.length() == 0 || "null".contentEquals(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the truncating cast rounds half up: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the application, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
