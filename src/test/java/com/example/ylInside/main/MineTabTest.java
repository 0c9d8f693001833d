/*
 * Tests of the main screen's fourth tab (index 3), run under Robolectric: each test signs in
 * through Ui, opens the tab with mine(), taps a menu item, follows the activity that opens with
 * Ui.next, and waits with Ui.waitUntil for screens that fill in later. Checks combine what the
 * screen shows, the latest toast, and what the server recorded for an endpoint through
 * Shared.server().stored(path). Recorded requests are kept oldest first, so a test reads the last
 * entry as the call it just caused. rows() hands out the server's live rows, so a test that edits
 * them puts the old value back in a finally block.
 */
package com.example.ylInside.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryActivity;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.login.LoginActivity;
import com.example.ylInside.main.mine.ChangePasswordActivity;
import com.example.ylInside.main.mine.ChangePhoneActivity;
import com.example.ylInside.main.mine.MineContent;
import com.example.ylInside.main.mine.ercilaobao.ErCiLaoBaoActivity;
import com.example.ylInside.main.mine.gerenqianzhang.GeRenQianZhang;
import com.example.ylInside.main.mine.gerenqianzhang.QianZhangLiShi;
import com.example.ylInside.main.mine.laobaolingqu.FaFangErCiLaoBaoActivity;
import com.example.ylInside.main.mine.laobaolingqu.LingLiaoDanActivity;
import com.example.ylInside.main.mine.laobaolingqu.LingLiaoDanMingXi;
import com.example.ylInside.main.mine.shengrifuli.ShengRiFuLiActivity;
import com.example.ylInside.main.mine.wodelaobao.WoDeLaoBaoActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: the profile, sign-out, password and phone changes, and the items of the "mine" menu. */
@RunWith(AppRunner.class)
public class MineTabTest {

    /**
     * Switching to index 3 shows the fragment tagged "3". Waiting for the item's text keeps a
     * later tap from landing on a menu that is still filling in.
     */
    private static View mine(MainActivity main, String item) {
        main.setIndex(3);
        View tab = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        Ui.waitUntil("the mine menu", () -> Ui.texts(tab).contains(item));
        return tab;
    }

    /**
     * The decor view covers the whole window, so text searches through it also reach the title bar
     * and included layouts.
     */
    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Sign-out, saves, issues and size choices all ask through a dialog holding the queding
     * button; this taps that button in whichever dialog has one.
     */
    private static void confirm() {
        Ui.tap(Ui.dialogWith(R.id.queding).findViewById(R.id.queding));
    }

    /**
     * Each intent the application started is consumed until one targets LoginActivity, so screens
     * opened earlier in the test are skipped rather than mistaken for the login screen.
     */
    private static void signedOut() {
        Application app = RuntimeEnvironment.getApplication();
        Ui.waitUntil("the login screen", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (LoginActivity.class.getName().equals(i.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        // The stored token must be cleared as well, not just the login screen shown.
        assertEquals("", SharedPreferencesUtil.getString("token"));
    }

    /** A small picture on the device, as the gallery would hand it over. */
    private static String picture(Activity a) {
        // The name staff.png matters: profileAndSignOut checks that the uploaded path ends with it
        // and reads the compressed copy from compress/staff.png.
        File f = new File(a.getCacheDir(), "staff.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Wrapping the IOException lets callers fail the test without declaring a checked
            // exception.
            throw new AssertionError(e);
        }
        return f.getPath();
    }

    @Test
    public void profileAndSignOut() throws IOException {
        MainActivity main = Ui.signIn();
        View tab = mine(main, "我的劳保");
        // These header texts come from the signed-in user's info that the login answer returns.
        assertTrue(Ui.texts(tab).containsAll(Arrays.asList("系统管理员", "示例集团有限公司", "信息中心 - 管理员")));
        Ui.tap(tab.findViewById(R.id.toMineContent));
        MineContent profile = Ui.next(main, MineContent.class);
        assertTrue(Ui.texts(screen(profile)).contains("YG0001"));
        PictureUpload photo = profile.findViewById(R.id.user_content_photo);
        // The delete button only shows once a photo is loaded, so its visibility signals that the
        // stored photo has arrived.
        Ui.waitUntil("the staff photo", () -> photo.findViewById(R.id.file_del).getVisibility() == View.VISIBLE);
        // Kept so that a later check can prove the photo was replaced, not merely reloaded.
        String seeded = photo.getPath();
        Ui.tap(photo.findViewById(R.id.file_del));
        Ui.tap(photo.findViewById(R.id.imag));
        // Deleting and then tapping the empty picture starts the picker for a result; the intent
        // is needed to answer it.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The picker hands back its choice as a string list under select_result, here holding one
        // freshly written file.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(picture(profile)))));
        Ui.waitUntil("the upload", () -> photo.findViewById(R.id.file_del).getVisibility() == View.VISIBLE);
        assertTrue(String.valueOf(Shared.server().stored("hr/staffPhone/impStaffPhoto").get(0).get("file")).endsWith("staff.png"));
        Ui.tap(tab.findViewById(R.id.toMineContent));
        PictureUpload again = Ui.next(main, MineContent.class).findViewById(R.id.user_content_photo);
        Ui.waitUntil("the photo", () -> again.getPath() != null && !again.getPath().isEmpty());
        assertNotEquals(seeded, again.getPath());
        // The reopened profile must show the Base64 of the compressed file the app uploaded,
        // proving the upload, not the stored photo, is what the server now returns.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(new File(profile.getCacheDir(), "compress/staff.png").toPath())), again.getPath());

        Ui.tap(tab.findViewById(R.id.login_out));
        // Counted before confirming, so the check below proves exactly one new loginOut call
        // whatever earlier tests sent.
        int before = Shared.server().stored("login/loginOut").size();
        confirm();
        signedOut();
        assertEquals(before + 1, Shared.server().stored("login/loginOut").size());
    }

    @Test
    public void changePassword() {
        // A separate account is used because the changed password stays on the shared server, as
        // the final sign-in shows.
        MainActivity main = Ui.signIn("13800000004", "123456");
        Ui.tapText(mine(main, "修改密码"), "修改密码");
        ChangePasswordActivity form = Ui.next(main, ChangePasswordActivity.class);
        // With nothing typed, the first check to fail is the old password.
        Ui.tap(form.findViewById(R.id.change_password_submit));
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        Ui.type(screen(form), R.id.change_password_old, "123456");
        Ui.type(screen(form), R.id.change_password_new, "654321");
        // A confirmation that differs from the new password by one digit must be refused before
        // anything is sent.
        Ui.type(screen(form), R.id.change_password_confirm, "654320");
        Ui.tap(form.findViewById(R.id.change_password_submit));
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        Ui.type(screen(form), R.id.change_password_confirm, "654321");
        Ui.tap(form.findViewById(R.id.change_password_submit));
        // A successful change signs the user out and clears the token.
        signedOut();
        List<Map<String, Object>> sent = Shared.server().stored("user/updatePassWord");
        assertEquals("654321", sent.get(sent.size() - 1).get("passWord"));
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password proves the server stored it.
        assertNotNull(Ui.signIn("13800000004", "654321"));
    }

    @Test
    public void changePhoneWithTheTextedCode() {
        // Its own account, because the phone number changed here becomes the user name for later
        // sign-ins.
        MainActivity main = Ui.signIn("13800000005", "123456");
        Ui.tapText(mine(main, "更换手机"), "更换手机");
        ChangePhoneActivity form = Ui.next(main, ChangePhoneActivity.class);
        // Save asks for confirmation before validating, so the empty-phone toast only appears
        // after confirm().
        Ui.tap(form.findViewById(R.id.confirm_save));
        confirm();
        assertEquals("请您输入手机号码", ShadowToast.getTextOfLatestToast());
        Ui.type(screen(form), R.id.confirm_newPhone, "13900000005");
        // The InputLayout's button requests the texted code; its success toast arrives
        // asynchronously.
        Ui.tap(((InputLayout) form.findViewById(R.id.confirm_authCode)).button);
        Ui.waitUntil("the code sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must be rejected after confirmation.
        Ui.type(screen(form), R.id.confirm_authCode, "1111");
        Ui.type(screen(form), R.id.confirm_passWord, "123456");
        Ui.tap(form.findViewById(R.id.confirm_save));
        confirm();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // Retyping only the code keeps the phone and password typed earlier.
        Ui.type(screen(form), R.id.confirm_authCode, "5566");
        Ui.tap(form.findViewById(R.id.confirm_save));
        confirm();
        signedOut();
        List<Map<String, Object>> sent = Shared.server().stored("user/updateReplaceAcc");
        assertEquals("13900000005", sent.get(sent.size() - 1).get("userName"));
        assertEquals("5566", sent.get(sent.size() - 1).get("num"));
        // The new phone number now works as the user name with the unchanged password.
        assertNotNull(Ui.signIn("13900000005", "123456"));
    }

    /** 我的劳保, 二次劳保, 生日福利, 个人签章 and 我的二维码: each shows the stand-in's record. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myItemsShowTheirRecords() throws Exception {
        // The NATIVE graphics mode makes drawables render real pixels, which read() needs to
        // decode the QR picture.
        MainActivity main = Ui.signIn();
        View tab = mine(main, "我的劳保");
        Ui.tapText(tab, "我的劳保");
        WoDeLaoBaoActivity laoBao = Ui.next(main, WoDeLaoBaoActivity.class);
        // The activity holds two fragments tagged "first" (my items) and "second" (the standard),
        // switched by its tabs.
        View mineTab = laoBao.getSupportFragmentManager().findFragmentByTag("first").getView();
        Ui.waitUntil("my items", () -> Ui.rowTexts(mineTab, R.id.search_list).contains("工作服"));
        ListView items = ((PTRListView) mineTab.findViewById(R.id.search_list)).getListView();
        // Row 1's change button opens the dictionary of sizes for that item.
        Ui.tap(Ui.row(items, 1).findViewById(R.id.wdlb_change));
        DictionaryActivity sizes = Ui.next(laoBao, DictionaryActivity.class);
        ListView choices = sizes.findViewById(R.id.dictionary_list);
        Ui.waitUntil("the sizes", () -> Ui.rows(choices) == 2);
        // Choosing the second of the two sizes leads to a confirmation prompt before saving.
        Ui.tapRow(choices, 1);
        Ui.waitUntil("the size prompt", () -> Ui.dialogWith(R.id.queding) != null);
        confirm();
        Ui.waitUntil("saved", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> sent = Shared.server().stored("hr/labourPhone/saveSize");
        // The save carries the row's lpId and the chosen entry's code, while the row afterwards
        // shows only the size XL.
        assertEquals("LP02", sent.get(sent.size() - 1).get("lpId"));
        assertEquals("CM-XL", sent.get(sent.size() - 1).get("size"));
        Ui.waitUntil("the size saved", () -> Ui.texts(Ui.row(items, 1)).contains("XL"));
        Ui.tapText(screen(laoBao), "劳保对照");
        View standard = laoBao.getSupportFragmentManager().findFragmentByTag("second").getView();
        Ui.waitUntil("the standard", () -> Ui.rowTexts(standard, R.id.form_list).contains("劳保鞋"));
        assertTrue(Ui.rowTexts(standard, R.id.form_list).contains("否"));

        Ui.tapText(tab, "二次劳保");
        ErCiLaoBaoActivity second = Ui.next(main, ErCiLaoBaoActivity.class);
        Ui.waitUntil("the second issue", () -> Ui.rowTexts(screen(second), R.id.eclb_list).contains("冬季工服"));

        Ui.tapText(tab, "生日福利");
        ShengRiFuLiActivity birthday = Ui.next(main, ShengRiFuLiActivity.class);
        Ui.waitUntil("the welfare", () -> Ui.rowTexts(screen(birthday), R.id.srfl_list).contains("生日蛋糕券一张"));
        // Birthday dates are computed from the current year, so expected texts are built at run
        // time: this year's date and next year's.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(Ui.texts(screen(birthday)).containsAll(Arrays.asList(year + "年08月16日", (year + 1) + "年08月16日")));
        Ui.tap(birthday.findViewById(R.id.srfl_edit));
        Ui.waitUntil("the date picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker wheels = Ui.find(picker.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months start at 0, so 6 means July; this is why the saved birthday below
        // reads "-07-15".
        wheels.updateDate(year - 40, 6, 15);
        // The picker clamps the year: asking for the year 40 back leaves it at 10 back, i.e. for a
        // current year Y, Y-40 becomes Y-10.
        assertEquals(year - 10, wheels.getYear());
        // A year ahead is accepted unchanged, and is what gets saved.
        wheels.updateDate(year + 1, 6, 15);
        Ui.tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.waitUntil("the birthday saved", () -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        sent = Shared.server().stored("hr/staffPhone/updateBirthday");
        assertEquals((year + 1) + "-07-15", sent.get(sent.size() - 1).get("birthday"));
        assertTrue(Ui.texts(screen(birthday)).contains((year + 1) + "年07月15日"));
        Ui.tapText(tab, "生日福利");
        ShengRiFuLiActivity again = Ui.next(main, ShengRiFuLiActivity.class);
        // A fresh screen shows the saved month and day in both this year and next year, so both
        // dates follow the stored birthday.
        Ui.waitForTexts(screen(again), year + "年07月15日", (year + 1) + "年07月15日");

        Ui.tapText(tab, "个人签章");
        QianZhangLiShi signs = Ui.next(main, QianZhangLiShi.class);
        Ui.waitUntil("the signatures", () -> Ui.rowTexts(screen(signs), R.id.list_list).contains("QZ0001"));

        Ui.tapText(tab, "我的二维码");
        Ui.waitUntil("the QR code", () -> Ui.dialogWith(R.id.ewm_confirm) != null);
        ImageView qr = Ui.dialogWith(R.id.ewm_confirm).findViewById(R.id.ewm_image);
        Ui.waitUntil("the QR picture", () -> qr.getDrawable() != null);
        // The dialog's picture must decode to the signed-in user's staff number shown on the
        // profile.
        assertEquals("YG0001", read(qr.getDrawable()));
    }

    /** 二次劳保: a refresh that finds no items any more empties the list. */
    @Test
    public void aRefreshWithNoSecondIssueEmptiesTheList() {
        // The live row of LL0002 is edited in place; get() fails the test at once if the data
        // lacks that row.
        Map<String, Object> mine = Shared.server().rows("hr/twlab/lingQu").stream().filter(r -> "LL0002".equals(r.get("llCode"))).findFirst().get();
        Object items = mine.get("data");
        try {
            MainActivity main = Ui.signIn();
            Ui.tapText(mine(main, "二次劳保"), "二次劳保");
            ErCiLaoBaoActivity second = Ui.next(main, ErCiLaoBaoActivity.class);
            Ui.waitUntil("the second issue", () -> Ui.rowTexts(screen(second), R.id.eclb_list).contains("冬季工服"));
            // Emptying the live row's items makes the next answer for the same request hold none.
            mine.put("data", new ArrayList<>());
            Ui.tap(second.findViewById(R.id.eclb_refresh));
            Ui.waitUntil("the emptied list", () -> Ui.rowTexts(screen(second), R.id.eclb_list).isEmpty());
        } finally {
            // Restoring the saved items keeps later tests seeing the original batch.
            mine.put("data", items);
        }
    }

    /** 个人签章 opened while the device is already in landscape shows the pad at once. */
    @Test
    public void thePadShowsWhenOpenedInLandscape() {
        MainActivity main = Ui.signIn();
        // The qualifier is set before the pad opens, so it starts in landscape rather than being
        // rotated.
        RuntimeEnvironment.setQualifiers("+land");
        Ui.tapText(mine(main, "个人签章"), "个人签章");
        QianZhangLiShi signs = Ui.next(main, QianZhangLiShi.class);
        Ui.tapText(screen(signs), "新增");
        GeRenQianZhang pad = Ui.next(signs, GeRenQianZhang.class);
        Ui.waitForTexts(screen(pad), "个人签章", "保存");
    }

    /** The text of the QR code a picture shows, as a scanner reads it. */
    private static String read(Drawable picture) throws Exception {
        // The drawable is drawn at its own size onto a bitmap so its pixels can be read; a
        // drawable without intrinsic size would make createBitmap fail.
        Bitmap b = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        picture.setBounds(0, 0, b.getWidth(), b.getHeight());
        picture.draw(new Canvas(b));
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The pixels are turned into luminance, binarized and decoded; if no code is found,
        // QRCodeReader throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** 劳保领取 and 发放生日福利 scan a code, look it up, and issue. */
    @Test
    public void scannedIssues() {
        MainActivity main = Ui.signIn();
        View tab = mine(main, "劳保领取");
        Ui.tapText(tab, "劳保领取");
        // Ui.scan answers the scanner with the code as if it had been read.
        Ui.scan(main, "LL0001");
        Ui.waitUntil("the batch", () -> Ui.startedNext(main));
        FaFangErCiLaoBaoActivity issue = Ui.next(main, FaFangErCiLaoBaoActivity.class);
        assertTrue(Ui.rowTexts(screen(issue), R.id.eclb_list).contains("棉工服"));
        Ui.tap(issue.findViewById(R.id.eclb_ff));
        // Issuing finishes the batch screen, which is the sign that the issue completed.
        Ui.waitUntil("issued", issue::isFinishing);
        List<Map<String, Object>> sent = Shared.server().stored("hr/twlab/setTwlabOut");
        assertEquals("LL0001", sent.get(sent.size() - 1).get("llCode"));
        Ui.tapText(tab, "劳保领取");
        Ui.scan(main, "LL0001");
        // Proving that nothing opens cannot wait on a condition, so this waits a fixed two seconds
        // for the lookup of the already-issued batch, then checks no screen started.
        long due = System.currentTimeMillis() + 2000;
        Ui.waitUntil("the lookup", () -> System.currentTimeMillis() > due);
        assertFalse(Ui.startedNext(main));

        Ui.tapText(tab, "发放生日福利");
        // This scan is a staff number; the dialog that follows shows that staff member's name.
        Ui.scan(main, "YG0002");
        Ui.waitUntil("the staff", () -> Ui.dialogWith(R.id.srfl_pop_name) != null);
        assertTrue(Ui.texts(Ui.dialogWith(R.id.srfl_pop_name).getWindow().getDecorView()).contains("张三"));
        Ui.tap(Ui.dialogWith(R.id.srfl_pop_name).findViewById(R.id.queding));
        Ui.waitUntil("sent", () -> "发放成功！".equals(ShadowToast.getTextOfLatestToast()));
        sent = Shared.server().stored("hr/staffPhone/sendBdayWelfare");
        // The welfare call sends the scanned staff number as its params field.
        assertEquals("YG0002", sent.get(sent.size() - 1).get("params"));
    }

    /** 领料单: a scanned requisition shows with its items; issuing it marks it out. */
    @Test
    public void requisitionIsScannedAndIssued() {
        MainActivity main = Ui.signIn();
        Ui.tapText(mine(main, "领料单"), "领料单");
        LingLiaoDanActivity form = Ui.next(main, LingLiaoDanActivity.class);
        // The form looks up a requisition when it opens; a fixed wait lets that finish before
        // checking that nothing is shown yet.
        long due = System.currentTimeMillis() + 1000;
        Ui.waitUntil("the opening lookup", () -> System.currentTimeMillis() > due);
        assertFalse(Ui.texts(screen(form)).contains("LLD001"));
        Ui.tapText(screen(form), "扫码领料");
        Ui.scan(form, "LLD001");
        Ui.waitForTexts(screen(form), "未出库", "LLD001", "仓储部");
        ListView types = ((PTRListView) form.findViewById(R.id.lld_list)).getListView();
        // The first row shows the item type and its count as its first two texts.
        assertEquals(Arrays.asList("工作服", "4"), Ui.texts(Ui.row(types, 0)).subList(0, 2));
        Ui.tap(Ui.row(types, 0).findViewById(R.id.lld_item_content));
        Ui.waitUntil("the sizes", () -> Ui.dialogWith(R.id.rich_content) != null);
        assertTrue(Ui.texts(Ui.dialogWith(R.id.rich_content).findViewById(R.id.rich_content)).containsAll(Arrays.asList("L", "XL")));
        Ui.dialogWith(R.id.rich_content).dismiss();
        // Marking row 1 as not issued and confirming removes 安全帽 from the list.
        Ui.tap(Ui.row(types, 1).findViewById(R.id.lld_item_noGive));
        confirm();
        Ui.waitUntil("安全帽 not issued", () -> !Ui.rowTexts(screen(form), R.id.lld_list).contains("安全帽"));
        Ui.tap(form.findViewById(R.id.lld_mingxi));
        LingLiaoDanMingXi lines = Ui.next(form, LingLiaoDanMingXi.class);
        Ui.waitForTexts(screen(lines), "王五", "XL");
        // Saving and confirming issues the requisition; its out date then starts with today's ISO
        // date.
        Ui.tap(form.findViewById(R.id.lld_save));
        confirm();
        String today = LocalDate.now().toString();
        Ui.waitUntil("the out date", () -> Ui.texts(screen(form)).stream().anyMatch(t -> t.startsWith(today)));
        List<Map<String, Object>> sent = Shared.server().stored("hr/lingLiao/setLabourOut");
        assertEquals("LLD001", sent.get(sent.size() - 1).get("llCode"));
        View search = form.findViewById(R.id.lld_search);
        ((EditText) search.findViewById(R.id.searchStr)).setText("LLD777");
        Ui.tap(search.findViewById(R.id.search));
        Ui.waitUntil("LLD001 gone", () -> !Ui.texts(screen(form)).contains("LLD001"));
        assertFalse(form.findViewById(R.id.lld_save).isShown());
        // 暂无数据 stands under the search box, which stays in sight for the next code
        View empty = (View) form.findViewById(com.dorverix.lyklibrary.R.id.base_nodata_text).getParent();
        // Reused by the polling check; e[1] >= s[1] + height means the empty view's top sits at or
        // below the search box's bottom, both in window coordinates.
        int[] e = new int[2];
        int[] s = new int[2];
        Ui.waitUntil("暂无数据 under the search", () -> {
            empty.getLocationInWindow(e);
            search.getLocationInWindow(s);
            return empty.isShown() && search.isShown() && e[1] >= s[1] + search.getHeight();
        });
    }

    /** 个人签章: the pad turns to landscape, refuses an empty signature, and saves a drawn one. */
    @Test
    public void signatureIsDrawnAndSaved() {
        MainActivity main = Ui.signIn();
        Ui.tapText(mine(main, "个人签章"), "个人签章");
        QianZhangLiShi signs = Ui.next(main, QianZhangLiShi.class);
        ListView list = ((PTRListView) signs.findViewById(R.id.list_list)).getListView();
        Ui.waitUntil("the signatures", () -> Ui.rows(list) > 0);
        // The count before adding, so the history can be checked for exactly one more row.
        int shown = Ui.rows(list);
        Ui.tapText(screen(signs), "新增");
        // The pad is built from the started intent by hand, so the test can drive its
        // configuration change itself.
        Intent open = shadowOf(signs).getNextStartedActivity();
        ActivityController<GeRenQianZhang> pad = Robolectric.buildActivity(GeRenQianZhang.class, open).setup();
        // The pad asks for landscape; setting the qualifier and calling configurationChange() play
        // out the rotation that request causes.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pad.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        pad.configurationChange();
        View screen = screen(pad.get());
        Ui.waitForTexts(screen, "个人签章", "保存");
        Ui.tap(screen.findViewById(R.id.grqz_save));
        // Saving an untouched pad is refused with a toast.
        assertEquals("请您先绘制签名", ShadowToast.getTextOfLatestToast());

        View board = screen.findViewById(R.id.grqz_signature);
        // One stroke: down at (60,40), move to (160,90), up there, at 0, 10 and 20 ms, enough to
        // count as a drawn signature.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, 90, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, 90, 0));
        int before = Shared.server().stored("sysUserSign/saveData").size();
        Ui.tap(screen.findViewById(R.id.grqz_save));
        Ui.waitUntil("saved", pad.get()::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = Shared.server().stored("sysUserSign/saveData");
        assertEquals(before + 1, sent.size());
        // A sign value longer than 20 characters shows drawn image data was sent, not a blank.
        assertTrue(String.valueOf(sent.get(before).get("sign")).length() > 20);
        Ui.tapText(mine(main, "个人签章"), "个人签章");
        QianZhangLiShi history = Ui.next(main, QianZhangLiShi.class);
        ListView saved = ((PTRListView) history.findViewById(R.id.list_list)).getListView();
        Ui.waitUntil("the new signature", () -> Ui.rows(saved) == shown + 1);
        // The server adds new rows at the front of the list, so the new signature is row 0 and
        // marked in use.
        assertTrue(Ui.texts(Ui.row(saved, 0)).contains("使用中"));
    }
}
