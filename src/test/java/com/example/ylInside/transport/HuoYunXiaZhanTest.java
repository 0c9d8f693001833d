/*
 * Exercises the rail unloading station's screens under 厂内倒运 › 装车收货, each opened by the private
 * open helper with the 火运下站 choice. Tests tap buttons inside the row found by plate number, read
 * the latest toast for a refusal, and check the request a step sent by endpoint and key field. A
 * refusal is always asserted before the valid path is taken. Forms are reached with Ui.next from
 * their list, and pickers are answered with OutUi.pick before submitting again.
 */
package com.example.ylInside.transport;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.OutUi;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.minezcd.HyxzMineZcdActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.querenshouhuo.HyConfirmXc;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.querenshouhuo.HyQueRenShouHuoActivity;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.wodeshouhuo.HyMineShouHuoActivity;
import com.example.ylInside.transport.sijizhuangchedan.HyAllZhuangCheDanActivity;
import com.example.ylInside.transport.sijizhuangchedan.SiJiZhuangCheDanActivity;
import com.example.ylInside.transport.sijizhuangchedan.SjzcZhuangCheDan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 厂内倒运 › 装车收货 as 火运下站: the rail unloading station's own screens. */
@RunWith(AppRunner.class)
@Config(qualifiers = OutUi.TALL)
public class HuoYunXiaZhanTest {

    /**
     * Fixes the weighing-type choice to 火运下站, so a test names only the leaf key and the screen
     * class. The class also sets the return type, which lets driverScansToLoad get a
     * SiJiZhuangCheDanActivity without a cast.
     */
    private static <T extends Activity> T open(String leaf, Class<T> screen) throws Exception {
        return OutUi.zhuangCheShouHuo(leaf, "火运下站", screen);
    }

    private static void waitToast(String text) {
        OutUi.waitToast(text);
    }

    /** 我的装车单: a loading order past its first weighing is kept; one weighed once is deleted. */
    @Test
    public void deletesMyOrder() throws Exception {
        Activity a = open("WoDeZhuangCheDan", HyxzMineZcdActivity.class);
        // The refusal toast is read straight after the tap, before any confirm, since deleting
        // 冀B33445 must stop at the weighing check.
        OutUi.tap(OutUi.row(a, "冀B33445").findViewById(R.id.wdzc_del));
        assertEquals("该派车单已存在计量操作，不允许删除", ShadowToast.getTextOfLatestToast());
        OutUi.tap(OutUi.row(a, "冀B80005").findViewById(R.id.wdzc_del));
        OutUi.confirm(R.id.queding);
        // Ties the 冀B80005 row to record X5 through the id sent to delDataForXzys.
        OutUi.sent("xsJzj/delDataForXzys", "id", "X5");
        waitToast("删除成功！");
    }

    /** 确认收货: the wagons waiting to unload; the form wants the place, then confirms. */
    @Test
    public void confirmsUnloading() throws Exception {
        Activity a = open("QueRenShouHuo", HyQueRenShouHuoActivity.class);
        OutUi.sees(a, "冀B55667");
        // 冀B33445 has to stay off the waiting list while 冀B55667 is on it.
        assertFalse(OutUi.screen(a).contains("冀B33445"));
        OutUi.tap(OutUi.row(a, "冀B55667").findViewById(R.id.qrxc_qrxc));
        HyConfirmXc form = Ui.next(a, HyConfirmXc.class);
        // Saving with no unloading place is refused first; the place is then picked and the save
        // repeated.
        OutUi.tap(form, R.id.qrzc_edit_save);
        assertEquals("请选择卸车地点", ShadowToast.getTextOfLatestToast());
        OutUi.tap(form, R.id.qrzc_edit_xcdd);
        OutUi.pick(form, "厂内一号场地");
        OutUi.tap(form, R.id.qrzc_edit_save);
        // The picker label 厂内一号场地 goes out as the code CN01 in xcck.
        Map<String, Object> sent = OutUi.sent("xsJzj/saveJzjXc", "id", "X2");
        assertEquals("CN01", sent.get("xcck"));
        waitToast("卸车成功");
    }

    /** 我的收货: a confirmed unloading recalled. */
    @Test
    public void recallsUnloading() throws Exception {
        Activity a = open("WoDeShouHuo", HyMineShouHuoActivity.class);
        OutUi.tap(OutUi.row(a, "冀B80004").findViewById(R.id.jzj_sh_recall));
        OutUi.confirm(R.id.queding);
        OutUi.sent("xsJzj/recallConfirmLcdyXc", "id", "X4");
        waitToast("撤回成功！");
    }

    /** 全部装车单: the station's orders. */
    @Test
    public void listsAllOrders() throws Exception {
        Activity a = open("QuanBuZhuangCheDan", HyAllZhuangCheDanActivity.class);
        OutUi.sees(a, "冀B77889");
        // 冀B67890 appears under 销售过磅 in ZhuangCheShouHuoTest, so its absence here shows that this
        // list holds only the station's orders.
        assertFalse(OutUi.screen(a).contains("冀B67890"));
    }

    /** 司机装车单, no order yet: a scanned goods line opens the loading order, which wants the weighing type, then is stored. */
    @Test
    public void driverScansToLoad() throws Exception {
        SiJiZhuangCheDanActivity a = open("SiJiZhuangCheDan", SiJiZhuangCheDanActivity.class);
        OutUi.sees(a, "冀B33446");
        OutUi.tap(a, R.id.sjzc_smzc);
        // The scan has to follow the tap on sjzc_smzc; the scanned HW7 comes back as hyZcdHwId in
        // the stored order.
        Ui.scan(a, "HW7");
        SjzcZhuangCheDan form = Ui.next(a, SjzcZhuangCheDan.class);
        OutUi.sees(form, "铁精粉 TFe63");
        OutUi.tap(form, R.id.sjzcd_zcd_submit);
        // Submitting before a weighing type is picked is refused. Picking 火运下站 then makes the save
        // send gblx 111028, along with the plate shown on the driver screen.
        assertEquals("请选择过磅类型", ShadowToast.getTextOfLatestToast());
        OutUi.tap(form, R.id.sjzcd_zcd_gblx);
        OutUi.pick(form, "火运下站");
        OutUi.tap(form, R.id.sjzcd_zcd_submit);
        Map<String, Object> sent = OutUi.sent("xsJzj/saveDataForCggb", "hyZcdHwId", "HW7");
        assertEquals("冀B33446", sent.get("zcphm"));
        assertEquals("111028", sent.get("gblx"));
        waitToast("操作成功");
    }
}
