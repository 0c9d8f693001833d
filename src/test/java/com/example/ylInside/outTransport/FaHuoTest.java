package com.example.ylInside.outTransport;

import android.app.Activity;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.allfahuodan.AllFaHuoDanActivity;
import com.example.ylInside.outTransport.allfahuodan.AllSearchActivity;
import com.example.ylInside.outTransport.allfahuodan.AllSearchResActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 厂外运输 › 发货管理: receipts of truck and rail shipments, all delivery notes. */
@RunWith(AppRunner.class)
@Config(qualifiers = OutUi.TALL)
public class FaHuoTest {

    private static Activity open(String leaf) throws Exception {
        Ui.signIn();
        return Ui.openLeaf("YunShuGuanLiPingTai", "ChangWaiYunShu", "FaHuoGuanLi", leaf);
    }

    /** Ticks the row's check box. */
    private static void tick(Activity a, String plate) {
        OutUi.touch(OutUi.row(a, plate).findViewById(R.id.qy_item_choose));
    }

    /** 汽运收货: the pending rows; a batch without a row is refused; one row received moves to 已收货. */
    @Test
    public void receivesTruckShipment() throws Exception {
        Activity a = open("QiYunShouHuo");
        OutUi.sees(a, "冀C10002");
        OutUi.tap(a, "批量收货");
        assertEquals("请至少选择一条数据进行提交", ShadowToast.getTextOfLatestToast());

        tick(a, "冀C10002");
        OutUi.tap(a, "批量收货");
        OutUi.ok();
        Map<String, Object> sent = OutUi.stored("xsFhd/updateFhdQysh", 1);
        assertEquals("QY2", sent.get("ids"));
        assertTrue(String.valueOf(sent.get("qrshsj")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        Ui.waitUntil("操作成功", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitUntil("the row gone", () -> !OutUi.screen(a).contains("冀C10002"));
    }

    /** 火运收货: the pending rail rows, one received. */
    @Test
    public void receivesRailShipment() throws Exception {
        Activity a = open("HuoYunShouHuo");
        OutUi.sees(a, "C6410001");
        assertFalse(OutUi.screen(a).contains("C6410002"));
        tick(a, "C6410001");
        OutUi.tap(a, "批量收货");
        OutUi.ok();
        assertEquals("HY1", OutUi.stored("xsFhd/updateFhdHysh", 1).get("ids"));
    }

    /** 全部发货单: the tabs' rows; the search refuses empty fields, then finds by plate. */
    @Test
    public void searchesDeliveryNotes() throws Exception {
        AllFaHuoDanActivity a = (AllFaHuoDanActivity) open("QuanBuFaHuoDan");
        OutUi.sees(a, "冀D20000");
        OutUi.tap(a, "搜索");
        AllSearchActivity search = Ui.next(a, AllSearchActivity.class);
        OutUi.tap(search, R.id.hy_search_search);
        assertEquals("请输入您要搜索得内容", ShadowToast.getTextOfLatestToast());
        ((InputLayout) search.findViewById(R.id.hy_search_cphm)).setText("冀D20000");
        OutUi.tap(search, R.id.hy_search_search);
        AllSearchResActivity res = Ui.next(search, AllSearchResActivity.class);
        OutUi.sees(res, "冀D20000");
        assertFalse(OutUi.screen(res).contains("冀D20002"));
    }
}
