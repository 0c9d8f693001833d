package com.example.ylInside.yunshu;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.YunFeiBianJiaActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.YunFeiTiaoJiaActivity;
import com.example.ylInside.outTransport.OutUi;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.JieZhanHwActivity;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.JieZhanJieZhan;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.ZhuangCheDanJieZhanActivity;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.CgYunFeiContentActivity;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.CgYunShuDanWeiContent;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.CgYunLiangFenXiActivity;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.CgYunLiangFenXiContent;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.CgYunLiangPaiMingContent;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.CgYunShuContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Tab 采购业务: freight list, pricing, volume and trend analysis of purchase haulage. */
@RunWith(AppRunner.class)
public class CaiGouYeWuTest {
    /**
     * The platform root that every leaf path in these tests starts from.
     */
    private static final String P = "YunShuGuanLiPingTai";

    /** 运费管理 › 调价申请, 变价申请: the purchase tab opens the freight price reviews; their reviewed tabs list the reviewed ones. */
    @Test
    public void freightPriceReviews() throws Exception {
        // Each test signs in before it opens a leaf.
        Ui.signIn();
        Activity adjust = Ui.openLeaf(P, "CaiGouYeWu", "YunFeiGuanLi", "TiaoJiaShenHe");
        assertEquals(YunFeiTiaoJiaActivity.class, adjust.getClass());
        // Only the reviewed tab lists YFTJ002.
        Screen.tapText(adjust, "已审核");
        Screen.waitShown(adjust, "调价申请", "YFTJ002");
        Activity change = Ui.openLeaf(P, "CaiGouYeWu", "YunFeiGuanLi", "BianJiaShenHe");
        assertEquals(YunFeiBianJiaActivity.class, change.getClass());
        Screen.tapText(change, "已审核");
        Screen.waitShown(change, "变价申请", "YFBJ002", "油价调整");
    }

    /** 卸车管理 › 货运单接站: the purchase tab opens the rail orders to receive; another order's goods lead to its wagons. */
    @Test
    public void railOrdersToReceive() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "CaiGouYeWu", "XieCheGuanLi", "HuoYunDanJieZhan");
        assertEquals(ZhuangCheDanJieZhanActivity.class, a.getClass());
        Screen.waitShown(a, "货运单接站", "HYZCD-HZ5", "HYZCD-HZ6");
        // The tap goes to the content area of HZ6's row, so HZ6's goods open and not HZ5's.
        OutUi.tap(OutUi.row(a, "HYZCD-HZ6").findViewById(R.id.hyjz_content));
        Activity goods = Ui.next(a, JieZhanHwActivity.class);
        OutUi.tap(OutUi.row(goods, "CGHT-HW6").findViewById(R.id.hyjz_content));
        // The wagons come from the CGHT-HW6 goods row of order HZ6.
        Screen.waitShown(Ui.next(goods, JieZhanJieZhan.class), "C6461001", "C6461004");
    }

    /** 运费清单: the day's totals by origin, the haulers' freight (search), one hauler's shipments. */
    @Test
    public void freightList() throws Exception {
        Ui.signIn();
        Activity day = Ui.openLeaf(P, "CaiGouYeWu", "YunFeiGuanLi", "YunFeiQingDan");
        // 2 trucks and 66.00 t are the same day figures that 运量分析 shows as 66.00吨/2车.
        Screen.waitShown(day, "采购运费清单", "2", "66.00", "5,709.00", "迁安市工业园区", "本厂原料场");
        Screen.tap(day, R.id.yfqd_count_mingxi);
        Activity haulers = Ui.next(day, CgYunFeiContentActivity.class);
        Screen.waitShown(haulers, "顺达物流有限公司", "5,709.00");
        // Narrows the list to 顺达物流有限公司, so the 查看明细 tapped next is that row's.
        Screen.search(haulers, "顺达");
        Screen.tapText(haulers, "查看明细");
        Activity shipments = Ui.next(haulers, CgYunShuDanWeiContent.class);
        List<String> shown = Screen.waitShown(shipments, "CGHT2024001", "冀A50001");
        // 冀A50003 must not be listed among 顺达's shipments.
        assertFalse(shown.contains("冀A50003"));
    }

    /** 起运定价单: prices grouped by origin; a search by place narrows them. */
    @Test
    public void startingPrices() throws Exception {
        Ui.signIn();
        Activity prices = Ui.openLeaf(P, "CaiGouYeWu", "DingJiaGuanLi", "QiYunDingJiaDan");
        Screen.waitShown(prices, "河北省/唐山市/迁安市", "内蒙古自治区/包头市/昆都仑区", "120.00元");
        Screen.search(prices, "包头");
        // Waiting for 迁安's path to go first proves the filter has run before the remaining rows
        // are checked.
        Screen.waitGone(prices, "河北省/唐山市/迁安市");
        Screen.waitShown(prices, "内蒙古自治区/包头市/昆都仑区", "120.00元");
    }

    /** 运量分析: the day's volume by origin and the hauler ranking, then its detail and full ranking. */
    @Test
    public void volume() throws Exception {
        Ui.signIn();
        Activity day = Ui.openLeaf(P, "CaiGouYeWu", "TongJiFenXi", "YunLiangFenXi");
        Screen.waitShown(day, "采购运量分析", "2", "66.00", "迁安市工业园区", "顺达物流有限公司", "66.00吨/2车");
        Screen.tap(day, R.id.ylfx_count_mingxi);
        Activity detail = Ui.next(day, CgYunLiangFenXiContent.class);
        Screen.waitShown(detail, "运量详情", "顺达物流有限公司", "66.00吨");
        Screen.tapText(detail, "查看明细");
        Activity shipments = Ui.next(detail, CgYunShuContent.class);
        List<String> shown = Screen.waitShown(shipments, "顺达物流有限公司", "冀A50001", "冀A50002");
        assertFalse(shown.contains("冀A50003"));
        // The ranking is opened from the day screen, not from the detail.
        Screen.tap(day, R.id.ylfx_count_more);
        Activity ranking = Ui.next(day, CgYunLiangPaiMingContent.class);
        Screen.waitShown(ranking, "运量排名", "顺达物流有限公司", "恒通运输有限公司");
    }

    /** 环比分析: this year's months over every origin city; a city's tab gives that city's share. */
    @Test
    public void monthOnMonth() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "CaiGouYeWu", "TongJiFenXi", "HuanBiFenXi");
        // These are January's figures summed over all origin cities: 27 trucks, 900.00 t.
        Screen.waitShown(a, "1月", "27车", "900.00吨", "87.20元", "顺达物流有限公司");
        // the first line, 均价环比, follows the mean price (89.20 to 89.40元), not the tonnage
        com.github.mikephil.charting.charts.LineChart chart = a.findViewById(R.id.hbfx_cg_chart);
        // 0.2 is 89.40 − 89.20 in 元; the tolerance absorbs float rounding.
        assertEquals(0.2f, chart.getLineData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.001f);
        Screen.tapText(a, "包头市");
        Screen.waitShown(a, "1月", "8车", "270.00吨");
        // 包头市's figures replace the all-city ones rather than being added under them.
        Screen.waitGone(a, "27车");
    }

    /** 同比分析: freight per ton by month against the year before; the volume tab shows tons, an origin city's its own. */
    @Test
    public void yearOnYear() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "CaiGouYeWu", "TongJiFenXi", "TongBiFenXi");
        Screen.waitShown(a, "1月", "87.20元", "86.10元");
        Screen.tapText(a, "运量同比");
        // The volume tab shows this year's 900.00 t against 964.50 t.
        Screen.waitShown(a, "900.00吨", "964.50吨");
        Screen.tapText(a, "包头市");
        Screen.waitShown(a, "270.00吨", "289.30吨");
        // The city's tons replace the all-city tons.
        Screen.waitGone(a, "900.00吨");
    }

    /** 同比分析: a city picked on the volume tab is let go when the tab is shown again with 全部 selected. */
    @Test
    public void yearOnYearBackToAll() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "CaiGouYeWu", "TongJiFenXi", "TongBiFenXi");
        Screen.tapText(a, "运量同比");
        Screen.waitShown(a, "900.00吨");
        Screen.tapText(a, "包头市");
        Screen.waitShown(a, "270.00吨");
        Screen.tapText(a, "运费同比");
        // Leaving the volume tab and returning resets the city to 全部.
        Screen.tapText(a, "运量同比");
        Screen.waitShown(a, "900.00吨", "964.50吨");
    }

    /** 运量分析: turned while the month tab shows, the screen comes back on the day tab, whose tap shows the day. */
    @Test
    public void volumeTurnedOnTheMonthTab() throws Exception {
        Ui.signIn();
        // The test builds its own controller from the leaf's intent so that recreate() is
        // available.
        ActivityController<CgYunLiangFenXiActivity> screen = Robolectric.buildActivity(CgYunLiangFenXiActivity.class,
                Ui.openLeaf(P, "CaiGouYeWu", "TongJiFenXi", "YunLiangFenXi").getIntent()).setup();
        // The labels come from today's date, so the test follows the device clock.
        String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
        Screen.tapText(screen.get(), "月统计");
        Screen.waitShown(screen.get(), month);
        // recreate() rebuilds the screen as a rotation would, while the month tab is showing.
        Activity turned = screen.recreate().get();
        Screen.tapText(turned, "日统计");
        Screen.waitShown(turned, new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
        Screen.waitGone(turned, month);
    }
}
