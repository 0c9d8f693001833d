/*
 * Tests the sales-weighing side of 厂内倒运 › 装车收货: deleting, confirming and recalling loading orders,
 * searching all orders, and the driver's loading screen under three weighing types. List tests
 * open through open with 销售过磅, while driver tests open through driver, which picks the weighing
 * type itself. The socket test records how many messages are stored under "socket" before each
 * action and searches only past that count. As a result, messages from earlier steps or tests are
 * never matched.
 */
package com.example.ylInside.transport;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.OutUi;
import com.example.ylInside.transport.sellTransport.allzcd.AllZcdActivity;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmXcActivity;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmXcListActivity;
import com.example.ylInside.transport.sellTransport.wodeshouhuo.MineSHActivity;
import com.example.ylInside.transport.sijizhuangchedan.SiJiZhuangCheDanActivity;
import com.example.ylInside.transport.sellTransport.wodezcd.MineZCDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** 厂内倒运 › 装车收货 as 销售过磅: my loading orders, receipt, my receipts, all orders. */
@RunWith(AppRunner.class)
@Config(qualifiers = OutUi.TALL)
public class ZhuangCheShouHuoTest {

    /**
     * Passes 销售过磅 as the weighing type; the screen class sets the return type.
     */
    private static <T extends Activity> T open(String leaf, Class<T> screen) throws Exception {
        return OutUi.zhuangCheShouHuo(leaf, "销售过磅", screen);
    }

    private static void waitToast(String text) {
        OutUi.waitToast(text);
    }

    /** 我的装车单: an order already weighed twice can't be deleted; one weighed once is. */
    @Test
    public void deletesMyLoadingOrder() throws Exception {
        Activity a = open("WoDeZhuangCheDan", MineZCDActivity.class);
        OutUi.tap(OutUi.row(a, "冀B67890").findViewById(R.id.wdzc_del));
        assertEquals("该派车单已存在计量操作，不允许删除", ShadowToast.getTextOfLatestToast());
        assertFalse("a finished order is not in progress", OutUi.screen(a).contains("冀B24680"));
        OutUi.tap(OutUi.row(a, "冀B99001").findViewById(R.id.wdzc_del));
        OutUi.confirm(R.id.queding);
        OutUi.sent("xsJzj/delData", "id", "J6");
        waitToast("删除成功！");
        // The deletion counts as finished only once 冀B99001 has left the screen, so the wait polls
        // until it does.
        Ui.waitUntil("the row gone", () -> !OutUi.screen(a).contains("冀B99001"));
    }

    /** 确认收货: the orders weighed twice; the form wants the unloading place, then confirms. */
    @Test
    public void confirmsUnloading() throws Exception {
        Activity a = open("QueRenShouHuo", ConfirmXcListActivity.class);
        OutUi.sees(a, "冀B67890");
        // 冀B12345 is shown with 一次过磅 in driverConfirmsWeighing, so its absence matches a list of
        // orders weighed twice.
        assertFalse(OutUi.screen(a).contains("冀B12345"));
        OutUi.tap(OutUi.row(a, "冀B67890").findViewById(R.id.qrxc_qrxc));
        ConfirmXcActivity form = Ui.next(a, ConfirmXcActivity.class);
        OutUi.tap(form, R.id.qrzc_edit_save);
        assertEquals("请选择卸车地点", ShadowToast.getTextOfLatestToast());
        OutUi.tap(form, R.id.qrzc_edit_xcdd);
        OutUi.pick(form, "一号成品库");
        ((InputLayout) form.findViewById(R.id.qrzc_edit_bzxx)).setText("完好");
        OutUi.tap(form, R.id.qrzc_edit_save);
        // The picked 一号成品库 goes out as xcck XSK01, the remark set on the InputLayout comes back as
        // xcbz, and ksds, which the test never fills, is sent as 0.
        Map<String, Object> sent = OutUi.sent("xsJzj/saveJzjXc", "id", "J2");
        assertEquals("XSK01", sent.get("xcck"));
        assertEquals("0", sent.get("ksds"));
        assertEquals("完好", sent.get("xcbz"));
        waitToast("卸车成功");
    }

    /** 我的收货: a confirmed unloading recalled. */
    @Test
    public void recallsUnloading() throws Exception {
        Activity a = open("WoDeShouHuo", MineSHActivity.class);
        OutUi.tap(OutUi.row(a, "冀B55001").findViewById(R.id.jzj_sh_recall));
        OutUi.confirm(R.id.queding);
        OutUi.sent("xsJzj/recallConfirmXc", "id", "J7");
        waitToast("撤回成功！");
    }

    /** 全部装车单: this weighing type's orders; a plate search narrows them. */
    @Test
    public void searchesAllLoadingOrders() throws Exception {
        Activity a = open("QuanBuZhuangCheDan", AllZcdActivity.class);
        OutUi.sees(a, "冀B24680");
        OutUi.sees(a, "冀B55001");
        assertFalse(OutUi.screen(a).contains("冀B13579"));
        ((EditText) a.findViewById(com.dorverix.lyklibrary.R.id.searchStr)).setText("B2468");
        // The search field and button belong to the library's layout, so their ids come from its R
        // class rather than the app's.
        OutUi.tap(a, com.dorverix.lyklibrary.R.id.search);
        // 冀B55001 doesn't match B2468, so its disappearance marks the arrival of the search
        // result; 冀B24680 must still be there afterwards.
        Ui.waitUntil("the search", () -> !OutUi.screen(a).contains("冀B55001"));
        OutUi.sees(a, "冀B24680");
    }

    /** The first message of the type the app sent on the socket after its n-th; waits for it. */
    private static Map<String, Object> sent(String type, int n) {
        // Each poll advances the main looper by two seconds so that queued sends and scheduled
        // work can run before the stored list is checked again.
        Ui.waitUntil("a " + type + " message", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return first(type, n) != null;
        });
        // The search is repeated after the wait because the predicate can only return a boolean,
        // not the message.
        return first(type, n);
    }

    /**
     * Walks the socket messages stored from index n to the end and returns the first whose type
     * field equals type, or null if none match. n must not exceed the stored count, because
     * subList rejects a start past the end.
     */
    private static Map<String, Object> first(String type, int n) {
        List<Map<String, Object>> all = Shared.server().stored("socket");
        for (Map<String, Object> m : all.subList(n, all.size())) if (type.equals(m.get("type"))) return m;
        return null;
    }

    /** 司机装车单: the bound car's order; the scale's socket asks to confirm, and the confirm reaches it. */
    @Test
    public void driverConfirmsWeighing() throws Exception {
        // Taken before the screen opens, so the matchWaag search skips every socket message
        // already stored.
        int n = Shared.server().stored("socket").size();
        SiJiZhuangCheDanActivity a = open("SiJiZhuangCheDan", SiJiZhuangCheDanActivity.class);
        OutUi.sees(a, "冀B12345");
        OutUi.sees(a, "一次过磅");
        // Opening the screen for the bound car sends matchWaag with the plate 冀B12345 as data.
        assertEquals("冀B12345", sent("matchWaag", n).get("data"));
        OutUi.sees(a, "获取信息中，请稍后...");
        // Pushes a scale state for WAAG1 with progress 2 and the same plate, plus an LED1 weight
        // display. Only after this does the screen ask for 确认计量.
        Shared.server().push("{\"id\":\"\",\"WAAG1\":{\"progress\":\"2\",\"waitingInfo\":\"\",\"currentInfo\":{\"direction\":0,\"plate\":\"冀B12345\"},\"error\":\"\"},"
                + "\"LED1\":{\"content\":\"冀B12345\",\"contentType\":\"weight\"}}");
        OutUi.sees(a, "请点击【确认计量】按钮，保存过磅数据");
        // Counted again so that the submitRead search skips matchWaag and anything else sent up to
        // now.
        int m = Shared.server().stored("socket").size();
        OutUi.tap(a, R.id.sjzc_qrjl);
        assertEquals("WAAG1", sent("submitRead", m).get("id"));
        // Once the confirm is sent, the latest dialog must carry the saving prompt.
        assertNotNull(OutUi.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "计量数据保存中，过磅完成后请点击【确定】"));
    }

    /**
     * Signs in and chooses the weighing type on the chooser itself, unlike open, so the driver
     * screen can be run under 采购过磅 and 厂内计量.
     */
    private static SiJiZhuangCheDanActivity driver(String perm) throws Exception {
        Ui.signIn();
        Activity chooser = Ui.openLeaf("YunShuGuanLiPingTai", "ChangNeiDaoYun", "ZhuangCheShouHuo", "SiJiZhuangCheDan");
        OutUi.choose(chooser, perm);
        return Ui.next(chooser, SiJiZhuangCheDanActivity.class);
    }

    /** The showing dialog with the view of the id, once it shows the text. */
    private static android.view.View prompt(int id, String text) {
        // Polls until a dialog holding the id exists and its texts include text, then looks it up
        // again for the return value.
        Ui.waitUntil(text, () -> Ui.dialogWith(id) != null && Ui.texts(Ui.dialogWith(id).getWindow().getDecorView()).contains(text));
        return Ui.dialogWith(id).getWindow().getDecorView();
    }

    /** 司机装车单 as 采购过磅, no car bound: the scanned car is held by another driver, and is bound on confirming. */
    @Test
    public void driverBindsScannedCar() throws Exception {
        SiJiZhuangCheDanActivity a = driver("采购过磅");
        // With no car bound under 采购过磅, the test waits for the unbound layout to become visible
        // before tapping scan-bind.
        Ui.waitUntil("the unbound screen", () -> a.findViewById(R.id.sjzc_nobind_layout).getVisibility() == android.view.View.VISIBLE);
        OutUi.tap(a, R.id.sjzc_scan_bind);
        Ui.scan(a, "冀B99088");
        // The first bind request goes out with flag 0. The car is held by 赵师傅, so a prompt names
        // him, and confirming resends the plate with flag 1.
        assertEquals("0", OutUi.sent("sysFactoryCar/bdFactoryCarForApplet", "zcphm", "冀B99088").get("flag"));
        OutUi.tap(prompt(R.id.clzy_name, "赵师傅").findViewById(R.id.queding));
        assertEquals("冀B99088", OutUi.sent("sysFactoryCar/bdFactoryCarForApplet", "flag", "1").get("zcphm"));
    }

    /** 司机装车单 as 厂内计量, weighed twice: the scanned place is asked about, and the unloading there is stored. */
    @Test
    public void driverScansToUnload() throws Exception {
        SiJiZhuangCheDanActivity a = driver("厂内计量");
        OutUi.sees(a, "冀B11223");
        OutUi.tap(a, R.id.sjzc_smxc);
        Ui.scan(a, "CN01");
        // Scanning CN01 brings up a question about unloading at 厂内一号场地; confirming stores the
        // unloading for J5 with xcck CN01.
        OutUi.tap(prompt(R.id.queding, "您确定要在【厂内一号场地】卸车吗？").findViewById(R.id.queding));
        assertEquals("CN01", OutUi.sent("xsJzj/saveJzjXc", "id", "J5").get("xcck"));
    }
}
