/*
 * Robolectric tests that sign in, open the scrap-steel screens under the purchasing menu and drive
 * them through the Buy and Ui helpers. They check both what the screens show and the maps posted
 * to the server paths. Two tests walk the notice list and its add and edit forms, and two walk the
 * per-supplier review. One of the review tests adds an extra row to the shared server's
 * shtzd/listShtzdAndBd list and removes it in a finally block, so the other tests see the original
 * data. Dictionary choices are injected by posting DictionaryEvent objects on the default EventBus
 * through pick.
 */
package com.example.ylInside.buyPlant;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.FeiGangShenHeActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.AddFeiGangTongZhiDan;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.ChooseHeTong;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.SongHuoDanYuLan;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.TongZhiDanChooseCar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import stub.server.Shared;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scrap steel: its delivery notices and the review of priced scrap per supplier. */
@RunWith(AppRunner.class)
public class FeiGangTest {

    /** My pending scrap notices list, and only those; a preview shows its unit. */
    @Test
    public void feiGangTongZhiDan() throws Exception {
        Buy.signIn();
        // openLeaf walks the four menu levels, from the platform down to the scrap notice leaf,
        // and returns the activity it lands on.
        Activity a = Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "TongZhiDanGuanLi", "FeiGangTongZhiDan");
        ListView list = Buy.list(a, "daishen", R.id.list_list);
        // rowWith works as the presence check here: only the signed-in user's pending notices may
        // show, so 冀B20001 must be listed while 冀B10002 and 冀B20002 must not be.
        Buy.rowWith(list, "冀B20001");
        assertFalse(Buy.rows(list).contains("冀B10002"));
        assertFalse(Buy.rows(list).contains("冀B20002"));
        // 预览 shows the contract's unit
        Buy.tap(Buy.rowWith(list, "冀B20001").findViewById(R.id.songhuodan_button));
        Buy.more("预览");
        // The preview has to show the contract number and the unit 吨 together, so the unit comes
        // from the contract the notice points to.
        Ui.waitForTexts(Ui.next(a, SongHuoDanYuLan.class).getWindow().getDecorView(), "CGHT2024009", "吨");
        // 修改 finds the notice's contract by the number it holds and fills the form from it
        Buy.tap(Buy.rowWith(list, "冀B20001").findViewById(R.id.songhuodan_sec_button));
        AddFeiGangTongZhiDan edit = Ui.next(a, AddFeiGangTongZhiDan.class);
        Ui.waitForTexts(edit.findViewById(R.id.shtzd_htbh), "CGHT2024009");
    }

    /** A new scrap notice refuses a missing contract, then saves with the contract, car and scrap goods (from the picker) chosen, and shows in the list with the contract's place. */
    @Test
    public void addsFeiGangTongZhiDan() throws Exception {
        Buy.signIn();
        Activity a = Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "TongZhiDanGuanLi", "FeiGangTongZhiDan");
        ListView list = Buy.list(a, "daishen", R.id.list_list);
        Buy.tap(Buy.inTab(a, "daishen").findViewById(R.id.list_button));
        final AddFeiGangTongZhiDan add = Ui.next(a, AddFeiGangTongZhiDan.class);
        // Waiting until the buyer field is filled makes sure the form has loaded before the first
        // save tap, so the toast checked next comes from the missing-contract rule.
        Ui.waitUntil("the buyer", () -> Ui.texts(add.findViewById(R.id.shtzd_cgs)).contains("示例钢铁有限公司"));
        Buy.tap(add.findViewById(R.id.shtzd_button));
        assertEquals("请选择采购合同", Buy.toast());

        Buy.tap(add.findViewById(R.id.shtzd_noht));
        ChooseHeTong contracts = Ui.next(add, ChooseHeTong.class);
        // The contract is chosen by its number in ChooseHeTong's search list, after which the
        // form's contract info must name that contract's supplier.
        Buy.tap(Buy.rowWith(Buy.list(contracts.getWindow().getDecorView(), R.id.search_list), "CGHT2024009").findViewById(R.id.fght_choos));
        assertTrue(Ui.texts(add.findViewById(R.id.shtzd_htxx)).contains("唐山再生资源有限公司"));
        ((InputLayout) add.findViewById(R.id.shtzd_htbz)).setText("重废");
        Buy.tap(add.findViewById(R.id.shtzd_cphm));
        TongZhiDanChooseCar cars = Ui.next(add, TongZhiDanChooseCar.class);
        Buy.tap(Buy.rowWith(Buy.list(cars.getWindow().getDecorView(), R.id.dictionary_list), "冀B30003").findViewById(R.id.dictionary_content));
        // The chooser must close itself once a usable car is tapped, so the taps that follow reach
        // the form again.
        Ui.waitUntil("the chooser closes", cars::isFinishing);
        Buy.tap(add.findViewById(R.id.shtzd_hwmc));
        Buy.pick(add, "重废");
        // These two events set sfcy and yfjs to 是; with freight settlement on and car 冀B30003, the
        // save below is refused with the personal-car toast.
        pick("sfcy", new DictionaryBean("1", "是"));
        pick("yfjs", new DictionaryBean("1", "是"));
        ((InputLayout) add.findViewById(R.id.shtzd_yfdj)).setText("80");
        ((InputLayout) add.findViewById(R.id.shtzd_yfsl)).setText("31");
        Buy.tap(add.findViewById(R.id.shtzd_button));
        assertEquals("个人车辆不允许运费结算！", Buy.toast());

        // Switching yfjs to 否 lifts that refusal. This save then posts contract id HT09, isglht 1,
        // the chosen plate and goods code 01401 from the 重废 pick.
        pick("yfjs", new DictionaryBean("0", "否"));
        Map<String, Object> sent = Buy.posted("shtzd/saveShtzd", () -> Buy.tap(add.findViewById(R.id.shtzd_button)));
        assertEquals("HT09", sent.get("cghtId"));
        assertEquals("1", sent.get("isglht"));
        assertEquals("冀B30003", sent.get("zcphm"));
        assertEquals("01401", sent.get("ggxh"));
        Ui.waitUntil("the form closes", add::isFinishing);
        // 发货地点 is the contract's
        assertTrue(Ui.texts(Buy.rowWith(list, "冀B30003")).contains("河北省唐山市迁安市"));
    }

    /**
     * Builds a DictionaryEvent of the given type holding the one bean and posts it on the default
     * EventBus, so the open form receives the choice without a picker screen; the type string
     * tells the receiver which choice it is.
     */
    private static void pick(String type, DictionaryBean bean) {
        DictionaryEvent e = new DictionaryEvent();
        e.type = type;
        e.dicList.add(bean);
        EventBus.getDefault().post(e);
    }

    /** A priced, unreviewed scrap record that has no status yet is listed for review. */
    @Test
    public void feiGangShenHeWithoutStatus() throws Exception {
        // The row has isdj 1 and djsh 0 and no status key at all, which is the case under test.
        Map<String, Object> row = new HashMap<>();
        row.put("id", "F9");
        row.put("zcphm", "冀B20019");
        row.put("gysName", "唐山再生资源有限公司");
        row.put("hwmc", "014");
        row.put("isglht", "1");
        row.put("isdj", "1");
        row.put("djsh", "0");
        // xcsj is built from today's date at 09:40:00, so the row is dated today whenever the test
        // runs.
        row.put("xcsj", java.time.LocalDate.now() + " 09:40:00");
        // The same map object is added here and removed in the finally block, so the list returns
        // to its original rows even when an assertion fails.
        Shared.server().rows("shtzd/listShtzdAndBd").add(row);
        try {
            Buy.signIn();
            Activity a = Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "TongZhiDanGuanLi", "FeiGangShenHe");
            ListView suppliers = Buy.list(a.getWindow().getDecorView(), R.id.fgtj_list);
            Buy.tap(Buy.rowWith(suppliers, "唐山再生资源有限公司").findViewById(R.id.fg_list_wsh));
            FeiGangShenHeActivity review = Ui.next(a, FeiGangShenHeActivity.class);
            // Finding 冀B20019 in the review list is the check: a priced, unreviewed record with no
            // status still reaches it.
            Buy.rowWith(Buy.list(review.getWindow().getDecorView(), R.id.tab_list), "冀B20019");
        } finally {
            Shared.server().rows("shtzd/listShtzdAndBd").remove(row);
        }
    }

    /** The supplier stats (all four figures in view) lead to the priced, unreviewed scrap; select-all approves those in one post; an unpriced one gets its price. */
    @Test
    public void feiGangShenHe() throws Exception {
        Buy.signIn();
        Activity a = Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "TongZhiDanGuanLi", "FeiGangShenHe");
        ListView suppliers = Buy.list(a.getWindow().getDecorView(), R.id.fgtj_list);
        View supplier = Buy.rowWith(suppliers, "唐山再生资源有限公司");
        // the four figures share one row, each with its name, and the list begins on the screen below them
        int[] below = new int[2], total = new int[2], at = new int[2];
        // below gets the list's top and total gets the first figure's top, both in window
        // coordinates. Each figure must have height, share total's y, end at or above the list's
        // top, and the list must start inside the decor view's height.
        suppliers.getLocationInWindow(below);
        a.findViewById(R.id.fgtj_zcs).getLocationInWindow(total);
        for (int id : new int[]{R.id.fgtj_zcs, R.id.fgtj_wsh, R.id.fgtj_ysh, R.id.fgtj_wdj}) {
            View figure = a.findViewById(id);
            figure.getLocationInWindow(at);
            assertTrue(Ui.texts(figure).toString(), figure.getHeight() > 0 && at[1] == total[1] && at[1] + figure.getHeight() <= below[1]
                    && below[1] < a.getWindow().getDecorView().getHeight());
        }
        // The 未定价 figure's text carries its label followed by " |".
        assertTrue(Ui.texts(a.findViewById(R.id.fgtj_wdj)).contains("未定价 |"));
        Buy.tap(supplier.findViewById(R.id.fg_list_wsh));
        FeiGangShenHeActivity review = Ui.next(a, FeiGangShenHeActivity.class);
        final ListView list = Buy.list(review.getWindow().getDecorView(), R.id.tab_list);
        Buy.rowWith(list, "冀B20012");
        // For this supplier the unreviewed tab holds 冀B20012 and 冀B20011 but not 冀B20013, which is
        // unpriced and is reached later through weidingjia.
        assertTrue(Buy.rows(list).contains("冀B20011"));
        assertFalse(Buy.rows(list).contains("冀B20013"));
        // its 筛选 sheet narrows the rows by plate, and 重置 brings them back
        Ui.tapText(review.getWindow().getDecorView(), "筛选");
        View sheet = Ui.dialogWith(R.id.cnys_search).getWindow().getDecorView();
        Ui.type(sheet, R.id.cphm, "冀B20011");
        Buy.tap(sheet.findViewById(R.id.cnys_search));
        Ui.waitUntil("the plate's row alone", () -> !Buy.rows(list).contains("冀B20012") && Buy.rows(list).contains("冀B20011"));
        Ui.tapText(review.getWindow().getDecorView(), "筛选");
        // The sheet is looked up again after reopening instead of reusing the earlier view.
        sheet = Ui.dialogWith(R.id.cnys_search).getWindow().getDecorView();
        Buy.tap(sheet.findViewById(R.id.cnys_reset));
        Buy.tap(sheet.findViewById(R.id.cnys_search));
        Ui.waitUntil("all rows again", () -> Buy.rows(list).contains("冀B20012"));

        Buy.tap(review.findViewById(R.id.tab_choose));
        // Submitting with nothing selected must only toast and post nothing.
        assertEquals("请至少选择一条数据进行提交", Buy.toast());
        Buy.touch(review.findViewById(R.id.tab_choose_all));
        Map<String, Object> sent = Buy.posted("shtzd/checkFgt", () -> {
            Buy.tap(review.findViewById(R.id.tab_choose));
            Buy.confirm();
        });
        // The posted id is one comma-joined string. Splitting it and comparing sets ignores order,
        // so "F1,F2" and "F2,F1" both pass.
        assertEquals(new HashSet<>(Arrays.asList("F1", "F2")), new HashSet<>(Arrays.asList(String.valueOf(sent.get("id")).split(","))));
        // Both approved rows leave, so the list's count drops to 0.
        Ui.waitUntil("the rows leave", () -> Buy.count(list) == 0);

        // The weidingjia tab fills the same ListView, which is why list is reused for the unpriced
        // row.
        Buy.tab(review, "weidingjia");
        Buy.tap(Buy.rowWith(list, "冀B20013").findViewById(R.id.fgsh_item_edit));
        final Dialog price = ShadowDialog.getLatestDialog();
        // sfdj is set to 是 by event before the price dialog's fields are filled.
        pick("sfdj", new DictionaryBean("1", "是"));
        ((InputLayout) price.findViewById(R.id.fgsh_edit_hwdj)).setText("2650");
        ((InputLayout) price.findViewById(R.id.fgsh_edit_shuifen)).setText("5");
        Buy.tap(price.findViewById(R.id.fgsh_edit_queding));
        // A value of 5 lies outside 10 to 100, so the dialog refuses it with this toast; the 95
        // typed next passes.
        assertEquals("请输入10到100的出水率值", Buy.toast());
        ((InputLayout) price.findViewById(R.id.fgsh_edit_shuifen)).setText("95");
        sent = Buy.posted("cgJlbdKs/updateDj", () -> Buy.tap(price.findViewById(R.id.fgsh_edit_queding)));
        // The price update names the notice F3 in shtzdhId with isdj 1 and hwdj 2650, and the row
        // then leaves the unpriced tab.
        assertEquals("F3", sent.get("shtzdhId"));
        assertEquals("1", sent.get("isdj"));
        assertEquals("2650", sent.get("hwdj"));
        Ui.waitUntil("the row leaves", () -> !Buy.rows(list).contains("冀B20013"));
    }
}
