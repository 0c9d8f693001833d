package com.example.ylInside;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Dialog;

import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.example.ylInside.login.LoginActivity;
import com.example.ylInside.main.MainActivity;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.view.menuCard.MenuCardActivity;
import com.example.ylInside.view.menuCard.MenuUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What a person does and sees on a screen, for the tests and the start. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Signs in through the login screen and waits until the work tab has saved the menus. */
    public static MainActivity signIn(String user, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreePrivacy(login);
        type(login, R.id.phone, user);
        type(login, R.id.password, password);
        tap(login.findViewById(R.id.login));
        waitUntil("sign-in", () -> startedNext(login));
        MainActivity main = next(login, MainActivity.class);
        waitUntil("the menus", () -> !SharedPreferencesUtil.getMenuList().isEmpty());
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
            dialog.findViewById(com.dorverix.lyklibrary.R.id.xy_agree).performClick();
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

    /**
     * Taps a view as a person does, a moment after the last tap: the app's clock (which restarts
     * with every test, while the app's double-tap guards keep their last time) is moved on to the
     * wall clock first.
     */
    public static void tap(View v) {
        lastTap = Math.max(System.currentTimeMillis(), lastTap + 1100);
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, lastTap - SystemClock.uptimeMillis())));
        v.performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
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
