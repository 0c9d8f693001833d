/*
 * Robolectric tests that drive the 合同管理 leaves of the sales platform through the Screen and Ui
 * helpers. Each test signs in, opens a leaf by its menu path under P and T, and checks texts as
 * the lists draw them. It then taps a row's button, confirms the app's prompt and asserts the
 * fields of the request that Screen.posted captured. Several checks depend on the current date:
 * contracts are picked by today or yesterday, and reviews must be dated today.
 */
package com.example.ylInside.sellPlant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.DatePicker;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.AddNewShenQing;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.JiaJiContentActivity;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.HuoWuBianJiaContent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.HuoWuXinXi;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.ShenHeHeTongContent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong.SuoDingHeTongContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Map;

import static com.example.ylInside.sellPlant.Screen.P;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The 合同管理 tab of the sales platform: contract analysis, urgent requests and the reviews. */
@RunWith(AppRunner.class)
public class HeTongGuanLiTest {
    /**
     * The second segment of every Ui.openLeaf path, after P; the section and the leaf follow it,
     * as in "ShenPiGuanLi", "FaBuShenHe".
     */
    private static final String T = "HeTongGuanLi";

    /** 成品合同: today's contracts grouped by customer; a publisher tab narrows them; a contract opens its detail; the day picked selects its own contracts. */
    @Test
    public void chengPinHeTong() throws Exception {
        // Must run before any leaf opens, because it clears the stored preferences an earlier test
        // left and then signs in as admin.
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "HeTongFenXi", "ChengPinHeTong");
        // The "2" is the count of the customer group holding both contracts; after narrowing to 张三
        // the group shows "1".
        Screen.shows(a, "华东钢材贸易有限公司", "XS2024001【成品销售】", "XS2024002【成品销售】", "2");
        Screen.tap(a, "张三");
        // Polls because the list reloads after the tab tap; a single Screen.has could still read
        // the old rows.
        Ui.waitUntil("narrowed", () -> !Screen.has(Screen.root(a), "XS2024002【成品销售】"));
        Screen.shows(a, "XS2024001【成品销售】", "1");
        // Screen.tap climbs from the title text to its nearest clickable parent, so this opens the
        // contract's detail.
        Screen.tap(a, "XS2024001【成品销售】");
        Activity detail = Ui.next(a, ShenHeHeTongContent.class);
        Screen.shows(detail, "合同编号", "XS2024001", "客户名称", "华东钢材贸易有限公司");
        Screen.tap(detail, "货物信息");
        Screen.shows(detail, "2.0*355", "2.5*355");

        // The day button is looked up on the list screen a, which is still alive beneath the
        // detail.
        Ui.tap(Screen.visible(Screen.root(a), R.id.cpht_day_time));
        Ui.waitUntil("the date picker", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH is zero-based, as DatePicker.updateDate expects, so the values pass
        // straight through.
        Ui.find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Ui.tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        // XS2024001 is today's contract, so its leaving proves the list reloaded for yesterday,
        // whose contract is XS2024003.
        Ui.waitUntil("yesterday's contracts", () -> !Screen.has(Screen.root(a), "XS2024001【成品销售】"));
        Screen.shows(a, "XS2024003【成品销售】");
    }

    /** 发布审核: pending contracts, a search narrows them, approving posts and moves the contract. */
    @Test
    public void faBuShenHe() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "ShenPiGuanLi", "FaBuShenHe");
        View root = Screen.root(a);
        Screen.shows(root, "XS2024002", "江苏恒达金属制品有限公司");
        Screen.search(root, "XS2024001");
        // Searching another number hides XS2024002; searching its own number restores the row
        // before the approval tap.
        Ui.waitUntil("no match", () -> !Screen.has(root, "XS2024002"));
        Screen.search(root, "XS2024002");
        // posted notes how many posts to the path were stored, runs the taps, waits for one more
        // and returns the newest, so the assertions read this approval's body.
        Map<String, Object> sent = Screen.posted("xsXsht/auditXsXsht", () -> {
            Screen.tapIn(root, "XS2024002", R.id.shht_shenhe);
            Screen.confirm();
        });
        // HT2 is the id behind number XS2024002; a flag of "1" is the approval.
        assertEquals("HT2", sent.get("id"));
        assertEquals("1", sent.get("flag"));
        Screen.toast("操作成功");
        // The approved contract now lists under 已审核, and its detail names the signed-in admin as
        // 审核人.
        Screen.tap(a, "已审核");
        Screen.tapIn(root, "XS2024002", R.id.shht_xiangqing);
        Screen.shows(Ui.next(a, ShenHeHeTongContent.class), "审核人", "系统管理员");
    }

    /** 发布审核 turned while the reviewed tab shows: it comes back on the first tab, with the pending list. */
    @Test
    public void faBuShenHeTurned() throws Exception {
        Screen.signIn();
        Activity leaf = Ui.openLeaf(P, T, "ShenPiGuanLi", "FaBuShenHe");
        // Builds a fresh instance of the same leaf from its intent so the controller can recreate
        // it; the first leaf instance is left alone.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(leaf.getClass(), leaf.getIntent()).setup();
        Screen.tap(screen.get(), "已审核");
        Screen.shows(screen.get(), "XS2024001");
        Configuration turned = new Configuration(leaf.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreates the activity in landscape; the pending XS2024002 must show again and the
        // reviewed XS2024001 must not.
        screen.configurationChange(turned);
        Screen.shows(screen.get(), "XS2024002");
        assertFalse(Screen.has(Screen.root(screen.get()), "XS2024001"));
    }

    /** 锁定审核: locking asks first and posts; a contract without its e-contract is refused. */
    @Test
    public void suoDingShenHe() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "ShenPiGuanLi", "SuoDingShenHe");
        View root = Screen.root(a);
        Screen.shows(root, "XS2024001", "XS2024004");
        // XS2024004 has no e-contract, so the tap only toasts; no prompt opens and nothing is
        // posted, and the later posted call counts only what follows.
        Screen.tapIn(root, "XS2024004", R.id.shht_shenhe);
        Screen.toast("未上传电子合同，不允许锁定！");
        Map<String, Object> sent = Screen.posted("xsXsht/lockXsXshtById", () -> {
            Screen.tapIn(root, "XS2024001", R.id.shht_shenhe);
            Screen.confirm();
        });
        assertEquals("HT1", sent.get("id"));
        assertEquals("1", sent.get("islock"));
        // A locked contract leaves the pending list and shows under 已锁定 instead.
        Ui.waitUntil("locked", () -> !Screen.has(root, "XS2024001"));
        Screen.tap(a, "已锁定");
        Screen.tapIn(root, "XS2024001", R.id.shht_xiangqing);
        Screen.shows(Ui.next(a, SuoDingHeTongContent.class), "审核人", "系统管理员");
    }

    /** 调价审核: a pending price adjustment shows its contract's goods (no other contract's) and is approved today; the reviewed tab keeps the older one. */
    @Test
    public void tiaoJiaShenHe() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "ShenPiGuanLi", "TiaoJiaShenHe");
        View root = Screen.root(a);
        Screen.shows(root, "XS2024001", "TJ20240501");
        // TJ20240428 is already reviewed, so it appears only under the 已审核 tab.
        assertFalse(Screen.has(root, "TJ20240428"));
        Screen.tapIn(root, "TJ20240501", R.id.hwtj_hwmc);
        Activity goods = Ui.next(a, HuoWuXinXi.class);
        Screen.shows(goods, "2.0*355", "2.5*355");
        // 3.0*680 belongs to another contract, so its absence shows the goods are filtered by this
        // adjustment's contract.
        assertFalse(Screen.has(Screen.root(goods), "3.0*680"));
        Map<String, Object> sent = Screen.posted("xsPriceHk/shXsPriceHk", () -> {
            Screen.tapIn(root, "TJ20240501", R.id.hwtj_button);
            Screen.confirm();
        });
        assertEquals("TJ1", sent.get("id"));
        Screen.toast("审核成功");
        // Fails if row TJ1's shsj does not start with today's yyyy-MM-dd.
        Screen.reviewedToday("xsPriceHk/listDatas", "TJ1");
        Screen.tap(a, "已审核");
        Screen.shows(root, "TJ20240428", "TJ20240501");
    }

    /** 变价审核: a price change opens with its number, reason and delivery notes; approving posts the contract, the price and the kind, and dates the review today. */
    @Test
    public void bianJiaShenHe() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "ShenPiGuanLi", "BianJiaShenHe");
        View root = Screen.root(a);
        Screen.shows(root, "XS2024002", "BJ20240502");
        Screen.tapIn(root, "BJ20240502", R.id.hwbj_content);
        Activity detail = Ui.next(a, HuoWuBianJiaContent.class);
        Screen.shows(detail, "变价编号", "BJ20240502", "变价原因", "原料上涨");
        Screen.tap(detail, "发货单信息");
        Screen.shows(detail, "FH20240506003", "FH20240507005");
        Map<String, Object> sent = Screen.posted("xsXshtBjd/auditData", () -> {
            Screen.tapIn(root, "BJ20240502", R.id.hwbj_button);
            Screen.confirm();
        });
        assertEquals("BJ1", sent.get("id"));
        assertEquals("HT2", sent.get("htId"));
        // The price arrives as the string "4380", not a number.
        assertEquals("4380", sent.get("price"));
        Screen.toast("审核成功");
        Screen.reviewedToday("xsXshtBjd/listDatas", "BJ1");
    }

    /** 加急申请: the pending requests; a new one for a contract is refused without a reason, then joins them. */
    @Test
    public void jiaJiShenQing() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "ChanPinJiaJi", "JiaJiShenQing");
        Screen.shows(a, "XS2024001", "客户工地急需");
        // The list button's child with the text 新增 is tapped.
        Ui.tapText(Screen.visible(Screen.root(a), R.id.list_button), "新增");
        Activity add = Ui.next(a, AddNewShenQing.class);
        View root = Screen.root(add);
        Screen.shows(root, "XS2024003");
        Screen.tapIn(root, "XS2024003", R.id.jiaji_xzht);
        View dialog = Screen.dialog();
        // Confirming with an empty reason only toasts; the same dialog stays open for the reason
        // and the second confirm.
        Ui.tap(dialog.findViewById(R.id.queding));
        Screen.toast("请输入加急原因");
        Screen.type(dialog, R.id.jiaji_reason, "船期提前");
        Map<String, Object> sent = Screen.posted("xsXshtScJj/saveData", () -> Ui.tap(dialog.findViewById(R.id.queding)));
        assertEquals("HT3", sent.get("xsXshtId"));
        assertEquals("船期提前", sent.get("jjyy"));
        Screen.toast("操作成功");
        // Back on the list screen, the new request shows with its reason.
        Screen.shows(a, "XS2024003", "船期提前");
    }

    /** 销售初审: rejecting needs an opinion; passing posts the sales review. */
    @Test
    public void xiaoShouChuShen() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "ChanPinJiaJi", "XiaoShouChuShen");
        View root = Screen.root(a);
        Screen.shows(root, "XS2024001");
        // XS2024004 is not at the sales first-review stage, so only XS2024001 lists here.
        assertFalse(Screen.has(root, "XS2024004"));
        Screen.tapIn(root, "XS2024001", R.id.jiaji_button);
        View dialog = Screen.dialog();
        // In this dialog quxiao rejects and needs an opinion, while queding passes without one and
        // posts xssh "1".
        Ui.tap(dialog.findViewById(R.id.quxiao));
        Screen.toast("请输入审核意见");
        Map<String, Object> sent = Screen.posted("xsXshtScJj/updateDataById", () -> Ui.tap(dialog.findViewById(R.id.queding)));
        assertEquals("JJ1", sent.get("id"));
        assertEquals("1", sent.get("xssh"));
        assertEquals("HT1", sent.get("xsXshtId"));
    }

    /** 生产部审: a request opens with its contract and goods; the production department rejects it there. */
    @Test
    public void shengChanBuShen() throws Exception {
        Screen.signIn();
        Activity a = Ui.openLeaf(P, T, "ChanPinJiaJi", "ShengChanBuShen");
        Screen.tapIn(Screen.root(a), "XS2024004", R.id.jiaji_content);
        Activity detail = Ui.next(a, JiaJiContentActivity.class);
        Screen.shows(detail, "浙江安达建材有限公司", "冷轧", "1.0*1250");
        Ui.tap(detail.findViewById(R.id.jiaji_content_button));
        View dialog = Screen.dialog();
        Screen.type(dialog, R.id.jiaji_reason, "产能已满");
        // The production reject goes through quxiao and posts scsh "2" with the typed opinion as
        // scshShyj.
        Map<String, Object> sent = Screen.posted("xsXshtScJj/updateDataById", () -> Ui.tap(dialog.findViewById(R.id.quxiao)));
        assertEquals("JJ2", sent.get("id"));
        assertEquals("2", sent.get("scsh"));
        assertEquals("产能已满", sent.get("scshShyj"));
    }
}
