package com.example.ylInside.yunshu;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.huoyunruku.HuoYunRuKuActivity;
import com.example.ylInside.outTransport.huoyunzhuangchedan.HuoYunZcdActivity;
import com.example.ylInside.outTransport.zhuangchedanshenhe.ZcdShenHeActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.YunFeiJingJiaActivity;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.YfqdYunFeiContent;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.YlfxCountContent;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.YlfxYunShuContent;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.YunLiangPaiMingContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Tab 销售业务: freight list, pricing, volume, trends and plate counts of sales haulage. */
@RunWith(AppRunner.class)
public class XiaoShouYeWuTest {
    /**
     * Platform key that every openLeaf path in this class starts with.
     */
    private static final String P = "YunShuGuanLiPingTai";

    /** 装车管理 › 货运装车单, 货运单审核, 货运入库 and 运费管理 › 运费竞价: the sales tab opens the rail sheets and the daily sales dashboard. */
    @Test
    public void railSheetsAndDashboard() throws Exception {
        Ui.signIn();
        // openLeaf returns the activity the menu leaf started, so each class assert below checks
        // the leaf's wiring, not only that something opened.
        Activity sheets = Ui.openLeaf(P, "XiaoShouYeWu", "ZhuangCheGuanLi", "HuoYunZhuangCheDan");
        assertEquals(HuoYunZcdActivity.class, sheets.getClass());
        // Both sheets must show the same "XSHY-XH4" row; the sheet and its review screen read the
        // same list.
        Screen.waitShown(sheets, "XSHY-XH4");
        Activity review = Ui.openLeaf(P, "XiaoShouYeWu", "ZhuangCheGuanLi", "HuoYunDanShenHe");
        assertEquals(ZcdShenHeActivity.class, review.getClass());
        Screen.waitShown(review, "XSHY-XH4");
        // This leaf is checked only for the screen it opens; nothing is waited for on it.
        assertEquals(HuoYunRuKuActivity.class, Ui.openLeaf(P, "XiaoShouYeWu", "ZhuangCheGuanLi", "HuoYunRuKu").getClass());
        Activity dashboard = Ui.openLeaf(P, "XiaoShouYeWu", "YunFeiGuanLi", "YunFeiJingJia");
        assertEquals(YunFeiJingJiaActivity.class, dashboard.getClass());
        // Both place names must be on the page before the chart's axis is read below.
        Screen.waitShown(dashboard, "运费竞价", "天津", "唐山");
        // the 排号车辆 chart's bars are the page's places
        com.github.mikephil.charting.charts.BarChart chart = dashboard.findViewById(R.id.rxsqd_phcl_chart);
        // The x-axis formatter turns a bar index into its place name, so bar order must follow the
        // page's place order: 0 is 天津, 1 is 唐山.
        com.github.mikephil.charting.formatter.ValueFormatter places = chart.getXAxis().getValueFormatter();
        assertEquals("天津 唐山", places.getFormattedValue(0) + " " + places.getFormattedValue(1));
    }

    /** 运费清单: the day's freight by unloading place, the haulers (search), one hauler's shipments. */
    @Test
    public void freightList() throws Exception {
        Ui.signIn();
        Activity day = Ui.openLeaf(P, "XiaoShouYeWu", "YunFeiGuanLi", "YunFeiQingDan");
        // Amounts show two decimals with a thousands comma, as "3,135.00".
        Screen.waitShown(day, "销售运费清单", "1", "33.00", "3,135.00", "天津港", "天津港南疆码头", "85.00元");
        Screen.tap(day, R.id.yfqd_count_mingxi);
        Activity haulers = Ui.next(day, YfqdYunFeiContent.class);
        Screen.waitShown(haulers, "运费详情", "顺达物流有限公司", "3,135.00");
        // Searching first leaves only the matching hauler, so the 查看明细 tapped next is that
        // hauler's.
        Screen.search(haulers, "顺达");
        Screen.tapText(haulers, "查看明细");
        Activity shipments = Ui.next(haulers, YlfxYunShuContent.class);
        List<String> shown = Screen.waitShown(shipments, "冀A50001", "热轧卷板 3.0*1250");
        // A plate of another hauler's shipment must not appear on this hauler's list.
        assertFalse(shown.contains("冀A50002"));
    }

    /** 运量分析: the day's volume by unloading place; the haulers' detail (road haulage only) and the full ranking. */
    @Test
    public void volume() throws Exception {
        Ui.signIn();
        Activity day = Ui.openLeaf(P, "XiaoShouYeWu", "TongJiFenXi", "YunLiangFenXi");
        Screen.waitShown(day, "销售运量分析", "总吨数33.00吨，总车数1车", "天津港南疆码头", "33.00吨");
        Screen.tap(day, R.id.ylfx_count_mingxi);
        // With the default 全部 filter there is no detail to open, only this toast; detail needs
        // 汽运统计 picked first.
        assertEquals("暂无明细", ShadowToast.getTextOfLatestToast());
        Screen.tapText(day, "全部");
        Screen.tapInPopup("汽运统计");
        Screen.tap(day, R.id.ylfx_count_mingxi);
        Activity detail = Ui.next(day, YlfxCountContent.class);
        Screen.waitShown(detail, "顺达物流有限公司", "33.00吨");
        // The ranking opens from the day screen, which stays open under the detail.
        Screen.tap(day, R.id.ylfx_count_more);
        Activity ranking = Ui.next(day, YunLiangPaiMingContent.class);
        // Ranking rows show tons and trucks together as "tons/trucks".
        Screen.waitShown(ranking, "运量排名", "顺达物流有限公司", "33.00吨/1车");
    }

    /** 环比分析: this year's months over every unloading place; a place's tab gives that place's share. */
    @Test
    public void monthOnMonth() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "XiaoShouYeWu", "TongJiFenXi", "HuanBiFenXi");
        // The 全部 figures are the sum of the places: 47 trucks = 19 + 28 and 1,513.00 t = 605.20 +
        // 907.80.
        Screen.waitShown(a, "1月", "47车", "1,513.00吨", "82.20元");
        Screen.tapText(a, "京唐港");
        Screen.waitShown(a, "1月", "19车", "605.20吨");
        // The all-places total must be replaced, not kept next to the place's figures.
        Screen.waitGone(a, "47车");
        Screen.tapText(a, "天津港");
        Screen.waitShown(a, "1月", "28车", "907.80吨");
    }

    /** 同比分析: tons by month against the year before, over every place and for one; the freight tab shows the price per ton. */
    @Test
    public void yearOnYear() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "XiaoShouYeWu", "TongJiFenXi", "TongBiFenXi");
        Screen.tapText(a, "运量同比");
        // This year's January tons next to the year before's; 1,513.00 is the same all-places
        // total as on 环比分析.
        Screen.waitShown(a, "1月", "1,513.00吨", "1,543.50吨");
        Screen.tapText(a, "京唐港");
        Screen.waitShown(a, "605.20吨", "617.40吨");
        // Picking a place must drop the all-places figure.
        Screen.waitGone(a, "1,513.00吨");
        Screen.tapText(a, "运费同比");
        Screen.waitShown(a, "82.20元", "81.10元");
    }

    /** 牌号车量: the current lists' trucks per unloading place, done and loading, as 日清单明细 lists them. */
    @Test
    public void platesPerPlace() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "XiaoShouYeWu", "TongJiFenXi", "PaiHaoCheLiang");
        // Only the presence of each text is checked, not which place a number belongs to.
        Screen.waitShown(a, "销售牌号车量", "15", "5", "天津", "10", "4", "唐山", "1");
    }

    /** 起运定价单: prices grouped by goods type; a search by type narrows them. */
    @Test
    public void startingPrices() throws Exception {
        Ui.signIn();
        Activity prices = Ui.openLeaf(P, "XiaoShouYeWu", "DingJiaGuanLi", "QiYunDingJiaDan");
        Screen.waitShown(prices, "热轧卷板", "冷轧板", "天津港南疆码头", "曹妃甸工业区");
        Screen.search(prices, "冷轧");
        Screen.waitGone(prices, "热轧卷板");
        // The search keeps only goods types matching "冷轧" and their places and prices.
        Screen.waitShown(prices, "冷轧板", "京唐港三号码头", "120.00元");
    }

    /** 同比分析: a place picked on the volume tab is let go when the tab is shown again with 全部 selected. */
    @Test
    public void yearOnYearBackToAll() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "XiaoShouYeWu", "TongJiFenXi", "TongBiFenXi");
        Screen.tapText(a, "运量同比");
        Screen.waitShown(a, "1,513.00吨");
        Screen.tapText(a, "京唐港");
        Screen.waitShown(a, "605.20吨");
        // Leaving the volume tab and coming back with 全部 selected must show the all-places total
        // again.
        Screen.tapText(a, "运费同比");
        Screen.tapText(a, "运量同比");
        Screen.waitShown(a, "1,513.00吨");
    }
}
