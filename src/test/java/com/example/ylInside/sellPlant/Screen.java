package com.example.ylInside.sellPlant;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.Ui;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

/** Small steps of the sales tests over Ui: lists as their adapters draw them, taps, prompts, posts. */
final class Screen {
    /**
     * P names the sales platform's menu key; the tests in this package pass their own keys to
     * Ui.openLeaf.
     */
    static final String P = "XiaoShouGuanLiPingTai";

    private Screen() {
    }

    /** Signs in as admin; the preferences that an earlier test of the JVM left are cleared first. */
    static void signIn() throws ReflectiveOperationException {
        // The field is static and read with get(null), so preferences outlive a test within the
        // JVM; commit() writes before Ui.signIn reads them.
        java.lang.reflect.Field sp = com.dorverix.lyklibrary.util.SharedPreferencesUtil.class.getDeclaredField("sp");
        sp.setAccessible(true);
        ((android.content.SharedPreferences) sp.get(null)).edit().clear().commit();
        Ui.signIn();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The texts of the visible views under v in screen order, list rows as their adapters draw them. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, list rows included.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts are trimmed and blank ones dropped, so padding never breaks an exact match.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        // Rows come from the adapter, not the laid-out children, so rows scrolled out of view are
        // seen too.
        if (v instanceof AdapterView) {
            for (View item : items((AdapterView<?>) v)) {
                out.addAll(texts(item));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<View> items(AdapterView<?> list) {
        List<View> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row with its own listeners; the
            // row is never attached to the list.
            out.add(a.getView(i, null, list));
        }
        return out;
    }

    /** Waits until every text shows under root. */
    static void shows(View root, String... texts) {
        try {
            // containsAll wants each text once; a text given twice needs only one match.
            Ui.waitUntil(String.join(", ", texts), () -> texts(root).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            // The failure names what did show and the latest toast.
            throw new AssertionError(e.getMessage() + " in " + texts(root) + " toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void shows(Activity a, String... texts) {
        shows(root(a), texts);
    }

    static boolean has(View root, String text) {
        return texts(root).contains(text);
    }

    /** The innermost list row under v that shows the text, drawn with its listeners. */
    static View row(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof AdapterView) {
            for (View item : items((AdapterView<?>) v)) {
                View inner = row(item, text);
                // A row nested in the row's own list wins; otherwise the row itself is returned.
                if (inner != null || texts(item).contains(text)) {
                    return inner != null ? inner : item;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = row(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the view with the id in the row that shows the text. */
    static void tapIn(View root, String rowText, int id) {
        Ui.tap(rowWith(root, rowText).findViewById(id));
    }

    /** Waits for the list row that shows the text. */
    static View rowWith(View root, String text) {
        try {
            Ui.waitUntil("a row with " + text, () -> row(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + texts(root));
        }
        // The row is drawn again here, so the caller gets a fresh view, not the one seen while
        // waiting.
        return row(root, text);
    }

    /** The first visible view showing exactly the text (list rows included). */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact after trimming, and the first hit in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        List<View> kids = new ArrayList<>();
        if (v instanceof AdapterView) {
            kids = items((AdapterView<?>) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                kids.add(((ViewGroup) v).getChildAt(i));
            }
        }
        for (View kid : kids) {
            View hit = find(kid, text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Taps the view that shows the text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // Climbs to the nearest clickable ancestor; if there is none, the topmost view reached is
        // tapped.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        Ui.tap(v);
    }

    static void tap(Activity a, String text) {
        tap(root(a), text);
    }

    /** The dialog on top, once it shows. */
    static View dialog() {
        // The latest dialog may be an earlier, dismissed one, so it must also be showing.
        Ui.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** Confirms the app's yes/no prompt (PopUtils.showPop). */
    static void confirm() {
        Ui.tap(dialog().findViewById(R.id.queding));
    }

    /** The first visible view with the id under v. */
    static View visible(View v, int id) {
        // Only visible views count, so a hidden view with the same id is passed over. Adapter rows
        // are not expanded here, unlike find.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = visible(((ViewGroup) v).getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static void type(View root, int id, String text) {
        ((EditText) visible(root, id)).setText(text);
    }

    /** Types into the shown search box and taps 搜索. */
    static void search(View root, String text) {
        type(root, R.id.searchStr, text);
        Ui.tap(visible(root, R.id.search));
    }

    /** Waits for the toast with the text. */
    static void toast(String text) {
        // Only the latest toast counts; a matching toast that was already replaced does not.
        Ui.waitUntil("the toast " + text + " (last " + ShadowToast.getTextOfLatestToast() + ")", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The stand-in's row id of the list was reviewed today (its 审核时间 shsj). */
    static void reviewedToday(String list, String id) {
        // The device's local date, compared as a yyyy-MM-dd prefix of shsj. Rows with other ids
        // are not checked.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (Map<String, Object> row : Shared.server().rows(list)) {
            if (id.equals(row.get("id")) && !String.valueOf(row.get("shsj")).startsWith(today)) {
                throw new AssertionError("not reviewed today: " + row);
            }
        }
    }

    /** Runs the step and returns what it made the app post to path (the stand-in stores it). */
    static Map<String, Object> posted(String path, Runnable step) {
        // Counted before the step, so an older post to the path is never returned; if the step
        // posts twice, the later post is returned.
        int before = Shared.server().stored(path).size();
        step.run();
        Ui.waitUntil("a post to " + path, () -> Shared.server().stored(path).size() > before);
        List<Map<String, Object>> all = Shared.server().stored(path);
        return all.get(all.size() - 1);
    }
}
