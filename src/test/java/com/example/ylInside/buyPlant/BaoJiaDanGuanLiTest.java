/*
 * Tests the quotation list of the purchasing platform: its unpublished, published and archived
 * tabs, and the edit and add forms with their validations. Each test starts from open().
 * Publishing posts flag 1 and archiving posts flag 2 to cgBjd/updataFlag, and list_tab's views
 * tagged "1" and "2" select the matching tabs. Results are read with Buy.posted, which runs a step
 * and returns the newest post stored under a path after that step.
 */
package com.example.ylInside.buyPlant;

import android.app.Activity;
import android.widget.ListView;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.yuanliancaigou.baojiadanguanli.AddCgBiaoJiaDan;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(AppRunner.class)
public class BaoJiaDanGuanLiTest {

    /**
     * Buy.signIn clears the preferences kept from an earlier test before logging in as admin, so
     * each test starts alike whatever the order.
     */
    private static Activity open() throws Exception {
        Buy.signIn();
        return Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "BaoJiaGuanLi", "BaoJiaDanGuanLi");
    }

    /** The unpublished tab lists the quotations; publishing one posts flag 1 and it leaves the tab. */
    @Test
    public void listsAndPublishes() throws Exception {
        Activity a = open();
        // Buy.list unwraps a PTRListView to its inner ListView, so rows can be drawn through the
        // adapter.
        final ListView list = Buy.list(a.getWindow().getDecorView(), R.id.list_list);
        Buy.rowWith(list, "铁精粉62%");
        // 石灰石块 is already published, so its absence shows the first tab holds only unpublished
        // quotations.
        assertFalse(Buy.rows(list).contains("石灰石块"));
        // The tap and confirm run inside posted so the stored count is taken before them; a post
        // made outside could land before the count and leave the wait unmet.
        Map<String, Object> sent = Buy.posted("cgBjd/updataFlag", () -> {
            Buy.tap(Buy.rowWith(list, "一级冶金焦").findViewById(R.id.bjd_button));
            Buy.confirm();
        });
        assertEquals("BJ02", sent.get("id"));
        assertEquals("1", sent.get("flag"));
        // The row is awaited to vanish rather than checked at once, since the list changes only
        // after the reply.
        Ui.waitUntil("the list without it", () -> !Buy.rows(list).contains("一级冶金焦"));
    }

    /** The published tab lists only published quotations; archiving one moves it to the archived tab. */
    @Test
    public void archivesPublished() throws Exception {
        Activity a = open();
        final ListView list = Buy.list(a.getWindow().getDecorView(), R.id.list_list);
        Buy.rowWith(list, "铁精粉62%");
        // The published tab is confirmed by 铁精粉62% vanishing before any row is acted on.
        Buy.tap(a.findViewById(R.id.list_tab).findViewWithTag("1"));
        Ui.waitUntil("the published tab", () -> !Buy.rows(list).contains("铁精粉62%"));
        Map<String, Object> sent = Buy.posted("cgBjd/updataFlag", () -> {
            // On a published row, bjd_more archives after the confirm, posting flag 2 for BJ03,
            // which then shows in the tab tagged "2".
            Buy.tap(Buy.rowWith(list, "石灰石块").findViewById(R.id.bjd_more));
            Buy.confirm();
        });
        assertEquals("BJ03", sent.get("id"));
        assertEquals("2", sent.get("flag"));
        Ui.waitUntil("the row leaves", () -> !Buy.rows(list).contains("石灰石块"));
        Buy.tap(a.findViewById(R.id.list_tab).findViewWithTag("2"));
        Buy.rowWith(list, "石灰石块");
    }

    /** 编辑 opens the form with the quotation; it refuses an empty amount, then updates the record. */
    @Test
    public void editsQuotation() throws Exception {
        Activity a = open();
        // On an unpublished row, the same bjd_more opens the more menu, whose 编辑 entry opens
        // AddCgBiaoJiaDan loaded with BJ01.
        Buy.tap(Buy.rowWith(Buy.list(a.getWindow().getDecorView(), R.id.list_list), "铁精粉62%").findViewById(R.id.bjd_more));
        Buy.more("编辑");
        AddCgBiaoJiaDan edit = Ui.next(a, AddCgBiaoJiaDan.class);
        InputLayout hwzl = (InputLayout) edit.findViewById(R.id.add_bjd_hwzl);
        assertEquals("5000", hwzl.getText());
        // Clearing the amount must be refused before anything is posted.
        hwzl.setText("");
        Buy.tap(edit.findViewById(R.id.add_bjd_button));
        assertEquals("请输入货物总量", Buy.toast());
        hwzl.setText("6000");
        Map<String, Object> sent = Buy.posted("cgBjd/updateDataById", () -> Buy.tap(edit.findViewById(R.id.add_bjd_button)));
        assertEquals("BJ01", sent.get("id"));
        assertEquals("6000", sent.get("hwzl"));
        // Untouched fields such as ggxhm and bjMax are posted as they were loaded.
        assertEquals("铁精粉62%", sent.get("ggxhm"));
        assertEquals("820", sent.get("bjMax"));
        Ui.waitUntil("the form closes", edit::isFinishing);
    }

    /** The form refuses an empty goods choice and min > max; the goods picker offers every level; then it saves a new quotation. */
    @Test
    public void addsQuotation() throws Exception {
        Activity a = open();
        Buy.tap(a.findViewById(R.id.list_button));
        AddCgBiaoJiaDan add = Ui.next(a, AddCgBiaoJiaDan.class);
        // The goods name is checked first, so an empty form yields that message.
        Buy.tap(add.findViewById(R.id.add_bjd_button));
        assertEquals("请选择货物名称", Buy.toast());

        Buy.tap(add.findViewById(R.id.add_bjd_hwmc));
        // The goods picker is walked three levels deep, and the leaf's code 01102 is what ggxh
        // carries.
        Buy.pick(add, "原料", "铁矿石", "铁精粉65%");
        ((InputLayout) add.findViewById(R.id.add_bjd_hwzl)).setText("300");
        ((InputLayout) add.findViewById(R.id.add_bjd_zxje)).setText("900");
        ((InputLayout) add.findViewById(R.id.add_bjd_zdje)).setText("850");
        Buy.tap(add.findViewById(R.id.add_bjd_button));
        assertEquals("最小金额不能大于最大金额", Buy.toast());

        ((InputLayout) add.findViewById(R.id.add_bjd_zdje)).setText("950");
        Map<String, Object> sent = Buy.posted("cgBjd/saveData", () -> Buy.tap(add.findViewById(R.id.add_bjd_button)));
        assertEquals("01102", sent.get("ggxh"));
        assertEquals("铁精粉65%", sent.get("ggxhm"));
        assertEquals("900", sent.get("bjMin"));
        assertEquals("950", sent.get("bjMax"));
        assertEquals("1", sent.get("userId"));
        Ui.waitUntil("the form closes", add::isFinishing);
        // The toast is read only once the form is finishing.
        assertEquals("保存成功", Buy.toast());
    }
}
