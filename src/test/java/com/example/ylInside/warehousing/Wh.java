package com.example.ylInside.warehousing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ylInside.Ui;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Sign-in and what a person sees and taps, for this part's tests. */
final class Wh {
    /**
     * Platform names as the menu keys them, passed first to Ui.openLeaf.
     */
    static final String CC = "CangChuGuanLiPingTai", YS = "YunShuGuanLiPingTai";

    private Wh() {
    }

    /** Signs in (the permissions the login asks for granted first) and opens a menu leaf. */
    static Activity open(String platform, String tab, String card, String leaf) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        // The permissions are granted before this, so sign-in can go straight on.
        Ui.signIn();
        return Ui.openLeaf(platform, tab, card, leaf);
    }

    /** The last record the app sent to the endpoint (a fork's tests share the stand-in). */
    static java.util.Map<String, Object> sent(String path) {
        List<java.util.Map<String, Object>> all = stub.server.Shared.server().stored(path);
        // The newest record is the last one. If nothing was stored at the path, get(-1) throws.
        return all.get(all.size() - 1);
    }

    /** Opens 通知进场 with the user's one store, the entry notice screen that its choice starts. */
    static Activity notices() throws Exception {
        // The store rows are narrowed in place to XSK01, so the user has one store and its choice
        // opens the notice screen.
        java.util.List<java.util.Map<String, Object>> stores = stub.server.Shared.server().rows("xsCkUser/getFhdRkXsCkUsers");
        // This copy taken first lets finally put every row back, whether opening succeeds or
        // throws, so later tests see all stores.
        java.util.List<java.util.Map<String, Object>> all = new ArrayList<>(stores);
        stores.removeIf(r -> !"XSK01".equals(r.get("ckmc")));
        try {
            Activity a = open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "TongZhiJinChang");
            Ui.waitUntil("the notice screen", () -> Ui.startedNext(a));
            return Ui.next(a, com.example.ylInside.warehousing.notifyToEnter.NotifyEnterActivity.class);
        } finally {
            stores.clear();
            stores.addAll(all);
        }
    }

    /** The texts of the screen laid out at phone size, so that list rows exist. */
    static List<String> shown(View root) {
        // At an exact 720×4000, list views create rows for their items. Idling the main looper
        // then lets posted updates land before the texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return Ui.texts(root);
    }

    static List<String> shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows all the texts; returns what it shows. */
    static List<String> see(Activity a, String... texts) {
        return see(a.getWindow().getDecorView(), texts);
    }

    static List<String> see(View root, String... texts) {
        try {
            // Each poll lays the screen out again, so rows that arrive late are counted. On
            // failure, the message lists what was shown.
            Ui.waitUntil(Arrays.toString(texts), () -> shown(root).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", the screen shows " + shown(root));
        }
        return shown(root);
    }

    /** Waits until the screen no longer shows the text. */
    static void gone(Activity a, String text) {
        // a moment unlaid, so the list's reload lands before a layout can ask for a next page
        pause();
        try {
            Ui.waitUntil(text + " to go", () -> !shown(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", " + a.getClass().getSimpleName() + " shows " + shown(a));
        }
    }

    static void toast(String text) {
        try {
            Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", the last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps a shown text: its row in a list, or its nearest clickable holder. */
    static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    static void tapText(View root, String text) {
        // This lays the screen out first so list rows exist before the search.
        shown(root);
        List<View> found = new ArrayList<>();
        find(root, text, found);
        for (View v : found) {
            // The walk climbs from each match toward the root. The first clickable holder is
            // tapped; otherwise a list parent turns the tap into an item click. The root itself is
            // never tapped.
            for (; v.getParent() instanceof View; v = (View) v.getParent()) {
                if (v.hasOnClickListeners()) {
                    Ui.tap(v);
                    return;
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int at = list.getPositionForView(v);
                    // These pauses on both sides keep the item click and the tap after it outside
                    // the one-second guard.
                    pause();
                    list.performItemClick(v, at, list.getItemIdAtPosition(at));
                    pause();
                    return;
                }
            }
        }
        // This is reached only when no match had a clickable holder or a list parent.
        throw new AssertionError("no tappable " + text + " shown");
    }

    /** Lets the app's one-second guard against double taps pass. */
    static void pause() {
        // 1100 ms is the guard's 1000 ms plus 100 ms of margin.
        long due = System.currentTimeMillis() + 1100;
        Ui.waitUntil("a moment", () -> System.currentTimeMillis() >= due);
    }

    /** Taps the view with the id in the list row that shows the text. */
    static void tapInRow(Activity a, String rowText, int id) {
        see(a, rowText);
        List<View> found = new ArrayList<>();
        find(a.getWindow().getDecorView(), rowText, found);
        // Only the first match is used. If no holder above it has the id, v ends null and the tap
        // below throws.
        View v = found.get(0);
        while (v != null && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        Ui.tap(v.findViewById(id));
    }

    /** Confirms the app's yes/no prompt. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        Ui.tap(d.findViewById(com.dorverix.lyklibrary.R.id.queding));
    }

    /** Types into an input (an EditText or a layout that holds one). */
    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        ((EditText) (v instanceof EditText ? v : edit(v))).setText(text);
    }

    /**
     * Depth first, the first EditText found wins. Returns null when the subtree holds none.
     */
    private static View edit(View v) {
        if (v instanceof EditText) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Types a search key into the screen's search bar and runs it. */
    static void search(Activity a, String text) {
        type(a, com.dorverix.lyklibrary.R.id.searchStr, text);
        Ui.tap(a.findViewById(com.dorverix.lyklibrary.R.id.search));
    }

    /** Picks entries level by level in the app's dictionary picker that the activity opened. */
    static void pick(Activity from, String... texts) {
        Activity dic = Ui.next(from, com.dorverix.lyklibrary.util.dics.DictionaryActivity.class);
        for (String t : texts) {
            see(dic, t);
            tapText(dic, t);
        }
        // After the last level the picker finishes itself. This waits for that before the caller
        // goes on.
        Ui.waitUntil("the picker to close", dic::isFinishing);
    }

    /** Taps the photo grid's add tile and picks a new photo in the image picker it opens. */
    static void photo(Activity form) throws java.io.IOException {
        // A real 40×30 PNG is written so the path returned to the form names a readable file.
        java.io.File photo = new java.io.File(form.getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shown(form);
        Ui.tap(form.findViewById(com.example.ylInside.R.id.photo_image));
        // This answers the intent the add tile started with RESULT_OK and the path under
        // "select_result", as the image picker would.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
    }

    private static void find(View v, String text, List<View> found) {
        // Views that are not VISIBLE are skipped along with their subtrees, so hidden texts never
        // match.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The match is on the trimmed text, exactly.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), text, found);
        }
    }
}
