package com.example.ylInside.figures;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.Buy;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.ConfirmShouKuanActivity;
import com.example.ylInside.main.MainActivity;
import com.example.ylInside.main.mine.laobaolingqu.FaFangErCiLaoBaoActivity;
import com.example.ylInside.view.jhgl.JHGLHeadCountLayout;
import com.example.ylInside.zongheguanli.Screen;
import com.dorverix.lyklibrary.util.dics.DictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The stand-in works its figures, periods and lookups out from its rows and the request. */
@RunWith(AppRunner.class)
public class FiguresTest {

    /** The scrap notices unloaded in a period, counted from the stand-in's rows. */
    private static int scrap(String period) {
        // Rows whose xcsj is missing read as "null", so they count only for the empty period.
        int n = 0;
        for (Map<String, Object> r : Shared.server().rows("shtzd/listShtzdAndBd"))
            if ("014".equals(r.get("hwmc")) && String.valueOf(r.get("xcsj")).startsWith(period)) n++;
        return n;
    }

    private static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.fgtj_zcs).findViewById(R.id.count_content_num)).getText().toString();
    }

    /** 废钢审核: 全部 and 今天 count the unloaded scrap of their periods, which differ. */
    @Test
    public void scrapReviewCountsItsPeriod() throws Exception {
        Buy.signIn();
        Activity a = Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "TongZhiDanGuanLi", "FeiGangShenHe");
        // Both totals are worked out before the screen is read, from the same rows the screen is
        // fed.
        String all = String.valueOf(scrap("")), today = String.valueOf(scrap(LocalDate.now().toString()));
        // The totals must differ, or the wait after tapping 今天 would pass without the tab ever
        // changing.
        assertNotEquals(all, today);
        Ui.waitUntil("the total of all", () -> all.equals(total(a)));
        Ui.tapText(a.findViewById(R.id.fgtj_dayTab), "今天");
        Ui.waitUntil("the total of today", () -> today.equals(total(a)));
    }

    /** 计划管理: the month tab lists that month's plans and counts them; last month has none of them. */
    @Test
    public void planMonthTabsHoldTheirMonth() throws Exception {
        Buy.signIn();
        Activity a = Ui.openLeaf("ShengChanGuanLiPingTai", "ShengChanGuanLi", "ShengChanJiHua", "JiHuaGuanLi");
        ListView list = Buy.list(a.getWindow().getDecorView(), R.id.jhgl_list);
        // The first seven characters of the ISO date give the month, e.g. "2024-05-07" gives
        // "2024-05".
        String month = LocalDate.now().toString().substring(0, 7);
        int plans = 0, done = 0;
        for (Map<String, Object> r : Shared.server().rows("xsScglScjh/listDatasForManage"))
            if (String.valueOf(r.get("ddrq")).startsWith(month)) {
                plans++;
                // Only rows whose issh is "2" count as done.
                if ("2".equals(r.get("issh"))) done++;
            }
        JHGLHeadCountLayout tabs = a.findViewById(R.id.head_month);
        // Done before all, e.g. 2 done of 5 plans gives "(2/5)".
        String count = "(" + done + "/" + plans + ")";
        // Child 1 is this month's tab and child 0 last month's.
        Ui.waitUntil("this month's count", () -> Ui.texts(tabs.getChildAt(1)).contains(count));
        // A known row is looked up first, so the count below is taken from the loaded list.
        Buy.rowWith(list, "唐山钢贸有限公司");
        assertEquals(plans, Buy.count(list));

        Buy.tap(tabs.getChildAt(0));
        Ui.waitUntil("last month's plans", () -> Buy.count(list) == 0);
        // Last month's tab must not carry this month's count.
        assertFalse(Ui.texts(tabs.getChildAt(0)).contains(count));
    }

    /** 劳保领取: a code no batch holds opens nothing; a batch not yet issued opens by its code (LL0001 is issued by MineTabTest). */
    @Test
    public void unknownCodeFindsNothing() {
        MainActivity main = Ui.signIn();
        main.setIndex(3);
        View tab = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        Ui.waitUntil("the mine menu", () -> Ui.texts(tab).contains("劳保领取"));
        Ui.tapText(tab, "劳保领取");
        Ui.scan(main, "LL9999");
        // An unknown code leaves nothing to wait for, so the test waits a fixed second before
        // checking that no screen opened.
        long due = System.currentTimeMillis() + 1000;
        Ui.waitUntil("the answer", () -> System.currentTimeMillis() > due);
        assertFalse(Ui.startedNext(main));

        // Each scan starts from the menu entry again.
        Ui.tapText(tab, "劳保领取");
        Ui.scan(main, "LL0002");
        Ui.waitUntil("the batch", () -> Ui.startedNext(main));
        Ui.next(main, FaFangErCiLaoBaoActivity.class);
    }

    /** 收款往来账's 余额 (元) and 当日收款 (万元), once its first tab shows them. */
    private static java.math.BigDecimal[] receiptFigures() throws Exception {
        Activity a = Ui.openLeaf("CaiWuGuanLiPingTai", "ZiJinGuanLi", "KeHuWangLaiZhang", "ShouKuanWangLaiZhang");
        TextView balance = a.findViewById(R.id.skwlz_yue).findViewById(R.id.wlz_card_midnum).findViewById(R.id.zj_item_num);
        TextView today = a.findViewById(R.id.skwlz_dangrishoukuan).findViewById(R.id.zj_item_num);
        // new BigDecimal throws on empty text, so both figures must be filled before parsing.
        Ui.waitUntil("the figures", () -> balance.getText().length() > 0 && today.getText().length() > 0);
        // The text must be plain digits, since BigDecimal throws on grouping separators such as
        // "98,765".
        return new java.math.BigDecimal[]{new java.math.BigDecimal(balance.getText().toString()), new java.math.BigDecimal(today.getText().toString())};
    }

    /** 收款单: a claimed bank receipt (numbered SK, today's date, a 3-digit count) shows under 已收款 beside the earlier ones, as a receipt of its own (not the bank row's id); 收款往来账's balance rises by it, and today's receipts. */
    @Test
    public void claimedReceiptShowsAsReceived() throws Exception {
        Map<String, Object> bank = new HashMap<>();
        bank.put("id", "b9");
        bank.put("flag", "0");
        bank.put("accountName", "华东钢材贸易有限公司");
        bank.put("receiveBankName", "工商银行");
        bank.put("receiveAccountNo", "6222000011112222");
        bank.put("amount", "98765");
        bank.put("jsfsm", "电汇");
        bank.put("recordTime", "2024-05-07 11:00:00");
        bank.put("cjsj", "2024-05-07 11:00:00");
        // Put first and before sign-in, so the receipt list shows it on its first load.
        Shared.server().rows("bankXY/listDatas").add(0, bank);
        Ui.signIn();
        // Read before the claim, to compare with the figures after it.
        java.math.BigDecimal[] before = receiptFigures();
        Activity a = Ui.openLeaf("CaiWuGuanLiPingTai", "ZiJinGuanLi", "ShouFuKuan", "ShouKuanDan");
        // The list shows the amount grouped, 98765 as "98,765".
        Screen.tap(Screen.row(a, "98,765").findViewById(R.id.shoukuandan_button));
        Ui.waitUntil("the confirm screen", () -> Ui.startedNext(a));
        ConfirmShouKuanActivity form = Ui.next(a, ConfirmShouKuanActivity.class);
        Screen.tap(form, R.id.qrsk_sklx);
        Screen.choose(Ui.next(form, DictionaryActivity.class), "销售货款");
        // The customer name must show more than once before the form counts as filled.
        Ui.waitUntil("the receipt number and customer", () -> Screen.texts(form).stream().anyMatch(t -> t.startsWith("SK"))
                && Screen.texts(form).stream().filter("华东钢材贸易有限公司"::equals).count() > 1);
        // E.g. 20240507, so the number must look like SK20240507001.
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        assertTrue(Screen.texts(form).toString(), Screen.texts(form).stream().anyMatch(t -> t.matches("SK" + day + "\\d{3}")));
        Screen.tap(form, R.id.qrsk_confirm);
        // The toast seen so far goes into the message, to show why the save failed.
        Ui.waitUntil("saved, not " + Screen.toast(), () -> "保存成功！".equals(Screen.toast()));
        Screen.tab(a, "已收款");
        Screen.row(a, "98,765");
        Screen.row(a, "SK20240501001");
        assertTrue(Shared.server().rows("xsSktzd/listDatas").stream()
                .anyMatch(r -> "98765".equals(r.get("skje")) && !"b9".equals(r.get("id")) && !r.containsKey("userId")));
        java.math.BigDecimal[] after = receiptFigures();
        // compareTo ignores scale, so 100.00 and 100 compare as equal where equals would not.
        assertEquals(0, before[0].add(new java.math.BigDecimal(98765)).compareTo(after[0]));
        // Today's receipts are in 万元 while the amount is in 元, so 98765 is only 9.8765 there; only
        // a rise is checked.
        assertTrue(after[1] + " after " + before[1], after[1].compareTo(before[1]) > 0);
    }

    /** 货物调价审核's search names the goods' code and name: the code whole or a part of the name finds the adjustment, other text none. */
    @Test
    public void searchMatchesCodeOrNamePart() throws Exception {
        Buy.signIn();
        Activity a = Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "TiaoJiaGuanLi", "HuoWuTiaoJiaShenHe");
        Buy.tab(a, "yishen");
        ListView reviewed = Buy.list(a, "yishen", R.id.search_list);
        Buy.rowWith(reviewed, "CGHT2024002");
        // A search that finds nothing comes between the hits, so each hit shows a list refreshed
        // by the new text.
        Buy.search(a, "yishen", "99999");
        Ui.waitUntil("nothing found", () -> Buy.count(reviewed) == 0);
        Buy.search(a, "yishen", "冶金");
        Buy.rowWith(reviewed, "CGHT2024002");
        Buy.search(a, "yishen", "99999");
        Ui.waitUntil("nothing found", () -> Buy.count(reviewed) == 0);
        Buy.search(a, "yishen", "01201");
        Buy.rowWith(reviewed, "CGHT2024002");
    }

    /** A workshop's today's goods moved in or out ("吨/卷"), summed from the stand-in's in/out rows. */
    private static String moved(String hwlx, String when) {
        java.math.BigDecimal ds = java.math.BigDecimal.ZERO;
        int js = 0;
        for (Map<String, Object> r : Shared.server().rows("wh/crk"))
            if ("cp".equals(r.get("kclx")) && hwlx.equals(r.get("hwlx")) && String.valueOf(r.get(when)).startsWith(LocalDate.now().toString())) {
                ds = ds.add(new java.math.BigDecimal(String.valueOf(r.get("hwds"))));
                js += Integer.parseInt(String.valueOf(r.get("hwjs")));
            }
        // BigDecimal keeps the scale, e.g. 1.50 and 2.0 give "3.50吨/…"; no rows give "0吨/0卷".
        return ds + "吨/" + js + "卷";
    }

    /** 车间仓库: each workshop's 日信息 sums its own goods' in/out rows of the day, so two workshops' cards differ. */
    @Test
    public void workshopCardsSumTheirOwnGoods() throws Exception {
        Buy.signIn();
        String[][] shops = {{"ZhaGangYiCheJian", "38802"}, {"LengZhaYiCheJian", "38808"}};
        // The workshops' totals must differ, or a card showing the other workshop's figures would
        // still pass.
        assertNotEquals(moved("38802", "scrkTime"), moved("38808", "scrkTime"));
        for (String[] shop : shops) {
            Activity a = Ui.openLeaf("CangChuGuanLiPingTai", "ChengPinCangKu", "ChangNeiCangKu", shop[0]);
            java.util.List<String> day = java.util.Arrays.asList(moved(shop[1], "scrkTime"), moved(shop[1], "scckTime"));
            // The card must hold both today's in and today's out text.
            Ui.waitUntil(shop[0] + "'s day " + day, () -> Ui.texts(a.findViewById(R.id.cjck_rixinxi)).containsAll(day));
        }
    }
}
