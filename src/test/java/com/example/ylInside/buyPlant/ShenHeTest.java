/*
 * Robolectric tests for the review screens of the purchasing menu. Each test opens a leaf through
 * open, approves or withdraws a record, checks the map posted to that screen's path and waits for
 * the row to leave the pending tab. Review time is checked in one of two ways. reviewedToday reads
 * the shared server's rows for a list path and requires shsj to start with TODAY.
 * showsReviewedToday switches to the yishen tab and waits for a row with the given text and a
 * field dated today.
 */
package com.example.ylInside.buyPlant;

import android.app.Activity;
import android.widget.ListView;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.HuoWuBianJiaContent;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.CgHuoWuXinXi;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.YunFeiBianJiaContent;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.YunFeiTiaoJiaContent;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The review screens of 原料采购: delivery notes, price adjustments and price changes. */
@RunWith(AppRunner.class)
public class ShenHeTest {

    /**
     * Signs in first, then opens the leaf under the given card of 原料采购 on the purchasing platform.
     */
    private static Activity open(String card, String leaf) throws Exception {
        Buy.signIn();
        return Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", card, leaf);
    }

    /**
     * Holds the date part in yyyy-MM-dd form, computed once at class load and compared with
     * startsWith against times that begin with the date.
     */
    private static final String TODAY = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

    /** The review time the stand-in's row of the list got: today's. */
    private static void reviewedToday(String list, String id) {
        // Every row with the id is checked; if no row has it, the method returns without asserting
        // anything.
        for (Map<String, Object> row : stub.server.Shared.server().rows(list)) {
            if (id.equals(row.get("id"))) {
                assertTrue(row.toString(), String.valueOf(row.get("shsj")).startsWith(TODAY));
            }
        }
    }

    /** The reviewed tab's row shows its 审核时间, today's. */
    private static void showsReviewedToday(Activity a, String text) {
        Buy.tab(a, "yishen");
        ListView reviewed = Buy.list(a, "yishen", R.id.search_list);
        // Waits until the row exists and one of its texts starts with today's date, such as a 审核时间
        // of today followed by a time.
        Ui.waitUntil("reviewed today", () -> Buy.rows(reviewed).contains(text)
                && Ui.texts(Buy.rowWith(reviewed, text)).stream().anyMatch(t -> t.startsWith(TODAY)));
    }

    /** Pending delivery notes: a plate search narrows them; approving one moves it to the reviewed tab, withdrawing moves it back. */
    @Test
    public void songHuoDanShenHe() throws Exception {
        Activity a = open("TongZhiDanGuanLi", "SongHuoDanShenHe");
        final ListView pending = Buy.list(a, "daishen", R.id.search_list);
        Buy.rowWith(pending, "冀B10001");
        assertFalse(Buy.rows(pending).contains("冀B20001"));
        // Searching 冀B10002 in the daishen tab must drop 冀B10001 while keeping 冀B10002.
        Buy.search(a, "daishen", "冀B10002");
        Ui.waitUntil("the search", () -> !Buy.rows(pending).contains("冀B10001"));
        assertTrue(Buy.rows(pending).contains("冀B10002"));

        Map<String, Object> sent = Buy.posted("shtzd/checkShtzd", () -> {
            Buy.tap(Buy.rowWith(pending, "冀B10002").findViewById(R.id.songhuodan_button));
            Buy.confirm();
        });
        // The approval posts id 502 with shStatus 1 and shrId 1.
        assertEquals("502", sent.get("id"));
        assertEquals("1", sent.get("shStatus"));
        assertEquals("1", sent.get("shrId"));
        // After the search only one row was left, so approving it empties the list.
        Ui.waitUntil("the row leaves", () -> Buy.count(pending) == 0);

        Buy.tab(a, "yishen");
        final ListView reviewed = Buy.list(a, "yishen", R.id.search_list);
        // In the reviewed tab the same row button withdraws the approval, posting the same id to
        // updateRemoveCheck.
        sent = Buy.posted("shtzd/updateRemoveCheck", () -> {
            Buy.tap(Buy.rowWith(reviewed, "冀B10002").findViewById(R.id.songhuodan_button));
            Buy.confirm();
        });
        assertEquals("502", sent.get("id"));
        Ui.waitUntil("the row leaves", () -> !Buy.rows(reviewed).contains("冀B10002"));
    }

    /** Goods price adjustments: approving posts the record, which gets today's review time, and it leaves the pending tab. */
    @Test
    public void huoWuTiaoJiaShenHe() throws Exception {
        Activity a = open("TiaoJiaGuanLi", "HuoWuTiaoJiaShenHe");
        final ListView pending = Buy.list(a, "daishen", R.id.search_list);
        // CGHT2024002 is already reviewed, so it is absent here and found later under yishen.
        assertFalse(Buy.rows(pending).contains("CGHT2024002"));
        Map<String, Object> sent = Buy.posted("cgPriceHk/shCgPriceHk", () -> {
            Buy.tap(Buy.rowWith(pending, "CGHT2024001").findViewById(R.id.cg_hwtj_button));
            Buy.confirm();
        });
        assertEquals("TJ01", sent.get("id"));
        Ui.waitUntil("the row leaves", () -> !Buy.rows(pending).contains("CGHT2024001"));
        // The review time is checked on the server's rows for this list, not on the screen.
        reviewedToday("cgPriceHk/listCgPriceHks", "TJ01");
        Buy.tab(a, "yishen");
        Buy.rowWith(Buy.list(a, "yishen", R.id.search_list), "CGHT2024002");
    }

    /** Freight price adjustments: the detail lists the places of the adjustment and approves it; the reviewed tab shows today's review time. */
    @Test
    public void yunFeiTiaoJiaShenHe() throws Exception {
        Activity a = open("TiaoJiaGuanLi", "YunFeiTiaoJiaShenHe");
        final ListView pending = Buy.list(a, "daishen", R.id.search_list);
        Buy.tap(Buy.rowWith(pending, "YFTJ001").findViewById(R.id.cg_yftj_button));
        YunFeiTiaoJiaContent detail = Ui.next(a, YunFeiTiaoJiaContent.class);
        ListView places = Buy.list(detail.getWindow().getDecorView(), R.id.list_list);
        Buy.rowWith(places, "迁安市工业园区");
        // The places list must include 迁安市工业园区 but not 钢铁大街.
        assertFalse(Buy.rows(places).contains("钢铁大街"));
        Map<String, Object> sent = Buy.posted("cgPriceYf/checkCgTj", () -> {
            Buy.tap(detail.findViewById(R.id.list_button));
            Buy.confirm();
        });
        assertEquals("YT01", sent.get("id"));
        // Approving closes the detail before the pending list drops the row.
        Ui.waitUntil("the detail closes", detail::isFinishing);
        Ui.waitUntil("the row leaves", () -> !Buy.rows(pending).contains("YFTJ001"));
        showsReviewedToday(a, "YFTJ001");
    }

    /** Goods price changes: the detail shows the record and its statements; its approval reaches the stand-in with today's review time. */
    @Test
    public void huoWuBianJiaShenHe() throws Exception {
        Activity a = open("BianJiaGuanLi", "HuoWuBianJiaShenHe");
        final ListView pending = Buy.list(a, "daishen", R.id.search_list);
        Buy.tap(Buy.rowWith(pending, "CGHT2024001").findViewById(R.id.cg_yfbj_content));
        HuoWuBianJiaContent detail = Ui.next(a, HuoWuBianJiaContent.class);
        // Waiting for the record's text makes sure the detail has loaded before the tab switch.
        Ui.waitUntil("the record", () -> Ui.texts(detail.getWindow().getDecorView()).contains("品位提升"));
        Buy.tab(detail, "hwxx");
        Buy.rowWith(Buy.list(detail, "hwxx", R.id.form_list), "石灰石块");
        Map<String, Object> sent = Buy.posted("cgCghtBjd/checkData", () -> {
            Buy.tap(detail.findViewById(R.id.tab_button));
            Buy.confirm();
        });
        assertEquals("BJD1", sent.get("id"));
        // The approval posts flag 1 along with the id.
        assertEquals("1", sent.get("flag"));
        Ui.waitUntil("the row leaves", () -> !Buy.rows(pending).contains("CGHT2024001"));
        reviewedToday("cgCghtBjd/listDatas", "BJD1");
    }

    /** A reviewed goods price change links to the goods of its contract. */
    @Test
    public void showsChangedGoods() throws Exception {
        Activity a = open("BianJiaGuanLi", "HuoWuBianJiaShenHe");
        Buy.tab(a, "yishen");
        Buy.tap(Buy.rowWith(Buy.list(a, "yishen", R.id.search_list), "CGHT2024002").findViewById(R.id.cg_yfbj_hwlx));
        CgHuoWuXinXi goods = Ui.next(a, CgHuoWuXinXi.class);
        ListView list = Buy.list(goods.getWindow().getDecorView(), R.id.form_list);
        Buy.rowWith(list, "焦炭");
        // The contract's goods list must hold exactly one row, 焦炭.
        assertEquals(1, Buy.count(list));
    }

    /** Freight price changes: the detail's second tab lists the settlement notes; approving closes it and the reviewed tab shows today's review time. */
    @Test
    public void yunFeiBianJiaShenHe() throws Exception {
        Activity a = open("BianJiaGuanLi", "YunFeiBianJiaShenHe");
        final ListView pending = Buy.list(a, "daishen", R.id.search_list);
        Buy.tap(Buy.rowWith(pending, "YFBJ001").findViewById(R.id.cg_yftj_button));
        YunFeiBianJiaContent detail = Ui.next(a, YunFeiBianJiaContent.class);
        Ui.waitUntil("the record", () -> Ui.texts(detail.getWindow().getDecorView()).contains("运距变更"));
        Buy.tab(detail, "hwxx");
        // In this detail the hwxx tab lists settlement notes such as JSD001.
        Buy.rowWith(Buy.list(detail, "hwxx", R.id.form_list), "JSD001");
        Map<String, Object> sent = Buy.posted("cgCghtBjdYf/checkBjd", () -> {
            Buy.tap(detail.findViewById(R.id.tab_button));
            Buy.confirm();
        });
        assertEquals("YBJ1", sent.get("id"));
        Ui.waitUntil("the detail closes", detail::isFinishing);
        Ui.waitUntil("the row leaves", () -> !Buy.rows(pending).contains("YFBJ001"));
        showsReviewedToday(a, "YFBJ001");
    }
}
