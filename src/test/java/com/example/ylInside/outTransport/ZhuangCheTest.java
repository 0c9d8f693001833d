package com.example.ylInside.outTransport;

import android.app.Activity;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.ShuiYunEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** 厂外运输 › 装车管理: water and rail loading notes, their review, metering and receipt. */
@RunWith(AppRunner.class)
@Config(qualifiers = OutUi.TALL)
public class ZhuangCheTest {

    private static Activity open(String leaf) throws Exception {
        Ui.signIn();
        return Ui.openLeaf("YunShuGuanLiPingTai", "ChangWaiYunShu", "ZhuangCheGuanLi", leaf);
    }

    /** Taps the button of the row that shows text, confirms the prompt, and waits for the toast. */
    private static Map<String, Object> act(Activity a, String text, int button, String path, String toast) {
        int before = OutUi.count(path);
        OutUi.tap(OutUi.row(a, text).findViewById(button));
        OutUi.confirm(R.id.queding);
        Map<String, Object> sent = OutUi.stored(path, before + 1);
        Ui.waitUntil(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return sent;
    }

    /** 水运装船单: the pending notes (not the reviewed one); one deleted leaves the list. */
    @Test
    public void deletesWaterLoadingNote() throws Exception {
        Activity a = open("ShuiYunZhuangChuanDan");
        OutUi.row(a, "CGHT-SY2");
        assertFalse(OutUi.screen(a).contains("CGHT-SY3"));
        assertEquals("SY2", act(a, "CGHT-SY2", R.id.shuiyun_del, "cgSyZcd/delData", "删除成功").get("id"));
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
        Map<String, Object> sent = OutUi.sent("cgSyZcd/updateDataById", "id", "SY4");
        assertEquals("冀渔8号", sent.get("syCh"));
        assertEquals("2800", sent.get("hwzl"));
        assertEquals("SHDD01", sent.get("shdd"));
        Ui.waitUntil("提交成功", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 装船单审核: a pending note approved. */
    @Test
    public void approvesWaterLoadingNote() throws Exception {
        Activity a = open("ZhuangChuanDanShenHe");
        Map<String, Object> sent = act(a, "CGHT-SY1", R.id.shuiyun_del, "cgSyZcd/checkData", "审核成功");
        assertEquals("SY1", sent.get("id"));
        assertEquals("1", sent.get("flag"));
    }

    /** 火运装车单: the pending rail orders; one deleted. */
    @Test
    public void deletesRailLoadingOrder() throws Exception {
        Activity a = open("HuoYunZhuangCheDan");
        OutUi.row(a, "HYZCD-HZ4");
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
        assertEquals("1", sent.get("shrId"));
    }

    /** 装车单计量: an order whose wagons are not all weighed can't be closed; a weighed one is. */
    @Test
    public void closesMeteredRailOrder() throws Exception {
        Activity a = open("ZhuangCheDanJiLiang");
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        OutUi.tap(OutUi.row(a, "HYZCD-HZ5").findViewById(R.id.hyjl_list_chuli));
        assertSame(before, ShadowDialog.getLatestDialog());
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
}
