/*
 * Drives the 运输管理平台 loading and unloading screens end to end. Each test signs in and opens a menu
 * leaf through Wh.open, finds and taps rows and inputs through Wh's helpers, and checks the toast
 * the app shows and the record the app posted, read back with Wh.sent. The server's row lists and
 * stored posts are shared objects. Two flows edit the row lists in place and put them back in
 * finally blocks. Order matters within a test: a form is reached from its list row, and the list
 * and history checks come after the save that changes them.
 */
package com.example.ylInside.warehousing;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.warehousing.duocixieche.ChooseDcxcActivity;
import com.example.ylInside.warehousing.duocizhuangche.ChooseDczcActivity;
import com.example.ylInside.warehousing.kousunxieche.KouSunXieCheSaveActivity;
import com.example.ylInside.warehousing.notifyToEnter.NotifyEnterActivity;
import com.example.ylInside.warehousing.querenxieche.QueRenXieCheSaveActivity;
import com.example.ylInside.warehousing.querenzhuangche.feizhengpin.FeiZhengPinActivity;
import com.example.ylInside.warehousing.querenzhuangche.kuaijiezhuangche.FastZhuangCheActivity;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.SaoMaZhuangCheActivity;
import com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche.ChooseZlphActivity;
import com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche.ZhiNengZhuangCheActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static com.example.ylInside.warehousing.Wh.YS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 运输管理平台's loading and unloading screens, which live in warehousing/. */
@RunWith(AppRunner.class)
public class LoadingTest {

    /**
     * Walks the 确认卸车 form through its refusals in turn: no deduction, then 100.5 over the
     * single-deduction limit, then 0.5 with no unloading place. Only after 原料场 is picked does the
     * save succeed, so the toasts show the amount is checked before the place.
     */
    @Test
    public void unloadingIsConfirmedThroughTheForm() throws Exception {
        Activity a = Wh.open(YS, "CaiGouYeWu", "XieCheGuanLi", "QueRenXieChe");
        Wh.see(a, "辽A12345", "辽B22222", "鞍山矿业有限公司");
        // Searching 辽A narrows the list, so 辽B22222 must leave while 辽A12345 stays for the next
        // tap.
        Wh.search(a, "辽A");
        Wh.gone(a, "辽B22222");

        Wh.tapInRow(a, "辽A12345", R.id.qrxc_confirm);
        Ui.waitUntil("the form", () -> Ui.startedNext(a));
        Activity form = Ui.next(a, QueRenXieCheSaveActivity.class);
        Wh.see(form, "辽A12345", "澳洲粉矿");
        Ui.tap(form.findViewById(R.id.qrxc_edit_save));
        Wh.toast("请输入扣损吨数");
        Wh.type(form, R.id.qrxc_edit_ksds, "100.5");
        Ui.tap(form.findViewById(R.id.qrxc_edit_save));
        Wh.toast("单次扣重不允许超出100吨");
        Wh.type(form, R.id.qrxc_edit_ksds, "0.5");
        Ui.tap(form.findViewById(R.id.qrxc_edit_save));
        Wh.toast("请选择卸车地点");
        Ui.tap(form.findViewById(R.id.qrxc_edit_xcdd));
        Wh.pick(form, "原料场");
        Ui.tap(form.findViewById(R.id.qrxc_edit_save));
        Wh.toast("卸车成功");

        // The saved record carries the row's notice number, the code YLC for the picked 原料场, and
        // the deduction as the typed string 0.5.
        Map<String, Object> sent = Wh.sent("cgJlbdKs/saveCgJlbdXc");
        assertEquals("SH20240510001", sent.get("shtzdh"));
        assertEquals("YLC", sent.get("xcdd"));
        assertEquals("0.5", sent.get("ksds"));
        // Wh.gone first waits past the one-second tap guard, then requires the confirmed truck to
        // drop out of the pending list.
        Wh.gone(a, "辽A12345");
        Wh.tapText(a, "卸车历史");
        // the truck unloaded moves to the history, with the deduction entered
        Wh.see(a, "车牌号码", "辽A90001", "0.3", "辽A12345", "0.5");
    }

    /**
     * A lone dot is not empty, so it passes the missing-amount check, but it is no number and so
     * gets the format message instead.
     */
    @Test
    public void unloadingRefusesADeductionThatIsNoNumber() throws Exception {
        Activity a = Wh.open(YS, "CaiGouYeWu", "XieCheGuanLi", "QueRenXieChe");
        Wh.tapInRow(a, "辽A12345", R.id.qrxc_confirm);
        Ui.waitUntil("the form", () -> Ui.startedNext(a));
        Activity form = Ui.next(a, QueRenXieCheSaveActivity.class);
        Wh.type(form, R.id.qrxc_edit_ksds, ".");
        Ui.tap(form.findViewById(R.id.qrxc_edit_save));
        Wh.toast("请输入正确的扣损吨数");
    }

    /**
     * Same flow on the 扣损卸车 leaf. This list holds 辽C33333 but not 辽B22222 from the 确认卸车 list, and
     * the save posts to saveCgJlbdKs rather than saveCgJlbdXc.
     */
    @Test
    public void deductionIsConfirmedThroughTheForm() throws Exception {
        Activity a = Wh.open(YS, "CaiGouYeWu", "XieCheGuanLi", "KouSunXieChe");
        Wh.see(a, "辽C33333", "巴西粗粉");
        assertFalse(Wh.shown(a).contains("辽B22222"));
        Wh.tapInRow(a, "辽C33333", R.id.qrxc_confirm);
        Activity form = Ui.next(a, KouSunXieCheSaveActivity.class);
        Wh.see(form, "辽C33333", "BD20240510003");
        Wh.type(form, R.id.qrxc_edit_ksds, "1.5");
        Ui.tap(form.findViewById(R.id.qrxc_edit_xcdd));
        Wh.pick(form, "原料场");
        Ui.tap(form.findViewById(R.id.qrxc_edit_save));
        Wh.toast("扣损成功");
        Map<String, Object> sent = Wh.sent("cgJlbdKs/saveCgJlbdKs");
        assertEquals("SH20240510003", sent.get("shtzdh"));
        assertEquals("1.5", sent.get("ksds"));
        Wh.tapText(a, "扣损历史");
        Wh.see(a, "辽C90003", "1.2", "辽C33333", "1.5");
    }

    /**
     * Submitting with no goods picked is refused first. The goods then come from a two-level
     * dictionary pick, category 轴承 and then 6205轴承, and the posted ggxh is 6205.
     */
    @Test
    public void repeatUnloadingIsChosenAndCancelled() throws Exception {
        Activity a = Wh.open(YS, "CaiGouYeWu", "XieCheGuanLi", "DuoCiXieChe");
        Wh.see(a, "辽D44444", "鞍山矿业有限公司");
        Wh.tapInRow(a, "辽D44444", R.id.dcxc_confirm);
        Activity choose = Ui.next(a, ChooseDcxcActivity.class);
        Wh.see(choose, "2024-05-10 08:10:00", "2024-05-10 08:40:00");
        Ui.tap(choose.findViewById(R.id.dcxc_submit));
        Wh.toast("请选择货物名称");
        Ui.tap(choose.findViewById(R.id.dcxc_hwmc));
        Wh.pick(choose, "轴承", "6205轴承");
        Ui.tap(choose.findViewById(R.id.dcxc_submit));
        // The submit raises a yes/no prompt, and the success toast comes only after Wh.confirm
        // taps the confirm button of the latest dialog.
        Wh.confirm();
        Wh.toast("操作成功");
        Map<String, Object> sent = Wh.sent("shtzd/saveShtzdForDcxc");
        assertEquals("dc1", sent.get("id"));
        assertEquals("6205", sent.get("ggxh"));

        Wh.tapText(a, "卸车历史");
        Wh.see(a, "辽D40001", "辽D40002");
        // a finished record has no 撤销
        assertEquals(1, Wh.shown(a).stream().filter("撤销"::equals).count());
        Wh.tapInRow(a, "辽D40001", R.id.dcxc_confirm);
        Wh.confirm();
        Wh.toast("撤销成功");
        // Cancelling posts the history row's id, and the row then leaves the list.
        assertEquals("dcls1", Wh.sent("shtzd/cancelShtzdForDcxc").get("id"));
        Wh.gone(a, "辽D40001");
    }

    /**
     * The quick-loading screen shows the row's contract, store and 120.0吨. Confirming posts the
     * notice number and finishes the screen.
     */
    @Test
    public void quickLoadingIsConfirmed() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "QueRenZhuangChe");
        Wh.see(a, "辽F66666", "辽G77777", "天津钢材贸易有限公司");
        Wh.tapInRow(a, "辽F66666", R.id.qrzc_confirm);
        Ui.waitUntil("the loading screen", () -> Ui.startedNext(a));
        Activity quick = Ui.next(a, FastZhuangCheActivity.class);
        Wh.see(quick, "辽F66666", "XSHT2024001", "一号成品库", "120.0吨");
        Ui.tap(quick.findViewById(R.id.qrzc_confirm));
        Wh.toast("装车成功");
        assertEquals("TH20240510031", Wh.sent("xsJlbd/saveXsJlbdDirectZc").get("thtzdh"));
        assertTrue(quick.isFinishing());
        // An empty search reloads the whole pending list, so the check that 辽F66666 has gone
        // covers every row rather than a filtered view.
        Wh.search(a, "");
        Wh.gone(a, "辽F66666");
        // the loaded truck moves to the signed-in user's 装车历史
        Wh.tapText(a, "装车历史");
        Activity history = Ui.next(a, com.example.ylInside.warehousing.querenzhuangche.QRZhuangCheHistoryActivity.class);
        Wh.see(history, "辽F66666", "辽H12121");
    }

    /**
     * Scanning notice number TH20240510032 from the list's scan button opens scan loading for
     * 辽G77777. Scanning roll C24051001 there brings up a dialog showing the roll's batch and
     * weight.
     */
    @Test
    public void scanLoadingTakesAScannedRoll() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "QueRenZhuangChe");
        Wh.see(a, "辽G77777");
        Ui.tap(a.findViewById(R.id.list_button));
        Ui.scan(a, "TH20240510032");
        Ui.waitUntil("the scan loading screen", () -> Ui.startedNext(a));
        Activity s = Ui.next(a, SaoMaZhuangCheActivity.class);
        Wh.see(s, "辽G77777", "锦州物资公司", "已装车", "待装车");
        // The 待装车 tab lists both rolls. The test switches back to 已装车 before scanning, so the
        // added Q195-01 is checked on that tab.
        Wh.tapText(s, "待装车");
        Wh.see(s, "Q195-01", "Q195-02");
        Wh.tapText(s, "已装车");
        Wh.tapText(s, "扫码装车");
        Ui.scan(s, "C24051001");
        Ui.waitUntil("the scanned roll", () -> Ui.dialogWith(R.id.scan_queding) != null);
        Wh.see(Ui.dialogWith(R.id.scan_queding).getWindow().getDecorView(), "Q195-01", "2.1吨");
        Ui.tap(Ui.dialogWith(R.id.scan_queding).findViewById(R.id.scan_queding));
        Wh.toast("操作成功");
        // The post names the scanned roll, the notice id th2 and flag 1.
        Map<String, Object> sent = Wh.sent("xsJlbd/addOrDelRkdHw");
        assertEquals("roll1", sent.get("id"));
        assertEquals("th2", sent.get("thtzdId"));
        assertEquals("1", sent.get("flag"));
        Wh.see(s, "Q195-01");
    }

    /**
     * Smart loading refuses four entries before any batch is chosen. A count of 0 is tried only
     * after a batch is picked, and its own message shows the zero test comes after the format and
     * batch checks.
     */
    @Test
    public void smartLoadingChecksTheRollCountAndBatches() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "QueRenZhuangChe");
        Wh.tapInRow(a, "辽K88888", R.id.qrzc_confirm);
        Ui.waitUntil("the smart loading screen", () -> Ui.startedNext(a));
        Activity z = Ui.next(a, ZhiNengZhuangCheActivity.class);
        Wh.see(z, "辽K88888", "一号成品库", "860.0吨");
        // Empty input, a leading zero (05) and 51 fail the count checks. 3 passes them and is
        // stopped by the missing batch.
        String[][] refused = {{"", "请您输入装车卷数!"}, {"05", "请您输入正确的装车卷数!"}, {"51", "请您输入正确的装车卷数!"},
                {"3", "请您选择转炉批号!"}};
        for (String[] r : refused) {
            Wh.type(z, R.id.qrzc_zcjs, r[0]);
            // 05 and 51 give the same message, so the latest toast is cleared before each tap.
            // Otherwise the wait could match the previous case's toast.
            ShadowToast.reset();
            Ui.tap(z.findViewById(R.id.qrzc_confirm));
            Wh.toast(r[1]);
        }
        Wh.tapText(z, "选择转炉批号");
        Activity c = Ui.next(z, ChooseZlphActivity.class);
        // The lower-case key zl24 must still list both upper-case batches.
        Wh.type(c, R.id.cpsearch, "zl24");
        Wh.see(c, "ZL240501", "ZL240502");
        Wh.tapText(c, "ZL240501");
        // Tapping ZL240501 takes it, and submit is tapped only once ZL240502 has left the list.
        Ui.waitUntil("the batch to be taken", () -> !Wh.shown(c).contains("ZL240502"));
        Ui.tap(c.findViewById(R.id.submit));
        Wh.see(z, "ZL240501");
        Wh.type(z, R.id.qrzc_zcjs, "0");
        Ui.tap(z.findViewById(R.id.qrzc_confirm));
        Wh.toast("装车卷数不能为0！");
        Wh.type(z, R.id.qrzc_zcjs, "3");
        Ui.tap(z.findViewById(R.id.qrzc_confirm));
        Wh.toast("装车成功!");
        Map<String, Object> sent = Wh.sent("xsJlbd/saveXsJlbdSmartZc");
        // The roll count goes out as the string 3, and the chosen batch appears within zlphs.
        assertEquals("3", sent.get("hwjsSj"));
        assertTrue(String.valueOf(sent.get("zlphs")).contains("ZL240501"));
    }

    /**
     * Saving with nothing loaded is refused. The single 次品 roll is then moved in with its row's 装车
     * button, which posts to addOrDelRkdHw. Afterwards the row shows 取消 on the 已装车 tab, and the
     * save posts a count of 1.
     */
    @Test
    public void nonPrimeLoadingTakesRollsThenSaves() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "QueRenZhuangChe");
        Wh.tapInRow(a, "辽L99999", R.id.qrzc_confirm);
        Ui.waitUntil("the non-prime loading screen", () -> Ui.startedNext(a));
        Activity f = Ui.next(a, FeiZhengPinActivity.class);
        Wh.see(f, "已装车", "待装车");
        Ui.tap(f.findViewById(R.id.added_submit));
        Wh.toast("装车卷数不能为0！");
        Wh.tapText(f, "待装车");
        Wh.see(f, "1卷/1.8吨", "次品", "装车");
        Wh.tapInRow(f, "1卷/1.8吨", R.id.smzc_item_button);
        Wh.toast("操作成功");
        // Reads the stored posts directly, taking the last entry as the latest, just as Wh.sent
        // does.
        List<Map<String, Object>> added = Shared.server().stored("xsJlbd/addOrDelRkdHw");
        assertEquals("roll3", added.get(added.size() - 1).get("id"));
        Wh.tapText(f, "已装车");
        Wh.see(f, "1卷/1.8吨", "取消");
        Ui.tap(f.findViewById(R.id.added_submit));
        Wh.toast("装车成功!");
        Map<String, Object> sent = Wh.sent("xsJlbd/saveXsJlbdScanZc");
        assertEquals("th4", sent.get("thtzdId"));
        assertEquals("1", sent.get("hwjsSj"));
    }

    /**
     * Picking spec row Q235B*2.75*1250 and confirming posts the record id dz1 with list row id
     * qd1. The history then cancels 辽E50001 through the same row button and prompt.
     */
    @Test
    public void repeatLoadingIsChosenAndCancelled() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "DuoCiZhuangChe");
        Wh.see(a, "辽E55555", "天津钢材贸易有限公司");
        Wh.tapInRow(a, "辽E55555", R.id.dczc_confirm);
        Activity choose = Ui.next(a, ChooseDczcActivity.class);
        Wh.see(choose, "Q235B*2.75*1250", "确认");
        Wh.tapInRow(choose, "Q235B*2.75*1250", R.id.notified);
        Wh.confirm();
        Wh.toast("操作成功!");
        Map<String, Object> sent = Wh.sent("xsThtzd/saveXsThtzdDczc");
        assertEquals("dz1", sent.get("id"));
        assertEquals("qd1", sent.get("xsXsqdXshwId"));

        Wh.tapText(a, "装车历史");
        Wh.see(a, "辽E50001", "撤销");
        Wh.tapInRow(a, "辽E50001", R.id.dczc_confirm);
        Wh.confirm();
        Wh.toast("撤销成功");
        assertEquals("dzls1", Wh.sent("xsThtzd/cancelXsThtzdDczc").get("id"));
        Wh.gone(a, "辽E50001");
    }

    @Test
    public void entryNoticeNotifiesTrucksOfTheDayPlan() throws Exception {
        // Wh.notices trims the store rows to the one named XSK01 while opening, so the leaf goes
        // on to the notice screen; it restores the rows afterwards.
        Activity n = Wh.notices();
        Wh.see(n, "天津钢材贸易有限公司", "锦州物资公司", "Q235B*2.75*1250", "已装车1", "总车数3", "已完成");
        // the count badge is a dot beside the spec, not a bar across the row
        View badge = n.findViewById(R.id.oval);
        // The badge must be narrower than a quarter of its parent. The failure message carries
        // both widths.
        assertTrue(badge.getWidth() + " of " + ((View) badge.getParent()).getWidth(), badge.getWidth() * 4 < ((View) badge.getParent()).getWidth());
        Wh.tapInRow(n, "Q235B*3.0*1250", R.id.notified);
        // A spec with no waiting trucks is refused with a toast and opens no dialog.
        Wh.toast("暂无可用车辆");
        Wh.tapInRow(n, "Q235B*2.75*1250", R.id.notified);
        Ui.waitUntil("the notice dialog", () -> Ui.dialogWith(R.id.confirmNum) != null);
        View dialog = Ui.dialogWith(R.id.confirmNum).getWindow().getDecorView();
        // Empty input fails the format check, 21 exceeds the single-notice cap of 20, and 5
        // exceeds the 3 trucks waiting. Each message shows inside the dialog, which stays open for
        // the next case.
        String[][] refused = {{"", "提醒:输入车数格式不正确"}, {"21", "提醒:单次最大通知车数为【20】"}, {"5", "提醒:通知车数大于待进厂车数【3】"}};
        for (String[] r : refused) {
            ((EditText) dialog.findViewById(R.id.confirmNum)).setText(r[0]);
            Ui.tap(dialog.findViewById(R.id.queding));
            Wh.see(dialog, r[1]);
        }
        ((EditText) dialog.findViewById(R.id.confirmNum)).setText("2");
        // 2 is within both limits, so the notice posts num 2 for list row qd1, and the success
        // dialog repeats the 2.
        Ui.tap(dialog.findViewById(R.id.queding));
        Ui.waitUntil("the notice to go out", () -> Ui.dialogWith(R.id.sucessNum) != null);
        Map<String, Object> sent = Wh.sent("xsThtzd/noticeJc");
        assertEquals("2", sent.get("num"));
        assertEquals("2", ((android.widget.TextView) Ui.dialogWith(R.id.sucessNum).findViewById(R.id.sucessNum)).getText().toString());
        assertEquals("qd1", sent.get("xsXsqdXshwId"));
        // the two trucks notified leave 待进厂 for 已通知
        Ui.tap(Ui.dialogWith(R.id.sucessNum).findViewById(R.id.queding));
        // Waits for both counters to refresh after the success dialog closes, 2 in lodingNum and 3
        // in notifiedNum. The notified list opened next shows three plates.
        Ui.waitUntil("the counters", () -> "2".equals(text(n, R.id.lodingNum)) && "3".equals(text(n, R.id.notifiedNum)));
        Ui.tap(n.findViewById(R.id.notified));
        Wh.see(Ui.next(n, com.example.ylInside.warehousing.notifyToEnter.NotifiedCarActivity.class), "辽N33333", "辽N55555", "辽N66666");
        // 屏蔽已完成 hides the contracts whose every spec is loaded
        Wh.tapText(n, "屏蔽已完成");
        // Once completed contracts are hidden, 锦州物资公司 must go and the toggle's label turns to
        // 显示已完成.
        Wh.gone(n, "锦州物资公司");
        Wh.see(n, "天津钢材贸易有限公司", "显示已完成");
    }

    /**
     * Reads the current text of the view with this id; the cast needs that view to be a TextView.
     */
    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Copying the second store row under a new id gives the user two stores. The leaf then shows
     * 暂无可用仓库 and finishes instead of going on.
     */
    @Test
    public void entryNoticeWantsExactlyOneStore() throws Exception {
        // The returned list is edited in place, so the added row reaches the app and must be
        // removed afterwards.
        List<Map<String, Object>> stores = Shared.server().rows("xsCkUser/getFhdRkXsCkUsers");
        // A copy is taken so that the shared second row itself is left unchanged.
        Map<String, Object> second = new java.util.HashMap<>(stores.get(1));
        second.put("id", "ck-admin2");
        second.put("userId", "1");
        stores.add(second);
        try {
            Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "TongZhiJinChang");
            Wh.toast("暂无可用仓库");
            assertTrue(a.isFinishing());
        } finally {
            // Runs even when an assertion fails, so later tests see the original store list.
            stores.remove(second);
        }
    }
}
