/*
 * Robolectric tests of the production plan list, opened through the same four menu keys in every
 * test. They work through Buy helpers that sign in, find a list, find a row by its text, tap, read
 * toasts, and capture the write a tap posts. Each test starts fresh. plans signs in and opens the
 * list, then returns it and hands the opened activity back through a one-element array. search
 * drives the bottom search sheet, whose tab index picks the view mode.
 */
package com.example.ylInside.produce;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.Buy;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewListActivity;
import com.example.ylInside.produce.jihuaguanli.JHGLContentActivity;
import com.example.ylInside.produce.jihuaguanli.JHGLSecContentActivity;
import com.example.ylInside.view.bottomSearch.SearchEditText;
import com.example.ylInside.view.bottomSearch.SearchTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 生产管理平台 › 计划管理: ProduceController routes the leaf to the plan list. */
@RunWith(AppRunner.class)
public class JiHuaGuanLiTest {

    /** The plans of the month show; an edit refuses a short sequence number, then posts; finishing a plan marks it done. */
    @Test
    public void editsAndFinishesPlans() throws Exception {
        Buy.signIn();
        Activity a = Ui.openLeaf("ShengChanGuanLiPingTai", "ShengChanGuanLi", "ShengChanJiHua", "JiHuaGuanLi");
        final ListView list = Buy.list(a.getWindow().getDecorView(), R.id.jhgl_list);
        // Checks that the month's list holds the Beijing customer's plan before any edit.
        Buy.rowWith(list, "北京城建物资公司");

        Buy.tap(Buy.rowWith(list, "天津建工集团").findViewById(R.id.jhgl_edit));
        // The latest dialog is the edit dialog opened by the row's edit button.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((InputLayout) edit.findViewById(R.id.jhgl_edit_scxh)).setText("12");
        Buy.tap(edit.findViewById(R.id.jhgl_edit_confirm));
        // A 2-digit number such as 12 is refused, since 4 digits are required.
        assertEquals("请输入4位生产序号", Buy.toast());
        ((InputLayout) edit.findViewById(R.id.jhgl_edit_scxh)).setText("0105");
        // posted runs the tap and returns the write it caused, here keyed to the plan P2 of that
        // row.
        Map<String, Object> sent = Buy.posted("xsScglScjh/updateScjhForManage",
                () -> Buy.tap(edit.findViewById(R.id.jhgl_edit_confirm)));
        assertEquals("P2", sent.get("id"));
        assertEquals("0105", sent.get("scxh"));
        // A row showing 105 is looked up after the post, so the list reflects the new number.
        Buy.rowWith(list, "105");

        // Tap and confirm run together inside posted, since the finish is written only after the
        // prompt is confirmed.
        sent = Buy.posted("xsScglScjh/finishScjhForManage", () -> {
            Buy.tap(Buy.rowWith(list, "唐山钢贸有限公司").findViewById(R.id.jhgl_finish));
            Buy.confirm();
        });
        assertEquals("P1", sent.get("id"));
        // The status is polled, since the list reloads after the post.
        Ui.waitUntil("the plan done", () -> Ui.texts(Buy.rowWith(list, "唐山钢贸有限公司")).contains("已完成"));
    }

    /**
     * The activity goes out through a[0], because the method already returns the list.
     */
    private static ListView plans(Activity[] a) throws Exception {
        Buy.signIn();
        a[0] = Ui.openLeaf("ShengChanGuanLiPingTai", "ShengChanGuanLi", "ShengChanJiHua", "JiHuaGuanLi");
        return Buy.list(a[0].getWindow().getDecorView(), R.id.jhgl_list);
    }

    /** A plan's row opens its detail: customer, weight, product, model and material. */
    @Test
    public void showsPlan() throws Exception {
        Activity[] a = new Activity[1];
        ListView list = plans(a);
        // 材质 is the model's second part: the grade, not the size
        assertEquals("材质 ： Q235B", Ui.text(Buy.rowWith(list, "北京城建物资公司"), R.id.jhgl_cz));
        // Tapping the row's content area opens the detail screen.
        Buy.tap(Buy.rowWith(list, "北京城建物资公司").findViewById(R.id.jhgl_content));
        JHGLContentActivity plan = Ui.next(a[0], JHGLContentActivity.class);
        Ui.waitForTexts(plan.getWindow().getDecorView(), "生产计划详情", "北京城建物资公司", "80吨", "热轧卷/热轧钢卷", "Q235B", "3.0*1250");
    }

    /** 提货单 opens the plan's contract images. */
    @Test
    public void showsContractImages() throws Exception {
        Activity[] a = new Activity[1];
        ListView list = plans(a);
        Buy.tap(Buy.rowWith(list, "唐山钢贸有限公司").findViewById(R.id.jhgl_thd));
        // The image screen is waited for before next reads it.
        Ui.waitUntil("the images", () -> Ui.startedNext(a[0]));
        PhotoViewListActivity images = Ui.next(a[0], PhotoViewListActivity.class);
        // The intent must carry exactly one image path, from plan P1's contract.
        assertEquals("[upload/ht_p1.png]", String.valueOf(images.getIntent().getStringArrayListExtra("urls")));
        assertTrue(Ui.texts(images.getWindow().getDecorView()).contains("电子合同"));
    }

    /** 库存 (点击查看) asks the stand-in for the plan's stock and shows it in a popup. */
    @Test
    public void showsStock() throws Exception {
        Activity[] a = new Activity[1];
        ListView list = plans(a);
        Buy.tap(Buy.rowWith(list, "天津建工集团").findViewById(R.id.jhgl_kcsl));
        // The stock popup is found as the dialog holding num_num, once the stock request has
        // answered.
        Ui.waitUntil("the stock", () -> Ui.dialogWith(R.id.num_num) != null);
        assertTrue(Ui.texts(Ui.dialogWith(R.id.num_num).findViewById(R.id.num_num)).contains("库存：38件 / 910.7吨"));
    }

    /** Opens the search sheet, types a customer, picks a view mode (tab index) and searches. */
    private static void search(Activity a, String customer, int mode) {
        Buy.tap(a.findViewById(R.id.jhgl_choose));
        Dialog sheet = Ui.dialogWith(R.id.jhgl_search);
        ((SearchEditText) sheet.findViewById(R.id.khmc)).setText(customer);
        // mode picks the sheet tab by its child index. Tab 0 searches by customer, and tab 2 gives
        // customer statistics.
        Buy.tap(((SearchTabLayout) sheet.findViewById(R.id.ckms)).getChildAt(mode));
        Buy.tap(sheet.findViewById(R.id.jhgl_search));
    }

    /** The search by customer narrows the plans to that customer's. */
    @Test
    public void searchesByCustomer() throws Exception {
        Activity[] a = new Activity[1];
        final ListView list = plans(a);
        Buy.rowWith(list, "唐山钢贸有限公司");
        search(a[0], "天津建工集团", 0);
        // Tangshan's removal marks that the search result has loaded. Only then are Tianjin's
        // presence and Beijing's absence checked.
        Ui.waitUntil("the search", () -> !Buy.rows(list).contains("唐山钢贸有限公司"));
        assertTrue(Buy.rows(list).contains("天津建工集团"));
        assertFalse(Buy.rows(list).contains("北京城建物资公司"));
    }

    /** 客户统计 groups the plans by customer; a customer's product opens its open plans. */
    @Test
    public void showsCustomerPlans() throws Exception {
        Activity[] a = new Activity[1];
        final ListView list = plans(a);
        Buy.rowWith(list, "唐山钢贸有限公司");
        // An empty customer name keeps all customers; mode 2 groups the plans by customer.
        search(a[0], "", 2);
        // The grouped layout is ready once Tianjin's row holds its nested product list.
        Ui.waitUntil("the customers", () -> Buy.rowWith(list, "天津建工集团").findViewById(R.id.count_list) != null);
        ListView products = (ListView) Buy.rowWith(list, "天津建工集团").findViewById(R.id.count_list);
        // The first product of that customer is tapped.
        Buy.tapRow(products, 0);
        JHGLSecContentActivity plans = Ui.next(a[0], JHGLSecContentActivity.class);
        ListView open = Buy.list(plans.getWindow().getDecorView(), R.id.form_list);
        Buy.rowWith(open, "天津建工集团");
        // Exactly one open plan of that customer and product is listed.
        assertEquals(1, Buy.count(open));
    }
}
