package com.example.ylInside.buyPlant;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;
import com.example.ylInside.R;
import com.example.ylInside.Ui;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.robolectric.Shadows.shadowOf;

/** Small steps of the purchasing and production tests: taps, list rows, dialogs, what was stored. */
public final class Buy {
    /**
     * Only static helpers; there are no instances.
     */
    private Buy() {
    }

    /** Signs in as admin through the login screen and waits until the menus are saved. */
    public static void signIn() {
        // SharedPreferencesUtil keeps the first test's preferences in a static field: start clean
        try {
            // The preferences are cleared so an earlier test's sign-in or menus cannot satisfy the
            // menu wait at the end.
            Field sp = com.dorverix.lyklibrary.util.SharedPreferencesUtil.class.getDeclaredField("sp");
            sp.setAccessible(true);
            ((android.content.SharedPreferences) sp.get(null)).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        final com.example.ylInside.login.LoginActivity login = org.robolectric.Robolectric.buildActivity(com.example.ylInside.login.LoginActivity.class).setup().get();
        Ui.agreePrivacy(login);
        Ui.type(login, R.id.phone, "admin");
        Ui.type(login, R.id.password, "123456");
        tap(login.findViewById(R.id.login));
        final android.content.Intent[] main = new android.content.Intent[1];
        // getNextStartedActivity removes each intent it returns; intents without a component are
        // skipped, and the first one with a component is kept.
        Ui.waitUntil("sign-in", () -> {
            android.content.Intent i = shadowOf(login).getNextStartedActivity();
            if (i != null && i.getComponent() != null) main[0] = i;
            return main[0] != null;
        });
        try {
            // MainActivity is set up so it can save the menus. A failure in its setup is only
            // printed, and the menu wait decides whether sign-in worked.
            org.robolectric.Robolectric.buildActivity(com.example.ylInside.main.MainActivity.class, main[0]).setup();
        } catch (RuntimeException e) {
            System.out.println("MainActivity: " + e);
        }
        Ui.waitUntil("the menus", () -> !com.dorverix.lyklibrary.util.SharedPreferencesUtil.getMenuList().isEmpty());
    }

    /** Taps a view as a person would, after the app's one-second double-tap guard has passed. */
    public static void tap(View v) {
        unguard();
        try {
            // The private ListenerInfo of the view holds the click listener. A NoFastClickListener
            // keeps its own lastClickTime, reset here to 0 so a second tap within a second is not
            // dropped.
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object li = info.get(v);
            if (li != null) {
                Field l = li.getClass().getDeclaredField("mOnClickListener");
                l.setAccessible(true);
                Object listener = l.get(li);
                if (listener instanceof NoFastClickListener) {
                    Field t = NoFastClickListener.class.getDeclaredField("lastClickTime");
                    t.setAccessible(true);
                    t.setLong(listener, 0L);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Lifts a finger off a view that reacts to touches (an OnTouchListener), past the double-tap guard. */
    public static void touch(View v) {
        unguard();
        // Only an ACTION_UP at (0, 0) is sent, which is enough for listeners that act on the
        // finger lifting.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Taps row i of a list (its item click), past the double-tap guard. */
    public static void tapRow(ListView list, int i) {
        unguard();
        // The same row index is passed as both the position and the id.
        list.performItemClick(row(list, i), i, i);
    }

    /** Lets the next tap through the app's one-second double-tap guard (NoDoubleClick). */
    private static void unguard() {
        try {
            Field f = NoDoubleClick.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            // lastClickTime is static, so no target object is needed.
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static ListView list(View root, int id) {
        View v = root.findViewById(id);
        // A PTRListView wraps a ListView; callers get the inner list either way.
        return v instanceof PTRListView ? ((PTRListView) v).getListView() : (ListView) v;
    }

    /** The view of the fragment that a tab screen added under the tab's path. */
    public static View inTab(Activity a, String tab) {
        // findFragmentByTag returns null until the tab's fragment is added, so this throws for a
        // tab not shown yet.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tab).getView();
    }

    public static ListView list(Activity a, String tab, int id) {
        return list(inTab(a, tab), id);
    }

    /** Taps the tab of the screen's tab bar (MyTabLayout) whose path is given. */
    public static void tab(Activity a, String path) {
        tap(a.findViewById(R.id.tab_head).findViewWithTag(path));
    }

    /** Types into the search box of a tab's fragment and taps 搜索. */
    public static void search(Activity a, String tab, String text) {
        View root = inTab(a, tab);
        ((android.widget.EditText) root.findViewById(R.id.searchStr)).setText(text);
        tap(root.findViewById(R.id.search));
    }

    public static Adapter adapter(ListView list) {
        Adapter a = list.getAdapter();
        // Header and footer views wrap the adapter; unwrapping keeps index i on data row i.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    public static int count(ListView list) {
        Adapter a = adapter(list);
        // A list with no adapter yet counts as empty, so waits keep retrying instead of failing.
        return a == null ? 0 : a.getCount();
    }

    /** Row i as the list's adapter draws it, with its listeners. */
    public static View row(ListView list, int i) {
        // With no convertView, each call builds a new view carrying the adapter's listeners.
        return adapter(list).getView(i, null, list);
    }

    /** The visible texts of every row. */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            out.addAll(Ui.texts(row(list, i)));
        }
        return out;
    }

    /** The row that shows the text, once the list shows it. */
    public static View rowWith(final ListView list, final String text) {
        try {
            Ui.waitUntil("a row with " + text, () -> rows(list).contains(text));
        } catch (AssertionError e) {
            // On a timeout, the message adds the current rows and the latest toast.
            throw new AssertionError(e.getMessage() + " in " + rows(list) + " (toast " + toast() + ")");
        }
        // This loop ends because the wait above found a row with the text.
        for (int i = 0; ; i++) {
            View row = row(list, i);
            if (Ui.texts(row).contains(text)) {
                return row;
            }
        }
    }

    /** Picks the texts, one a level, in the dictionary picker the last tap opened, and waits until it closes. */
    public static void pick(Activity from, String... texts) {
        Activity dic = Ui.next(from, com.dorverix.lyklibrary.util.dics.DictionaryActivity.class);
        ListView list = list(dic.getWindow().getDecorView(), R.id.dictionary_list);
        for (String t : texts) {
            rowWith(list, t);
            // The rows are captured before the tap; a different set of rows means the next level
            // loaded, and a finishing picker means the last level was taken.
            final List<String> level = rows(list);
            for (int i = 0; i < count(list); i++) {
                if (Ui.texts(row(list, i)).contains(t)) {
                    tapRow(list, i);
                    break;
                }
            }
            Ui.waitUntil("the next level", () -> dic.isFinishing() || !rows(list).equals(level));
        }
        Ui.waitUntil("the picker closes", dic::isFinishing);
    }

    /** Confirms the app's yes/no prompt (PopUtils.showPop). */
    public static void confirm() {
        // The latest dialog must be showing, not just created, before its confirm button is
        // tapped.
        Ui.waitUntil("a prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.queding));
    }

    /** Picks an entry of the "more" menu (ButtonUtil.showMoreButton). */
    public static void more(String label) {
        // The menu is the latest popup window, the one opened by the last tap.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) pop.getContentView().findViewById(R.id.more_button);
        for (int i = 0; i < count(items); i++) {
            View row = row(items, i);
            if (Ui.texts(row).contains(label)) {
                tap(row.findViewById(R.id.button_layout));
                return;
            }
        }
        throw new AssertionError("no " + label + " in the menu");
    }

    /** Runs the step and returns what it made the app post to path (the stand-in stores it). */
    public static Map<String, Object> posted(final String path, Runnable step) {
        // Counting the stored posts first means an earlier post to the same path is never
        // returned; the newest one is.
        final int before = Shared.server().stored(path).size();
        step.run();
        Ui.waitUntil("a post to " + path, () -> Shared.server().stored(path).size() > before);
        List<Map<String, Object>> all = Shared.server().stored(path);
        return all.get(all.size() - 1);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
