/*
 * Tests the purchase order screen. Pending orders in the daishen tab are rejected or handled into
 * a contract, and the yishen tab lists handled orders, opens their detail or contract, and edits
 * the contract. open() signs in, opens the leaf and returns the pending list, handing the activity
 * back through a one-element array; handled() goes on to yishen and waits for its accepted order.
 * Dictionary fields are filled either by walking DictionaryActivity with Buy.pick or by posting a
 * DictionaryEvent on EventBus. editsContract writes the original contract number back into the
 * server's rows when it ends.
 */
package com.example.ylInside.buyPlant;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.AddHuoWuActivity;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.CgChooseDiDian;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.HeTongContent;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.baili.CgDingDanBanLi;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.bianji.CgDingDanBianJi;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.bianji.CgHuoWuEdit;
import com.example.ylInside.utils.rule.ContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 订单管理: pending purchase orders are rejected, or turned into a contract with its goods. */
@RunWith(AppRunner.class)
public class DingDanGuanLiTest {

    /**
     * The activity comes back through a[0] because the return value is the list; callers that need
     * it pass an array and read it afterwards.
     */
    private static ListView open(Activity[] a) throws Exception {
        Buy.signIn();
        a[0] = Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "BaoJiaGuanLi", "DingDanGuanLi");
        // The fragment is found by its tag daishen, and its form_list is unwrapped to a ListView.
        return Buy.list(a[0], "daishen", R.id.form_list);
    }

    /**
     * Posts the event a dictionary picker would send, with type naming the field and dicList
     * holding the chosen entries, so every EventBus subscriber to DictionaryEvent receives it as a
     * choice.
     */
    private static void pick(String type, DictionaryBean... beans) {
        DictionaryEvent e = new DictionaryEvent();
        e.type = type;
        for (DictionaryBean b : beans) e.dicList.add(b);
        EventBus.getDefault().post(e);
    }

    /** Rejecting a pending order posts flag 2 and it leaves the list. */
    @Test
    public void rejects() throws Exception {
        final ListView pending = open(new Activity[1]);
        Buy.rowWith(pending, "一级冶金焦");
        // 石灰石块 is already handled, so its absence shows the tab holds only pending orders.
        assertFalse(Buy.rows(pending).contains("石灰石块"));
        Map<String, Object> sent = Buy.posted("cgBjdXd/updateFlag", () -> {
            // On a pending row, dingdan_button rejects after the confirm, posting flag 2 for XD02.
            Buy.tap(Buy.rowWith(pending, "一级冶金焦").findViewById(R.id.dingdan_button));
            Buy.confirm();
        });
        assertEquals("XD02", sent.get("id"));
        assertEquals("2", sent.get("flag"));
        Ui.waitUntil("the row leaves", () -> !Buy.rows(pending).contains("一级冶金焦"));
    }

    /** 办理: the contract refuses an empty number and then unedited goods; its pickers offer their rows; it posts the goods with the price typed. */
    @Test
    public void handlesIntoContract() throws Exception {
        Activity[] a = new Activity[1];
        final ListView pending = open(a);
        // dingdan_secButton opens the handling screen for XD01.
        Buy.tap(Buy.rowWith(pending, "铁精粉62%").findViewById(R.id.dingdan_secButton));
        final CgDingDanBanLi banLi = Ui.next(a[0], CgDingDanBanLi.class);
        // The supplier is awaited in the jbxx tab so the order's data is present before the first
        // submit.
        Ui.waitUntil("the supplier", () -> Ui.texts(Buy.inTab(banLi, "jbxx")).contains("迁安矿业有限公司"));
        // With no contract number, the submit must fail on that field first.
        Buy.tap(banLi.findViewById(R.id.tab_button));
        assertEquals("请输入合同编号", Buy.toast());

        ((InputLayout) banLi.findViewById(R.id.hetong_htbh)).setText("CGHT2024010");
        Buy.tap(banLi.findViewById(R.id.hetong_cglx));
        Buy.pick(banLi, "原料采购");
        Buy.tap(banLi.findViewById(R.id.hetong_ysfs));
        Buy.pick(banLi, "汽运");
        Buy.tap(banLi.findViewById(R.id.hetong_jldw));
        // The unit is a two-level pick, the group 重量 and then 吨.
        Buy.pick(banLi, "重量", "吨");
        Buy.tap(banLi.findViewById(R.id.hetong_zcdd));
        // The places screen is a CgChooseDiDian, not a DictionaryActivity, so Buy.pick cannot walk
        // it; the row is tapped directly, and its last level 迁安市 later arrives as zcdCountyName.
        Ui.waitUntil("the places", () -> Ui.startedNext(banLi));
        CgChooseDiDian places = Ui.next(banLi, CgChooseDiDian.class);
        ListView placeList = Buy.list(places.getWindow().getDecorView(), R.id.dictionary_list);
        Buy.tap(Buy.rowWith(placeList, "河北省/唐山市/迁安市").findViewById(R.id.dictionary_content));
        // With the contract complete, the refusal moves on to the goods, which must be edited
        // first.
        Buy.tap(banLi.findViewById(R.id.tab_button));
        assertEquals("请完善货物信息", Buy.toast());

        Buy.tap(Buy.inTab(banLi, "hwxx").findViewById(R.id.cghw_edit));
        AddHuoWuActivity goods = Ui.next(banLi, AddHuoWuActivity.class);
        ((InputLayout) goods.findViewById(R.id.addhw_hwzl)).setText("650");
        ((InputLayout) goods.findViewById(R.id.addhw_hwdj)).setText("810");
        // jsfs and sfbc are set by event, without opening their pickers.
        pick("jsfs", new DictionaryBean("001", "电汇"));
        Buy.tap(goods.findViewById(R.id.addhw_hsxx));
        Buy.pick(goods, "不承担");
        Buy.tap(goods.findViewById(R.id.addhw_jlbz));
        Buy.pick(goods, "收货数");
        Buy.tap(goods.findViewById(R.id.addhw_zjbz));
        Buy.pick(goods, "我方质检");
        pick("sfbc", new DictionaryBean("0", "否"));
        // Submitting the goods closes that screen; the contract submit then posts ht and hw
        // together.
        Buy.tap(goods.findViewById(R.id.addhw_submit));
        Ui.waitUntil("the goods close", goods::isFinishing);

        Map<String, Object> sent = Buy.posted("cgBjdXd/updateBlAndBj", () -> Buy.tap(banLi.findViewById(R.id.tab_button)));
        assertEquals("XD01", sent.get("id"));
        Map<?, ?> ht = (Map<?, ?>) sent.get("ht");
        assertEquals("CGHT2024010", ht.get("cghtbh"));
        assertEquals("迁安矿业有限公司", ht.get("gysName"));
        assertEquals("迁安市", ht.get("zcdCountyName"));
        assertEquals("汽运", ht.get("ysfsm"));
        assertEquals("810", ((Map<?, ?>) sent.get("hw")).get("hwdj"));
        // Once handled, the order leaves the pending list and shows in yishen with the typed price
        // and amount, 810元 and 650吨.
        Ui.waitUntil("the order leaves", () -> !Buy.rows(pending).contains("铁精粉62%"));
        Buy.tab(a[0], "yishen");
        View handled = Buy.rowWith(Buy.list(a[0], "yishen", R.id.form_list), "铁精粉62%");
        // The row's texts form the assertion message, so a failure shows what the row drew.
        assertTrue(Ui.texts(handled).toString(), Ui.texts(handled).containsAll(Arrays.asList("810元", "650吨")));
    }

    /** Opens the 已办理 tab and waits for its accepted order. */
    private static ListView handled(Activity[] a) throws Exception {
        open(a);
        Buy.tab(a[0], "yishen");
        ListView list = Buy.list(a[0], "yishen", R.id.form_list);
        // Waiting for 石灰石块 makes sure the tab's rows are loaded before callers read them.
        Buy.rowWith(list, "石灰石块");
        return list;
    }

    /** The handled tab (flag 9) lists the accepted and the rejected orders, not the pending ones. */
    @Test
    public void listsHandled() throws Exception {
        ListView handled = handled(new Activity[1]);
        Buy.rowWith(handled, "二级冶金焦");
        // 【不通过】 marks a rejected order and 【未审核】 a pending one, so the tab must show the first and
        // not the second.
        assertTrue(Buy.rows(handled).contains("【不通过】"));
        assertFalse(Buy.rows(handled).contains("【未审核】"));
    }

    /** A rejected order's row opens the order's detail, laid out by its form rule. */
    @Test
    public void showsOrder() throws Exception {
        Activity[] a = new Activity[1];
        ListView handled = handled(a);
        // On a rejected row, dingdan_content opens ContentActivity with the order's fields, such
        // as supplier and amount.
        Buy.tap(Buy.rowWith(handled, "二级冶金焦").findViewById(R.id.dingdan_content));
        ContentActivity detail = Ui.next(a[0], ContentActivity.class);
        Ui.waitForTexts(detail.getWindow().getDecorView(), "订单详情", "供应商", "包头焦化有限公司", "2100元");
    }

    /** An accepted order's row opens its contract with the contract's goods (the order's: 石灰石块 at 100). */
    @Test
    public void showsContract() throws Exception {
        Activity[] a = new Activity[1];
        ListView handled = handled(a);
        // On an accepted row, the same view opens HeTongContent for contract CGHT2024001 and its
        // goods.
        Buy.tap(Buy.rowWith(handled, "石灰石块").findViewById(R.id.dingdan_content));
        HeTongContent ht = Ui.next(a[0], HeTongContent.class);
        Ui.waitForTexts(ht.getWindow().getDecorView(), "CGHT2024001", "迁安矿业有限公司", "100元");
    }

    /** 编辑: the goods tab loads the order's own goods; the contract refuses an empty number, then the edit reaches the contract it edits. */
    @Test
    public void editsContract() throws Exception {
        Activity[] a = new Activity[1];
        ListView handled = handled(a);
        // On a handled row, dingdan_button opens CgDingDanBianJi, whereas on a pending row it
        // rejects.
        Buy.tap(Buy.rowWith(handled, "石灰石块").findViewById(R.id.dingdan_button));
        final CgDingDanBianJi edit = Ui.next(a[0], CgDingDanBianJi.class);
        final InputLayout htbh = (InputLayout) edit.findViewById(R.id.hetong_htbh);
        Ui.waitUntil("the contract", () -> "CGHT2024001".equals(htbh.getText()));
        // The goods tab loads its own goods; submitting before they came reads none.
        final java.lang.reflect.Field goods = CgHuoWuEdit.class.getDeclaredField("hwBean");
        goods.setAccessible(true);
        Ui.waitUntil("the goods", () -> {
            try {
                return goods.get(edit.getSupportFragmentManager().getFragments().get(1)) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Buy.tab(edit, "hwxx");
        Ui.waitForTexts(Buy.inTab(edit, "hwxx"), "石灰石块", "100元", "200吨");
        // Clearing the loaded contract number must be refused.
        htbh.setText("");
        Buy.tap(edit.findViewById(R.id.tab_button));
        assertEquals("请输入合同编号", Buy.toast());

        htbh.setText("CGHT2024011");
        Map<String, Object> sent = Buy.posted("cgBjdXd/updateBlAndBj", () -> Buy.tap(edit.findViewById(R.id.tab_button)));
        assertEquals("XD03", sent.get("id"));
        Map<?, ?> ht = (Map<?, ?>) sent.get("ht");
        assertEquals("CGHT2024011", ht.get("cghtbh"));
        // The post carries the contract's own id HT01, so the edit updates that contract, along
        // with the goods amount 200 loaded earlier.
        assertEquals("HT01", ht.get("id"));
        assertEquals("迁安市", ht.get("zcdCountyName"));
        assertEquals("200", ((Map<?, ?>) sent.get("hw")).get("hwzl"));
        Ui.waitUntil("the edit closes", edit::isFinishing);
        assertEquals("办理成功", Buy.toast());
        // The contract view must show the new number; the finally block writes CGHT2024001 back
        // under both key spellings, even if this check fails, so other tests find the original.
        try {
            Buy.tap(Buy.rowWith(handled, "石灰石块").findViewById(R.id.dingdan_content));
            Ui.waitForTexts(Ui.next(a[0], HeTongContent.class).getWindow().getDecorView(), "CGHT2024011", "100元");
        } finally {
            for (Map<String, Object> row : stub.server.Shared.server().rows("cgCght/getCgCghts")) {
                if ("HT01".equals(row.get("id"))) {
                    row.put("cghtbh", "CGHT2024001");
                    row.put("cghtBh", "CGHT2024001");
                }
            }
        }
    }
}
