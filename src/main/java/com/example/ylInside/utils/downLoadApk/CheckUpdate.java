/*
 * Requests the latest version record from sysAppVersion/getNewVersion and, when its version
 * compares newer than the installed one, shows a prompt whose confirm opens the returned url with
 * an ACTION_VIEW intent. isNewer does the comparison; a failed request or a non-success response
 * shows nothing.
 */
package com.example.ylInside.utils.downLoadApk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.XYStringCallback;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.GetVersionCode;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Update check: asks the backend for the newest version ({version, content, url}) and, when it is
 * newer than the app's versionName, prompts; confirming opens the download address.
 */
public class CheckUpdate {

    public static final String GETNEWVERSION = "sysAppVersion/getNewVersion";

    public static void checkBb(final Context context) {
        OkHttpUtils.get().url(Const.getUrl() + GETNEWVERSION).build().execute(new XYStringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {
                BenaMapBean bean = FastJsonUtils.getBeanMap(s);
                if (!bean.isSuccess()) {
                    return;
                }
                String version = LTextUtils.getText(bean.map.get("version"));
                final String url = LTextUtils.getText(bean.map.get("url"));
                // Equal versions, or an installed version ahead of the server's, skip the prompt.
                if (isNewer(version, GetVersionCode.getVerName(context))) {
                    PopUtils.showPop(context, "发现新版本" + version + "，是否更新？\n" + LTextUtils.getText(bean.map.get("content")), new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    });
                }
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9").
     */
    static boolean isNewer(String server, String app) {
        // Splits on literal dots; the dot is escaped because split takes a regular expression.
        String[] s = server.split("\\."), a = app.split("\\.");
        for (int k = 0; k < Math.max(s.length, a.length); k++) {
            // Missing parts count as 0, so "1.2" against "1.2.0" compares equal and gives false.
            int sv = k < s.length ? toInt(s[k]) : 0, av = k < a.length ? toInt(a[k]) : 0;
            if (sv != av) {
                // The first differing part decides: for "1.10" against "1.9", part 0 is 1 and 1,
                // part 1 is 10 against 9, so true.
                return sv > av;
            }
        }
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            // A non-numeric part such as "3b" counts as 0, so "1.3b" against "1.2" compares 0 with
            // 2 and gives false.
            return 0;
        }
    }
}
