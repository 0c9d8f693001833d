/*
 * Both entry points pick a view in the window, the focused one or else the decor view, and pass
 * its window token to the input method manager, which hides a keyboard tied to that window.
 */
package com.dorverix.lyklibrary.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏软键盘
 */
public class KeyBordsUtils {
    public static void hintKeyBoard(Activity activity) {
        hide(activity, activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView());
    }

    public static void hintTKKeyBoard(Dialog dialog, Context context) {
        // Without a window there is neither focus nor decor view to take a token from, so the call
        // does nothing.
        if (dialog.getWindow() == null) {
            return;
        }
        View focus = dialog.getWindow().getCurrentFocus();
        hide(context, focus != null ? focus : dialog.getWindow().getDecorView());
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
