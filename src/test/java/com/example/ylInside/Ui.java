package com.example.ylInside;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.example.ylInside.login.LoginActivity;
import com.example.ylInside.main.MainActivity;
import com.example.ylInside.scan.ScanActivity;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.view.menuCard.MenuCardActivity;
import com.example.ylInside.view.menuCard.MenuUtils;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What a person does and sees on a screen, for the tests and the start. */
public final class Ui {
    private Ui() {
    }

    /**
     * Runs the main looper until the condition holds (the stand-in answers on other threads); the
     * app's clock moves on with it, so posted frames (layout) and delayed work run as time passes.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A fresh install: SharedPreferencesUtil holds the first test's preferences in a static field,
     * which outlives the test's application; empty them as a new start finds them.
     */
    public static void freshStart() {
        try {
            java.lang.reflect.Field sp = SharedPreferencesUtil.class.getDeclaredField("sp");
            sp.setAccessible(true);
            ((android.content.SharedPreferences) sp.get(null)).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until root shows all the texts; on a timeout, says what it shows instead. */
    public static void waitForTexts(View root, String... wanted) {
        List<String> want = java.util.Arrays.asList(wanted);
        try {
            waitUntil("texts " + want, () -> texts(root).containsAll(want));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + want + " on screen, it shows " + texts(root));
        }
    }

    /** Signs in through the login screen, on a fresh start, and waits until the work tab has saved the menus. */
    public static MainActivity signIn(String user, String password) {
        freshStart();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreePrivacy(login);
        type(login, R.id.phone, user);
        type(login, R.id.password, password);
        tap(login.findViewById(R.id.login));
        waitUntil("sign-in", () -> startedNext(login));
        MainActivity main = next(login, MainActivity.class);
        waitUntil("the menus", () -> !SharedPreferencesUtil.getString("menu").isEmpty());
        return main;
    }

    public static MainActivity signIn() {
        return signIn("admin", "123456");
    }

    /**
     * Opens a platform's menu cards as the work tab does and taps a leaf: returns the screen that
     * MenuUtils routes the leaf to.
     */
    public static Activity openLeaf(String platform, String tab, String card, String leaf) throws Exception {
        MenuCardActivity cards = Robolectric.buildActivity(MenuCardActivity.class,
                new Intent().putExtra("menuName", platform)).setup().get();
        SunMenuBean t = child(RuleUtils.getMenu(platform).children, tab);
        SunMenuBean c = child(t.children, card);
        MenuUtils.menuClick(cards, platform, t, c, child(c.children, leaf));
        Intent intent = shadowOf(cards).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(platform + "/" + tab + "/" + card + "/" + leaf + " opened nothing");
        }
        return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static SunMenuBean child(List<SunMenuBean> list, String path) {
        for (SunMenuBean bean : list) {
            if (path.equals(bean.path)) {
                return bean;
            }
        }
        throw new AssertionError("no menu " + path + " in the stand-in's data");
    }

    /** Agrees to the privacy prompt that the login screen shows on a first start. */
    public static void agreePrivacy(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            tap(dialog.findViewById(com.dorverix.lyklibrary.R.id.xy_agree));
            allowPermissions(a);
        }
    }

    /** Answers the system's permission dialog the screen opened, as a person who allows all. */
    public static void allowPermissions(Activity a) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        shadowOf(a).getNextStartedActivity();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Answers the system's permission dialog as a person who refuses all. */
    public static void refusePermissions(Activity a, ShadowActivity.PermissionsRequest asked) {
        shadowOf(a).getNextStartedActivity();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The newest showing dialog that holds a view with the id (loading dialogs come and go beside it). */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The scan the host asked for (ScanActivity, for a result): the camera reads the code, and the
     * result goes back to the host as Android hands it on.
     */
    public static void scan(Activity host, String code) {
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).getNextStartedActivity();
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, asked).setup().get();
        RemoteView camera = find(scanner.getWindow().getDecorView(), RemoteView.class);
        camera.onScanned(new HmsScan(code));
        shadowOf(host).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** The first view of the type under v (v itself too). */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the activity has asked for another one to be started. */
    public static boolean startedNext(Activity from) {
        return shadowOf(from).peekNextStartedActivity() != null;
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static long lastTap;

    /** Taps a view as a person does: a moment after the last tap was handled, so the app's double-tap guards let it through. */
    public static void tap(View v) {
        long due = lastTap + 1100;
        waitUntil("a moment", () -> System.currentTimeMillis() >= due);
        v.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Taps row i of a list (its item click), a moment after the last tap. */
    public static void tapRow(android.widget.AdapterView<?> list, int i) {
        long due = lastTap + 1100;
        waitUntil("a moment", () -> System.currentTimeMillis() >= due);
        list.performItemClick(row(list, i), i, i);
        lastTap = System.currentTimeMillis();
    }

    /** Lifts a finger off a view (for the app's touch listeners), a moment after the last tap. */
    public static void touch(View v) {
        long due = lastTap + 1100;
        waitUntil("a moment", () -> System.currentTimeMillis() >= due);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        lastTap = System.currentTimeMillis();
    }

    /** Taps the visible text under root, through the nearest view that takes clicks. */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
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

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the field with the id under root, or into the first text box inside it. */
    public static void type(View root, int id, String text) {
        firstEdit(root.findViewById(id)).setText(text);
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** The texts shown by the view with the id under root, joined. */
    public static String text(View root, int id) {
        return String.join(" ", texts(root.findViewById(id)));
    }

    private static android.widget.Adapter adapter(android.widget.AdapterView<?> list) {
        android.widget.Adapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** How many rows the list's adapter holds (0 before it has one). */
    public static int rows(android.widget.AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : adapter(list).getCount();
    }

    /** The texts of all rows of the list with the id under root (a PTRListView's inner list too). */
    public static List<String> rowTexts(View root, int id) {
        View v = root.findViewById(id);
        android.widget.AdapterView<?> list = v instanceof com.dorverix.lyklibrary.view.PTRListView
                ? ((com.dorverix.lyklibrary.view.PTRListView) v).getListView() : (android.widget.AdapterView<?>) v;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.addAll(texts(row(list, i)));
        }
        return out;
    }

    /** Row i of the list, as its adapter draws it (its click handlers set). */
    public static View row(android.widget.AdapterView<?> list, int i) {
        return adapter(list).getView(i, null, list);
    }

    /** The texts of the visible views under root, in screen order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the window out at phone size and saves it as a PNG. */
    public static void screenshot(Activity a, File file) throws IOException {
        View root = a.getWindow().getDecorView();
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
