/*
 * Walks the transport platform's loading, unloading and entry-notice screens past their first
 * lists: histories, priced and scrap unloading forms with photos, returns, contract spec changes
 * and entry notices. Each test opens a leaf path with the YS key and moves on with Ui.next. Where
 * a row button starts the next screen, the test first waits on Ui.startedNext. Forms are submitted
 * repeatedly so that each refusal toast is seen before the valid save, and the request stored for
 * the endpoint is then checked.
 */
package com.example.ylInside.warehousing;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.warehousing.notifyToEnter.InformForOther;
import com.example.ylInside.warehousing.notifyToEnter.LoadingCarActivity;
import com.example.ylInside.warehousing.notifyToEnter.NotifiedCarActivity;
import com.example.ylInside.warehousing.notifyToEnter.NotifyChangeActivity;
import com.example.ylInside.warehousing.querenxieche.FeiGangXieCheSaveActivity;
import com.example.ylInside.warehousing.querenxieche.QueRenXieCheEditActivity;
import com.example.ylInside.warehousing.querenzhuangche.QRZhuangCheHistoryActivity;
import com.example.ylInside.warehousing.querenzhuangche.QrzcContentActivity;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.SaoMaZcThActivity;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.SaoMaZhuangCheActivity;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.SmzcEidtXhActivity;
import com.example.ylInside.warehousing.querenzhuangche.zhinengzhuangche.ZhiNengZCThActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static com.example.ylInside.warehousing.Wh.YS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** Behind 运输管理平台's loading, unloading and entry-notice screens: histories, edits, returns, notices. */
@RunWith(AppRunner.class)
public class HistoryTest {

    @Test
    public void loadingHistoryShowsOwnLoadsTheirDetailAndEdit() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "QueRenZhuangChe");
        Wh.tapText(a, "装车历史");
        Activity h = Ui.next(a, QRZhuangCheHistoryActivity.class);
        Wh.see(h, "辽H12121", "鞍钢贸易公司", "编辑");
        assertFalse(Wh.shown(h).contains("辽H34343"));
        Wh.tapInRow(h, "辽H12121", R.id.qrzc_content);
        Activity detail = Ui.next(h, QrzcContentActivity.class);
        Wh.see(detail, "TH20240509021", "王师傅", "Q235B*2.75*1250/Q235B*3.0*1250", "已装完");
        // The same row's confirm button opens SaoMaZhuangCheActivity after a wait, showing both
        // its loaded and pending parts.
        Wh.tapInRow(h, "辽H12121", R.id.qrzc_confirm);
        Ui.waitUntil("the edit screen", () -> Ui.startedNext(h));
        Wh.see(Ui.next(h, SaoMaZhuangCheActivity.class), "辽H12121", "已装车", "待装车");
    }

    @Test
    public void pricedUnloadingIsEditedWithItsPhotos() throws Exception {
        Activity a = Wh.open(YS, "CaiGouYeWu", "XieCheGuanLi", "QueRenXieChe");
        Wh.tapText(a, "卸车历史");
        Wh.see(a, "辽A95555", "鞍山再生资源公司");
        Wh.tapInRow(a, "辽A95555", R.id.qrxc_edit);
        Activity form = Ui.next(a, QueRenXieCheEditActivity.class);
        Wh.see(form, "重废", "废钢场", "是");
        Ui.tap(form.findViewById(R.id.fgxc_edit_save));
        // The save is refused without a price, and then with a water rate of 5, which lies below
        // the 10 to 100 range; 12 passes.
        Wh.toast("请输入货物定价");
        Wh.type(form, R.id.fgxc_edit_hwdj, "2850");
        Wh.type(form, R.id.fgxc_edit_shuifen, "5");
        Ui.tap(form.findViewById(R.id.fgxc_edit_save));
        Wh.toast("请输入10到100的出水率值");
        Wh.type(form, R.id.fgxc_edit_shuifen, "12");
        Ui.tap(form.findViewById(R.id.fgxc_edit_save));
        Wh.toast("编辑成功");
        Map<String, Object> sent = Wh.sent("cgJlbdKs/updateDj");
        assertEquals("sh9", sent.get("shtzdhId"));
        assertEquals("2850", sent.get("hwdj"));
        // The edited unloading sends two files, though the test takes no photos.
        assertEquals(2, ((List<?>) sent.get("files")).size());
    }

    @Test
    public void scrapUnloadingUploadsPhotosThenSaves() throws Exception {
        Activity a = Wh.open(YS, "CaiGouYeWu", "XieCheGuanLi", "QueRenXieChe");
        Wh.tapInRow(a, "辽A96666", R.id.qrxc_confirm);
        Ui.waitUntil("the form", () -> Ui.startedNext(a));
        Activity form = Ui.next(a, FeiGangXieCheSaveActivity.class);
        Wh.see(form, "辽A96666", "废钢/重废", "原料场");
        Ui.tap(form.findViewById(R.id.fgxc_save));
        // Deduction tons are asked for first; after that the save is refused until two photos are
        // present.
        Wh.toast("请输入扣损吨数");
        Wh.type(form, R.id.fgxc_ksds, "0.5");
        Wh.type(form, R.id.fgxc_hwdj, "2850");
        Wh.type(form, R.id.fgxc_shuifen, "12");
        Ui.tap(form.findViewById(R.id.fgxc_save));
        Wh.toast("请至少拍摄两张照片");
        // each upload comes back as the picture taken, so one photo is not yet two
        for (int taken = 1; taken <= 2; taken++) {
            // Counted each round so the wait ends only when this round's upload has been stored.
            int before = Shared.server().stored("sysFile/uploadFilesFgt").size();
            Wh.photo(form);
            Ui.waitUntil("the upload", () -> Shared.server().stored("sysFile/uploadFilesFgt").size() > before);
            // Each upload goes out with pid ks4.
            assertEquals("ks4", Wh.sent("sysFile/uploadFilesFgt").get("pid"));
            Wh.pause();
            // Cleared so that the refusal after the first photo and 卸车成功 after the second are read
            // from this tap's toasts only.
            org.robolectric.shadows.ShadowToast.reset();
            Ui.tap(form.findViewById(R.id.fgxc_save));
            if (taken == 1) Wh.toast("请至少拍摄两张照片");
        }
        Wh.toast("卸车成功");
        Map<String, Object> sent = Wh.sent("cgJlbdKs/saveCgJlbdXc");
        assertEquals("SH20240510004", sent.get("shtzdh"));
        assertEquals("0.5", sent.get("ksds"));
        List<?> files = (List<?>) sent.get("files");
        assertEquals(2, files.size());
        // Each saved file path must be upload/, then digits, a slash and a name.
        for (Object f : files) assertTrue(String.valueOf(f), String.valueOf(((Map<?, ?>) f).get("path")).matches("upload/\\d+/.+"));
    }

    @Test
    public void returnsAreLoadedWithNoRolls() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "QueRenZhuangChe");
        Wh.tapInRow(a, "辽M10101", R.id.qrzc_confirm);
        Ui.waitUntil("the scan return screen", () -> Ui.startedNext(a));
        Activity scan = Ui.next(a, SaoMaZcThActivity.class);
        Wh.see(scan, "辽M10101", "热轧卷/热轧卷板", "2卷", "退回2卷");
        Ui.tap(scan.findViewById(R.id.smzc_th_save));
        Wh.toast("装车成功!");
        // The scan return sends thtzdId th5 and hwjsSj 0, matching a return with no rolls taken.
        Map<String, Object> sent = Wh.sent("xsJlbd/saveXsJlbdScanZc");
        assertEquals("th5", sent.get("thtzdId"));
        assertEquals("0", sent.get("hwjsSj"));

        Wh.tapInRow(a, "辽M20202", R.id.qrzc_confirm);
        Ui.waitUntil("the smart return screen", () -> Ui.startedNext(a));
        Activity smart = Ui.next(a, ZhiNengZCThActivity.class);
        Wh.see(smart, "辽M20202", "Q235B*2.75*1250/热轧卷板", "48.0吨");
        // Cleared because the smart save raises the same 装车成功! text as the scan save before it.
        ShadowToast.reset();
        Ui.tap(smart.findViewById(R.id.qrzc_confirm));
        Wh.toast("装车成功!");
        sent = Wh.sent("xsJlbd/saveXsJlbdSmartZc");
        assertEquals("th6", sent.get("thtzdId"));
        // The smart return sends the spec as ggxh q235-1250.
        assertEquals("q235-1250", sent.get("ggxh"));
    }

    @Test
    public void scanLoadingAddsAndRemovesAnotherSpecOfTheContract() throws Exception {
        Activity a = Wh.open(YS, "XiaoShouYeWu", "ZhuangCheGuanLi", "QueRenZhuangChe");
        Wh.tapInRow(a, "辽G77777", R.id.qrzc_confirm);
        Ui.waitUntil("the scan loading screen", () -> Ui.startedNext(a));
        Activity s = Ui.next(a, SaoMaZhuangCheActivity.class);
        Ui.tap(s.findViewById(R.id.qrzc_editxh));
        Activity x = Ui.next(s, SmzcEidtXhActivity.class);
        Wh.see(x, "Q195*2.5*400【未添加】", "同价替换", "添加");
        assertFalse(Wh.shown(x).contains("Q195*2.5*355【未添加】"));
        // The same row button toggles. The first tap adds the spec through xsThtzdDetail/saveData
        // and flips the label to 移除; the second removes it through delData.
        Wh.tapInRow(x, "同价替换", R.id.smzc_button);
        Wh.toast("操作成功");
        Wh.see(x, "Q195*2.5*400【已添加】", "移除");
        Map<String, Object> sent = Wh.sent("xsThtzdDetail/saveData");
        assertEquals("th2", sent.get("thtzdId"));
        assertEquals("q195-400", sent.get("ggxh"));
        Wh.tapInRow(x, "同价替换", R.id.smzc_button);
        Wh.see(x, "Q195*2.5*400【未添加】");
        assertEquals("th2", Wh.sent("xsThtzdDetail/delData").get("thtzdId"));
    }

    @Test
    public void entryNoticeListsWaitingNotifiedAndLoadedTrucks() throws Exception {
        Activity n = Wh.notices();
        Ui.tap(n.findViewById(R.id.loading));
        Activity waiting = Ui.next(n, LoadingCarActivity.class);
        Wh.see(waiting, "TH20240511001", "辽N11111", "TH20240511002");
        // only a pick-up truck shows its plate
        assertFalse(Wh.shown(waiting).contains("辽N22222"));

        // onCar and notified both open NotifiedCarActivity, yet each lists only its own trucks:
        // 辽N44444 as loaded and 辽N33333 as notified.
        Ui.tap(n.findViewById(R.id.onCar));
        Activity loaded = Ui.next(n, NotifiedCarActivity.class);
        Wh.see(loaded, "辽N44444", "已装车");
        assertFalse(Wh.shown(loaded).contains("辽N33333"));

        Ui.tap(n.findViewById(R.id.notified));
        Activity notified = Ui.next(n, NotifiedCarActivity.class);
        Wh.see(notified, "辽N33333", "已通知");
        Wh.tapInRow(notified, "辽N33333", R.id.xiugai);
        Activity change = Ui.next(notified, NotifyChangeActivity.class);
        Wh.see(change, "Q235B*3.0*1250", "通知");
        // Notifying with Q235B*3.0*1250 edits notice tz1 to line qd2.
        Wh.tapInRow(change, "Q235B*3.0*1250", R.id.notified);
        Wh.toast("修改成功!");
        Map<String, Object> sent = Wh.sent("xsThtzd/editYjcThtzd");
        assertEquals("tz1", sent.get("id"));
        assertEquals("qd2", sent.get("xsXsqdXshwId"));

        // The recall goes back through the notified list and asks for confirmation, then the truck
        // must leave that list.
        Wh.tapInRow(notified, "辽N33333", R.id.recall);
        Wh.confirm();
        Wh.toast("撤回成功!");
        assertEquals("tz1", Wh.sent("xsThtzd/recallThtzd").get("id"));
        Wh.gone(notified, "辽N33333");
    }

    @Test
    public void aSpecForOtherTrucksNotifiesOneOfThem() throws Exception {
        Activity n = Wh.notices();
        Wh.see(n, "营口钢铁物流", "Q195*2.5*400");
        // The spec row under 营口钢铁物流 opens the truck list after a wait; notifying 辽P67890 sends id
        // qt2 with line qd4.
        Wh.tapInRow(n, "Q195*2.5*400", R.id.notified);
        Ui.waitUntil("the truck list", () -> Ui.startedNext(n));
        Activity other = Ui.next(n, InformForOther.class);
        Wh.see(other, "辽P12345", "辽P67890");
        Wh.tapInRow(other, "辽P67890", R.id.notified);
        Wh.toast("通知成功！");
        Map<String, Object> sent = Wh.sent("xsThtzd/noticeJcForOther");
        assertEquals("qt2", sent.get("id"));
        assertEquals("qd4", sent.get("xsXsqdXshwId"));
    }
}
