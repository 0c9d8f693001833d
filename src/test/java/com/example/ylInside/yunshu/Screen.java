package com.example.ylInside.yunshu;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the transport screens show, laid out at phone size so that list rows exist. */
public final class Screen {
    private Screen() {
    }

    /**
     * Measures and lays out the whole window at 720×2560 px, then idles the main looper. Lists
     * make their rows only on layout, so without this their texts would be missing.
     */
    public static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        shadowOf(Looper.getMainLooper()).idle();
        return Ui.texts(root);
    }

    /** Waits until the screen shows every one of the texts. */
    public static List<String> waitShown(Activity a, String... texts) {
        // containsAll uses equals, so each text must match a whole shown text, not part of one.
        wait(a, "shows " + String.join(", ", texts), () -> shown(a).containsAll(java.util.Arrays.asList(texts)));
        // Reads the screen again after the wait, so callers can also assert on what is absent.
        return shown(a);
    }

    /** Waits until the screen no longer shows the text (a search or a tab narrowed it). */
    public static void waitGone(Activity a, String text) {
        wait(a, "drops " + text, () -> !shown(a).contains(text));
    }

    /**
     * Turns Ui.waitUntil's bare failure into one that names the screen and lists everything it
     * shows.
     */
    private static void wait(Activity a, String what, java.util.function.BooleanSupplier condition) {
        try {
            Ui.waitUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(a.getClass().getSimpleName() + " never " + what + "; it shows " + shown(a));
        }
    }

    /** Clicks after the app's one-second guard against double taps has passed. */
    public static void tap(View v) throws InterruptedException {
        // 1010 ms is just past the one-second guard. Any sooner and the app drops the click.
        Thread.sleep(1010);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    /** Taps a shown text as a person does: its clickable holder, or its row in a list. */
    public static void tapText(Activity a, String text) throws InterruptedException {
        // Lays the screen out first, so list rows exist to be searched.
        shown(a);
        tapText(a.getWindow().getDecorView(), text);
    }

    /** Taps a text in the drop-down (PopupWindow) shown last. */
    public static void tapInPopup(String text) throws InterruptedException {
        Ui.waitUntil("a drop-down", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // AT_MOST lets the drop-down take its own content size. It is then laid out at exactly
        // that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        tapText(root, text);
    }

    private static void tapText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + Ui.texts(root));
        }
        // Climbs from the text toward the root and stops at the first holder that takes clicks. A
        // row of an AdapterView has no click listener, so it is clicked through its list with its
        // position.
        for (; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                // Same wait past the double-tap guard as tap().
                Thread.sleep(1010);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not tappable");
    }

    private static View find(View v, String text) {
        // A hidden view hides its whole subtree, so texts of hidden tabs are never found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole trimmed text. The first match in depth-first order wins.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Types into the search bar (SearchLayout), presses its search key and lets the answer come
     * back before anything lays the list out, since a layout at the list's end asks for the next page.
     */
    public static void search(Activity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.searchStr)).setText(text);
        tap(a, R.id.search);
        // No running OkHttp call means the search answer has arrived. The idle then binds it
        // before any layout.
        Ui.waitUntil("the search", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The year n years back (0: this year) as the screens ask for it, yyyy. */
    public static String year(int back) {
        // Uses the device clock and time zone. For example, in 2025 year(1) is "2024".
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - back);
    }

    /** This year's month m (1-12) as the backend writes it, yyyy-MM. */
    public static String month(int m) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before the month, so a date like the 31st does not roll February
        // over into March.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, m - 1);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }
}
