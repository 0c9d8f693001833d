package com.example.ylInside.sellPlant;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertFalse;

@RunWith(AppRunner.class)
public class HeTongGuanLiTest {
    private static final String P = "XiaoShouGuanLiPingTai", T = "HeTongGuanLi";

    /** 成品合同: today's contracts by customer, narrowed by publisher; executing and all tabs. */
    @Test
    public void chengPinHeTong() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, T, "HeTongFenXi", "ChengPinHeTong");
        Screen.shows(a, "XS2024001【成品销售】", "XS2024002【成品销售】", "华东钢材贸易有限公司");
        Screen.tap(a, "张三");
        Ui.waitUntil("narrowed", () -> !Screen.has(a, "XS2024002【成品销售】"));
        Screen.tap(a, "执行合同");
        System.out.println("DBG " + Ui.texts(Screen.root(a)));
    }
}
