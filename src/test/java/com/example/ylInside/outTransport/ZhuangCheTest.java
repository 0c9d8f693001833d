/*
 * Robolectric tests of the outbound loading screens, covering water loading notes, rail loading
 * orders, their goods and wagons. Each test signs in, opens one menu leaf, finds rows by their
 * shown text, and taps buttons through OutUi so the app's double-tap guard is passed. Each test
 * then checks the write the stub server stored at a path, and the toast that follows. The tall
 * screen from the class config keeps the tested rows laid out, so they can be found. act bundles
 * the common delete, approve and close flow: tap the row button, confirm the prompt, then wait for
 * one new write and its toast.
 */
package com.example.ylInside.outTransport;

import android.app.Activity;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.ShuiYunAddActivity;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.ShuiYunChooseHtActivity;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.ShuiYunEditActivity;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.JieZhanHwActivity;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.JieZhanJieZhan;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.JieZhanZhuangChe;
import com.example.ylInside.transport.sellTransport.fabu.FBSearchCPHMActivity;
import com.example.ylInside.outTransport.zhuangchedanjiliang.GuiDaoHengData;
import com.example.ylInside.outTransport.zhuangchedanjiliang.JiLiangChePiActivity;
import com.example.ylInside.outTransport.zhuangchedanjiliang.JiLiangHwActivity;
import com.example.ylInside.outTransport.zhuangchedanjiliang.ZhuangCheDanJiLiang;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.ChePiAddActivity;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.HuoYunZhuangCheChePiActivity;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.HuoYunZhuangCheDanAdd;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.HuoYunZhuangCheDanHwActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 厂外运输 › 装车管理: water and rail loading notes, their review, metering and receipt. */
@RunWith(AppRunner.class)
@Config(qualifiers = OutUi.TALL)
public class ZhuangCheTest {

    /**
     * Signs in on every open, so a test may call this twice and land on a fresh list. The first
     * three keys are the menu path shared by all leaves here.
     */
    private static Activity open(String leaf) throws Exception {
        Ui.signIn();
        return Ui.openLeaf("YunShuGuanLiPingTai", "ChangWaiYunShu", "ZhuangCheGuanLi", leaf);
    }

    /** Taps the button of the row that shows text, confirms the prompt, and waits for the toast. */
    private static Map<String, Object> act(Activity a, String text, int button, String path, String toast) {
        // The write count is read before the tap, so stored waits for exactly one more write. For
        // example, with 2 writes already at the path it waits for the 3rd and returns it, rather
        // than an older one.
        int before = OutUi.count(path);
        OutUi.tap(OutUi.row(a, text).findViewById(button));
        // The row button is expected to have opened a prompt; its queding view is tapped to go on.
        OutUi.confirm(R.id.queding);
        Map<String, Object> sent = OutUi.stored(path, before + 1);
        // The toast is polled, not read once, since it may show only after the stored write is
        // seen.
        Ui.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return sent;
    }

    /** 水运装船单: the pending notes (not the reviewed one); one deleted leaves the list. */
    @Test
    public void deletesWaterLoadingNote() throws Exception {
        // row waits until CGHT-SY2 shows, so the list has loaded before CGHT-SY3's absence is
        // checked. Without that wait, the check could pass on a still-empty screen.
        Activity a = open("ShuiYunZhuangChuanDan");
        OutUi.row(a, "CGHT-SY2");
        assertFalse(OutUi.screen(a).contains("CGHT-SY3"));
        assertEquals("SY2", act(a, "CGHT-SY2", R.id.shuiyun_del, "cgSyZcd/delData", "删除成功").get("id"));
        // The row's removal is waited for, since the list reloads after the delete's toast.
        Ui.waitUntil("the row gone", () -> !OutUi.screen(a).contains("CGHT-SY2"));
    }

    /** 水运装船单 › 编辑: the ship number is required; the edited note is stored. */
    @Test
    public void editsWaterLoadingNote() throws Exception {
        Activity a = open("ShuiYunZhuangChuanDan");
        OutUi.tap(OutUi.row(a, "CGHT-SY4").findViewById(R.id.shuiyun_edit));
        ShuiYunEditActivity form = Ui.next(a, ShuiYunEditActivity.class);
        ((InputLayout) form.findViewById(R.id.shuiyun_add_ch)).setText("");
        OutUi.tap(form, R.id.shuiyun_add);
        assertEquals("请您输入船号", ShadowToast.getTextOfLatestToast());
        ((InputLayout) form.findViewById(R.id.shuiyun_add_ch)).setText("冀渔8号");
        ((InputLayout) form.findViewById(R.id.shuiyun_add_hwzl)).setText("2800");
        OutUi.tap(form, R.id.shuiyun_add);
        // The write is found by the note's id, not taken as the last one at the path.
        Map<String, Object> sent = OutUi.sent("cgSyZcd/updateDataById", "id", "SY4");
        assertEquals("冀渔8号", sent.get("syCh"));
        assertEquals("2800", sent.get("hwzl"));
        // The place is never touched in the form; SHDD01 is the value the edited note already had.
        assertEquals("SHDD01", sent.get("shdd"));
        Ui.waitUntil("提交成功", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 装船单审核: a pending note approved. */
    @Test
    public void approvesWaterLoadingNote() throws Exception {
        Activity a = open("ZhuangChuanDanShenHe");
        // On the review list the approve button carries the id shuiyun_del.
        Map<String, Object> sent = act(a, "CGHT-SY1", R.id.shuiyun_del, "cgSyZcd/checkData", "审核成功");
        assertEquals("SY1", sent.get("id"));
        assertEquals("1", sent.get("flag"));
    }

    /** 火运装车单: the pending rail orders; one deleted. */
    @Test
    public void deletesRailLoadingOrder() throws Exception {
        Activity a = open("HuoYunZhuangCheDan");
        OutUi.row(a, "HYZCD-HZ4");
        // Same wait as in the water test: HZ4 showing proves the list has loaded before HZ3's
        // absence is checked.
        assertFalse(OutUi.screen(a).contains("HYZCD-HZ3"));
        assertEquals("HZ4", act(a, "HYZCD-HZ4", R.id.hyzc_list_del, "cgHyZcd/delData", "删除成功").get("id"));
    }

    /** 装车单审核: approved by the signed-in user. */
    @Test
    public void approvesRailLoadingOrder() throws Exception {
        Activity a = open("ZhuangCheDanShenHe");
        Map<String, Object> sent = act(a, "HYZCD-HZ1", R.id.hyzc_list_del, "cgHyZcd/checkData", "审核成功");
        assertEquals("HZ1", sent.get("id"));
        assertEquals("1", sent.get("flag"));
        // shrId is the id of the user signed in by open.
        assertEquals("1", sent.get("shrId"));
    }

    /** 装车单计量: an order whose wagons are not all weighed can't be closed; a weighed one is. */
    @Test
    public void closesMeteredRailOrder() throws Exception {
        Activity a = open("ZhuangCheDanJiLiang");
        // The latest dialog is kept, so it can be shown that tapping HZ5 opens no new prompt.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        OutUi.tap(OutUi.row(a, "HYZCD-HZ5").findViewById(R.id.hyjl_list_chuli));
        assertSame(before, ShadowDialog.getLatestDialog());
        // HZ2's close goes through the full act flow and posts isJl as "1".
        assertEquals("1", act(a, "HYZCD-HZ2", R.id.hyjl_list_chuli, "cgHyZcd/updateIsjl", "处理成功").get("isJl"));
    }

    /** 装车单收货: a received order closed. */
    @Test
    public void closesReceivedRailOrder() throws Exception {
        Activity a = open("ZhuangCheDanShouHuo");
        Map<String, Object> sent = act(a, "HYZCD-HZ2", R.id.hyjl_list_chuli, "cgHyZcd/updateIssh", "处理成功");
        assertEquals("HZ2", sent.get("id"));
        assertEquals("1", sent.get("isSh"));
    }

    /** 装车单接站: an order whose wagons have all arrived is closed. */
    @Test
    public void closesArrivedRailOrder() throws Exception {
        Activity a = open("ZhuangCheDanJieZhan");
        Map<String, Object> sent = act(a, "HYZCD-HZ6", R.id.hyjz_list_chuli, "cgHyZcd/updateIsjz", "处理成功");
        assertEquals("HZ6", sent.get("id"));
        assertEquals("1", sent.get("isJz"));
    }

    private static void toast(String text) {
        Ui.waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 水运装船单 › 新增: the supplier is asked first; a contract's goods, a date and a place picked, the note is stored. */
    @Test
    public void addsWaterLoadingNote() throws Exception {
        Activity a = open("ShuiYunZhuangChuanDan");
        // list_button opens the add form.
        OutUi.tap(a, R.id.list_button);
        ShuiYunAddActivity form = Ui.next(a, ShuiYunAddActivity.class);
        // Submitting the empty form shows that the supplier is checked first.
        OutUi.tap(form, R.id.shuiyun_add);
        assertEquals("请您选择供应商", ShadowToast.getTextOfLatestToast());
        OutUi.tap(form, R.id.shuiyun_add_gysm);
        ShuiYunChooseHtActivity contracts = Ui.next(form, ShuiYunChooseHtActivity.class);
        // Picking the goods of contract TFe66 fills the form; the hwid HWSY9 asserted below comes
        // from this choice.
        OutUi.tap(OutUi.row(contracts, "TFe66").findViewById(R.id.shuiyun_hw_choose));
        ((InputLayout) form.findViewById(R.id.shuiyun_add_ch)).setText("冀渔9号");
        OutUi.tap(form, R.id.shuiyun_add_zcsj);
        // The date picker is confirmed with its preset date; only that a date is set matters.
        OutUi.ok();
        OutUi.tap(form, R.id.shuiyun_add_shdd);
        OutUi.pick(form, "曹妃甸二号码头");
        ((InputLayout) form.findViewById(R.id.shuiyun_add_hwzl)).setText("5000");
        OutUi.tap(form, R.id.shuiyun_add);
        // A new note has no id yet, so its write is found by its ship number.
        Map<String, Object> sent = OutUi.sent("cgSyZcd/saveData", "syCh", "冀渔9号");
        assertEquals("HWSY9", sent.get("hwid"));
        assertEquals("SHDD02", sent.get("shdd"));
        toast("提交成功");
        // the new note gets its number
        Ui.waitUntil("the new note", () -> OutUi.screen(a).contains("冀渔9号"));
        // The row of the new note must carry a ZCD-SY number followed by digits, which only the
        // server's reply can supply.
        assertTrue(String.valueOf(Ui.texts(OutUi.row(a, "冀渔9号"))).matches(".*ZCD-SY\\d+.*"));
    }

    /** 火运装车单 › 新增: the title is asked first; the order is stored with its loading place. */
    @Test
    public void addsRailLoadingOrder() throws Exception {
        Activity a = open("HuoYunZhuangCheDan");
        OutUi.tap(a, R.id.list_button);
        HuoYunZhuangCheDanAdd form = Ui.next(a, HuoYunZhuangCheDanAdd.class);
        OutUi.tap(form, R.id.hyzc_add_submit);
        // An empty submit shows that the title is checked before the loading place.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((InputLayout) form.findViewById(R.id.hyzc_add_title)).setText("球团矿火运");
        OutUi.tap(form, R.id.hyzc_add_zcdd);
        OutUi.pick(form, "曹妃甸南站");
        OutUi.tap(form, R.id.hyzc_add_submit);
        Map<String, Object> sent = OutUi.sent("cgHyZcd/saveData", "title", "球团矿火运");
        assertEquals("ZCDD02", sent.get("zcdd"));
        // userId is the signed-in user's id.
        assertEquals("1", sent.get("userId"));
        toast("操作成功");
        // the new order gets its number and loading time
        Activity again = open("HuoYunZhuangCheDan");
        String row = String.valueOf(Ui.texts(OutUi.row(again, "球团矿火运")));
        // The row text is the failure message. 暂无信息 must be absent, so every field of the new
        // order is filled.
        assertTrue(row, row.matches(".*HYZCD-HZ\\d+.*") && !row.contains("暂无信息"));
    }

    /** 火运装车单 › goods › wagons › 新增: the wagon number is asked first; the wagon is stored under its goods and order. */
    @Test
    public void addsWagon() throws Exception {
        Activity a = open("HuoYunZhuangCheDan");
        // The chain order › goods › wagons › form is followed by tapping the content area of each
        // row.
        OutUi.tap(OutUi.row(a, "HYZCD-HZ7").findViewById(R.id.hyzc_content));
        HuoYunZhuangCheDanHwActivity goods = Ui.next(a, HuoYunZhuangCheDanHwActivity.class);
        OutUi.tap(OutUi.row(goods, "CGHT-HW7").findViewById(R.id.hyhw_add));
        HuoYunZhuangCheChePiActivity wagons = Ui.next(goods, HuoYunZhuangCheChePiActivity.class);
        OutUi.tap(wagons, R.id.chepi_add);
        ChePiAddActivity form = Ui.next(wagons, ChePiAddActivity.class);
        OutUi.tap(form, R.id.chepi_add_submit);
        // An empty submit shows that the wagon number is checked first.
        assertEquals("请输入车皮号", ShadowToast.getTextOfLatestToast());
        ((InputLayout) form.findViewById(R.id.chepi_add_cph)).setText("C6471001");
        OutUi.tap(form, R.id.chepi_add_dzdd);
        OutUi.pick(form, "迁安北站");
        ((InputLayout) form.findViewById(R.id.chepi_add_zcds)).setText("61.5");
        OutUi.tap(form, R.id.chepi_add_submit);
        Map<String, Object> sent = OutUi.sent("cgHyZcdHwDetail/saveData", "cph", "C6471001");
        // zcdHwId and zcdId are the ids behind rows CGHT-HW7 and HYZCD-HZ7 tapped above, so the
        // wagon is stored under both.
        assertEquals("HW7", sent.get("zcdHwId"));
        assertEquals("HZ7", sent.get("zcdId"));
        assertEquals("DZ01", sent.get("dzdd"));
        toast("保存成功！");
    }

    /** 装车单接站 › goods › wagons: a new wagon number is asked for, then stored; the wagon is received. */
    @Test
    public void receivesWagon() throws Exception {
        Activity a = open("ZhuangCheDanJieZhan");
        OutUi.tap(OutUi.row(a, "HYZCD-HZ5").findViewById(R.id.hyjz_content));
        JieZhanHwActivity goods = Ui.next(a, JieZhanHwActivity.class);
        OutUi.tap(OutUi.row(goods, "CGHT-HW5").findViewById(R.id.hyjz_content));
        JieZhanJieZhan wagons = Ui.next(goods, JieZhanJieZhan.class);
        OutUi.tap(OutUi.row(wagons, "C6451001").findViewById(R.id.hycp_edit));
        // The number-change prompt is found as the dialog holding the new-number field.
        android.app.Dialog d = Ui.dialogWith(R.id.change_cph_xcp);
        OutUi.tap(d.findViewById(R.id.queding));
        // An empty new number is refused.
        assertEquals("请输入新车皮号", ShadowToast.getTextOfLatestToast());
        ((InputLayout) d.findViewById(R.id.change_cph_xcp)).setText("C6451011");
        OutUi.tap(d.findViewById(R.id.queding));
        OutUi.sent("cgHyZcdHwDetail/updateCph", "cph", "C6451011");
        // row waits until the list shows the new number, so the rename has been reloaded. On this
        // screen the hycp_del button receives the wagon.
        OutUi.tap(OutUi.row(wagons, "C6451011").findViewById(R.id.hycp_del));
        OutUi.confirm(R.id.queding);
        // The receipt is stored against the wagon's id CP51 and records the signed-in user as
        // jzrId.
        assertEquals("1", OutUi.sent("cgHyZcdHwDetail/updateJz", "id", "CP51").get("jzrId"));
        toast("操作成功！");
    }

    /** 装车单接站 › goods › 装车: refused before the weighing type is picked; the truck order is stored for the goods. */
    @Test
    public void publishesOrderForRailGoods() throws Exception {
        Activity a = open("ZhuangCheDanJieZhan");
        OutUi.tap(OutUi.row(a, "HYZCD-HZ5").findViewById(R.id.hyjz_content));
        JieZhanHwActivity goods = Ui.next(a, JieZhanHwActivity.class);
        OutUi.tap(OutUi.row(goods, "CGHT-HW5").findViewById(R.id.hyjz_zc));
        JieZhanZhuangChe form = Ui.next(goods, JieZhanZhuangChe.class);
        OutUi.tap(form, R.id.jiezhan_zcd_submit);
        // Submitting before any field is picked gives this toast.
        assertEquals("请您返回上一页重试!", ShadowToast.getTextOfLatestToast());
        OutUi.tap(form, R.id.jiezhan_zcd_zcdd);
        OutUi.pick(form, "老厂站台");
        OutUi.tap(form, R.id.jiezhan_zcd_cphm);
        // Row text must match exactly after trimming, including the two spaces between plate and
        // driver.
        OutUi.tapRow(Ui.next(form, FBSearchCPHMActivity.class), "冀B12345  王师傅");
        OutUi.tap(form, R.id.jiezhan_zcd_gblx);
        OutUi.pick(form, "火运下站");
        OutUi.tap(form, R.id.jiezhan_zcd_lspz);
        OutUi.pick(form, "否");
        OutUi.tap(form, R.id.jiezhan_zcd_submit);
        // The order is found by the goods id HW5 it was published for.
        Map<String, Object> sent = OutUi.sent("xsJzj/saveDataForCggb", "hyZcdHwId", "HW5");
        assertEquals("冀B12345", sent.get("zcphm"));
        assertEquals("LC01", sent.get("zcck"));
        // gblx carries the value of the weighing-type pick 火运下站.
        assertEquals("111028", sent.get("gblx"));
        toast("发布成功");
    }

    /** 装车单计量 › goods › wagons: a wagon not yet received can't be weighed; one is, from its track-scale record. */
    @Test
    public void metersWagon() throws Exception {
        Activity a = open("ZhuangCheDanJiLiang");
        OutUi.tap(OutUi.row(a, "HYZCD-HZ5").findViewById(R.id.hyjl_content));
        JiLiangHwActivity goods = Ui.next(a, JiLiangHwActivity.class);
        OutUi.tap(OutUi.row(goods, "CGHT-HW5").findViewById(R.id.hyjz_content));
        JiLiangChePiActivity wagons = Ui.next(goods, JiLiangChePiActivity.class);
        OutUi.tap(OutUi.row(wagons, "C6451003").findViewById(R.id.hycp_del));
        // Wagon C6451003 has not been received, so the tap shows only a toast. The next wagon's
        // tap is what opens the form.
        assertEquals("还未接站，无法计量", ShadowToast.getTextOfLatestToast());
        OutUi.tap(OutUi.row(wagons, "C6451002").findViewById(R.id.hycp_del));
        ZhuangCheDanJiLiang form = Ui.next(wagons, ZhuangCheDanJiLiang.class);
        // jiliang_pipei opens the track-scale records to match against.
        OutUi.tap(form, R.id.jiliang_pipei);
        GuiDaoHengData scale = Ui.next(form, GuiDaoHengData.class);
        // Waiting for C6451002 proves the records have loaded, so C6459999's absence shows that
        // other wagons' records are left out.
        OutUi.sees(scale, "C6451002");
        assertFalse(OutUi.screen(scale).contains("C6459999"));
        // Choosing the record fills the weights into the form.
        OutUi.tap(OutUi.row(scale, "C6451002").findViewById(R.id.guidaoheng_button));
        OutUi.tap(form, R.id.jiliang_confirm);
        Map<String, Object> sent = OutUi.sent("cgHyZcdHwDetail/updateJl", "id", "CP52");
        // The value may arrive as a number or a string, so both sides compare as text. 80.5 and
        // 60.2 come from the chosen record.
        assertEquals("80.5", String.valueOf(sent.get("shmz")));
        assertEquals("60.2", String.valueOf(sent.get("shds")));
        toast("计量成功！");
    }
}
