/*
 * Checks the 仓储管理平台 stock and sales-statistics screens against the shared server's rows. Each test
 * opens a menu leaf with Wh.open, waits for the expected texts with Wh.see, and drills from a
 * card, tab or row into a detail screen. Many expected figures are sums of detail rows: a card's
 * total, its detail's totals and the all-stock lists must agree, so changing one stock row moves
 * several assertions. Where a tab switch is followed at once by another tap, Wh.pause waits out
 * the app's one-second double-tap guard.
 */
package com.example.ylInside.warehousing;

import android.app.Activity;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.ylInside.AppRunner;
import com.example.ylInside.Ui;
import com.example.ylInside.warehousing.changwaicangku.ChangWaiCangKuActivity;
import com.example.ylInside.warehousing.changwaicangku.content.ChangWaiContentActivity;
import com.example.ylInside.warehousing.chejiancangku.CheJianBanChengPinContent;
import com.example.ylInside.warehousing.chejiancangku.CheJianChengPinContent;
import com.example.ylInside.warehousing.chejiancangku.CheJianYuanLiaoContent;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.CnOtherContentActivity;
import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.RiQingDanActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.RiShouRuActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.RqdMingXiYunShuXiangQing;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.RqdQueenCarActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.RqdYunShuQiYeActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.SellCheDuiTongJiSecActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.SellHuoWuTongJiSecActivity;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.SellKeHuTongJiSecActivity;
import com.example.ylInside.warehousing.liangangcangku.LianGangContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static com.example.ylInside.warehousing.Wh.CC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 仓储管理平台: the stock screens of 成品仓库 and 库存统计, from the stand-in's stock rows. */
@RunWith(AppRunner.class)
public class StockTest {

    @Test
    public void steelmakingStockOpensItsDetail() throws Exception {
        Activity a = Wh.open(CC, "ChengPinCangKu", "ChangNeiCangKu", "LianGangCheJian");
        // the card sums the rows its detail lists
        Wh.see(a, "炼钢车间", "1008.0", "42", "板坯", "矩形坯", "216.0吨/9卷");
        // 日信息's 查看详情: the day's slabs in, as its 216 t sums them
        Wh.tapText(a, "查看详情");
        // 120.0 t in 5 rolls plus 96.0 t in 4 rolls make the card's 216.0吨/9卷.
        Wh.see(Ui.next(a, com.example.ylInside.warehousing.liangangcangku.ChuRuKuContent.class), "120.0吨/5卷", "96.0吨/4卷");
        Wh.tapText(a, "查看库存明细");
        Activity detail = Ui.next(a, LianGangContentActivity.class);
        // 960.0 t in 40 rolls plus 48.0 t in 2 rolls give the card's 1008.0 and 42.
        Wh.see(detail, "230*1250", "960.0吨/40卷", "48.0吨/2卷");
        // 矩形坯: today's 60 t in store, on the card and in its detail
        Wh.tapText(a, "矩形坯");
        // Switching to 矩形坯 changes the card to 60.0 t and 3 rolls, and its detail then lists the
        // 180*220 row.
        Wh.see(a, "60.0", "3");
        Wh.tapText(a, "查看库存明细");
        Wh.see(Ui.next(a, LianGangContentActivity.class), "180*220", "60.0吨/3卷");
    }

    @Test
    public void workshopStockOpensItsDetail() throws Exception {
        Activity a = Wh.open(CC, "ChengPinCangKu", "ChangNeiCangKu", "ZhaGangYiCheJian");
        Wh.see(a, "轧钢一车间", "成品库存", "原料库存", "910.7", "38");
        Wh.tapText(a, "查看库存明细");
        Activity detail = Ui.next(a, CheJianChengPinContent.class);
        // 910.7吨/38卷 is the product total, and 600.5吨/25卷 is the row marked 出口.
        Wh.see(detail, "2.75*1250", "出口", "600.5吨/25卷", "910.7吨/38卷");
        // 原料: the card, its detail and 仓库库存 give the same slabs in store
        Wh.tapText(a, "原料库存");
        Wh.see(a, "432.0", "18");
        // 消耗趋势: the day's slabs used, hour by hour (13:00 4, 16:00 2), as 消耗数 sums them
        com.github.mikephil.charting.charts.LineChart chart = a.findViewById(R.id.cjyl_zcxx_chart);
        // The test waits until the chart has data with exactly two points, the 13:00 and 16:00
        // hours, before reading the first point's 4.
        Ui.waitUntil("the trend", () -> chart.getLineData() != null && chart.getLineData().getDataSets().get(0).getEntryCount() == 2);
        assertEquals(4f, chart.getLineData().getDataSets().get(0).getEntryForIndex(0).getY(), 0);
        Wh.tapText(a, "查看库存明细");
        Wh.see(Ui.next(a, CheJianYuanLiaoContent.class), "230*1250", "432.0吨/18卷");
        // The all-stock leaf's 原料库存 tab must list the same 432.0 under 轧钢一厂.
        Activity all = Wh.open(CC, "ChengPinCangKu", "ChangNeiCangKu", "QuanBuKuCun");
        Wh.tapText(all, "原料库存");
        Wh.see(all, "轧钢一厂", "432.0");
    }

    @Test
    public void otherWorkshopLeavesOpenTheirStock() throws Exception {
        Activity a = Wh.open(CC, "ChengPinCangKu", "ChangNeiCangKu", "LengZhaYiCheJian");
        List<String> shown = Wh.see(a, "冷轧一车间", "1890.0", "92");
        // 910.7 belongs to 轧钢一车间, so its absence shows the card is filtered to this workshop.
        assertFalse(shown.contains("910.7"));
        // 成品 and 半成品 each list their own rows
        Wh.tapText(a, "查看库存明细");
        Activity goods = Ui.next(a, CheJianChengPinContent.class);
        Wh.see(goods, "1.0*1250", "1.5*1250", "1890.0吨/92卷");
        // 2.0*1250 is a 半成品 row, so it must not appear among the 成品 rows; the reverse check on
        // 1.0*1250 follows.
        assertFalse(Wh.shown(goods).contains("2.0*1250"));
        Wh.tapText(a, "半成品库存");
        // Waits out the one-second tap guard, so the detail link tapped right after the tab switch
        // is not ignored.
        Wh.pause();
        Wh.tapText(a, "查看库存明细");
        Activity semi = Ui.next(a, CheJianBanChengPinContent.class);
        Wh.see(semi, "2.0*1250", "2.5*1250", "620.0吨/30卷");
        assertFalse(Wh.shown(semi).contains("1.0*1250"));
        // 原料库存: the hot rolls in store for this workshop, as its detail lists them
        Wh.tapText(a, "原料库存");
        Wh.see(a, "528.0", "22");
    }

    @Test
    public void allStockListsTheWorkshops() throws Exception {
        Activity a = Wh.open(CC, "KuCunTongJi", "ChengPinCangKu", "ChangNeiKuCun");
        // 炼钢's 板坯 (1008.0) and 矩形坯 (60.0), all in its detail
        Wh.see(a, "炼钢车间", "1068.0", "轧钢一车间", "910.7");
        Wh.tapText(a, "炼钢车间");
        // The detail lists both shapes and totals 1068.0 t, with 42 + 3 = 45 rolls.
        Wh.see(Ui.next(a, LianGangContentActivity.class), "230*1250", "180*220", "1068.0吨/45卷");
    }

    @Test
    public void otherWorkshopsOpenFromTheirMenuLeaf() throws Exception {
        Activity a = Wh.open(CC, "ChengPinCangKu", "ChangNeiCangKu", "QiTaCheJian");
        // This leaf opens the content screen itself rather than a card screen.
        assertEquals(CnOtherContentActivity.class, a.getClass());
        Wh.see(a, "其他车间", "1.8*232", "窄带", "96.0吨/12卷");
        // 230*1250 is a 炼钢 and 轧钢一车间 spec, so it must be absent here.
        assertFalse(Wh.shown(a).contains("230*1250"));
    }

    @Test
    public void offsiteStoreOpensItsGoodsAndCustomers() throws Exception {
        Activity a = Wh.open(CC, "ChengPinCangKu", "ChangWaiCangKu", "LaoChangCangKu");
        Wh.see(a, "老厂仓库", "1440.0", "60");
        Wh.tapText(a, "查看库存明细");
        Activity detail = Ui.next(a, ChangWaiContentActivity.class);
        Wh.see(detail, "按货物统计", "热轧卷");
        Wh.tapText(detail, "按客户统计");
        Wh.see(detail, "天津钢材贸易有限公司");
    }

    @Test
    public void allPortsOpenOnePort() throws Exception {
        Activity a = Wh.open(CC, "ChengPinCangKu", "ChangWaiCangKu", "QuanBuGangKu");
        // 2920.0 is 1440.0 for 老厂仓库, 520.0 for 锦州港口 and 960.0 for 北龙港口 added together.
        Wh.see(a, "2920.0", "150", "老厂仓库", "锦州港口", "北龙港口");
        Wh.tapText(a, "锦州港口");
        Wh.see(Ui.next(a, ChangWaiCangKuActivity.class), "锦州港口", "520.0");
    }

    @Test
    public void portLeavesAndAllStockLeafOpenTheirStores() throws Exception {
        Activity port = Wh.open(CC, "ChengPinCangKu", "ChangWaiCangKu", "JinZhouGangKu");
        Wh.see(port, "锦州港口", "520.0");
        Wh.see(Wh.open(CC, "ChengPinCangKu", "ChangWaiCangKu", "BeiLongGangKu"), "北笼港口", "960.0", "装船卷数");
        Activity all = Wh.open(CC, "ChengPinCangKu", "ChangNeiCangKu", "QuanBuKuCun");
        Wh.see(all, "炼钢车间", "1068.0", "轧钢一车间", "910.7");
    }

    @Test
    public void offsiteAnalysisByGoodsAndByStore() throws Exception {
        Activity a = Wh.open(CC, "KuCunTongJi", "ChengPinCangKu", "ChangWaiKuCun");
        // The goods view splits the same 2920.0, with 热轧卷 at 2400.0.
        Wh.see(a, "2920.0", "热轧卷", "2400.0", "中带");
        Wh.tapText(a, "库房明细");
        Wh.see(a, "锦州港口", "1440.0吨", "520.0吨");
    }

    @Test
    public void salesStatisticsByGoodsCustomersAndFleets() throws Exception {
        Activity a = Wh.open(CC, "KuCunTongJi", "YunShuTongJi", "XiaoShouTongJi");
        Wh.see(a, "热轧卷", "中带");
        Wh.tapText(a, "客户统计");
        Wh.see(a, "天津钢材贸易有限公司", "锦州物资公司");
        // The fleet total 432.000 is the two directions summed: 3 trucks carrying 336.000 t to 天津
        // and 1 truck carrying 96.000 t to 唐山.
        Wh.tapText(a, "车队统计");
        // the fleet's trucks' weights, summed, and per direction
        Wh.see(a, "顺达物流", "432.000", "天津", "3辆", "336.000吨", "唐山", "1辆", "96.000吨");
    }

    @Test
    public void salesStatisticsShowTheFirstTabAgainAfterARestore() throws Exception {
        Activity a = Wh.open(CC, "KuCunTongJi", "YunShuTongJi", "XiaoShouTongJi");
        Wh.see(a, "热轧卷");
        Wh.tapText(a, "客户统计");
        Wh.see(a, "锦州物资公司");
        // the screen is recreated from its saved state, as after a rotation; the tab bar starts at 货物统计
        Bundle state = new Bundle();
        // Saves the state as the system would before recreating the screen, then builds a new
        // instance from the same intent and that bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        Activity again = Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(state).get();
        Wh.see(again, "热轧卷");
        // The customer list from 客户统计 must not come back, since the restored screen opens on 货物统计.
        assertFalse(Wh.shown(again).contains("锦州物资公司"));
    }

    @Test
    public void dailySalesDashboardOpensTheDaysIncome() throws Exception {
        Activity a = Wh.open(CC, "KuCunTongJi", "YunShuTongJi", "XiaoShouRiQingDan");
        // each place's list prices, from its lists' rows
        Wh.see(a, "销售日清单", "13.06", "天津", "85.00元", "88.50元", "唐山", "120.00元", "116.00元");
        Wh.tapText(a, "收入明细");
        // the day's bid income: 48 t at 1500 and 30 t at 1955 make the 13.06万 of 今日收入
        Activity income = Ui.next(a, RiShouRuActivity.class);
        // 48 × 1500 = 72000.00 and 30 × 1955 = 58650.00. Their sum, 130650, appears on the
        // dashboard as 13.06 in 万.
        Wh.see(income, "辽J20001", "顺达物流", "辽J20002", "72000.00元", "58650.00元");
        assertFalse(Wh.shown(income).contains("辽J20003"));
    }

    @Test
    public void salesStatisticsDrillDownByGoodsCustomerAndFleet() throws Exception {
        Activity a = Wh.open(CC, "KuCunTongJi", "YunShuTongJi", "XiaoShouTongJi");
        Wh.see(a, "热轧卷");
        // Each tab's row opens its own second-level screen through the row's detail button. The
        // 热轧卷 row lists both customers and 192.000吨.
        Wh.tapInRow(a, "热轧卷", R.id.sell_yshw_mingxi);
        Activity goods = Ui.next(a, SellHuoWuTongJiSecActivity.class);
        Wh.see(goods, "天津钢材贸易有限公司", "锦州物资公司", "192.000吨");
        Wh.tapText(a, "客户统计");
        Wh.see(a, "锦州物资公司");
        Wh.tapInRow(a, "锦州物资公司", R.id.sell_yshw_mingxi);
        Activity customer = Ui.next(a, SellKeHuTongJiSecActivity.class);
        Wh.see(customer, "热轧卷", "中带");
        Wh.tapText(a, "车队统计");
        Wh.see(a, "顺达物流");
        Wh.tapInRow(a, "顺达物流", R.id.sell_yshw_mingxi);
        Activity fleet = Ui.next(a, SellCheDuiTongJiSecActivity.class);
        Wh.see(fleet, "热轧卷", "天津", "唐山", "432.000");
    }

    @Test
    public void dailySalesListOpensItsTrucksCarriersAndQueue() throws Exception {
        Activity a = Wh.open(CC, "KuCunTongJi", "YunShuTongJi", "XiaoShouRiQingDan");
        // the page's counts are its 明细's
        Wh.see(a, "销售日清单", "15辆", "5辆");
        Ui.tap(a.findViewById(R.id.rxsqd_rqd_mingxi));
        Activity list = Ui.next(a, RiQingDanActivity.class);
        // The list repeats the page's 15 and 5 truck counts, along with both places.
        Wh.see(list, "15", "5", "天津", "唐山");
        Wh.tapInRow(list, "唐山", R.id.qrd_mingxi_ysxq);
        Activity trucks = Ui.next(list, RqdMingXiYunShuXiangQing.class);
        Wh.see(trucks, "TH20240507002", "辽J30002");
        // The 唐山 row's truck screen shows 辽J30002, and 辽J30001 must be absent.
        assertFalse(Wh.shown(trucks).contains("辽J30001"));
        Wh.tapInRow(list, "唐山", R.id.rqd_mingxi_ysqy);
        Wh.see(Ui.next(list, RqdYunShuQiYeActivity.class), "顺达物流", "按吨");

        Ui.tap(a.findViewById(R.id.rxsqd_phcl_mingxi));
        Activity queue = Ui.next(a, RqdQueenCarActivity.class);
        Wh.see(queue, "辽J40001", "辽J40002", "总车数2辆/降价车数1辆");
        // Touching the hide control drops 辽J40002 of the 2 trucks counted above, while 辽J40001
        // stays.
        Ui.touch(queue.findViewById(R.id.rqd_phcl_hide));
        Wh.gone(queue, "辽J40002");
        Wh.see(queue, "辽J40001");
    }
}
