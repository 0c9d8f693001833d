package com.example.ylInside.outTransport;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.dics.DictionaryActivity;
import com.example.ylInside.Ui;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Taps and looks of the outbound-transport tests (the rest is in Ui). */
public final class OutUi {
    private OutUi() {
    }

    /** A tall screen: the drafted list layouts stack spare views under their lists. */
    public static final String TALL = "w360dp-h8000dp";

    /** Clicks as a person would, past the app's one-second guards against double taps. */
    public static void tap(View v) {
        // Resets the double-tap guard, then clicks and runs what the click queued.
        pause();
        v.performClick();
        idle();
    }

    /** Lifts a finger off the view (the screens that act on a touch's end, as the check boxes). */
    public static void touch(View v) {
        pause();
        // Sends a lone ACTION_UP at (0, 0) with down and event times 0 and no DOWN before it.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /**
     * Zeroes NoDoubleClick's static lastClickTime, then sleeps just over a second, so the next
     * click passes the one-second guard either way. Every tap costs about 1 s.
     */
    private static void pause() {
        try {
            Field f = NoDoubleClick.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
            Thread.sleep(1001);
        } catch (Exception e) {
            // A renamed or missing field fails the test at once instead of letting taps be
            // swallowed.
            throw new AssertionError(e);
        }
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    public static void idle() {
        // Runs the main looper's queued tasks, so a tap's effects land before the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String screen(Activity a) {
        // All texts under the window as one string. A contains check on it matches part of any
        // text.
        return String.valueOf(Ui.texts(a.getWindow().getDecorView()));
    }

    /** Waits until the screen shows the text. */
    public static void sees(Activity a, String text) {
        // The screen in the message is read once, before the wait, not at the timeout.
        Ui.waitUntil(text + " on " + a.getClass().getSimpleName() + " " + screen(a), () -> screen(a).contains(text));
    }

    /** The visible view under root whose text is exactly text (a row, a button). */
    public static View find(View root, String text) {
        // Hidden subtrees are skipped whole, so a hidden parent hides matching children.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is exact after trimming, and the first hit in depth-first order wins.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the list row (any AdapterView on the screen) that shows the text. */
    public static void tapRow(Activity a, String text) {
        sees(a, text);
        tapRow(a.getWindow().getDecorView(), text);
    }

    /** Clicks the list row under root (a screen, a dialog) that shows the text. */
    public static void tapRow(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        // Item clicks pass the same guard as taps.
        pause();
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        idle();
    }

    /** In the dictionary picker the form opened: taps the items of each level, by their text. */
    public static void pick(Activity form, String... texts) {
        DictionaryActivity dic = Ui.next(form, DictionaryActivity.class);
        // Each text picks one level, in the given order.
        for (String t : texts) tapRow(dic, t);
        idle();
    }

    /** Taps the button of a chooser card (ChooseInsideWorkActivity) by its name. */
    public static void choose(Activity chooser, String name) {
        sees(chooser, name);
        View v = find(chooser.getWindow().getDecorView(), name);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** Confirms the latest dialog with the view of the given id. */
    public static void confirm(int id) {
        // Acts on the latest dialog, so the prompt must be the last one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(id));
    }

    /** Waits for the stand-in to have stored n writes at path; returns the last. */
    public static Map<String, Object> stored(String path, int n) {
        // n is the total count at the path, not a number of new writes. Callers pass the count
        // taken before, plus one.
        Ui.waitUntil("a post to " + path, () -> stub.server.Shared.server().stored(path).size() >= n);
        List<Map<String, Object>> all = stub.server.Shared.server().stored(path);
        // Returns the newest write, which is not the nth if more have arrived.
        return all.get(all.size() - 1);
    }

    /** Taps the visible view that shows the text. */
    public static void tap(Activity a, String text) {
        sees(a, text);
        tap(find(a.getWindow().getDecorView(), text));
    }

    /** The row (the item view of a list) that shows the text. */
    public static View row(Activity a, String text) {
        sees(a, text);
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** Confirms the latest alert dialog (a date picker, a prompt). */
    public static void ok() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for the stand-in to have stored a write at path whose key is value; returns it. */
    public static Map<String, Object> sent(String path, String key, String value) {
        // Waits, then searches again. The first match in stored order wins, so an earlier write
        // with the same value is returned.
        Ui.waitUntil(key + "=" + value + " posted to " + path, () -> find(path, key, value) != null);
        return find(path, key, value);
    }

    private static Map<String, Object> find(String path, String key, String value) {
        // Compares via String.valueOf, so numbers and strings match alike. A missing key reads as
        // "null".
        for (Map<String, Object> m : stub.server.Shared.server().stored(path)) if (value.equals(String.valueOf(m.get(key)))) return m;
        return null;
    }

    public static int count(String path) {
        return stub.server.Shared.server().stored(path).size();
    }

    /** 厂内倒运 › 装车收货 › leaf, as the weighing kind chosen in its chooser: the screen it opens. */
    public static <T extends Activity> T zhuangCheShouHuo(String leaf, String kind, Class<T> screen) throws Exception {
        Ui.signIn();
        Activity chooser = Ui.openLeaf("YunShuGuanLiPingTai", "ChangNeiDaoYun", "ZhuangCheShouHuo", leaf);
        choose(chooser, kind);
        return Ui.next(chooser, screen);
    }

    /** Waits for the toast with this text. */
    public static void waitToast(String text) {
        Ui.waitUntil(text, () -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
