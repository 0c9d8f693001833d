/*
 * Drives the freight-quote screens through Robolectric, checking the texts that Screen reports
 * after laying each activity out. Each test signs in and opens a leaf of the P menu by tab, card
 * and leaf path. The two review tests open a quote's detail from its list, tap the review button
 * and confirm the dialog. They then read the body the server stored under that quote type's check
 * path. The current-quote test picks a hauler from a popup list, and the history test checks that
 * an archived quote's detail hides the review button.
 */
package com.example.ylInside.yunfeiguanli;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.yunfeiguanli.baojiashenhe.BaoJiaContentActivity;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.example.ylInside.yunshu.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 运费报价单 (FreightController): quote review, the current quote, the quote history. */
@RunWith(AppRunner.class)
public class FreightTest {
    /**
     * Menu name handed to every Ui.openLeaf call; the three strings after it are the tab, card and
     * leaf paths.
     */
    private static final String P = "YunShuGuanLiPingTai";

    /** A pending purchase quote: its detail by hauler, then 审核 posts the approval and the reviewed tab (flag 9) shows it. */
    @Test
    public void reviewPurchaseQuote() throws Exception {
        Ui.signIn();
        Activity review = Ui.openLeaf(P, "YunFeiBaoJiaDan", "BaoJiaDanShenHe", "CaiGouBaoJiaDan");
        List<String> shown = Screen.waitShown(review, "采购运费报价单（2024年6月）", "【待审核】", "BJCG20240601");
        // May's purchase quote number must stay off the pending list; it appears only after
        // switching to the 已审核 tab further down.
        assertFalse(shown.contains("BJCG20240501"));

        Screen.tapText(review, "采购运费报价单（2024年6月）");
        Activity detail = Ui.next(review, BaoJiaContentActivity.class);
        Screen.waitShown(detail, "报价单详情", "顺达物流有限公司", "恒通运输有限公司", "120.00元", "审核");
        // list_button is the detail's 审核 button; tapping it opens a confirmation dialog, taken as
        // the latest one, whose queding button the next step presses.
        Screen.tap(detail, R.id.list_button);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screen.tap(confirm.findViewById(com.dorverix.lyklibrary.R.id.queding));
        // The detail activity finishing itself after the approval is the point at which the toast
        // and the stored body are ready to check.
        Ui.waitUntil("the approval", detail::isFinishing);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // Only the first body stored for the purchase check path is read, so the id and flag
        // assertions apply to the first approval posted there.
        Map<String, Object> sent = stub.server.Shared.server().stored("cgYfbjd/checkBjd").get(0);
        assertEquals("CG003", sent.get("id"));
        assertEquals("1", sent.get("flag"));
        // The review list is still open under the finished detail, so its 已审核 tab can be tapped
        // directly; the approved June quote now shows beside April's and May's.
        Screen.tapText(review, "已审核");
        Screen.waitShown(review, "BJCG20240401", "BJCG20240501", "BJCG20240601");
    }

    /** Sales quotes go to their own endpoints. */
    @Test
    public void reviewSalesQuote() throws Exception {
        Ui.signIn();
        Activity review = Ui.openLeaf(P, "YunFeiBaoJiaDan", "BaoJiaDanShenHe", "XiaoShouBaoJiaDan");
        Screen.waitShown(review, "销售运费报价单（2024年6月）", "【待审核】");
        Screen.tapText(review, "审核");
        Activity detail = Ui.next(review, BaoJiaContentActivity.class);
        Screen.waitShown(detail, "顺达物流有限公司", "恒通运输有限公司");
        Screen.tap(detail, R.id.list_button);
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(com.dorverix.lyklibrary.R.id.queding));
        // Nothing waits for the detail to finish here; the wait is for a body to reach the sales
        // check path, which is separate from the purchase one.
        Ui.waitUntil("the approval", () -> !stub.server.Shared.server().stored("xsYfbjd/checkBjd").isEmpty());
        assertEquals("XS003", stub.server.Shared.server().stored("xsYfbjd/checkBjd").get(0).get("id"));
    }

    /** The current quote with its prices; picking a hauler narrows the prices to it. */
    @Test
    public void currentQuote() throws Exception {
        Ui.signIn();
        Activity current = Ui.openLeaf(P, "YunFeiBaoJiaDan", "DangQianBaoJiaDan", "CaiGouBaoJiaDan");
        List<String> shown = Screen.waitShown(current, "系统管理员", "顺达物流有限公司", "恒通运输有限公司", "120.00元");
        // the newest approved quote: May's, or June's once reviewPurchaseQuote has approved it
        assertTrue(shown.contains("BJCG20240501") || shown.contains("BJCG20240601"));

        // Tapping the hauler field opens a PopupWindow, which is fetched through the application
        // shadow once it exists.
        Screen.tap(current, R.id.current_bjd_ysdwlayout);
        Ui.waitUntil("the haulers", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView haulers = pop.getContentView().findViewById(R.id.choose_ysdw_list);
        // The popup's adapter must hold three FreightBean entries, each carrying a hauler name in
        // ysdwName.
        assertEquals(3, haulers.getAdapter().getCount());
        for (int i = 0; i < haulers.getAdapter().getCount(); i++) {
            if ("顺达物流有限公司".equals(((FreightBean) haulers.getAdapter().getItem(i)).ysdwName)) {
                // Sleeps past the app's one-second double-tap guard, as Screen.tap does, because
                // performItemClick is called directly instead of going through Screen.
                Thread.sleep(1010);
                haulers.performItemClick(haulers.getAdapter().getView(i, null, haulers), i, i);
            }
        }
        // Picking 顺达物流有限公司 narrows the prices, so the other hauler drops off while the chosen one
        // stays shown.
        Screen.waitGone(current, "恒通运输有限公司");
        assertTrue(Screen.shown(current).contains("顺达物流有限公司"));
        // The pick also dismisses the popup.
        assertFalse(pop.isShowing());

        // The same card's sales leaf, opened without a hauler pick, still lists 顺达物流有限公司; either
        // sales quote number is accepted for the same reason as on the purchase side.
        Activity sales = Ui.openLeaf(P, "YunFeiBaoJiaDan", "DangQianBaoJiaDan", "XiaoShouBaoJiaDan");
        shown = Screen.waitShown(sales, "顺达物流有限公司");
        assertTrue(shown.contains("BJXS20240501") || shown.contains("BJXS20240601"));
    }

    /** History lists the archived quotes; their detail shows their prices and has no 审核. */
    @Test
    public void quoteHistory() throws Exception {
        Ui.signIn();
        Activity history = Ui.openLeaf(P, "YunFeiBaoJiaDan", "LiShiBaoJiaDan", "XiaoShouBaoJiaDan");
        List<String> shown = Screen.waitShown(history, "销售运费报价单（2024年4月）", "【已归档】");
        // May's sales quote is not archived, so it must be absent from the history list.
        assertFalse(shown.contains("销售运费报价单（2024年5月）"));
        Screen.tapText(history, "销售运费报价单（2024年4月）");
        Activity detail = Ui.next(history, BaoJiaContentActivity.class);
        Screen.waitShown(detail, "报价单详情", "顺达物流有限公司", "恒通运输有限公司", "116.00元");
        // The review button is GONE rather than only invisible, so an archived quote offers no 审核
        // at all.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.list_button).getVisibility());
    }
}
