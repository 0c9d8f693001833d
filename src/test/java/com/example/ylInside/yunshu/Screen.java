package com.example.ylInside.yunshu;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.ylInside.R;
import com.example.ylInside.Ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the transport screens show, laid out at phone size so that list rows exist. */
final class Screen {
    private Screen() {
    }

    static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        shadowOf(Looper.getMainLooper()).idle();
        return Ui.texts(root);
    }

    /** Waits until the screen shows every one of the texts. */
    static List<String> waitShown(Activity a, String... texts) {
        Ui.waitUntil(String.join(", ", texts) + " on " + a.getClass().getSimpleName(),
                () -> shown(a).containsAll(java.util.Arrays.asList(texts)));
        return shown(a);
    }

    /** Clicks after the app's one-second guard against double taps has passed. */
    static void tap(View v) throws InterruptedException {
        Thread.sleep(1010);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    /** Types into the search bar (SearchLayout) and presses its search key. */
    static void search(Activity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.searchStr)).setText(text);
        tap(a, R.id.search);
    }

    /** This year's month m (1-12) as the backend writes it, yyyy-MM. */
    static String month(int m) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, m - 1);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }
}
