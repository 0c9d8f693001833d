/*
 * Checks the main activity's behaviour outside any one tab's content: the push service started at
 * sign-in, the prompt when notifications are off, the version check, the message tab's cards, tab
 * visibility after recreation, and leaving by back. Several tests use Shared.server(), where
 * stored(path) holds the requests received on a path and rows(path) the list that answers it.
 * Changes to those rows last for the rest of the JVM. That is why the version test restores its
 * row in a finally block and pendingWarnings counts at run time.
 */
package com.example.ylInside.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.getui.DriverIntentService;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing.JiLiangYuJingActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen around its tabs: the push service, the notification prompt, the update check, the message tab. */
@RunWith(AppRunner.class)
public class MainScreenTest {

    /** The work tab starts the push service, which reports the client id for the signed-in user. */
    @Test
    public void pushServiceReportsTheClientId() {
        Ui.signIn();
        // Robolectric records started services without running them. The test therefore takes the
        // recorded intent and runs DriverIntentService by hand with create and startCommand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DriverIntentService.class.getName(), started.getComponent().getClassName());
        // Counting earlier saveCid requests first lets the wait pick out the one this run sends.
        // Its last entry must carry user id "1" and the client id PushManager reports.
        int before = Shared.server().stored("login/saveCid").size();
        Robolectric.buildService(DriverIntentService.class, started).create().startCommand(0, 1);
        Ui.waitUntil("the client id", () -> Shared.server().stored("login/saveCid").size() > before);
        List<Map<String, Object>> sent = Shared.server().stored("login/saveCid");
        assertEquals("1", sent.get(sent.size() - 1).get("id"));
        assertEquals(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()), sent.get(sent.size() - 1).get("cid"));
    }

    /** Notifications off: the prompt opens the system's notification settings. */
    @Test
    public void notificationsOffArePrompted() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off before sign-in, since the prompt is expected as soon as
        // signIn returns.
        shadowOf(nm).setNotificationsEnabled(false);
        MainActivity main = Ui.signIn();
        assertTrue(Ui.texts(Ui.dialogWith(R.id.queding).getWindow().getDecorView())
                .contains("请开启消息推送，以便为您及时提供相关信息！"));
        Ui.tap(Ui.dialogWith(R.id.queding).findViewById(R.id.queding));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** A newer version on the server is offered on resume; the same version is not. */
    @Test
    public void aNewerVersionIsOffered() {
        Ui.signIn();
        // A fixed one-second wait lets the check made at sign-in answer. No offer may show,
        // because the server's first row is not newer than the installed version.
        long end = System.currentTimeMillis() + 1000;
        Ui.waitUntil("the check answered", () -> System.currentTimeMillis() > end);
        assertNull(Ui.dialogWith(R.id.queding));
        List<Map<String, Object>> versions = Shared.server().rows("sysAppVersion/list");
        // Inserting 1.10 at the head of the list makes it the newest version the server reports,
        // and a freshly built MainActivity runs the check again. The finally block removes the row
        // even if an assertion fails.
        versions.add(0, new JSONObject().fluentPut("version", "1.10").fluentPut("content", "修复若干问题").fluentPut("url", "http://127.0.0.1/app-1.10.apk"));
        try {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            Ui.waitUntil("the offer", () -> Ui.dialogWith(R.id.queding) != null);
            View offer = Ui.dialogWith(R.id.queding).getWindow().getDecorView();
            assertTrue(String.join("", Ui.texts(offer)).contains("发现新版本1.10，是否更新？"));
            Ui.tap(offer.findViewById(R.id.queding));
            // Accepting the offer starts an activity whose data string is the version's url field.
            assertEquals("http://127.0.0.1/app-1.10.apk", shadowOf(again).getNextStartedActivity().getDataString());
        } finally {
            versions.remove(0);
        }
    }

    /** The message tab shows the message-centre cards with the warning count; a card opens its screen. */
    @Test
    public void messageTabCards() {
        MainActivity main = Ui.signIn();
        main.setIndex(2);
        View tab = main.getSupportFragmentManager().findFragmentByTag("2").getView();
        // The tab shows its text only after its request answers, so the test waits for the 计量预警
        // card. The warning count is then compared with the server's current pending rows.
        Ui.waitUntil("the cards", () -> Ui.texts(tab).contains("计量预警"));
        assertTrue(Ui.texts(tab).containsAll(Arrays.asList("预警提醒", "通知公告", "全部通知", pendingWarnings())));
        Ui.tapText(tab, "计量预警");
        assertEquals(JiLiangYuJingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turned (recreated) on the mine tab, the screen then shows one tab at a time. */
    @Test
    public void aTurnedScreenShowsOneTabAtATime() {
        Ui.signIn();
        // A second MainActivity is built, put on tab 3 and recreated. After tab 1 is selected, tab
        // 3 must be hidden, so the restored fragment is not left showing next to the chosen one.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        turned.get().setIndex(3);
        Ui.waitUntil("the mine tab", () -> !turned.get().getSupportFragmentManager().findFragmentByTag("3").isHidden());
        turned.recreate();
        MainActivity main = turned.get();
        main.setIndex(1);
        Ui.waitUntil("the to-do tab", () -> !main.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3").isHidden());
    }

    /** Back once only warns; back again within two seconds leaves. */
    @Test
    public void backTwiceLeaves() {
        MainActivity main = Ui.signIn();
        // The first press shows the exit toast and keeps the activity; the second, sent straight
        // after and so inside the window, finishes it.
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(MainActivity main) {
        // A full press: a down event followed by an up event for the back key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The stand-in's pending (flag 0) warnings now: other tests in this JVM may have handled some. */
    static String pendingWarnings() {
        // String.valueOf lets a numeric 0 and the text "0" in flag match alike. The count is
        // returned as text so it can be looked for among the screen's strings.
        return String.valueOf(Shared.server().rows("sysLogFlowYj/listDatas").stream().filter(r -> "0".equals(String.valueOf(r.get("flag")))).count());
    }
}
