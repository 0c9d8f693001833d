/*
 * Checks that a paged list fetches its second page only after a scroll comes to rest at the list's
 * end, and that no row is shown twice. The test adds twelve notices to the server's rows, signs
 * in, opens the notice list and expects a first page of ten. The added rows are removed in
 * finally, whatever the outcome.
 */
package com.example.ylInside;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorverix.lyklibrary.view.PTRListView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A paged list (PTRListView): the first page, then the next one once a scroll rests at the list's end. */
@RunWith(AppRunner.class)
public class PagingTest {

    @Test
    public void theNextPageComesWhenAScrollRestsAtTheEnd() throws Exception {
        List<Map<String, Object>> notices = Shared.server().rows("sysXxzxTzgg/listDatas");
        for (int i = 0; i < 12; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put("id", "P" + i);
            row.put("title", "分页通知" + i);
            row.put("flag", "1");
            notices.add(row);
        }
        try {
            Ui.signIn();
            Activity a = Ui.openLeaf("ZongHeGuanLiPingTai", "XiaoXiZhongXin", "TongZhiGongGao", "QuanBuTongZhi");
            ListView list = ((PTRListView) a.findViewById(R.id.search_list)).getListView();
            // The first page is expected to hold exactly ten of the notices.
            Ui.waitUntil("the first page", () -> Ui.rows(list) == 10);
            View root = a.getWindow().getDecorView();
            // The window is laid out at 720x1280 and given a second to settle. The count must
            // still be ten afterwards, which shows that layout alone does not load the next page.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            long settle = System.currentTimeMillis() + 1000;
            Ui.waitUntil("a moment", () -> System.currentTimeMillis() > settle);
            assertEquals("laid out, no scroll yet", 10, Ui.rows(list));

            AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
            // The scroll reports the first item as 0 and every item as visible, so the last row is
            // on screen. The scroll then comes to rest, which is the moment the load-more listener
            // reacts to.
            scroll.onScroll(list, 0, list.getCount(), list.getCount());
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            Ui.waitUntil("the second page", () -> Ui.rows(list) > 10);
            // Each row's joined texts serve as its key, so a repeated row would leave the set
            // smaller than the row count.
            java.util.Set<String> titles = new java.util.HashSet<>();
            for (int i = 0; i < Ui.rows(list); i++) {
                titles.add(String.join(" ", Ui.texts(Ui.row(list, i))));
            }
            assertEquals("no row twice", Ui.rows(list), titles.size());
        } finally {
            // Every row whose id starts with "P", the prefix of the added notices, is removed,
            // even when an assertion failed.
            notices.removeIf(r -> String.valueOf(r.get("id")).startsWith("P"));
        }
    }
}
