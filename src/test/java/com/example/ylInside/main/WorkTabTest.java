/*
 * Exercises the work tab, the fragment tagged "0". work() waits for the notice bar to fill, then
 * tests tap platform buttons, the notice bar and the shortcut controls, and follow the activities
 * started. Platform access depends on the signed-in account, so one test signs in as another user
 * to see the refusal. The shortcut editor lists tabs, each row holding an ExpandableListView of
 * cards whose child views carry check boxes. Tests build those child views straight from the
 * adapter and tick them, and read saved shortcuts back from the server's stored requests.
 */
package com.example.ylInside.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dorverix.lyklibrary.view.PTRListView;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.main.wrok.fastPlants.FastPlantsActivity;
import com.example.ylInside.view.menuCard.MenuCardActivity;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi.QuanBuTongZhiActivity;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi.TongZhiContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab: the platform grid and its rights, the notice bar, the menu cards, the shortcuts and their editor. */
@RunWith(AppRunner.class)
public class WorkTabTest {

    private static View work(MainActivity main) {
        View tab = main.getSupportFragmentManager().findFragmentByTag("0").getView();
        // Text in gg_content marks the notices as loaded; callers then read or tap the bar.
        Ui.waitUntil("the notices", () -> Ui.text(tab, R.id.gg_content).length() > 0);
        return tab;
    }

    /** A platform the user holds opens its cards; a leaf there reaches its screen, with the warning badge. */
    @Test
    public void platformOpensItsMenuCards() {
        MainActivity main = Ui.signIn();
        View tab = work(main);
        String notices = Ui.text(tab, R.id.gg_content);
        // The bar must hold the safety-inspection notice and not the canteen one.
        assertTrue(notices.contains("关于开展年度安全生产检查的通知"));
        assertFalse(notices.contains("食堂就餐时间调整"));

        Ui.tap(tab.findViewById(R.id.synthesis_plant));
        MenuCardActivity cards = Ui.next(main, MenuCardActivity.class);
        // The synthesis platform opens MenuCardActivity with menuName ZongHeGuanLiPingTai. Under
        // 消息中心 the warning card must show the same pending count the message tab shows.
        assertEquals("ZongHeGuanLiPingTai", cards.getIntent().getStringExtra("menuName"));
        View root = cards.getWindow().getDecorView();
        Ui.tapText(root, "消息中心");
        String pending = MainScreenTest.pendingWarnings();
        Ui.waitUntil("the warning count", () -> Ui.texts(root).contains("计量预警") && Ui.texts(root).contains(pending));
        Ui.tapText(root, "全部通知");
        assertEquals(QuanBuTongZhiActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());

        // The notice bar opens the full notice list. The wanted notice may be at any position, so
        // the loop scans rows for its title; the wait above guarantees that some row holds it.
        Ui.tap(tab.findViewById(R.id.gg_content));
        QuanBuTongZhiActivity all = Ui.next(main, QuanBuTongZhiActivity.class);
        ListView list = ((PTRListView) all.findViewById(R.id.search_list)).getListView();
        Ui.waitUntil("the notice", () -> Ui.rowTexts(all.getWindow().getDecorView(), R.id.search_list).contains("五一劳动节放假安排"));
        int i = 0;
        while (!Ui.texts(Ui.row(list, i)).contains("五一劳动节放假安排")) {
            i++;
        }
        Ui.tap(Ui.row(list, i).findViewById(R.id.tongzhi_content));
        TongZhiContent notice = Ui.next(all, TongZhiContent.class);
        WebView body = Ui.find(notice.getWindow().getDecorView(), WebView.class);
        // The notice body goes into the WebView as data with a base URL, so the shadow's last
        // loadDataWithBaseURL call holds its text.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("5月1日至5月5日"));
    }

    /** A user whose menus hold no platform is told so, and nothing opens. */
    @Test
    public void aPlatformWithoutRightsIsRefused() {
        MainActivity main = Ui.signIn("zhangsan", "123456");
        View tab = work(main);
        // This account's menus hold no platform, so tapping the buy platform only toasts and
        // starts no activity.
        Ui.tap(tab.findViewById(R.id.buy_plant));
        assertEquals("暂无相关权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** "+添加" opens the editor; a picked leaf is saved and then shows in the shortcut grid. */
    @Test
    public void shortcutsAreChosenSavedAndShown() {
        MainActivity main = Ui.signIn();
        View tab = work(main);
        // Before any shortcut is saved here, the grid is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.fast_select_grid).getVisibility());
        Ui.tap(tab.findViewById(R.id.fast_plants_add));
        FastPlantsActivity editor = Ui.next(main, FastPlantsActivity.class);
        ListView tabs = editor.findViewById(R.id.fast_plant_list);
        ExpandableListView cards = Ui.find(Ui.row(tabs, 0), ExpandableListView.class);
        ExpandableListAdapter cardAdapter = cards.getExpandableListAdapter();
        // getChildView with a null convertView builds a fresh view for the first card's first
        // leaf. Ticking its box raises the counter on the submit button to 1 of 12.
        View leaf = cardAdapter.getChildView(0, 0, false, null, cards);
        String leafName = Ui.texts(leaf).get(0);
        Ui.touch(leaf.findViewById(R.id.fast_menu_second_choose));
        assertEquals("提交(1/12)", Ui.text(editor.getWindow().getDecorView(), R.id.fast_plant_choose_num));

        // Counting earlier saveData requests first lets the test prove that exactly one more is
        // sent, carrying userId "1".
        int before = Shared.server().stored("sysKjtd/saveData").size();
        Ui.tap(editor.findViewById(R.id.fast_plant_choose_num));
        Ui.waitUntil("saved", editor::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> sent = Shared.server().stored("sysKjtd/saveData");
        assertEquals(before + 1, sent.size());
        assertEquals("1", sent.get(sent.size() - 1).get("userId"));

        GridView grid = tab.findViewById(R.id.fast_select_grid);
        // The grid must reach two entries, with the picked leaf's name in the second.
        Ui.waitUntil("the shortcut", () -> Ui.rows(grid) == 2);
        assertTrue(Ui.texts(Ui.row(grid, 1)).contains(leafName));
    }

    /** With twelve shortcuts ticked the editor refuses a thirteenth, but a ticked one can still be unticked. */
    @Test
    public void aFullSelectionCanBeUnticked() {
        MainActivity main = Ui.signIn();
        Ui.tap(work(main).findViewById(R.id.fast_plants_add));
        FastPlantsActivity editor = Ui.next(main, FastPlantsActivity.class);
        View screen = editor.getWindow().getDecorView();
        ListView tabs = editor.findViewById(R.id.fast_plant_list);
        // Collects every box not yet ticked across all tabs and cards, then ticks them in order
        // until the counter reads 12/12. This needs at least one more unticked leaf than the ticks
        // required, or the index runs past the list.
        List<CheckBox> unticked = new ArrayList<>();
        for (int t = 0; t < Ui.rows(tabs); t++) {
            ExpandableListView cards = Ui.find(Ui.row(tabs, t), ExpandableListView.class);
            ExpandableListAdapter a = cards.getExpandableListAdapter();
            for (int g = 0; g < a.getGroupCount(); g++) {
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    CheckBox box = a.getChildView(g, c, false, null, cards).findViewById(R.id.fast_menu_second_choose);
                    if (!box.isChecked()) {
                        unticked.add(box);
                    }
                }
            }
        }
        int i = 0;
        while (!Ui.text(screen, R.id.fast_plant_choose_num).equals("提交(12/12)")) {
            Ui.touch(unticked.get(i++));
        }
        // The next unticked box is refused with a toast. The first box ticked in the loop can
        // still be cleared, which drops the counter to 11/12.
        Ui.touch(unticked.get(i));
        assertEquals("最多可选择12个快捷菜单", ShadowToast.getTextOfLatestToast());
        Ui.touch(unticked.get(0));
        assertEquals("提交(11/12)", Ui.text(screen, R.id.fast_plant_choose_num));
    }
}
