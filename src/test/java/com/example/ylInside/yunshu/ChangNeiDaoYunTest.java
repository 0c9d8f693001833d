/*
 * Checks how the in-plant haulage tab routes by weighing type and what its analysis screens total.
 * The chooser and permission tests never launch the next screen. Instead they read the intent
 * queued through the Robolectric shadow, then check its target class and its SunMenuBean extra,
 * whose appPageType names the weighing type. The permission test calls MenuUtils.menuClick by hand
 * on a built MenuCardActivity, finding the menu nodes with child and trimming the leaf's buttons
 * between clicks. The analysis tests tap a type's tab and wait for the totals to be replaced.
 */
package com.example.ylInside.yunshu;

import android.app.Activity;
import android.content.Intent;

import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.example.ylInside.AppRunner;
import com.example.ylInside.Ui;
import com.example.ylInside.transport.sellTransport.huoyunxiazhan.minezcd.HyxzMineZcdActivity;
import com.example.ylInside.transport.sellTransport.wodeshouhuo.MineSHActivity;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.view.menuCard.MenuCardActivity;
import com.example.ylInside.view.menuCard.MenuUtils;
import com.example.ylInside.yunshu.qiyunyewu.ChooseInsideWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 厂内倒运: the weighing-type chooser and the in-plant haulage analysis. */
@RunWith(AppRunner.class)
public class ChangNeiDaoYunTest {
    /**
     * Menu name used both by openLeaf and by RuleUtils.getMenu, so the paths walked by hand below
     * resolve in the same tree.
     */
    private static final String P = "YunShuGuanLiPingTai";

    /** A leaf with several weighing types asks for one; 火运下站 opens its own screen with that type. */
    @Test
    public void chooseWeighingType() throws Exception {
        Ui.signIn();
        Activity choose = Ui.openLeaf(P, "ChangNeiDaoYun", "ZhuangCheShouHuo", "WoDeZhuangCheDan");
        assertTrue(choose instanceof ChooseInsideWorkActivity);
        Screen.waitShown(choose, "请选择过磅类型", "销售过磅", "采购过磅", "厂内计量", "火运下站");
        Screen.tapText(choose, "火运下站");
        // getNextStartedActivity takes the intent off the queue without launching it, so the test
        // sees where the chooser sends the user.
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(HyxzMineZcdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("火运下站", ((SunMenuBean) next.getSerializableExtra("bean")).appPageType);
        // The chooser finishes itself after the pick, so going back does not return to it.
        assertTrue(choose.isFinishing());
    }

    /** The user's weighing permissions decide: one opens its screen at once, none opens nothing. */
    @Test
    public void weighingPermissions() throws Exception {
        Ui.signIn();
        // A real MenuCardActivity is built only as the context that menuClick starts from; its
        // menuName extra is P.
        MenuCardActivity cards = Robolectric.buildActivity(MenuCardActivity.class, new Intent().putExtra("menuName", P)).setup().get();
        SunMenuBean tab = child(RuleUtils.getMenu(P).children, "ChangNeiDaoYun");
        SunMenuBean card = child(tab.children, "ZhuangCheShouHuo");
        SunMenuBean leaf = child(card.children, "WoDeShouHuo");
        // Keeps only the leaf's first button, copied into a new list so that the later clear
        // empties that copy rather than a view of the original list.
        leaf.buttons = new ArrayList<>(leaf.buttons.subList(0, 1));
        MenuUtils.menuClick(cards, P, tab, card, leaf);
        // With a single button, the chooser is skipped and MineSHActivity opens at once with that
        // button's type.
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(MineSHActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("销售过磅", ((SunMenuBean) next.getSerializableExtra("bean")).appPageType);
        leaf.buttons.clear();
        MenuUtils.menuClick(cards, P, tab, card, leaf);
        // The first intent was already taken off the queue above, so null here means the click
        // with no buttons started nothing.
        assertNull(shadowOf(cards).getNextStartedActivity());
    }

    /**
     * Returns the first menu whose path matches; a missing path fails the test with that path's
     * name instead of a null further on.
     */
    private static SunMenuBean child(List<SunMenuBean> menus, String path) {
        for (SunMenuBean menu : menus) {
            if (menu.path.equals(path)) {
                return menu;
            }
        }
        throw new AssertionError("no menu " + path);
    }

    /** 环比分析: this year's months over every vehicle type; a type's tab gives that type's share. */
    @Test
    public void monthOnMonth() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "ChangNeiDaoYun", "TongJiFenXi", "HuanBiFenXi");
        Screen.waitShown(a, "半挂车", "1月", "115车", "3,459.00吨");
        Screen.tapText(a, "大翻车");
        Screen.waitShown(a, "35车", "1,037.70吨");
        // Waiting for the overall 115 to vanish proves that the tab replaced the totals rather
        // than adding a row beside them.
        Screen.waitGone(a, "115车");
        Screen.tapText(a, "半挂车");
        // Moving from one type to another filters again: 35 and 58 are each type's own share of
        // January.
        Screen.waitShown(a, "58车", "1,729.50吨");
    }

    /** 同比分析: each month of this year beside the same month of the year before, over every type and for one. */
    @Test
    public void yearOnYear() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, "ChangNeiDaoYun", "TongJiFenXi", "TongBiFenXi");
        Screen.waitShown(a, "1月", "3,459.00吨", "3,397.50吨");
        Screen.tapText(a, "吸排车");
        Screen.waitShown(a, "691.80吨", "679.40吨");
        // The overall figure for this year must disappear once 吸排车 is picked.
        Screen.waitGone(a, "3,459.00吨");
    }
}
