/*
 * Drives the to-do tab of a signed-in main screen under Robolectric. Each test signs in, switches
 * to tab index 1 through tab(), and waits for the pending list to fill. It then taps counters,
 * rows or buttons and follows each started activity with Ui.next or loaded(). Lists here sit
 * inside PTRListView wrappers, so list() unwraps the inner ListView before rows are counted or
 * read. The form-page test takes the page's JavaScript bridge object from the WebView shadow and
 * calls its methods directly. It then checks the screens they open and the script evaluated back
 * into the page.
 */
package com.example.ylInside.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.view.PTRListView;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.main.abeyance.AddChaoSongActivity;
import com.example.ylInside.main.abeyance.SeeBanLiRenActivity;
import com.example.ylInside.main.abeyance.TransactActivity;
import com.example.ylInside.main.abeyance.chaosong.ChaoSongActivity;
import com.example.ylInside.main.abeyance.chaosong.SeeChaoSongActivity;
import com.example.ylInside.main.abeyance.shenqing.FlowShengQingActivity;
import com.example.ylInside.main.abeyance.utils.TaskJsUtil;
import com.example.ylInside.main.abeyance.wodeshenqing.MineShenQingActivity;
import com.example.ylInside.main.abeyance.yiban.FlowYiBanActivity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The to-do tab: pending list with search, the counters' lists, a new application, the workflow form. */
@RunWith(AppRunner.class)
public class AbeyanceTest {

    /**
     * Selects tab 1 and fetches its fragment by the tag "1". It returns only once the pending list
     * has a row, so callers read a loaded list without a wait of their own.
     */
    private static View tab(MainActivity main) {
        main.setIndex(1);
        View tab = main.getSupportFragmentManager().findFragmentByTag("1").getView();
        Ui.waitUntil("the pending list", () -> Ui.rows(list(tab, R.id.abeyance_list)) > 0);
        return tab;
    }

    /**
     * Every id passed here must belong to a PTRListView; the cast fails on a plain ListView.
     */
    private static ListView list(View root, int id) {
        return ((PTRListView) root.findViewById(id)).getListView();
    }

    /**
     * Takes the activity that from started through Ui.next, then waits until its list listId has
     * at least one row. Row-count assertions therefore run against loaded data, not the empty list
     * shown before the request answers.
     */
    private static <T extends Activity> T loaded(Activity from, Class<T> type, int listId) {
        T screen = Ui.next(from, type);
        Ui.waitUntil(type.getSimpleName() + " rows", () -> Ui.rows(list(screen.getWindow().getDecorView(), listId)) > 0);
        return screen;
    }

    @Test
    public void pendingListCountersAndSearch() {
        MainActivity main = Ui.signIn();
        View tab = tab(main);
        // Three pending rows, the first a 采购付款申请; the done counter must read 2 and the copied
        // counter 1.
        assertEquals(3, Ui.rows(list(tab, R.id.abeyance_list)));
        assertTrue(Ui.texts(Ui.row(list(tab, R.id.abeyance_list), 0)).contains("采购付款申请"));
        assertEquals("2", Ui.text(tab, R.id.abeyance_yblNum));
        assertEquals("1", Ui.text(tab, R.id.abeyance_csNum));

        // The search button opens a dialog holding cnys_search. Typing 出差 into its title field and
        // pressing search reloads the tab's list, and the test waits until that list has exactly
        // one row.
        Ui.tap(tab.findViewById(R.id.abeyance_search));
        View sheet = Ui.dialogWith(R.id.cnys_search).getWindow().getDecorView();
        Ui.type(sheet, R.id.title, "出差");
        Ui.tap(sheet.findViewById(R.id.cnys_search));
        Ui.waitUntil("the narrowed list", () -> Ui.rows(list(tab, R.id.abeyance_list)) == 1);
        assertTrue(Ui.texts(Ui.row(list(tab, R.id.abeyance_list), 0)).contains("出差申请"));
    }

    @Test
    public void countersOpenDoneCopiedAndMine() {
        MainActivity main = Ui.signIn();
        View tab = tab(main);
        Ui.tap(tab.findViewById(R.id.abeyance_yblContent));
        // The done counter opens FlowYiBanActivity, which must list two rows.
        FlowYiBanActivity done = loaded(main, FlowYiBanActivity.class, R.id.form_list);
        ListView doneList = list(done.getWindow().getDecorView(), R.id.form_list);
        assertEquals(2, Ui.rows(doneList));
        // Tapping the second row's status starts nothing, while the first row's status opens the
        // handler list, which has a single row.
        Ui.tap(Ui.row(doneList, 1).findViewById(R.id.flowyb_item_flowStatus));
        assertFalse(Ui.startedNext(done));
        Ui.tap(Ui.row(doneList, 0).findViewById(R.id.flowyb_item_flowStatus));
        SeeBanLiRenActivity handlers = loaded(done, SeeBanLiRenActivity.class, R.id.search_list);
        assertEquals(1, Ui.rows(list(handlers.getWindow().getDecorView(), R.id.search_list)));
        assertTrue(Ui.rowTexts(handlers.getWindow().getDecorView(), R.id.search_list).contains("王五"));
        // The copied and mine counters are tapped on the same tab view after other screens have
        // been started from main.
        Ui.tap(tab.findViewById(R.id.abeyance_csContent));
        ChaoSongActivity copied = loaded(main, ChaoSongActivity.class, R.id.form_list);
        assertTrue(Ui.texts(Ui.row(list(copied.getWindow().getDecorView(), R.id.form_list), 0)).contains("设备维修申请"));
        Ui.tap(tab.findViewById(R.id.abeyance_sqContent));
        MineShenQingActivity mine = loaded(main, MineShenQingActivity.class, R.id.form_list);
        assertEquals(1, Ui.rows(list(mine.getWindow().getDecorView(), R.id.form_list)));
    }

    /** 申请: a category, then a model, opens the form page for a new application (workType 0). */
    @Test
    public void newApplicationOpensTheForm() {
        MainActivity main = Ui.signIn();
        View tab = tab(main);
        // The first category row must be 行政类. Its label button loads the models into a dialog,
        // which the test awaits by id because the dialog appears only after the request answers.
        Ui.tap(tab.findViewById(R.id.abeyance_shenqing));
        FlowShengQingActivity apply = loaded(main, FlowShengQingActivity.class, R.id.search_list);
        View category = Ui.row(list(apply.getWindow().getDecorView(), R.id.search_list), 0);
        assertTrue(Ui.texts(category).contains("行政类"));
        Ui.tap(category.findViewById(R.id.ywlabel_button));
        Ui.waitUntil("the models", () -> Ui.dialogWith(R.id.ywsq_label_list) != null);
        ListView models = Ui.dialogWith(R.id.ywsq_label_list).findViewById(R.id.ywsq_label_list);
        assertEquals(2, Ui.rows(models));
        Ui.tap(Ui.row(models, 0).findViewById(R.id.dialog_item_content));
        // Picking the first of the two models starts the form with a jsonStr extra holding
        // workType "0" and model id M01 under data. The picker itself finishes.
        Intent form = shadowOf(apply).getNextStartedActivity();
        JSONObject json = JSON.parseObject(form.getStringExtra("jsonStr"));
        assertEquals("0", json.getString("workType"));
        assertEquals("M01", json.getJSONObject("data").getString("id"));
        assertTrue(apply.isFinishing());
    }

    /** A pending row opens the form page; its bridge calls open the handlers, copy and copied screens, and close. */
    @Test
    public void theFormPageAndItsBridge() {
        MainActivity main = Ui.signIn();
        View tab = tab(main);
        // The banli button of the first pending row opens TransactActivity, which loads Const's
        // flow-form URL into its WebView. Its jsonStr carries workType "1" and taskId 7001, unlike
        // the "0" of a new application.
        Ui.tap(Ui.row(list(tab, R.id.abeyance_list), 0).findViewById(R.id.abeyance_item_banli));
        TransactActivity form = Ui.next(main, TransactActivity.class);
        WebView web = form.findViewById(R.id.transact_webview);
        assertEquals(Const.getFlowFormUrl(), shadowOf(web).getLastLoadedUrl());
        JSONObject json = JSON.parseObject(form.getIntent().getStringExtra("jsonStr"));
        assertEquals("1", json.getString("workType"));
        assertEquals("7001", json.getJSONObject("data").getString("taskId"));
        // The object registered as taskJs lets the test make the page's calls directly, without
        // running any script.
        TaskJsUtil page = (TaskJsUtil) shadowOf(web).getJavascriptInterface("taskJs");

        page.seeBanli("7001");
        SeeBanLiRenActivity handlers = loaded(form, SeeBanLiRenActivity.class, R.id.search_list);
        assertTrue(Ui.texts(Ui.row(list(handlers.getWindow().getDecorView(), R.id.search_list), 0)).contains("系统管理员"));

        // Even with an empty argument, addChaoSong opens the copy picker. Ticking the first person
        // and pressing list_button finishes the picker and sends the choice back as a script
        // starting addCopyList([{ evaluated in the WebView.
        page.addChaoSong("");
        AddChaoSongActivity copy = loaded(form, AddChaoSongActivity.class, R.id.list_list);
        View first = Ui.row(list(copy.getWindow().getDecorView(), R.id.list_list), 0).findViewById(R.id.addcs_choose);
        Ui.touch(first);
        Ui.tap(copy.findViewById(R.id.list_button));
        assertTrue(copy.isFinishing());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("addCopyList([{"));

        page.seeChaoSong("7001");
        SeeChaoSongActivity copied = loaded(form, SeeChaoSongActivity.class, R.id.form_list);
        assertEquals(1, Ui.rows(list(copied.getWindow().getDecorView(), R.id.form_list)));

        // downLoad takes an encoded picture; the test waits for the success toast instead of
        // asserting right after the call.
        page.downLoad("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        Ui.waitUntil("the picture saved", () -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));

        // close finishes the form activity.
        page.close();
        assertTrue(form.isFinishing());
    }
}
