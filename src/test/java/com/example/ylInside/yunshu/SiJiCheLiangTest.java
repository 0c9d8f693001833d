/*
 * Walks the vehicle and driver leaves of the P menu; each leaf opens a stats screen whose cards
 * lead on to lists. Tapping a card on the stats activity starts a list activity, which is picked
 * up with Ui.next. The stats activity stays usable afterwards, so a second card can be tapped
 * later. Lists are checked both for the rows they must show and for the plates of other types or
 * owners they must leave out. Searches narrow them through Screen.search. Some stats leaves are
 * opened from more than one tab to show that they give the same data.
 */
package com.example.ylInside.yunshu;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.yunshu.changneicheliang.ChangNeiCheLiangContent;
import com.example.ylInside.yunshu.changneicheliang.ChangNeiYunShuContent;
import com.example.ylInside.yunshu.sijidangan.SiJiDangAnContent;
import com.example.ylInside.yunshu.waiyuncheliang.ChangWaiCheLiangContent;
import com.example.ylInside.yunshu.waiyuncheliang.WaiYunCheLiangContent;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tab 司机车辆: plant vehicles, outside vehicles and the driver files. */
@RunWith(AppRunner.class)
public class SiJiCheLiangTest {
    /**
     * Menu name passed to every openLeaf; the strings after it are the tab, card and leaf paths.
     */
    private static final String P = "YunShuGuanLiPingTai";

    /** 半挂车: the counts, then its vehicle list (type filter, plate search) and its haulage records. */
    @Test
    public void plantVehiclesOfOneType() throws Exception {
        Ui.signIn();
        Activity stats = Ui.openLeaf(P, "SiJiCheLiang", "ChangNeiCheLiang", "BanGuaChe");
        // The day card gives this type's vehicles over tonnage, written as count车/weight吨.
        Screen.waitShown(stats, "日统计", "2车/67.5吨", "本年运输信息");

        Screen.tap(stats, R.id.cncl_zcs_content);
        Activity cars = Ui.next(stats, ChangNeiCheLiangContent.class);
        // The list holds this type's vehicles whether reviewed or not, and leaves out the 大翻车
        // plate 冀B20001.
        List<String> shown = Screen.waitShown(cars, "冀B10001", "冀B10002", "【已审核】", "【未审核】");
        assertFalse(shown.contains("冀B20001"));
        // The search term is lower case yet still finds 冀B10002, while 冀B10001 drops out.
        Screen.search(cars, "b10002");
        Screen.waitGone(cars, "冀B10001");
        assertTrue(Screen.shown(cars).contains("冀B10002"));

        // Back on the stats activity, which stays open, the second card opens the haulage records.
        Screen.tap(stats, R.id.cncl_zcxx_content);
        Activity records = Ui.next(stats, ChangNeiYunShuContent.class);
        shown = Screen.waitShown(records, "BD240501001", "厂内计量", "热轧卷板 3.0*1250", "采购倒运");
        // The records are filtered by type too, so the 大翻车 plate is absent.
        assertFalse(shown.contains("冀B20001"));
    }

    /** 大翻车 (司机车辆 tab) and 吸排车 (厂内倒运 tab): each leaf's vehicle list holds only its own type. */
    @Test
    public void plantVehiclesOfTheOtherTypes() throws Exception {
        Ui.signIn();
        Activity stats = Ui.openLeaf(P, "SiJiCheLiang", "ChangNeiCheLiang", "DaFanChe");
        Screen.tap(stats, R.id.cncl_zcs_content);
        List<String> shown = Screen.waitShown(Ui.next(stats, ChangNeiCheLiangContent.class), "冀B20001");
        // Each type's list leaves out the plates of the other two types.
        assertFalse(shown.contains("冀B10001") || shown.contains("冀B30001"));
        // 吸排车 sits under the 厂内倒运 tab rather than 司机车辆, yet opens the same list screen.
        Activity other = Ui.openLeaf(P, "ChangNeiDaoYun", "ChangNeiCheLiang", "XiPaiChe");
        Screen.tap(other, R.id.cncl_zcs_content);
        shown = Screen.waitShown(Ui.next(other, ChangNeiCheLiangContent.class), "冀B30001");
        assertFalse(shown.contains("冀B10001") || shown.contains("冀B20001"));
    }

    /** 全部车辆 sends no type: every plant vehicle and every haulage record. */
    @Test
    public void allPlantVehicles() throws Exception {
        Ui.signIn();
        Activity stats = Ui.openLeaf(P, "ChangNeiDaoYun", "ChangNeiCheLiang", "QuanBuCheLiang");
        // With no type sent, the day card counts all three vehicles: 3车/95.6吨, against 2车/67.5吨
        // for 半挂车 alone.
        Screen.waitShown(stats, "全部车辆", "3车/95.6吨");
        Screen.tap(stats, R.id.cncl_zcs_content);
        Activity cars = Ui.next(stats, ChangNeiCheLiangContent.class);
        Screen.waitShown(cars, "冀B10001", "冀B20001", "冀B30001", "吸排车");
        Screen.tap(stats, R.id.cncl_zcxx_content);
        Activity records = Ui.next(stats, ChangNeiYunShuContent.class);
        // The records now include the 大翻车 vehicle's 销售倒运 entry, which the 半挂车 leaf keeps out.
        Screen.waitShown(records, "冀B20001", "销售倒运", "钢渣");
    }

    /** Outside vehicles: purchase and sales counts by the tab, the vehicle list, and per-fleet counts. */
    @Test
    public void outsideVehicles() throws Exception {
        Ui.signIn();
        Activity buy = Ui.openLeaf(P, "CaiGouYeWu", "SiJiCheLiang", "QiYeCheLiang");
        // Purchase-side day count for the enterprise vehicles: 2车/66.00吨.
        Screen.waitShown(buy, "采购日统计", "2车/66.00吨", "采购年统计");
        Screen.tap(buy, R.id.cwcl_zcs_content);
        Activity cars = Ui.next(buy, ChangWaiCheLiangContent.class);
        Screen.waitShown(cars, "冀A50001", "【已审核】", "张建国", "13900000001", "顺达物流有限公司", "冀A50002");
        // The individual's vehicle 蒙K60003 is kept out of the enterprise list.
        assertFalse(Screen.shown(cars).contains("蒙K60003"));
        // 个人车辆: the individuals' vehicles, who hauled nothing today
        Activity own = Ui.openLeaf(P, "CaiGouYeWu", "SiJiCheLiang", "GeRenCheLiang");
        // Nothing hauled today still shows as 0车/0.00吨, with two decimals, rather than an empty
        // card.
        Screen.waitShown(own, "采购日统计", "0车/0.00吨");
        // The records card is GONE for individual vehicles, so only the vehicle list can be opened
        // from here.
        assertEquals(android.view.View.GONE, own.findViewById(R.id.cwcl_zcxx_content).getVisibility());
        Screen.tap(own, R.id.cwcl_zcs_content);
        Activity owners = Ui.next(own, ChangWaiCheLiangContent.class);
        Screen.waitShown(owners, "蒙K60003", "陈刚");
        assertFalse(Screen.shown(owners).contains("冀A50001"));

        Activity sell = Ui.openLeaf(P, "XiaoShouYeWu", "SiJiCheLiang", "QiYeCheLiang");
        // The sales tab's leaf reports its own figures: 1车/33.00吨 today.
        Screen.waitShown(sell, "销售日统计", "1车/33.00吨", "销售月统计");
        // On this screen the records card leads to the per-fleet counts, which list both fleets.
        Screen.tap(sell, R.id.cwcl_zcxx_content);
        Activity fleets = Ui.next(sell, WaiYunCheLiangContent.class);
        Screen.waitShown(fleets, "顺达物流有限公司", "恒通运输有限公司");
    }

    /** 司机车辆 › 外运车辆 › 全部车辆: the outside vehicles' counts and their day, month and year cards open from the drivers tab too. */
    @Test
    public void outsideVehiclesFromTheDriversTab() throws Exception {
        Ui.signIn();
        Activity all = Ui.openLeaf(P, "SiJiCheLiang", "WaiYunCheLiang", "QuanBuCheLiang");
        // The bare numbers 4, 3 and 1 must be among the texts; what each of them counts is not
        // checked here.
        List<String> shown = Screen.waitShown(all, "全部车辆", "4", "3", "1", "车辆列表", "销售日统计", "销售月统计", "销售年统计");
        // Exactly three texts must match the count/tonnage pattern: digits, 车, a slash, digits
        // with commas or a point, then 吨, as in 2车/66.00吨.
        assertEquals(3, shown.stream().filter(t -> t.matches("\\d+车/[\\d,.]+吨")).count());
        com.github.mikephil.charting.charts.BarChart chart = all.findViewById(R.id.cwcl_zcxx_chart);
        // The bar data appears only after loading, so the test waits for it before reading any
        // entries.
        Ui.waitUntil("the chart", () -> chart.getBarData() != null);
        com.github.mikephil.charting.interfaces.datasets.IBarDataSet days = chart.getBarData().getDataSets().get(0);
        // The first data set's first two bars must both be exactly 1, since the tolerance is zero.
        assertEquals(1f, days.getEntryForIndex(0).getY(), 0f);
        assertEquals(1f, days.getEntryForIndex(1).getY(), 0f);
    }

    /** 司机档案 under 采购业务 and 销售业务: the same driver stats open from both business tabs. */
    @Test
    public void driverFilesFromTheBusinessTabs() throws Exception {
        Ui.signIn();
        // Both business tabs must show the same Hebei heading and the same 2人 and 3人 counts.
        Screen.waitShown(Ui.openLeaf(P, "CaiGouYeWu", "SiJiCheLiang", "SiJiDangAn"), "河北省备案司机", "2人", "3人");
        Screen.waitShown(Ui.openLeaf(P, "XiaoShouYeWu", "SiJiCheLiang", "SiJiDangAn"), "河北省备案司机", "2人", "3人");
    }

    /** 司机档案: registered drivers by province, the 30-day change, and the driver list by name. */
    @Test
    public void driverFiles() throws Exception {
        Ui.signIn();
        Activity stats = Ui.openLeaf(P, "SiJiCheLiang", "WaiYunSiJi", "SiJiDangAn");
        // The stats screen shows both province headings, the counts 2人, 1人 and 3人, and the 30-day
        // change as 300.00%.
        Screen.waitShown(stats, "河北省备案司机", "2人", "内蒙古备案司机", "1人", "3人", "300.00%");
        Screen.tap(stats, R.id.cwsj_zrs_content);
        Activity drivers = Ui.next(stats, SiJiDangAnContent.class);
        Screen.waitShown(drivers, "张建国", "刘洋", "陈刚", "13900000002");
        // Searching by the surname keeps the matching driver and drops 张建国.
        Screen.search(drivers, "刘");
        Screen.waitGone(drivers, "张建国");
        // The remaining row also shows the text liuyang.
        assertTrue(Screen.shown(drivers).contains("liuyang"));
    }
}
