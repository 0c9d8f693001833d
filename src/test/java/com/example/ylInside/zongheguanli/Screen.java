package com.example.ylInside.zongheguanli;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.example.ylInside.Ui;

import com.dorverix.lyklibrary.util.dics.DictionaryActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the finance, general, quality and safety parts: lists, taps, dialogs. */
public final class Screen {
    private Screen() {
    }

    /** A tap as a person makes it: the app drops taps less than a second after its last one (menu taps too). */
    public static void tap(View v) {
        // Waits at least 1050 ms, just past the one-second guard, before clicking. A quicker tap
        // is silently dropped.
        long due = System.currentTimeMillis() + 1050;
        Ui.waitUntil("a moment", () -> System.currentTimeMillis() >= due);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view of that id (tabs keep their hidden fragments' views). */
    public static void tap(Activity a, int id) {
        // Looks only among shown views: a hidden fragment can hold a view with the same id. With
        // none shown, tap gets null and fails.
        tap(shown(a.getWindow().getDecorView(), id));
    }

    /** The shown view of that id. */
    public static View shown(View root, int id) {
        // isShown needs the view and all its ancestors visible. The first match in depth-first
        // order wins.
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
        // Uses the first shown ListView. With none, or no adapter yet, the answer is an empty
        // list, which makes row() wait.
        ListView list = shownList(a.getWindow().getDecorView());
        List<View> out = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return out;
        }
        ListAdapter ad = list.getAdapter();
        // Unwrapping skips header and footer views, so index i is a data position.
        if (ad instanceof HeaderViewListAdapter) {
            ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
        }
        for (int i = 0; i < ad.getCount(); i++) {
            // Each row is bound afresh with no convertView, so every row exists even if the list
            // is not laid out. These are new views bound by the adapter, not the ones on screen.
            out.add(ad.getView(i, null, list));
        }
        return out;
    }

    /** The texts of every shown row, a string each. */
    public static List<String> rowTexts(Activity a) {
        List<String> out = new ArrayList<>();
        for (View v : rows(a)) {
            // Joined with spaces, so a search with contains() can span two adjacent texts of a
            // row.
            out.add(String.join(" ", Ui.texts(v)));
        }
        return out;
    }

    /** Waits until a shown row holds the text, and returns that row. */
    public static View row(Activity a, String text) {
        // A one-slot array, because the lambda cannot assign a local variable.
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
        // The wait returned true, so this is never null.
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

    /** Taps the tab of that name (in any tab bar of the screen). */
    public static void tab(Activity a, String name) {
        View t = tabView(a.getWindow().getDecorView(), name);
        if (t == null) {
            throw new AssertionError("no tab " + name);
        }
        tap(t);
    }

    /**
     * Only direct TextView children of a MyTabLayout count as tabs, matched on their whole text.
     */
    private static View tabView(View v, String name) {
        if (v instanceof MyTabLayout) {
            for (int i = 0; i < ((MyTabLayout) v).getChildCount(); i++) {
                View t = ((MyTabLayout) v).getChildAt(i);
                if (t instanceof TextView && name.equals(((TextView) t).getText().toString())) {
                    return t;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = tabView(((ViewGroup) v).getChildAt(i), name);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** In the dictionary picker the form opened, taps the item that shows the text. */
    public static void pick(Activity form, String text) {
        choose(Ui.next(form, DictionaryActivity.class), text);
    }

    /** Taps the list item that shows the text, as the list hands a tap to its item listener. */
    public static void choose(Activity a, String text) {
        View item = row(a, text);
        ListView list = shownList(a.getWindow().getDecorView());
        // Starts at the first data position after the headers and counts up to the first row
        // holding the text. row() above already waited for it, so the loop ends.
        int at = list.getHeaderViewsCount();
        while (!String.join(" ", Ui.texts(rows(a).get(at - list.getHeaderViewsCount()))).contains(text)) {
            at++;
        }
        long due = System.currentTimeMillis() + 1050;
        Ui.waitUntil("a moment", () -> System.currentTimeMillis() >= due);
        // The list position counts headers, and the same number is passed as the item id.
        list.performItemClick(item, at, at);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a write to the stand-in at path, and returns the last one. */
    public static Map<String, Object> stored(String path) {
        // When the path was posted to several times, the last post is returned.
        Ui.waitUntil("a post to " + path, () -> !Shared.server().stored(path).isEmpty());
        List<Map<String, Object>> all = Shared.server().stored(path);
        return all.get(all.size() - 1);
    }

    /** Waits for a write to the stand-in at path with that field value, and returns it. */
    public static Map<String, Object> stored(String path, String field, String value) {
        Ui.waitUntil("a post to " + path + " with " + value, () -> Shared.server().stored(path).stream().anyMatch(m -> value.equals(m.get(field))));
        // Returns the first post with that field value, not the last.
        return Shared.server().stored(path).stream().filter(m -> value.equals(m.get(field))).findFirst().get();
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    /** Answers the confirm prompt (PopUtils) with yes; returns its question. */
    public static String confirm() {
        // Only the latest dialog is answered, and it must still be showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no prompt");
        }
        String question = ((TextView) d.findViewById(com.dorverix.lyklibrary.R.id.content)).getText().toString();
        tap(d.findViewById(com.dorverix.lyklibrary.R.id.queding));
        return question;
    }

    /** Taps the upload view (PictureUpload) and picks a photo in the image picker it opens; the form then uploads it. */
    public static void photo(Activity form, View upload) throws IOException {
        File photo = new File(form.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40×30 PNG is written to the cache, so the path handed back below points to an
            // existing file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(upload.findViewById(com.dorverix.lyklibrary.R.id.imag));
        // Consumes the picker's start intent and answers it with the photo path under
        // select_result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    /** Confirms the date picker the form opened, on the day it offers. */
    public static void date() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idles, so the picked date reaches the form before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the search box of the screen (SearchLayout) and searches. */
    public static void search(Activity a, String text) {
        // Takes the shown search box, since hidden tab fragments keep their own.
        View box = shown(a.getWindow().getDecorView(), com.dorverix.lyklibrary.R.id.search_layout);
        ((TextView) box.findViewById(com.dorverix.lyklibrary.R.id.searchStr)).setText(text);
        tap(box.findViewById(com.dorverix.lyklibrary.R.id.search));
    }
}
