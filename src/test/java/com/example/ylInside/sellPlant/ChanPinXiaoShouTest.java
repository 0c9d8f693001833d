package com.example.ylInside.sellPlant;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dorverix.lyklibrary.util.dics.DictionaryActivity;
import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.TiHuoQingDanContent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.ThqdYunShuMingXi;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.XiaoShouQingDanContent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.kehuzhanbi.KeHuPaiMingContent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.ChengPinHeTongContent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.SellingContent;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import stub.server.Shared;

import static com.example.ylInside.sellPlant.Screen.P;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The sales analyses and lists: other contracts, customer share, year-on-year, sales and pickup lists. */
@RunWith(AppRunner.class)
public class ChanPinXiaoShouTest {
    /**
     * Menu key for the 产品销售 leaves. The contract-analysis leaves open under "HeTongGuanLi"
     * directly.
     */
    private static final String T = "ChanPinXiaoShou";

    /** 其他合同: counts and a card per goods kind; the archived count opens those contracts. */
    @Test
    public void qiTaHeTong() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, "HeTongGuanLi", "HeTongFenXi", "QiTaHeTong");
        Screen.shows(a, "执行总数(个)", "废钢");
        Screen.tap(a, "全部合同");
        Screen.shows(a, "已归档数(个)");
        Ui.tap(a.findViewById(R.id.cpht_wsc));
        Activity list = Ui.next(a, ChengPinHeTongContent.class);
        Screen.rowWith(Screen.root(list), "XS2024005");
        // XS2024001 is in the seed data but not archived, so the archived count must open only
        // archived contracts.
        assertFalse(Screen.has(Screen.root(list), "XS2024001"));
    }

    /** 客户占比: the customers ranked by tonnage, for finished goods and for the other kinds; a goods tab narrows them and the full ranking it opens. */
    @Test
    public void keHuZhanBi() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, "HeTongGuanLi", "HeTongFenXi", "KeHuZhanBi");
        Screen.shows(a, "华东钢材贸易有限公司", "7,000.00吨", "销售总量11,200.00吨", "江苏恒达金属制品有限公司", "浙江安达建材有限公司", "废钢边角料");
        Screen.tap(a, "冷轧");
        // The panel sums the period's 冷轧 contracts as 客户排名 does: 浙江安达's 1,200 t (江苏恒达's 3,000 t is 中宽带).
        Ui.waitUntil("the ranking narrowed", () -> !Screen.has(Screen.root(a), "华东钢材贸易有限公司")
                && !Screen.has(Screen.root(a), "江苏恒达金属制品有限公司"));
        Screen.shows(a, "浙江安达建材有限公司", "1,200.00吨", "销售总量1,200.00吨");
        Ui.tap(Screen.visible(Screen.root(a), R.id.khfx_cp_more));
        Activity ranking = Ui.next(a, KeHuPaiMingContent.class);
        Screen.shows(ranking, "浙江安达建材有限公司", "1,200.00吨");
        assertFalse(Screen.has(Screen.root(ranking), "华东钢材贸易有限公司"));
    }

    /** 同比分析: this year's prices by month beside the year picked (last year), narrowed by a goods tab; the quantity tab shows tonnage. */
    @Test
    public void tongBiFenXi() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "XiaoShouFenXi", "TongBiFenXi");
        // this month's 中带 (4,200) is this year's; last January's 冷轧 (5,600) the year picked's; the year before is not shown
        Screen.shows(a, "4,200.00元", "5,600.00元", "2,300.00元", "废钢边角料");
        assertFalse(Screen.has(Screen.root(a), "5,500.00元"));
        Screen.tap(a, "中带");
        // Wait for 冷轧's January price to leave first. Checking right away could pass on the screen
        // from before the tab was tapped.
        Ui.waitUntil("冷轧's price gone", () -> !Screen.has(Screen.root(a), "5,600.00元"));
        Screen.shows(a, "4,300.00元", "4,200.00元");
        Screen.tap(a, "数量同比");
        Screen.shows(a, "520.00吨", "500.00吨");
        // 480 t is in the seed data but is not one of 中带's quantities, so the quantity tab keeps
        // the 中带 pick.
        assertFalse(Screen.has(Screen.root(a), "480.00吨"));
    }

    /** 同比分析: a goods picked under 其他销售 no longer narrows the figures once the price tab, entered again, rebuilds its tabs on 全部. */
    @Test
    public void tongBiFenXiTabsRebuilt() throws Exception {
        // A row of last March's other sales: 40 t for 84,000, so 84,000 / 40 = 2,100 per ton,
        // shown as 2,100.00元.
        Map<String, Object> other = new HashMap<>();
        other.put("cjsj", (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1) + "-03");
        other.put("hwmc", "91002");
        other.put("zds", "40");
        other.put("zje", "84000");
        other.put("avgdj", "2100");
        // The stub server's lists are shared by every test in the JVM, so the row is removed again
        // in the finally block.
        Shared.server().rows("xsXsqdXsjhHw/qtXlhb").add(other);
        try {
            Screen.signIn();
            Activity a = Ui.openLeaf(P, T, "XiaoShouFenXi", "TongBiFenXi");
            Screen.shows(a, "2,100.00元");
            // Picking 废钢边角料 hides the seeded 2,100, so goods 91002 is not that kind.
            Screen.tap(a, "废钢边角料");
            Ui.waitUntil("the other goods' price gone", () -> !Screen.has(Screen.root(a), "2,100.00元"));
            // Leaving for the quantity tab and coming back is the step that rebuilds the price
            // tab's goods tabs.
            Screen.tap(a, "数量同比");
            Screen.tap(a, "价格同比");
            // 2,100 shows again only if the goods pick was dropped.
            Screen.shows(a, "2,100.00元");
        } finally {
            Shared.server().rows("xsXsqdXsjhHw/qtXlhb").remove(other);
        }
    }

    /** 环比分析: this year's months back from today, with this month's rows; a goods tab narrows the product list. */
    @Test
    public void huanBiFenXi() throws Exception {
        Date now = new Date();
        String month = new SimpleDateFormat("yyyy-MM").format(now);
        // seed replaces each list with its one row, so every figure below comes from these two
        // rows.
        seed("xsXsqdXsjhHw/cpXlhb", "cjsj", month, "hwlx", "39502", "zds", "120", "avgdj", "4300");
        seed("xsXsqdXsjhHw/qtXlhb", "cjsj", month, "hwmc", "91001", "zds", "80", "avgdj", "2300");
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "XiaoShouFenXi", "HuanBiFenXi");
        // The current month and 1月 both show, so the months run from January up to today.
        Screen.shows(a, "全部", "冷轧", "废钢边角料", new SimpleDateFormat("M月").format(now), "1月",
                "120.00吨", "4,300.00元", "80.00吨", "2,300.00元");
        Screen.tap(a, "中宽带");
        // 中宽带 hides the 120 t product row but keeps the 80 t other-sales row. A goods tab narrows
        // only the product list.
        Ui.waitUntil("the product list narrowed", () -> !Screen.has(Screen.root(a), "120.00吨"));
        Screen.shows(a, "80.00吨");
        Screen.tap(a, "中带");
        // 39502 is listed under 中带, the same code the reset below posts for 中带.
        Screen.shows(a, "120.00吨");
    }

    /**
     * Fields alternate key and value, and an odd count throws at fields[i + 1]. The list is
     * cleared first, so it holds only this row afterwards.
     */
    private static void seed(String list, String... fields) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            row.put(fields[i], fields[i + 1]);
        }
        Shared.server().rows(list).clear();
        Shared.server().rows(list).add(row);
    }

    /** 成品销售 and 其他销售: one screen, the leaf picks the goods; a kind opens its customers, a search narrows them. */
    @Test
    public void xiaoShouQingDan() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "XiaoShouGuanLi", "XiaoShouQingDan");
        Screen.shows(a, "2,130,000.00", "中带产成品", "热轧中带", "中宽带产成品", "热轧中宽带");
        // 废钢 belongs to 其他销售, so the finished-goods leaf must not list it.
        assertFalse(Screen.has(Screen.root(a), "废钢"));
        Screen.tapIn(Screen.root(a), "中带产成品", R.id.xs_count_content);
        Activity detail = Ui.next(a, XiaoShouQingDanContent.class);
        View root = Screen.root(detail);
        // XS2024002 is a 中宽带 contract: its sales list under 中宽带
        Screen.shows(root, "华东钢材贸易有限公司");
        assertFalse(Screen.has(root, "江苏恒达金属制品有限公司"));
        Screen.search(root, "江苏");
        // A search reloads the list, so wait for the other customer to leave.
        Ui.waitUntil("narrowed", () -> !Screen.has(root, "华东钢材贸易有限公司"));
        // 其他销售 opens the same screen, and the leaf alone decides which goods it lists.
        Activity other = Ui.openLeaf(P, T, "XiaoShouGuanLi", "QiTaXiaoShou");
        Screen.shows(other, "废钢", "废钢边角料");
        assertFalse(Screen.has(Screen.root(other), "中带产成品"));
    }

    /** 提货清单: trucks per goods kind and place, summed from the plans each kind lists; a kind opens its customers, a search by size narrows them; a plan's 明细 shows its notices. */
    @Test
    public void tiHuoQingDan() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "XiaoShouGuanLi", "TiHuoQingDan");
        // 中带's plan at 天津 (4/10) and 冷轧's at 唐山 (1/5); 中宽带 has no plan on sale
        Screen.shows(a, "5车/15车", "4/10", "1/5", "中带", "冷轧");
        assertFalse(Screen.has(Screen.root(a), "中宽带"));
        Screen.tapIn(Screen.root(a), "冷轧", R.id.xsz_hwlx_content);
        Activity cold = Ui.next(a, TiHuoQingDanContent.class);
        Screen.shows(cold, "浙江安达建材有限公司", "XS2024004", "1.0*1250");
        assertFalse(Screen.has(Screen.root(cold), "华东钢材贸易有限公司"));
        // Tap on the list screen again, not on 冷轧's customers.
        Screen.tapIn(Screen.root(a), "中带", R.id.xsz_hwlx_content);
        Activity content = Ui.next(a, TiHuoQingDanContent.class);
        View root = Screen.root(content);
        Screen.shows(root, "华东钢材贸易有限公司", "XS2024001");
        assertFalse(Screen.has(root, "XS2024004"));
        Screen.tapIn(root, "XS2024001", R.id.hw_content_edit);
        Screen.shows(Ui.next(content, ThqdYunShuMingXi.class), "TH20240507001", "热轧中带", "2.0*355", "85元", "33.0吨");
        // Search back on 中带's customers after the plan's detail. The list reloads, hence the wait.
        Screen.search(root, "2.5*355");
        Ui.waitUntil("narrowed", () -> !Screen.has(root, "华东钢材贸易有限公司"));
    }

    /** 清单管理: the analysis chart's times of the day, customer balances; the selling tab sums the trucks, resets a kind's list, and a plan is checked, made urgent and removed. */
    @Test
    public void qingDanGuanLi() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "XiaoShouGuanLi", "QingDanGuanLi");
        View root = Screen.root(a);
        // 销售分析's line chart marks the times of the day's lists
        com.github.mikephil.charting.charts.LineChart chart = (com.github.mikephil.charting.charts.LineChart) Screen.visible(root, R.id.rxsqd_zcxx_chart);
        // The formatter is set only once the chart's data has come, and value 0 falls on 08:00.
        Ui.waitUntil("the chart's times", () -> chart.getXAxis().getValueFormatter() != null
                && "08:00".equals(chart.getXAxis().getValueFormatter().getFormattedValue(0)));
        // the second line, queued trucks (排号车数), run apart from loaded ones and within the page's 15 trucks
        assertEquals(14f, chart.getLineData().getDataSets().get(1).getEntryForIndex(0).getY(), 0f);
        Screen.tap(a, "客户余额");
        Screen.shows(root, "华东钢材贸易有限公司");
        Screen.tap(a, "销售中");
        Screen.shows(root, "5车/15车", "中带");
        // The body posted to the endpoint while the block runs is captured.
        Map<String, Object> sent = Screen.posted("xsXsqdXsjhHw/resetDatas", () -> {
            Screen.tapIn(root, "中带", R.id.xsz_hwlx_reset);
            Screen.confirm();
        });
        assertEquals("39502", sent.get("hwlx"));
        Screen.tapIn(root, "中带", R.id.xsz_hwlx_content);
        Activity selling = Ui.next(a, SellingContent.class);
        Screen.tapIn(Screen.root(selling), "XS2024001", R.id.hw_content_edit);
        View pop = Screen.dialog();
        ((InputLayout) pop.findViewById(R.id.xsz_htedit_jhjs)).setText("");
        Ui.tap(pop.findViewById(R.id.xsz_htedit_save));
        Screen.toast("请输入计划卷数");
        // The dialog stays open after the refused save, so the urgency is set from it.
        sent = Screen.posted("xsXsqdXsjhHw/updateJj", () -> Screen.tap(pop, "设置加急"));
        assertEquals("QD1", sent.get("id"));
        assertEquals("1", sent.get("isjj"));
        Screen.toast("操作成功");
        View list = Screen.root(selling);
        // The delete takes QD1 off the list. The finally block puts its status back to "1" so
        // other tests still see the plan.
        try {
            sent = Screen.posted("xsXsqdXsjhHw/delXsXsqdXsjhHw", () -> {
                Screen.tapIn(list, "XS2024001", R.id.hw_content_edit);
                Ui.tap(Screen.dialog().findViewById(R.id.xsz_htedit_remove));
                Screen.confirm();
            });
            assertEquals("QD1", sent.get("id"));
            Ui.waitUntil("the plan left the list", () -> !Screen.has(list, "XS2024001"));
        } finally {
            for (Map<String, Object> row : Shared.server().rows("xsXsqdXsjhHw/getXszQds")) {
                if ("QD1".equals(row.get("id"))) {
                    row.put("status", "1");
                }
            }
        }
    }

    /** 清单管理: a place picked in an edit that was then closed is not saved with the plan's next edit. */
    @Test
    public void qingDanGuanLiClosedPick() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "XiaoShouGuanLi", "QingDanGuanLi");
        Screen.tap(a, "销售中");
        Screen.tapIn(Screen.root(a), "中带", R.id.xsz_hwlx_content);
        Activity selling = Ui.next(a, SellingContent.class);
        Screen.tapIn(Screen.root(selling), "XS2024001", R.id.hw_content_edit);
        View pop = Screen.dialog();
        Ui.tap(pop.findViewById(R.id.xsz_htedit_sfdd));
        ListView places = Ui.find(Screen.root(Ui.next(selling, DictionaryActivity.class)), ListView.class);
        // The places load after the dictionary opens, and two rows come.
        Ui.waitUntil("the places", () -> Ui.rows(places) == 2);
        // Row 1 is 港口库, the second place.
        Ui.tapRow(places, 1);
        Screen.shows(pop, "港口库");
        Ui.tap(pop.findViewById(R.id.xsz_htedit_close));
        Screen.tapIn(Screen.root(selling), "XS2024001", R.id.hw_content_edit);
        View again = Screen.dialog();
        // Reopened, the edit shows the plan's stored 本厂, not the pick made before the close.
        Screen.shows(again, "本厂");
        Map<String, Object> sent = Screen.posted("xsXsqdXsjhHw/updateXsXsqdXsjhHwById", () -> Ui.tap(again.findViewById(R.id.xsz_htedit_save)));
        assertFalse("港口库".equals(sent.get("sfddm")));
    }
}
