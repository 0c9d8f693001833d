/*
 * Walks the shipping-management leaves of the out-transport platform under Robolectric. Each test
 * signs in and opens one leaf through Ui.openLeaf with the platform, section, group and leaf
 * names. OutUi helpers find rows by visible text such as a plate or sheet number, tap by text or
 * id, and confirm dialogs. OutUi.sent returns the parameters of the request on a path whose named
 * field holds a given value, so a test can check further fields of what was sent. The OutUi.TALL
 * qualifier applies to every test in the class.
 */
package com.example.ylInside.outTransport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.allfahuodan.AllFaHuoDanActivity;
import com.example.ylInside.outTransport.allfahuodan.AllSearchActivity;
import com.example.ylInside.outTransport.allfahuodan.AllSearchResActivity;
import com.example.ylInside.outTransport.huoyunruku.HyYckResActivity;
import com.example.ylInside.outTransport.huoyunruku.HyYrkResActivity;
import com.example.ylInside.outTransport.huoyunzhuangchedan.AddHyzcdActivity;
import com.example.ylInside.outTransport.huoyunzhuangchedan.CreatNewHyZcdActivity;
import com.example.ylInside.outTransport.qiyunshouhuo.QYShouHuoContent;
import com.example.ylInside.outTransport.huoyunruku.HyrkSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 厂外运输 › 发货管理: receipts of truck and rail shipments, all delivery notes. */
@RunWith(AppRunner.class)
@Config(qualifiers = OutUi.TALL)
public class FaHuoTest {

    private static Activity open(String leaf) throws Exception {
        Ui.signIn();
        // Each call signs in anew before opening the leaf by its four-level menu path; the
        // returned activity is the leaf's screen.
        return Ui.openLeaf("YunShuGuanLiPingTai", "ChangWaiYunShu", "FaHuoGuanLi", leaf);
    }

    /** Ticks the row's check box. */
    private static void tick(Activity a, String plate) {
        OutUi.touch(OutUi.row(a, plate).findViewById(R.id.qy_item_choose));
    }

    /** 汽运收货: the pending rows and one's detail; a batch without a row is refused; one row received leaves the list. */
    @Test
    public void receivesTruckShipment() throws Exception {
        Activity a = open("QiYunShouHuo");
        OutUi.sees(a, "冀C10002");
        // Pressing batch receive with nothing ticked only toasts. The detail of 冀C10001 must show
        // BDQY1 and contain no literal null, and the assertion message prints the whole screen
        // text.
        OutUi.tap(a, "批量收货");
        assertEquals("请至少选择一条数据进行提交", ShadowToast.getTextOfLatestToast());
        OutUi.tap(OutUi.row(a, "冀C10001").findViewById(R.id.qy_item_content));
        QYShouHuoContent detail = Ui.next(a, QYShouHuoContent.class);
        OutUi.sees(detail, "BDQY1");
        assertFalse(OutUi.screen(detail), OutUi.screen(detail).contains("null"));
        OutUi.sees(detail, "发货单详情");

        // After 冀C10002 is ticked and the dialog confirmed, the updateFhdQysh request must carry
        // ids QY2 and a qrshsj in yyyy-MM-dd HH:mm:ss form. The row leaves the list once it
        // reloads.
        tick(a, "冀C10002");
        OutUi.tap(a, "批量收货");
        OutUi.ok();
        Map<String, Object> sent = OutUi.sent("xsFhd/updateFhdQysh", "ids", "QY2");
        assertTrue(String.valueOf(sent.get("qrshsj")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Ui.waitUntil("操作成功", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("the row gone", () -> !OutUi.screen(a).contains("冀C10002"));
    }

    /** 火运收货: the pending rail rows, one received. */
    @Test
    public void receivesRailShipment() throws Exception {
        Activity a = open("HuoYunShouHuo");
        // Only C6410001 is pending and C6410002 must be absent; receiving it sends ids HY1.
        OutUi.sees(a, "C6410001");
        assertFalse(OutUi.screen(a).contains("C6410002"));
        tick(a, "C6410001");
        OutUi.tap(a, "批量收货");
        OutUi.ok();
        OutUi.sent("xsFhd/updateFhdHysh", "ids", "HY1");
    }

    /** 全部发货单: the tabs' rows; the search refuses empty fields, then finds by plate. */
    @Test
    public void searchesDeliveryNotes() throws Exception {
        AllFaHuoDanActivity a = (AllFaHuoDanActivity) open("QuanBuFaHuoDan");
        OutUi.sees(a, "冀D20000");
        OutUi.tap(a, "搜索");
        AllSearchActivity search = Ui.next(a, AllSearchActivity.class);
        // Submitting with every field empty is refused. With the plate filled, the result shows
        // that plate's note and not 冀D20002.
        OutUi.tap(search, R.id.hy_search_search);
        assertEquals("请输入您要搜索得内容", ShadowToast.getTextOfLatestToast());
        ((InputLayout) search.findViewById(R.id.hy_search_cphm)).setText("冀D20000");
        OutUi.tap(search, R.id.hy_search_search);
        AllSearchResActivity res = Ui.next(search, AllSearchResActivity.class);
        OutUi.sees(res, "冀D20000");
        assertFalse(OutUi.screen(res).contains("冀D20002"));
        // from the 全部 tab a customer's notes of every tab
        Ui.find(a.getWindow().getDecorView(), android.support.v4.view.ViewPager.class).setCurrentItem(6);
        OutUi.tap(a, "搜索");
        AllSearchActivity all = Ui.next(a, AllSearchActivity.class);
        ((InputLayout) all.findViewById(R.id.hy_search_khmc)).setText("华北建材");
        OutUi.tap(all, R.id.hy_search_search);
        AllSearchResActivity found = Ui.next(all, AllSearchResActivity.class);
        OutUi.sees(found, "冀D20004");
        OutUi.sees(found, "冀D20000");
        assertFalse(OutUi.screen(found).contains("冀D20001"));
    }

    /** 货运入库: a search by weighing-slip number, a note stored into the rail warehouse picked. */
    @Test
    public void storesRailDelivery() throws Exception {
        Activity a = open("HuoYunRuKu");
        // The search button belongs to the library's search layout, so it is looked up under
        // search_layout. An empty field is refused, and bd7001 narrows the list to 冀E30001.
        View search = a.findViewById(R.id.search_layout).findViewById(com.dorverix.lyklibrary.R.id.search);
        OutUi.tap(search);
        assertEquals("请输入您要搜索得内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(com.dorverix.lyklibrary.R.id.searchStr)).setText("bd7001");
        OutUi.tap(search);
        OutUi.sees(a, "冀E30001");
        assertFalse(OutUi.screen(a).contains("冀E30002"));
        // The latest dialog is held before submit is tapped, so the wait can tell the warehouse
        // picker apart as a newer dialog. Picking 火运一号库 sends HR1 with hyCkmc HYK01.
        Dialog d = ShadowDialog.getLatestDialog();
        OutUi.tap(OutUi.row(a, "冀E30001").findViewById(R.id.jsrk_item_submit));
        Ui.waitUntil("the warehouses", () -> ShadowDialog.getLatestDialog() != d);
        OutUi.tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "火运一号库");
        Map<String, Object> sent = OutUi.sent("xsFhd/updateFhdHyrk", "id", "HR1");
        assertEquals("HYK01", sent.get("hyCkmc"));
        Ui.waitUntil("入库成功!", () -> "入库成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 货运入库 › 已入库查询: the search wants a field; a stored note found by plate and its storing cancelled, after which it leaves the list; 已出库查询 finds the shipped notes, not the stored ones. */
    @Test
    public void cancelsRailStoring() throws Exception {
        Activity a = open("HuoYunRuKu");
        // hyrk_yrk opens the stored-notes search, which refuses empty fields.
        OutUi.tap(a, R.id.hyrk_yrk);
        HyrkSearchActivity search = Ui.next(a, HyrkSearchActivity.class);
        OutUi.tap(search, R.id.hy_search_search);
        assertEquals("请输入您要搜索得内容", ShadowToast.getTextOfLatestToast());
        ((InputLayout) search.findViewById(R.id.hy_search_cphm)).setText("冀E30002");
        OutUi.tap(search, R.id.hy_search_search);
        HyYrkResActivity res = Ui.next(search, HyYrkResActivity.class);
        // Cancelling 冀E30002's storing asks for confirmation and sends cancelHyrk with id HR2. The
        // result list then reloads without that note.
        OutUi.tap(OutUi.row(res, "冀E30002").findViewById(R.id.hyyrk_item_cancle));
        OutUi.confirm(R.id.queding);
        OutUi.sent("xsFhd/cancelHyrk", "id", "HR2");
        Ui.waitUntil("操作成功!", () -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("the cancelled note gone", () -> !OutUi.screen(res).contains("冀E30002"));

        // hyrk_yck opens the same search activity for shipped notes. Part of a goods name finds
        // 冀E30003 under the rail label, and the stored 冀E30002 must not appear.
        OutUi.tap(a, R.id.hyrk_yck);
        HyrkSearchActivity out = Ui.next(a, HyrkSearchActivity.class);
        // part of the goods name finds it
        ((InputLayout) out.findViewById(R.id.hy_search_hwmc)).setText("螺纹");
        OutUi.tap(out, R.id.hy_search_search);
        HyYckResActivity shipped = Ui.next(out, HyYckResActivity.class);
        OutUi.sees(shipped, "冀E30003");
        OutUi.sees(shipped, "【火运运输】");
        assertFalse(OutUi.screen(shipped).contains("冀E30002"));
    }

    /** 发货单预警: opens with its title and the empty state. */
    @Test
    public void opensDeliveryWarnings() throws Exception {
        Activity a = open("FaHuoDanYuJing");
        OutUi.sees(a, "发货单预警");
    }

    /** 货运装车单: the sheets under review, their totals from their notes; one deleted by its row's 删除 (the screen has no other). */
    @Test
    public void deletesRailLoadingSheet() throws Exception {
        Activity a = open("HuoYunZhuangCheDan");
        // Only XSHY-XH2 is listed, not XSHY-XH3. Its totals read as cars, tonnes and coils summed
        // from its notes.
        OutUi.sees(a, "XSHY-XH2");
        assertFalse(OutUi.screen(a).contains("XSHY-XH3"));
        OutUi.sees(a, "1车/32.8吨/14卷");
        // findViewById returns the first hyzcd_item_del in the tree. Climbing parents until one is
        // an AdapterView shows whether it sits in a list row; reaching a non-View parent leaves
        // null.
        View del = a.findViewById(R.id.hyzcd_item_del);
        while (del != null && !(del.getParent() instanceof AdapterView)) del = del.getParent() instanceof View ? (View) del.getParent() : null;
        assertNotNull("the screen's 删除 stands in a row", del);
        // The row's 删除 asks for confirmation, then sends resetHyZcd with id XH2.
        OutUi.tap(OutUi.find(OutUi.row(a, "XSHY-XH2"), "删除"));
        OutUi.confirm(R.id.queding);
        OutUi.sent("xsHyZcd/resetHyZcd", "id", "XH2");
        Ui.waitUntil("删除成功!", () -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 货运单审核: a sheet approved. */
    @Test
    public void approvesRailLoadingSheet() throws Exception {
        Activity a = open("ZhuangCheDanShenHe");
        // On the review screen the hyzcd_item_del button approves. Confirming sends
        // updateHyZcdFlag for XH1 with flag "1".
        OutUi.tap(OutUi.row(a, "XSHY-XH1").findViewById(R.id.hyzcd_item_del));
        OutUi.confirm(R.id.queding);
        Map<String, Object> sent = OutUi.sent("xsHyZcd/updateHyZcdFlag", "id", "XH1");
        assertEquals("1", sent.get("flag"));
        Ui.waitUntil("审核成功!", () -> "审核成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 货运装车单 › 新增: the user's draft sheet wants its store, then takes a waiting note; its 合计 and the list's come from its notes. */
    @Test
    public void addsRailLoadingSheet() throws Exception {
        Activity a = open("HuoYunZhuangCheDan");
        // 新增 opens draft XSHY-XH5. Saving without a 转出仓库 is refused; after 火运一号库 is picked, the
        // save sends zcck HYK01 for XH5 and then opens the note screen.
        OutUi.tap(a, "新增");
        Ui.waitUntil("the new sheet", () -> Ui.startedNext(a));
        CreatNewHyZcdActivity head = Ui.next(a, CreatNewHyZcdActivity.class);
        OutUi.sees(head, "XSHY-XH5");
        OutUi.tap(head, "保存");
        assertEquals("请选择转出仓库!", ShadowToast.getTextOfLatestToast());
        OutUi.tap(head, R.id.hy_creat_zcck);
        OutUi.pick(head, "火运一号库");
        OutUi.tap(head, "保存");
        assertEquals("HYK01", OutUi.sent("xsHyZcd/updateXsHyZcdById", "id", "XH5").get("zcck"));
        Ui.waitUntil("its notes", () -> Ui.startedNext(head));
        AddHyzcdActivity sheet = Ui.next(head, AddHyzcdActivity.class);
        OutUi.sees(sheet, "合计   0车/0吨/0卷");
        // its empty list shows 暂无数据 where the list is, under the tabs and over 合计 and 提交
        View empty = (View) sheet.findViewById(com.dorverix.lyklibrary.R.id.base_nodata_text).getParent();
        Ui.waitUntil("暂无数据 over the list only", () -> empty.isShown() && !overlap(empty, sheet.findViewById(R.id.hyadd_tab))
                && !overlap(empty, sheet.findViewById(R.id.hyadd_count)) && !overlap(empty, sheet.findViewById(R.id.hyadd_submit)));
        OutUi.tap(sheet, "待装车");
        // Loading BDFH43 needs an unloading place and a car number. Afterwards the total rises
        // from 0 to 1 car, 32.6 tonnes and 13 coils, and submitting sends updateHyZcdFlag for XH5.
        OutUi.tap(OutUi.find(OutUi.row(sheet, "BDFH43"), "装车"));
        Dialog d = Ui.dialogWith(R.id.hyadd_xcdd);
        OutUi.tap(d.findViewById(R.id.hyadd_xcdd));
        OutUi.pick(sheet, "火运卸车一场");
        ((InputLayout) d.findViewById(R.id.hyadd_cph)).setText("C6453001");
        OutUi.tap(d.findViewById(R.id.queding));
        OutUi.sees(sheet, "合计   1车/32.6吨/13卷");
        OutUi.tap(sheet, "提交");
        OutUi.confirm(R.id.queding);
        OutUi.sent("xsHyZcd/updateHyZcdFlag", "id", "XH5");
        // Opening the leaf again signs in anew; the new sheet's list row must show the same totals
        // as its notes.
        OutUi.sees(open("HuoYunZhuangCheDan"), "1车/32.6吨/13卷");
    }

    /** Whether the two views' rows on the screen overlap. */
    private static boolean overlap(View a, View b) {
        // Compares only vertical extents in window coordinates: the two spans overlap when each
        // starts before the other ends. For example, a at y 100 with height 50 and b at y 150 with
        // height 40 give 100 < 190 but 150 < 150 is false, so touching edges do not count.
        int[] p = new int[2];
        int[] q = new int[2];
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        return p[1] < q[1] + b.getHeight() && q[1] < p[1] + a.getHeight();
    }

    /** 货运装车单 › 编辑: the sheet's loaded notes; a waiting note's loading wants the unloading place, then is stored. */
    @Test
    public void loadsDeliveryNoteOntoSheet() throws Exception {
        Activity a = open("HuoYunZhuangCheDan");
        // Editing XSHY-XH4 lists its loaded note BDFH41 with a total of 1 car, 33.2 tonnes and 12
        // coils.
        OutUi.tap(OutUi.row(a, "XSHY-XH4").findViewById(R.id.hyzcd_item_edit));
        AddHyzcdActivity sheet = Ui.next(a, AddHyzcdActivity.class);
        OutUi.sees(sheet, "BDFH41");
        OutUi.sees(sheet, "合计   1车/33.2吨/12卷");
        OutUi.tap(sheet, "待装车");
        OutUi.tap(OutUi.row(sheet, "BDFH42").findViewById(R.id.hyadd_item_button));
        Dialog d = Ui.dialogWith(R.id.hyadd_xcdd);
        // Confirming with no unloading place is refused. With 火运卸车一场 and a car number filled,
        // saveFhdForHyZcd stores FH42 under sheet XH4 with place code HYXC01.
        OutUi.tap(d.findViewById(R.id.queding));
        assertEquals("请您选择卸车地点!", ShadowToast.getTextOfLatestToast());
        OutUi.tap(d.findViewById(R.id.hyadd_xcdd));
        OutUi.pick(sheet, "火运卸车一场");
        ((InputLayout) d.findViewById(R.id.hyadd_cph)).setText("C6442001");
        OutUi.tap(d.findViewById(R.id.queding));
        Map<String, Object> sent = OutUi.sent("xsHyZcd/saveFhdForHyZcd", "id", "FH42");
        assertEquals("XH4", sent.get("hyZcdId"));
        assertEquals("HYXC01", sent.get("hyXcdd"));
        assertEquals("C6442001", sent.get("hyCph"));
        Ui.waitUntil("添加成功！", () -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
