/*
 * A plain View used as a status-bar spacer; its static helper reads the platform dimen
 * status_bar_height by name.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏占位
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 状态栏高度(px)，取不到时为0 */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is absent, which yields a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
