/*
 * Shows a view that opens the image at a given path on tap, or hides the view when the path is
 * empty.
 */
package com.example.ylInside.utils;

import android.content.Context;
import android.view.View;

import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.imagePriview.PhotoDownloadView;

public class BangDanUtils {
    public static void setOneBd(final Context context, View view, final String bdPath) {
        // Both branches set visibility because adapters pass in recycled row views that may keep
        // the previous row's state.
        if (StringUtil.isEmpty(bdPath)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    PhotoDownloadView.openByUrl(context, bdPath);
                }
            });
        }
    }
}
