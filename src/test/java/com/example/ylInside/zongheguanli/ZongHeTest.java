/*
 * Drives the general-management platform under Robolectric: message-centre warnings and notices,
 * visitor review and records, factory cameras and gate applications. Each test signs in, opens a
 * leaf under ZongHeGuanLiPingTai and taps through the Screen helpers. It then checks the prompt
 * text, the posts the app sends (read back by endpoint path from the shared server) and the lists
 * afterwards. The visitor-rotation test adds a server row and removes it in finally, and the
 * camera tests switch the resource qualifiers to landscape. The gate-application test signs in as
 * a second user midway to see the reviewer's list, then signs back in.
 */
package com.example.ylInside.zongheguanli;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorverix.lyklibrary.view.ContentItem;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.zongheguanli.anbaoguanli.changqujiankong.SheXiangTouPlayActivity;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenhe.FangKeContent;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.ShenQingContent;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenhe.JinChuChangContent;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing.JinChuChangChooseCar;
import com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing.SubmitShenQingActivity;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.shenhetongzhi.TongZhiContent;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing.YuJingChuLiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ZongHeTest {
    /**
     * P is the platform key; XX and AB are first menu levels under it, reused by the
     * message-centre and security tests.
     */
    private static final String P = "ZongHeGuanLiPingTai", XX = "XiaoXiZhongXin", AB = "AnBaoGuanLi";

    /** 计量预警: pending warnings; a tap opens the handling screen, whose opinion reaches the stand-in and marks it handled. */
    @Test
    public void jiLiangYuJing() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, XX, "YuJingTiXing", "JiLiangYuJing");
        // Screen.tap waits just over a second before clicking, since the app drops taps that come
        // too close together.
        Screen.tap(Screen.row(a, "鲁B67890 过磅间隔过短"));
        YuJingChuLiActivity chuLi = Ui.next(a, YuJingChuLiActivity.class);
        // The detail loads after the screen starts, so the plate text is waited for before the
        // other fields are checked.
        Ui.waitUntil("the detail", () -> Ui.texts(chuLi.getWindow().getDecorView()).contains("鲁B67890 过磅间隔过短"));
        assertTrue(Ui.texts(chuLi.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("热轧中带", "已过毛重", "销售过磅")));
        ((com.dorverix.lyklibrary.view.InputLayout) chuLi.findViewById(R.id.jlyj_chuli_clyj)).setText("已核实");
        Screen.tap(chuLi, R.id.jlyj_chuli);
        assertEquals("您确定要处理该预警吗？", Screen.confirm());
        Map<String, Object> sent = Screen.stored("sysLogFlowYj/updateDataById");
        assertEquals("602", sent.get("id"));
        assertEquals("已核实", sent.get("clbz"));
        Ui.waitUntil("the success toast", () -> "处理成功!".equals(Screen.toast()));
        // Once handled, the warning leaves the pending list and then shows on the 已处理 tab.
        Screen.noRow(a, "鲁B67890 过磅间隔过短");
        Screen.tab(a, "已处理");
        Screen.row(a, "鲁B67890 过磅间隔过短");
    }

    /** 全部提醒: every warning, the handled ones too; its handling screen has no handle button. */
    @Test
    public void quanBuTiXing() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, XX, "YuJingTiXing", "QuanBuTiXing");
        Screen.tap(Screen.row(a, "鲁C24680 毛重异常"));
        YuJingChuLiActivity chuLi = Ui.next(a, YuJingChuLiActivity.class);
        // shown returns null when no shown view has the id, so the handle button is absent or
        // hidden here.
        assertTrue(Screen.shown(chuLi.getWindow().getDecorView(), R.id.jlyj_chuli) == null);
    }

    /** 审核通知: a pending notice approved moves to the reviewed tab, where it is pinned. */
    @Test
    public void shenHeTongZhi() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, XX, "TongZhiGongGao", "ShenHeTongZhi");
        Screen.tap(Screen.row(a, "关于调整厂区限速的通知").findViewById(R.id.tongzhi_button));
        assertEquals("您确定审核通过该通知吗？", Screen.confirm());
        assertEquals("504", Screen.stored("sysXxzxTzgg/checkData").get("id"));
        Screen.noRow(a, "关于调整厂区限速的通知");
        Screen.tab(a, "已审核");
        // On the reviewed tab the same row button pins the notice instead of approving it.
        Screen.tap(Screen.row(a, "关于调整厂区限速的通知").findViewById(R.id.tongzhi_button));
        assertEquals("您确定置顶该通知吗？", Screen.confirm());
        // The field filter picks the post for notice 504 among any posts to this path.
        assertEquals("1", Screen.stored("sysXxzxTzgg/updateDataById", "id", "504").get("isTop"));
        // A pinned notice's row offers 取消置顶.
        Screen.row(a, "取消置顶");
    }

    /** 全部通知: a title search narrows the list; a row opens the notice. */
    @Test
    public void quanBuTongZhi() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, XX, "TongZhiGongGao", "QuanBuTongZhi");
        // Waiting for the unfiltered list first means the noRow after the search proves the search
        // removed the row, not that the list was still empty.
        Screen.row(a, "五一劳动节放假安排");
        Screen.search(a, "食堂");
        Screen.noRow(a, "五一劳动节放假安排");
        Screen.tap(Screen.row(a, "食堂就餐时间调整").findViewById(R.id.tongzhi_content));
        TongZhiContent c = Ui.next(a, TongZhiContent.class);
        assertTrue(Ui.texts(c.getWindow().getDecorView()).contains("食堂就餐时间调整"));
    }

    /** 访客审核: the department passes a visitor from the detail screen. */
    @Test
    public void fangKeShenHe() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "FangKeGuanLi", "FangKeShenHe");
        Screen.tap(Screen.row(a, "王强").findViewById(R.id.fangke_shenhe));
        FangKeContent c = Ui.next(a, FangKeContent.class);
        Ui.waitUntil("the visitor", () -> Ui.texts(c.getWindow().getDecorView()).contains("济南恒通物流"));
        Screen.tap(c, R.id.fangke_content_pass);
        assertEquals("您确定审核通过该申请吗？", Screen.confirm());
        Map<String, Object> sent = Screen.stored("zhglFkglFksq/checkFkData");
        assertEquals("701", sent.get("id"));
        // bmsh "1" is the department's pass.
        assertEquals("1", sent.get("bmsh"));
    }

    /** 拜访记录: a name search narrows the records; a row opens the visitor. */
    @Test
    public void fangKeJiLu() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "FangKeGuanLi", "FangKeJiLu");
        // Loads the full list before searching, for the same reason as the notice search above.
        Screen.row(a, "李娜");
        Screen.search(a, "赵磊");
        Screen.noRow(a, "李娜");
        Screen.tap(Screen.row(a, "赵磊").findViewById(R.id.fangke_content));
        FangKeContent c = Ui.next(a, FangKeContent.class);
        Ui.waitUntil("the visitor", () -> Ui.texts(c.getWindow().getDecorView()).contains("淄博宏达钢材"));
        // A visitor opened from the records has no pass button shown.
        assertTrue(Screen.shown(c.getWindow().getDecorView(), R.id.fangke_content_pass) == null);
    }

    /** 访客申请: the host rejects an application the department passed. */
    @Test
    public void fangKeShenQing() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "FangKeGuanLi", "FangKeShenQing");
        Screen.tap(Screen.row(a, "李娜").findViewById(R.id.fangke_shenhe));
        ShenQingContent c = Ui.next(a, ShenQingContent.class);
        Screen.tap(c, R.id.fangke_content_nopass);
        assertEquals("您确定审核不通过该申请吗？", Screen.confirm());
        Map<String, Object> sent = Screen.stored("zhglFkglFksq/checkWdData");
        assertEquals("702", sent.get("id"));
        // flag "9" is what a rejection sends.
        assertEquals("9", sent.get("flag"));
    }

    /** 访客申请, turned while the reviewed tab shows: it comes back on the pending tab, with its list. */
    @Test
    public void fangKeShenQingTurned() throws Exception {
        // The row is added before sign-in so the first list load returns it; finally removes it so
        // later tests see the shared list unchanged even when an assertion fails.
        Map<String, Object> row = new HashMap<>();
        row.put("id", "7T1");
        row.put("name", "周强");
        row.put("flag", "0");
        row.put("bmsh", "1");
        row.put("jdrid", "1");
        Shared.server().rows("zhglFkglFksq/listDatas").add(row);
        try {
            Ui.signIn();
            Activity a = Ui.openLeaf(P, AB, "FangKeGuanLi", "FangKeShenQing");
            // A second instance is built from the opened screen's intent, because only a
            // controller can recreate it.
            ActivityController<? extends Activity> turned = Robolectric.buildActivity(a.getClass(), a.getIntent()).setup();
            Screen.tab(turned.get(), "已审核");
            // recreate rebuilds the activity as a configuration change does; the pending tab must
            // list 周强 again although the reviewed tab was selected.
            turned.recreate();
            Screen.row(turned.get(), "周强");
        } finally {
            Shared.server().rows("zhglFkglFksq/listDatas").remove(row);
        }
    }

    /** 全部记录: the records of the visitors the user received, whatever their state. */
    @Test
    public void quanBuJiLu() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "FangKeGuanLi", "QuanBuJiLu");
        Screen.row(a, "赵磊");
        assertFalse(String.join("|", Screen.rowTexts(a)).contains("孙丽"));
    }

    /** 厂区摄像: a camera with a stream opens the player, which loads it once turned; one without says so. */
    @Test
    public void changQuSheXiang() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "ChangQuJianKong", "ChangQuSheXiang");
        Screen.tap(Screen.row(a, "原料场").findViewById(R.id.dictionary_content));
        // A camera without a stream only shows the queue toast and starts no player.
        Ui.waitUntil("the queue toast", () -> "视频资源排队中，请稍候...".equals(Screen.toast()));
        Screen.tap(Screen.row(a, "东大门").findViewById(R.id.dictionary_content));
        // A camera with a stream first posts camera/add for cam1.
        Screen.stored("camera/add", "id", "cam1");
        Ui.waitUntil("the player", () -> Ui.startedNext(a));
        // Robolectric records started activities without launching them, so the player is built
        // from the recorded intent.
        ActivityController<SheXiangTouPlayActivity> player = Robolectric.buildActivity(SheXiangTouPlayActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        // The landscape qualifier makes resources resolve as landscape; the configuration change
        // below then tells the player, which loads the stream once turned.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = new Configuration(player.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.configurationChange(land);
        // The stream is shown by the WebView that is the first child of the player container.
        WebView web = (WebView) ((android.view.ViewGroup) player.get().findViewById(R.id.player)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The pattern fixes the asset page and cam1's HLS path but takes any local port.
        assertTrue(url, url.matches("file:///android_asset/index.html\\?PATH=http://127.0.0.1:\\d+/live/cam1/hls.m3u8"));
    }

    /** 厂区摄像 with the phone already held sideways: the player loads the stream at once. */
    @Test
    public void changQuSheXiangSideways() throws Exception {
        // Set before sign-in, so the player starts already in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "ChangQuJianKong", "ChangQuSheXiang");
        Screen.tap(Screen.row(a, "东大门").findViewById(R.id.dictionary_content));
        Ui.waitUntil("the player", () -> Ui.startedNext(a));
        SheXiangTouPlayActivity player = Robolectric.buildActivity(SheXiangTouPlayActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // Only the player container's presence is checked.
        assertTrue(player.findViewById(R.id.player) != null);
    }

    /** 进厂申请: the form wants a plate, takes one from the car list and submits the application, which the gate's reviewer sees; then deleted. */
    @Test
    public void jinChangShenQing() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "LaoChangJinChuChang", "JinChangShenQing");
        Screen.tap(a, R.id.list_button);
        SubmitShenQingActivity form = Ui.next(a, SubmitShenQingActivity.class);
        Screen.tap(form, R.id.jcsq_submit);
        // Submitting with no plate is refused by toast before anything is posted.
        assertEquals("请选择车牌号码", Screen.toast());
        Screen.tap(form, R.id.jcsq_cphm);
        // choose taps the car list item through performItemClick, with its position counted past
        // the header views.
        Screen.choose(Ui.next(form, JinChuChangChooseCar.class), "鲁A55661");
        Ui.waitUntil("the plate", () -> Ui.texts(form.getWindow().getDecorView()).contains("鲁A55661"));
        ((TextView) form.findViewById(R.id.jcsq_reason)).setText("送检修配件");
        Screen.tap(form, R.id.jcsq_submit);
        Map<String, Object> sent = Screen.stored("zhglGateRecord/saveData");
        assertEquals("鲁A55661", sent.get("zcphm"));
        assertEquals("送检修配件", sent.get("content"));
        Ui.waitUntil("the success toast", () -> "提交成功！".equals(Screen.toast()));
        // Signs in as another user to check that the gate reviewer's list holds the new
        // application.
        Ui.signIn("anbao", "123456");
        Screen.row(Ui.openLeaf(P, AB, "LaoChangJinChuChang", "JinChuChangShenHe"), "鲁A55661");
        Ui.signIn();
        // After signing back in, the application screen is opened again to delete the row.
        a = Ui.openLeaf(P, AB, "LaoChangJinChuChang", "JinChangShenQing");
        Screen.tap(Screen.row(a, "鲁A55661").findViewById(R.id.sqjc_item_del));
        assertEquals("您确定要删除该申请吗？", Screen.confirm());
        // Only the delete post's arrival is checked, then the row's removal from the list.
        Screen.stored("zhglGateRecord/delData");
        Screen.noRow(a, "鲁A55661");
    }

    /** 进出厂审核: a pending application approved shows its reviewer and time; the approved tab opens the record. */
    @Test
    public void jinChuChangShenHe() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, AB, "LaoChangJinChuChang", "JinChuChangShenHe");
        Screen.tap(Screen.row(a, "鲁A66881").findViewById(R.id.jcsh_item_shenhe));
        assertEquals("您确定要审核通过该申请吗？", Screen.confirm());
        assertEquals("801", Screen.stored("zhglGateRecord/auditData").get("id"));
        Screen.tab(a, "已审核");
        View approved = Screen.row(a, "鲁A66881");
        // The approved row shows its reviewer's name and a review time starting with today's date.
        assertEquals("系统管理员", ((ContentItem) approved.findViewById(R.id.jcsh_item_shr)).getContent());
        assertTrue(((ContentItem) approved.findViewById(R.id.jcsh_item_shsj)).getContent().startsWith(java.time.LocalDate.now().toString()));
        // On the approved tab the same row button opens the record instead of approving it.
        Screen.tap(Screen.row(a, "鲁A77992").findViewById(R.id.jcsh_item_shenhe));
        JinChuChangContent c = Ui.next(a, JinChuChangContent.class);
        assertTrue(Ui.texts(c.getWindow().getDecorView()).contains("信息中心主任"));
    }
}
