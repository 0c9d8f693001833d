package com.example.ylInside.zongheguanli;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.example.ylInside.R;
import com.example.ylInside.Ui;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the finance, general, quality and safety parts: lists, taps, dialogs. */
public final class Screen {
    private static long lastTap;

    private Screen() {
    }

    /** A tap as a person makes it: the app drops taps less than a second apart. */
    public static void tap(View v) {
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view of that id (tabs keep their hidden fragments' views). */
    public static void tap(Activity a, int id) {
        tap(shown(a.getWindow().getDecorView(), id));
    }

    /** The shown view of that id. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The shown list's rows (one view each, bound by the screen's own adapter). */
    public static List<View> rows(Activity a) {
        ListView list = shownList(a.getWindow().getDecorView());
        List<View> out = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        ListAdapter ad = list.getAdapter();
        if (ad instanceof HeaderViewListAdapter) {
            ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        }
        for (int i = 0; i < ad.getCount(); i++) {
            out.add(ad.getView(i, null, list));
        }
        return out;
    }

    /** The texts of every shown row, a string each. */
    public static List<String> rowTexts(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : rows(a)) {
            out.add(String.join(" ", Ui.texts(v)));
        }
        return out;
    }

    /** Waits until a shown row holds the text, and returns that row. */
    public static View row(Activity a, String text) {
        final View[] found = new View[1];
        Ui.waitUntil("a row with " + text, () -> {
            for (View v : rows(a)) {
                if (String.join(" ", Ui.texts(v)).contains(text)) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until no shown row holds the text. */
    public static void noRow(Activity a, String text) {
        Ui.waitUntil("no row with " + text, () -> !String.join("|", rowTexts(a)).contains(text));
    }

    private static ListView shownList(View v) {
        if (v instanceof ListView && v.isShown()) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = shownList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Taps the tab of that name. */
    public static void tab(Activity a, String name) {
        MyTabLayout tabs = a.findViewById(R.id.tab_head);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tap(tabs.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** Answers the confirm prompt (PopUtils) with yes; returns its question. */
    public static String confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no prompt");
        }
        String question = ((TextView) d.findViewById(com.dorverix.lyklibrary.R.id.content)).getText().toString();
        tap(d.findViewById(com.dorverix.lyklibrary.R.id.queding));
        return question;
    }

    /** Types into the search box of the screen (SearchLayout) and searches. */
    public static void search(Activity a, String text) {
        View box = shown(a.getWindow().getDecorView(), com.dorverix.lyklibrary.R.id.search_layout);
        ((TextView) box.findViewById(com.dorverix.lyklibrary.R.id.searchStr)).setText(text);
        tap(box.findViewById(com.dorverix.lyklibrary.R.id.search));
    }
}
