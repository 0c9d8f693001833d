/*
 * Drives the two sales freight review screens end to end. Each test signs in, opens a review list
 * under the transport platform's sales freight card and taps the row with a given order number to
 * reach its content screen. It then checks that screen's text and captures the request posted
 * while approving. The posted id, the success toast and the reviewed list entry are checked in
 * that order.
 */
package com.example.ylInside.sellPlant;

import android.app.Activity;
import android.view.View;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.YunFeiBianJiaContent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.YunFeiTiaoJiaContent;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The sales freight reviews, reached from the transport platform's 销售业务 › 运费管理 card. */
@RunWith(AppRunner.class)
public class YunFeiShenHeTest {
    /**
     * Platform, business and card keys passed to Ui.openLeaf ahead of the leaf key, so the two
     * tests differ only in the leaf.
     */
    private static final String P = "YunShuGuanLiPingTai", T = "XiaoShouYeWu", C = "YunFeiGuanLi";

    /** 运费调价审核: a pending adjustment opens with its lines and is approved from there, today. */
    @Test
    public void tiaoJia() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, C, "TiaoJiaShenHe");
        Screen.tapIn(Screen.root(a), "YFTJ20240501", R.id.cg_yftj_button);
        Activity content = Ui.next(a, YunFeiTiaoJiaContent.class);
        View root = Screen.root(content);
        Screen.shows(root, "天津港南疆码头", "90元");
        // The tap and the confirm run inside the lambda so that the checkFlag request they trigger
        // is the one captured, and its fields come back as the map.
        Map<String, Object> sent = Screen.posted("xsPriceYf/checkFlag", () -> {
            Ui.tap(content.findViewById(R.id.list_button));
            Screen.confirm();
        });
        assertEquals("YF1", sent.get("id"));
        Screen.toast("操作成功");
        // The approved id must then turn up through listDatas as reviewed today, after the success
        // toast has shown.
        Screen.reviewedToday("xsPriceYf/listDatas", "YF1");
    }

    /** 运费变价审核: a pending change opens with its form and is approved from there, today. */
    @Test
    public void bianJia() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, C, "BianJiaShenHe");
        Screen.tapIn(Screen.root(a), "YFBJ20240502", R.id.yfbj_button);
        Activity content = Ui.next(a, YunFeiBianJiaContent.class);
        Screen.shows(Screen.root(content), "卸车地点变更");
        // Unlike the adjustment, the change is approved through tab_button on its content form and
        // posts to checkBjd, with its own success toast.
        Map<String, Object> sent = Screen.posted("xsXshtBjdYf/checkBjd", () -> {
            Ui.tap(content.findViewById(R.id.tab_button));
            Screen.confirm();
        });
        assertEquals("YB1", sent.get("id"));
        Screen.toast("审核成功");
        Screen.reviewedToday("xsXshtBjdYf/listDatas", "YB1");
    }
}
