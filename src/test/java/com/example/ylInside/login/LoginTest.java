/*
 * Tests the login screen under Robolectric. Each test starts from cleared preferences through
 * Ui.freshStart, builds LoginActivity, fills and submits it with Ui's type and tap helpers, then
 * checks three things: the requests that Shared.server() recorded under "login/loginForCnApp", the
 * saved preferences and toasts, and which activity the screen asked to start. Most tests go
 * through loginScreen. The privacy and permission tests build the screen by hand so they can
 * inspect the prompt and the permission requests themselves.
 */
package com.example.ylInside.login;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class LoginTest {

    /**
     * Clears preferences so the privacy prompt shows, then agrees to it. agreePrivacy also allows
     * any permissions the screen asked for, so the form is ready for input with no dialog left
     * open.
     */
    private static LoginActivity loginScreen() {
        Ui.freshStart();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.agreePrivacy(login);
        return login;
    }

    /**
     * Ui.tap waits until 1100 ms after the previous tap, so a submit that follows another tap
     * still gets past the screen's double-tap guard.
     */
    private static void submit(LoginActivity login, String user, String password) {
        Ui.type(login, R.id.phone, user);
        Ui.type(login, R.id.password, password);
        Ui.tap(login.findViewById(R.id.login));
    }

    /** First start: the privacy prompt, then the key exchange and the sign-in; the token and key are kept. */
    @Test
    public void signsInAfterThePrivacyPrompt() {
        Ui.freshStart();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idles the main looper so the prompt posted during setup is shown before getLatestDialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        Ui.agreePrivacy(login);
        assertFalse(privacy.isShowing());
        assertTrue(SharedPreferencesUtil.getBoolean("agreeYsxy"));
        // Counts the recorded logins before submitting, because the server's store can already
        // hold earlier requests. The check below then expects exactly one more.
        int before = Shared.server().stored("login/loginForCnApp").size();

        submit(login, "admin", "123456");
        Ui.waitUntil("sign-in", () -> Ui.startedNext(login));

        List<Map<String, Object>> sent = Shared.server().stored("login/loginForCnApp");
        assertEquals(before + 1, sent.size());
        assertEquals("admin", sent.get(sent.size() - 1).get("userName"));
        // "0" marks a first attempt. The confirmed retry in alreadySignedInElsewhereAsksFirst
        // sends "1".
        assertEquals("0", sent.get(sent.size() - 1).get("isLogin"));
        // Only the length of the saved key is checked, not its value.
        assertEquals(16, SharedPreferencesUtil.getString("aesKey").length());
        assertFalse(SharedPreferencesUtil.getString("token").isEmpty());
        assertEquals("admin", SharedPreferencesUtil.getString("userName"));
        // Ui.next fails unless the started activity is MainActivity.
        Ui.next(login, MainActivity.class);
        assertTrue(login.isFinishing());
    }

    /** First start, permissions refused: asked once more, a second refusal asks no more, and signing in still works. */
    @Test
    public void refusedPermissionsAreAskedOnceMore() {
        Ui.freshStart();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Taps agree directly instead of calling agreePrivacy, which would grant the permission
        // request. Here the request is left open so it can be refused.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(com.dorverix.lyklibrary.R.id.xy_agree));
        ShadowActivity.PermissionsRequest first = shadowOf(login).getLastRequestedPermission();
        assertNotNull(first);
        Ui.refusePermissions(login, first);
        ShadowActivity.PermissionsRequest second = shadowOf(login).getLastRequestedPermission();
        // A refusal makes the screen ask again, so the last request is a new object.
        assertNotSame(first, second);
        Ui.refusePermissions(login, second);
        // The same object as before means the second refusal led to no third request.
        assertSame(second, shadowOf(login).getLastRequestedPermission());

        submit(login, "admin", "123456");
        Ui.waitUntil("sign-in", () -> Ui.startedNext(login));
        Ui.next(login, MainActivity.class);
    }

    /** A second start does not ask again and fills in the saved account. */
    @Test
    public void aSecondStartKeepsTheAccount() {
        Ui.freshStart();
        // Sets the preferences a previous run leaves behind: the privacy agreement and the saved
        // account. With these, no dialog is shown and the two fields come filled in.
        SharedPreferencesUtil.put("agreeYsxy", true);
        SharedPreferencesUtil.put("userName", "admin");
        SharedPreferencesUtil.put("passWord", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("admin", ((TextView) login.findViewById(R.id.phone)).getText().toString());
        assertEquals("123456", ((TextView) login.findViewById(R.id.password)).getText().toString());
    }

    /** Empty fields are refused with the form's message, nothing is sent. */
    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity login = loginScreen();
        // Compared with the count at the end: an unchanged size shows neither refused tap sent a
        // request.
        int before = Shared.server().stored("login/loginForCnApp").size();
        Ui.tap(login.findViewById(R.id.login));
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        Ui.type(login, R.id.phone, "admin");
        Ui.tap(login.findViewById(R.id.login));
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Shared.server().stored("login/loginForCnApp").size());
    }

    /**
     * A wrong password: the stand-in answers code 500 with its message; LoginActivity handles only
     * 200 and 201, so the screen stays as it is, with no message and no token.
     */
    @Test
    public void aWrongPasswordStaysOnTheScreen() {
        LoginActivity login = loginScreen();
        int before = Shared.server().stored("login/loginForCnApp").size();
        submit(login, "admin", "wrong");
        Ui.waitUntil("the answer", () -> Shared.server().stored("login/loginForCnApp").size() > before);
        // After the answer is recorded, waits another 1.5 s so the response handler has run before
        // the checks. waitUntil keeps idling the main looper while it waits.
        long end = System.currentTimeMillis() + 1500;
        Ui.waitUntil("the answer handled", () -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertTrue(SharedPreferencesUtil.getString("token").isEmpty());
        assertFalse(login.isFinishing());
    }

    /** Signed in elsewhere: code 201 asks, and confirming repeats the login with isLogin 1. */
    @Test
    public void alreadySignedInElsewhereAsksFirst() {
        // Registers zhangsan as signed in with a 16-character key, so the login for that account
        // answers code 201 and the screen asks before going on.
        Shared.server().signIn("zhangsan", "0123456789abcdef");
        LoginActivity login = loginScreen();
        submit(login, "zhangsan", "123456");
        Ui.waitUntil("the prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(prompt.getWindow().getDecorView()).contains("当前账号已经登陆，确定还要继续登陆吗？"));
        // Nothing is started while the prompt waits for an answer.
        assertNull(shadowOf(login).peekNextStartedActivity());

        Ui.tap(prompt.findViewById(R.id.queding));
        Ui.waitUntil("sign-in", () -> Ui.startedNext(login));
        List<Map<String, Object>> sent = Shared.server().stored("login/loginForCnApp");
        assertEquals("1", sent.get(sent.size() - 1).get("isLogin"));
        assertNotNull(Ui.next(login, MainActivity.class));
    }

    /** 忘记密码: the texted code, then the new password; signing in with it works. */
    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        LoginActivity login = loginScreen();
        Ui.tap(login.findViewById(R.id.login_forget_password));
        ForgetPassWordActivity reset = Ui.next(login, ForgetPassWordActivity.class);
        View form = reset.getWindow().getDecorView();
        // An empty phone number is refused before any code is requested.
        Ui.tap(reset.findViewById(R.id.goNext));
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        Ui.type(form, R.id.phone, "13800000003");
        Ui.tap(reset.findViewById(R.id.sendNum));
        // Polls the latest toast until the code request has been answered.
        Ui.waitUntil("the code sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        Ui.type(form, R.id.countnum, "6688");
        Ui.type(form, R.id.password, "888888");
        Ui.type(form, R.id.confirmPassword, "888888");
        Ui.tap(reset.findViewById(R.id.goNext));
        Ui.waitUntil("saved", reset::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = Shared.server().stored("user/updateForgotPassword");
        assertEquals("888888", sent.get(sent.size() - 1).get("passWord"));
        assertEquals("6688", sent.get(sent.size() - 1).get("num"));
        // Ui.signIn clears preferences again, so the new password is checked through a full login
        // rather than a filled-in saved account.
        assertNotNull(Ui.signIn("13800000003", "888888"));
    }
}
