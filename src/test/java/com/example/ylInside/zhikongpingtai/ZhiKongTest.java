/*
 * Drives the quality-control platform's screens under Robolectric. Each test signs in, opens a
 * menu leaf under the ZhiKongGuanLiPingTai platform and taps through the Screen helpers. It then
 * checks what the screen shows and what the app posted to the server in stub.server, read back by
 * endpoint path. The hand helper is shared by the sampling and taking tests: it opens the manual
 * lookup dialog, searches a sheet number and leaves the results to the caller. The checks rest on
 * the server's seeded rows (names, plates, sheet numbers), and results are waited for rather than
 * read at once.
 */
package com.example.ylInside.zhikongpingtai;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang.ZJCaiYangPendingActivity;
import com.example.ylInside.zhikongpingtai.zhijianguanli.zhijianquyang.ZJQuYangPendingActivity;
import com.example.ylInside.zongheguanli.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ZhiKongTest {
    /**
     * Platform key passed first to every Ui.openLeaf call; the other arguments name the menu path
     * down to the leaf screen.
     */
    private static final String P = "ZhiKongGuanLiPingTai";

    /** 交接班审核: a handover approved, on duty with its review time (as the one reviewed before); an on-duty weigher sent off duty, and the socket takes his stations offline; the archive shows when he went off duty. */
    @Test
    public void jiaoJieBanShenHe() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "JiLiangGuanLi", "GongZuoTai", "JiaoJieBanShenHe");
        // Screen.row waits for a row holding the name, so the list has loaded before the button is
        // looked up inside that row only.
        Screen.tap(Screen.row(a, "刘司磅").findViewById(R.id.jiaojie_button));
        // confirm returns the prompt's question and taps its yes button, so the approval goes
        // ahead as the text is checked.
        assertEquals("您确定要审核通过该数据吗？", Screen.confirm());
        assertEquals("bf1", Screen.stored("sysUserBfip/updateSysUserBfipById").get("id"));
        // noRow polls until no row text holds the name, so the approved handover must leave the
        // pending list.
        Screen.noRow(a, "刘司磅");
        Screen.tab(a, "上班中");
        // Same yyyy-MM-dd form the rows show, so a plain contains check finds the review time.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Ui.waitUntil("the review time", () -> Screen.rowTexts(a).stream().anyMatch(r -> r.startsWith("刘司磅") && r.contains(today)));
        // The other weigher keeps the seeded time of the day before at 19:50; the row texts are
        // the failure message.
        assertTrue(Screen.rowTexts(a).toString(), Screen.rowTexts(a).stream().anyMatch(r -> r.startsWith("陈司磅") && r.contains(java.time.LocalDate.now().minusDays(1) + " 19:50")));
        Screen.tap(Screen.row(a, "陈司磅").findViewById(R.id.jiaojie_button));
        assertEquals("您确定要执行下班操作吗？", Screen.confirm());
        assertEquals("bf2", Screen.stored("sysUserBfip/offSysUserBfip").get("id"));
        assertEquals("1", Screen.stored("login/loginOutForGb").get("id"));
        assertEquals("userOffline", Screen.stored("socket", "id", "wag1").get("type"));
        // Waiting for at least one socket message first keeps the next check from passing on an
        // empty list.
        Ui.waitUntil("the socket", () -> Shared.server().stored("socket").size() >= 1);
        // Only wag1 is sent offline; no socket message may name wag2.
        assertFalse(Shared.server().stored("socket").stream().anyMatch(m -> "wag2".equals(m.get("id"))));
        Screen.tab(a, "已归档");
        Ui.waitUntil("the off-duty time", () -> Screen.rowTexts(a).stream().anyMatch(r -> r.startsWith("陈司磅") && r.contains(today)));
    }

    /**
     * Taps the screen's hand button and submits number in the lookup dialog's search box; returns
     * the dialog without waiting for results, so callers wait for the sheet text or a toast
     * themselves.
     */
    static Dialog hand(Activity a, String number) {
        Screen.tap(a, R.id.caiyang_hand);
        Dialog d = Ui.dialogWith(R.id.hand_search);
        View search = d.findViewById(R.id.hand_search);
        ((TextView) search.findViewById(com.dorverix.lyklibrary.R.id.searchStr)).setText(number);
        Screen.tap(search.findViewById(com.dorverix.lyklibrary.R.id.search));
        return d;
    }

    /** 质检采样: the pending sheets listed; a sheet looked up by its six-digit number and sampled (a shorter number refused), the history showing when (for the earlier sheets too); a scanned one not sampled. */
    @Test
    public void zhiJianCaiYang() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "ZhiJianGuanLi", "WuLiaoZhiJian", "ZhiJianCaiYang");
        // The pending count starts at 2 and drops by one for each sheet handled below.
        Ui.waitUntil("the pending count", () -> Screen.texts(a).contains("2"));
        Screen.tap(a, R.id.caiyang_ckxq);
        Screen.row(Ui.next(a, ZJCaiYangPendingActivity.class), "鲁A12345");
        // A five-digit number is refused by toast; the dialog is dismissed before a new one is
        // opened.
        Dialog d = hand(a, "10000");
        assertEquals("请输入6位采样编号进行检索", Screen.toast());
        d.dismiss();
        d = hand(a, "100001");
        // Effectively final copy, because d is reassigned and the lambda below cannot capture it.
        Dialog shown = d;
        Ui.waitUntil("the sheet", () -> Ui.texts(shown.getWindow().getDecorView()).contains("鲁A12345"));
        Screen.tap(d.findViewById(R.id.hand_cy));
        // hand_cy marks the sheet sampled with iscy "1"; the scanned sheet's hand_bcy below sends
        // "2".
        assertEquals("1", Screen.stored("cgZjglCyd/updateCydIscy", "id", "100001").get("iscy"));
        Ui.waitUntil("the count", () -> Screen.texts(a).contains("1"));
        Screen.tap(a, R.id.caiyang_scan);
        Ui.scan(a, "100004");
        // dialogWith is checked for null first, since the scanned sheet's dialog may not be shown
        // yet.
        Ui.waitUntil("the scanned sheet", () -> Ui.dialogWith(R.id.hand_bcy) != null
                && Ui.texts(Ui.dialogWith(R.id.hand_bcy).getWindow().getDecorView()).contains("鲁D13579"));
        Screen.tap(Ui.dialogWith(R.id.hand_bcy).findViewById(R.id.hand_bcy));
        assertEquals("2", Screen.stored("cgZjglCyd/updateCydIscy", "id", "100004").get("iscy"));
        Ui.waitUntil("the count", () -> Screen.texts(a).contains("0"));
        Screen.tab(a, "采样历史");
        assertTrue(String.join(" ", Ui.texts(Screen.row(a, "鲁A12345"))).contains(today()));
        // An earlier sheet's history row shows a time, not the empty placeholder.
        assertFalse(Ui.texts(Screen.row(a, "鲁C24680")).contains("暂无信息"));
    }

    /** 质检采样: a six-digit number that matches no sheet is said to have none. */
    @Test
    public void zhiJianCaiYangUnknownNumber() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "ZhiJianGuanLi", "WuLiaoZhiJian", "ZhiJianCaiYang");
        hand(a, "999999");
        // The toast follows the lookup, so it is waited for rather than read at once.
        Ui.waitUntil("the toast", () -> "暂无相关的采样单信息".equals(Screen.toast()));
    }

    private static String today() {
        return java.time.LocalDate.now().toString();
    }

    /** 质检取样: the sheets to take listed; a sampled sheet looked up and taken; the history tab lists the sheets taken, with when. */
    @Test
    public void zhiJianQuYang() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "ZhiJianGuanLi", "WuLiaoZhiJian", "ZhiJianQuYang");
        Screen.tap(a, R.id.caiyang_ckxq);
        Screen.row(Ui.next(a, ZJQuYangPendingActivity.class), "鲁B67890");
        Dialog d = hand(a, "100002");
        Ui.waitUntil("the sheet", () -> Ui.texts(d.getWindow().getDecorView()).contains("鲁B67890"));
        Screen.tap(d.findViewById(R.id.hand_cy));
        // stored returns the last post to this path; isqy "1" marks the sheet taken.
        Map<String, Object> sent = Screen.stored("cgZjglCyd/updateCydIsqy");
        assertEquals("100002", sent.get("id"));
        assertEquals("1", sent.get("isqy"));
        Screen.tab(a, "取样历史");
        Screen.row(a, "鲁C24680");
        assertTrue(String.join(" ", Ui.texts(Screen.row(a, "鲁B67890"))).contains(today()));
    }
}
