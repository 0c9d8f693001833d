package com.example.ylInside.sellPlant;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ylInside.Ui;

import org.robolectric.shadows.ShadowDialog;

/** Small helpers over Ui for the sales screens: find a text, tap it, wait for it. */
final class Screen {
    private Screen() {
    }

    /** Signs in as admin; the preferences that the first test of the JVM left are cleared first. */
    static void signIn() throws ReflectiveOperationException {
        java.lang.reflect.Field sp = com.dorverix.lyklibrary.util.SharedPreferencesUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        ((android.content.SharedPreferences) sp.get(null)).edit().clear().commit();
        Ui.signIn();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until every text shows on the activity. */
    static void shows(Activity a, String... texts) {
        Ui.waitUntil(String.join(", ", texts), () -> Ui.texts(root(a)).containsAll(java.util.Arrays.asList(texts)));
    }

    static boolean has(Activity a, String text) {
        return Ui.texts(root(a)).contains(text);
    }

    /** The first visible view showing exactly the text. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the view that shows the text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + Ui.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.waitUntil("the tap", () -> true);
    }

    static void tap(Activity a, String text) {
        tap(root(a), text);
    }

    /** The dialog on top, with its view. */
    static View dialog() {
        Ui.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }
}
