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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the transport screens show, laid out at phone size so that list rows exist. */
public final class Screen {
    private Screen() {
    }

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
        Ui.waitUntil(String.join(", ", texts) + " on " + a.getClass().getSimpleName(),
                () -> shown(a).containsAll(java.util.Arrays.asList(texts)));
        return shown(a);
    }

    /** Clicks after the app's one-second guard against double taps has passed. */
    public static void tap(View v) throws InterruptedException {
        Thread.sleep(1010);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    /** Taps a shown text as a person does: its clickable holder, or its row in a list. */
    public static void tapText(Activity a, String text) throws InterruptedException {
        shown(a);
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " on " + a.getClass().getSimpleName());
        }
        for (; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                Thread.sleep(1010);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
        }
        throw new AssertionError(text + " is not tappable");
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** Types into the search bar (SearchLayout) and presses its search key. */
    public static void search(Activity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.searchStr)).setText(text);
        tap(a, R.id.search);
    }

    /** This year's month m (1-12) as the backend writes it, yyyy-MM. */
    public static String month(int m) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, m - 1);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }
}
