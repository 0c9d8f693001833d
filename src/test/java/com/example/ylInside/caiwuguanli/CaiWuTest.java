/*
 * Drives the finance screens end to end through the app under AppRunner. Each test signs in, opens
 * one menu leaf through Ui.openLeaf, and acts on rows, tabs, forms and dialogs through the Screen
 * helpers. It then checks two things: the request body Screen.stored captured for the endpoint the
 * action posts to, and how the list changes afterwards. Expected money figures are not constants:
 * they are summed from the live rows Shared.server() holds, because other test classes in the same
 * JVM add receipts. The helpers claim and invoice bundle the multi-step flows that several tests
 * repeat.
 */
package com.example.ylInside.caiwuguanli;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.DuiZhangDanContent;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.FaPiaoContent;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.FaPiaoList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.LiPeiDanContent;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.QiTaFeiYong;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao.AddFaPiao;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.ShouPiaoContent;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.ShouPiaoList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao.AddShouPiao;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuandan.ConfirmShouKuanActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.SkwlzKeHuListActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.WlzDianHuiContentActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.WlzKeHuContentActivity;
import com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.AddShouXin;
import com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.BianGengLiShi;
import com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.BianGengShouXin;
import com.example.ylInside.utils.rule.ContentActivity;
import com.example.ylInside.zongheguanli.Screen;
import com.dorverix.lyklibrary.util.dics.DictionaryActivity;
import com.dorverix.lyklibrary.view.ContentItem;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import stub.server.Shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class CaiWuTest {
    /**
     * The first segments of every menu path given to Ui.openLeaf: P is the platform, ZJ leads to
     * the fund screens and FP to the invoice screens.
     */
    private static final String P = "CaiWuGuanLiPingTai", ZJ = "ZiJinGuanLi", FP = "FaPiaoGuanLi";

    /** 收款单: two bank receipts claimed, each with a receipt number of its own and its payer's account holder as payee, the customer by account name. */
    @Test
    public void shouKuanDan() throws Exception {
        // Every test signs in before opening a leaf; openLeaf works from the signed-in main
        // screen.
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "ShouFuKuan", "ShouKuanDan");
        // Both claims run in turn on the same receipt list, and each returns the body posted to
        // xsSktzd/checkData.
        Map<String, Object> first = claim(a, "华东钢材贸易有限公司", "120000"), second = claim(a, "山东鑫源建材", "56000");
        // The customer id is resolved from the bank account name: the first payer yields kh1 and
        // the second kh2.
        assertEquals("kh1", first.get("khmcId"));
        // Choosing the sales option in claim sends sklx as "1".
        assertEquals("1", first.get("sklx"));
        assertEquals("kh2", second.get("khmcId"));
        // Each claim draws a receipt number of its own, so two claims in a row must not reuse one.
        assertNotEquals(first.get("sktzdh"), second.get("sktzdh"));
    }

    /** Claims the payer's bank row as a sales receipt (payer, customer and payee shown the same); returns the claim sent. */
    private static Map<String, Object> claim(Activity a, String payer, String amount) {
        Screen.tap(Screen.row(a, payer).findViewById(R.id.shoukuandan_button));
        // Tapping the row's button starts the confirm screen later, so this polls until a has
        // started its next activity.
        Ui.waitUntil("the confirm screen", () -> Ui.startedNext(a));
        ConfirmShouKuanActivity form = Ui.next(a, ConfirmShouKuanActivity.class);
        Screen.tap(form, R.id.qrsk_sklx);
        DictionaryActivity types = Ui.next(form, DictionaryActivity.class);
        // These two lookups only require the type dictionary to offer the other entries before the
        // sales entry is chosen.
        Screen.row(types, "原料退款");
        Screen.row(types, "其他收款");
        Screen.choose(types, "销售货款");
        // Once a type is chosen the form fills the payer's name into three fields; waiting for all
        // three means customer and payee are set before the number is read.
        Ui.waitUntil("the customer and payee", () -> Screen.texts(form).stream().filter(payer::equals).count() == 3);
        String number = ((ContentItem) form.findViewById(R.id.qrsk_skdh)).getContent();
        // The shown number must not already belong to a receipt row; the number itself is the
        // failure message.
        assertFalse(number, Shared.server().rows("xsSktzd/listDatas").stream().anyMatch(r -> number.equals(r.get("sktzdh"))));
        Screen.tap(form, R.id.qrsk_confirm);
        // the claim of this bank row's amount (FiguresTest claims another receipt in the same JVM)
        Map<String, Object> sent = Screen.stored("xsSktzd/checkData", "skje", amount);
        // The number sent matches the one the form displayed.
        assertEquals(number, sent.get("sktzdh"));
        Ui.waitUntil("saved", () -> "保存成功！".equals(Screen.toast()));
        // A claimed bank row leaves the unclaimed list.
        Screen.noRow(a, payer);
        return sent;
    }

    /** A customer's receipts, summed from the stand-in's receipt rows. */
    private static BigDecimal received(String khmcId) {
        // Sums skje over the rows whose khmcId matches, going through String.valueOf so that
        // numeric and text values both parse; no match gives ZERO, and a row without skje would
        // fail to parse. For example, rows of 120000 and 56000 give 176000.
        return Shared.server().rows("xsSktzd/listDatas").stream().filter(r -> khmcId.equals(r.get("khmcId")))
                .map(r -> new BigDecimal(String.valueOf(r.get("skje")))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** 付款单: a pending payment paid moves to the paid tab, where a paid one opens its detail. */
    @Test
    public void fuKuanDan() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "ShouFuKuan", "FuKuanDan");
        Screen.tap(Screen.row(a, "FK20240508001").findViewById(R.id.fukuandan_button));
        // Paying needs a confirmation; Screen.confirm returns the prompt text that was shown.
        assertEquals("您确定要付款吗？", Screen.confirm());
        // The body carries the pending row's id fk1 and flag "4".
        Map<String, Object> sent = Screen.stored("cgFktzd/checkData");
        assertEquals("fk1", sent.get("id"));
        assertEquals("4", sent.get("flag"));
        Screen.noRow(a, "FK20240508001");
        // After paying, the same row must show under the paid tab.
        Screen.tab(a, "已付款");
        Screen.row(a, "FK20240508001");
        // A different, already paid row opens the shared ContentActivity detail screen.
        Screen.tap(Screen.row(a, "FK20240501002").findViewById(R.id.fukuandan_content));
        ContentActivity c = Ui.next(a, ContentActivity.class);
        // The detail texts arrive after the screen starts, so the test waits for them instead of
        // reading once.
        Ui.waitUntil("the detail", () -> Screen.texts(c).containsAll(Arrays.asList("付款信息", "济南恒通物流", "运费")));
    }

    /** 全部收款单: sales receipts, and the raw-material refunds in the other tab. */
    @Test
    public void quanBuShouKuanDan() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "ShouFuKuan", "QuanBuShouKuanDan");
        Screen.row(a, "SK20240501001");
        // Switching to the refunds tab shows a refund row and hides the sales receipt seen on the
        // first tab.
        Screen.tab(a, "原料退款");
        Screen.row(a, "TK20240502001");
        Screen.noRow(a, "SK20240501001");
    }

    /** 新增授信: the form wants a customer, then adds a credit line that the pending list shows; another is deleted. */
    @Test
    public void xinZengShouXin() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuShouXin", "XinZengShouXin");
        Screen.row(a, "华东钢材贸易有限公司");
        Screen.tap(a, R.id.list_button);
        AddShouXin form = Ui.next(a, AddShouXin.class);
        // Submitting an empty form is refused with the customer prompt before anything is sent.
        Screen.tap(form, R.id.addsx_submit);
        assertEquals("请选择客户名称", Screen.toast());
        Screen.tap(form, R.id.addsx_khmc);
        Screen.pick(form, "威海远洋船舶");
        Screen.tap(form, R.id.addsx_jsfs);
        Screen.pick(form, "电汇");
        ((InputLayout) form.findViewById(R.id.addsx_xyje)).setText("80000");
        Screen.tap(form, R.id.addsx_submit);
        Map<String, Object> sent = Screen.stored("xsKhXy/saveData");
        // khmc carries the picked customer's id, kh5, not its name.
        assertEquals("kh5", sent.get("khmc"));
        assertEquals("80000", sent.get("xyje"));
        // The new credit line joins the pending list.
        Screen.row(a, "威海远洋船舶");
        // On this list the row button deletes; the same id approves or enables on the review
        // screen.
        Screen.tap(Screen.row(a, "华东钢材贸易有限公司").findViewById(R.id.xzsx_button));
        assertEquals("您确定要删除这条数据吗？", Screen.confirm());
        assertEquals("xy1", Screen.stored("xsKhXy/delData").get("id"));
        Screen.noRow(a, "华东钢材贸易有限公司");
    }

    /** 授信审核: a pending credit line approved leaves the pending tab; a disabled approved one enabled. */
    @Test
    public void shouXinShenHe() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuShouXin", "ShouXinShenHe");
        // On the review screen the same button id approves a pending line.
        Screen.tap(Screen.row(a, "山东鑫源建材").findViewById(R.id.xzsx_button));
        assertEquals("您确定要通过这条数据吗？", Screen.confirm());
        Map<String, Object> sent = Screen.stored("xsKhXy/checkData");
        assertEquals("xy2", sent.get("id"));
        // Approval posts the line's id xy2 with flag "1".
        assertEquals("1", sent.get("flag"));
        Screen.noRow(a, "山东鑫源建材");
        Screen.tab(a, "已通过");
        Screen.tap(Screen.row(a, "青岛港联贸易").findViewById(R.id.xzsx_button));
        assertEquals("您确定要启用这条数据吗？", Screen.confirm());
        // The body is picked out by id xy3, and enabling sends status "0".
        assertEquals("0", Screen.stored("xsKhXy/updateStatus", "id", "xy3").get("status"));
        // The row is rebuilt after enabling, so the test waits until its button reads 禁用.
        Ui.waitUntil("the disable button", () -> "禁用".equals(((TextView) Screen.row(a, "青岛港联贸易").findViewById(R.id.xzsx_button)).getText().toString()));
    }

    /** 授信审核 turned while 已变更 shows: the screen comes back on the first tab it marks, and 待审核 hides the changed lines. */
    @Test
    public void shouXinShenHeTurned() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuShouXin", "ShouXinShenHe");
        Screen.tab(a, "已变更");
        Screen.row(a, "烟台海丰钢构");
        // Simulates a screen turn: the state is saved into a Bundle, and a new activity of the
        // same class and intent is set up from it.
        android.os.Bundle state = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        Activity turned = org.robolectric.Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(state).get();
        // There is no single text to wait for, so the lists get a fixed 1.5 seconds to reload.
        long settle = System.currentTimeMillis() + 1500;
        Ui.waitUntil("the lists", () -> System.currentTimeMillis() > settle);
        Screen.tab(turned, "待审核");
        // The changed line shown under 已变更 must not appear under 待审核.
        Screen.noRow(turned, "烟台海丰钢构");
    }

    /** 变更授信: an approved credit line's change wants an amount, then reaches the stand-in. */
    @Test
    public void bianGengShouXin() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuShouXin", "XinZengShouXin");
        Screen.tab(a, "已通过");
        // The second button of an approved row opens the change form.
        Screen.tap(Screen.row(a, "青岛港联贸易").findViewById(R.id.xzsx_sbutton));
        BianGengShouXin form = Ui.next(a, BianGengShouXin.class);
        ((InputLayout) form.findViewById(R.id.biangeng_xyje)).setText("");
        Screen.tap(form, R.id.biangeng_submit);
        assertEquals("请输入信用金额", Screen.toast());
        ((InputLayout) form.findViewById(R.id.biangeng_xyje)).setText("350000");
        Screen.tap(form, R.id.biangeng_submit);
        // The change is picked out by the line's id xy3; it also carries userId "1".
        Map<String, Object> sent = Screen.stored("xsKhXy/updateDataById", "id", "xy3");
        assertEquals("350000", sent.get("xyje"));
        assertEquals("1", sent.get("userId"));
        // The list then shows the new amount.
        Screen.row(a, "350000");
    }

    /** 变更历史: the earlier amounts of one approved credit line only. */
    @Test
    public void bianGengLiShi() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuShouXin", "XinZengShouXin");
        Screen.tab(a, "已通过");
        // Under the approved tab the first row button opens the history, not an approval.
        Screen.tap(Screen.row(a, "青岛港联贸易").findViewById(R.id.xzsx_button));
        BianGengLiShi history = Ui.next(a, BianGengLiShi.class);
        Screen.row(history, "250000");
        // All row texts are joined and must not name another customer, so the history holds only
        // this line.
        assertFalse(String.join("|", Screen.rowTexts(history)).contains("烟台海丰钢构"));
    }

    /** 付款往来账: the account tab's three figures; the warning tab lists the suppliers past their limit, a row opens its account. */
    @Test
    public void fuKuanWangLaiZhang() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuWangLaiZhang", "FuKuanWangLaiZhang");
        // The account tab's three figures are checked with their labels: a count and two balances.
        Ui.waitForTexts(a.getWindow().getDecorView(), "1", "客户数(个)", "-30000.00", "电汇余额(元)", "-12000.00", "承兑余额(元)");
        Screen.tab(a, "客户预警");
        // In the warning tab a supplier row opens its own account detail.
        Screen.tap(Screen.row(a, "淄博宏达钢材").findViewById(R.id.wlz_kehu_content));
        WlzKeHuContentActivity c = Ui.next(a, WlzKeHuContentActivity.class);
        Ui.waitUntil("the supplier's account", () -> Screen.texts(c).containsAll(Arrays.asList("淄博宏达钢材", "-42000.00")));
    }

    /** 收款往来账: the debtors' count and the balance card's figures (元, 万元: receipts less the shipments of 311000); the card opens the customers' accounts. */
    @Test
    public void shouKuanWangLaiZhang() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuWangLaiZhang", "ShouKuanWangLaiZhang");
        // The receipts of both customers are read live, because FiguresTest claims another receipt
        // in the same JVM.
        BigDecimal received = received("kh1").add(received("kh2"));
        // balance is the receipts less 311000, kept to two places; tenThousands is the receipts
        // over 10000, rounded down to two places. For example, 176000 gives "-135000.00" and
        // "17.60". setScale(2) without rounding would throw on a sum with more than two decimals.
        String balance = received.subtract(new BigDecimal(311000)).setScale(2).toPlainString(), tenThousands = received.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN).toPlainString();
        // "31.10" is the 311000 of shipments in 万元, and the debtor count must be 1.
        Ui.waitUntil("the figures", () -> Screen.texts(a).containsAll(Arrays.asList("客户数1个", balance, tenThousands, "31.10")));
        // The balance card inside skwlz_yue opens the customers' account list.
        Screen.tap(a.findViewById(R.id.skwlz_yue).findViewById(R.id.wlz_card_content));
        SkwlzKeHuListActivity list = Ui.next(a, SkwlzKeHuListActivity.class);
        Screen.row(list, "山东鑫源建材");
        // The list holds customers only, not the supplier seen in the payments account.
        assertFalse(String.join("|", Screen.rowTexts(list)).contains("淄博宏达钢材"));
        // Back on the first screen, the debtors tab lists a customer that owes.
        Screen.tab(a, "欠款客户");
        Screen.row(a, "山东鑫源建材");
    }

    /** 往来账客户详情: a customer's balances (its receipts less its shipments of 165000); the receipts card lists the customer's receipts. */
    @Test
    public void wangLaiZhangKeHu() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, ZJ, "KeHuWangLaiZhang", "ShouKuanWangLaiZhang");
        Screen.tap(a.findViewById(R.id.skwlz_yue).findViewById(R.id.wlz_card_content));
        SkwlzKeHuListActivity list = Ui.next(a, SkwlzKeHuListActivity.class);
        Screen.tap(Screen.row(list, "华东钢材贸易有限公司").findViewById(R.id.wlz_kehu_content));
        WlzKeHuContentActivity c = Ui.next(list, WlzKeHuContentActivity.class);
        // One customer's balance is its receipts less 165000 and its total is the receipts, both
        // to two places. For example, 120000 gives "-45000.00" and "120000.00".
        String balance = received("kh1").subtract(new BigDecimal(165000)).setScale(2).toPlainString(), total = received("kh1").setScale(2).toPlainString();
        Ui.waitUntil("the balances", () -> Screen.texts(c).containsAll(Arrays.asList("华东钢材贸易有限公司", balance, total)));
        // The receipts card of the customer's detail opens its receipt list.
        Screen.tap(c.findViewById(R.id.wlz_kehu_content_skxx).findViewById(R.id.wlz_card_content));
        WlzDianHuiContentActivity receipts = Ui.next(c, WlzDianHuiContentActivity.class);
        Screen.row(receipts, "SK20240501001");
    }

    /** 新增发票: a draft invoice deleted; another edited, the number checked for its length. */
    @Test
    public void xinZengFaPiao() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "KaiPiaoGuanLi", "XinZengFaPiao");
        // On the drafts list the first button deletes; the body carries kp2.
        Screen.tap(Screen.row(a, "FP20240502").findViewById(R.id.fapiao_button));
        assertEquals("您确定要删除这条数据吗？", Screen.confirm());
        assertEquals("kp2", Screen.stored("cwFpglKpgl/delData").get("id"));
        Screen.noRow(a, "FP20240502");
        // The second button opens the draft in the edit form.
        Screen.tap(Screen.row(a, "FP20240506").findViewById(R.id.fapiao_sbutton));
        AddFaPiao form = Ui.next(a, AddFaPiao.class);
        ((InputLayout) form.findViewById(R.id.addfp_fpbh)).setText("FP16");
        Screen.tap(form, R.id.addfp_submit);
        assertEquals("请输入至少5位发票编号", Screen.toast());
        ((InputLayout) form.findViewById(R.id.addfp_fpbh)).setText("FP20240516");
        ((InputLayout) form.findViewById(R.id.addfp_kpje)).setText("23000");
        Screen.tap(form, R.id.addfp_submit);
        // An edit posts to updateDataById with the draft's id kp6 and the new amount.
        Map<String, Object> sent = Screen.stored("cwFpglKpgl/updateDataById");
        assertEquals("kp6", sent.get("id"));
        assertEquals("23000", sent.get("kpje"));
        Screen.row(a, "FP20240516");
    }

    /** 新增发票, a new one: it wants a number, then a photo; saved, it shows among the drafts. */
    @Test
    public void addFaPiao() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "KaiPiaoGuanLi", "XinZengFaPiao");
        Screen.tap(a, R.id.list_button);
        AddFaPiao form = Ui.next(a, AddFaPiao.class);
        // The shared helper fills the form; here the party field is the customer.
        invoice(form, R.id.addfp_khmc, "华东钢材贸易有限公司", "FP20240510");
        // The body is picked out by the invoice number just entered.
        Map<String, Object> sent = Screen.stored("cwFpglKpgl/saveData", "fpbh", "FP20240510");
        assertEquals("kh1", sent.get("khmcId"));
        Screen.row(a, "FP20240510");
    }

    /** Fills and submits an invoice form: refused without a number and without a photo, then sent. */
    private static void invoice(Activity form, int party, String name, String number) throws Exception {
        // The order matters: the first submit must fail on the number, and the second on the
        // missing photo. Only the third, after the upload, sends the form; callers then read
        // Screen.stored.
        Screen.tap(form, R.id.addfp_submit);
        assertEquals("请输入发票编号", Screen.toast());
        ((InputLayout) form.findViewById(R.id.addfp_fpbh)).setText(number);
        Screen.tap(form, party);
        Screen.pick(form, name);
        Screen.tap(form, R.id.addfp_fplx);
        Screen.pick(form, "增值发票");
        ((InputLayout) form.findViewById(R.id.addfp_kpje)).setText("45200");
        Screen.tap(form, R.id.addfp_kpsj);
        // Screen.date accepts the date picker the tap opened.
        Screen.date();
        Screen.tap(form, R.id.addfp_submit);
        assertEquals("请拍摄发票附件", Screen.toast());
        // The upload fills its path only after the photo is processed, so submitting sooner would
        // be refused again.
        PictureUpload upload = form.findViewById(R.id.addfp_fpfj);
        Screen.photo(form, upload);
        Ui.waitUntil("the upload", () -> !upload.getPath().isEmpty());
        Screen.tap(form, R.id.addfp_submit);
    }

    /** 发票审核: an invoice approved moves to the reviewed tab, where voiding it wants a reason. */
    @Test
    public void faPiaoShenHe() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "KaiPiaoGuanLi", "FaPiaoShenHe");
        Screen.tap(Screen.row(a, "FP20240501").findViewById(R.id.fapiao_button));
        // Approval needs a confirmation, and the body carries kp1.
        assertEquals("您确定要审核通过这条数据吗？", Screen.confirm());
        assertEquals("kp1", Screen.stored("cwFpglKpgl/auditData").get("id"));
        Screen.noRow(a, "FP20240501");
        Screen.tab(a, "已审核");
        // Under the reviewed tab the second button opens the void dialog, found by its reason
        // field.
        Screen.tap(Screen.row(a, "FP20240501").findViewById(R.id.fapiao_sbutton));
        android.app.Dialog d = Ui.dialogWith(R.id.fpzf_reason);
        // Confirming with no reason is refused.
        Screen.tap(d.findViewById(com.dorverix.lyklibrary.R.id.queding));
        assertEquals("请输入作废原因", Screen.toast());
        ((TextView) d.findViewById(R.id.fpzf_reason)).setText("金额开错");
        Screen.tap(d.findViewById(com.dorverix.lyklibrary.R.id.queding));
        // Voiding posts flag "4" and the reason, picked out by id kp1.
        Map<String, Object> sent = Screen.stored("cwFpglKpgl/cancelData", "id", "kp1");
        assertEquals("4", sent.get("flag"));
        assertEquals("金额开错", sent.get("zfyy"));
        // The voided invoice stays listed and is marked 【已作废】.
        Screen.row(a, "【已作废】");
    }

    /** 发票邮寄: the mailing prompt wants a tracking number, then the invoice is mailed. */
    @Test
    public void faPiaoYouJi() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "KaiPiaoGuanLi", "FaPiaoYouJi");
        Screen.row(a, "FP20240503");
        // The mailing list holds no unreviewed invoice.
        assertFalse(String.join("|", Screen.rowTexts(a)).contains("【未审核】"));
        Screen.tap(Screen.row(a, "FP20240503").findViewById(R.id.fapiao_button));
        // The mailing prompt is the latest dialog shown.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screen.tap(d.findViewById(com.dorverix.lyklibrary.R.id.queding));
        assertEquals("请输入快递单号", Screen.toast());
        ((InputLayout) d.findViewById(R.id.fpyj_kddh)).setText("SF1234567890");
        ((com.example.ylInside.view.SelectLayout) d.findViewById(R.id.fpyj_yjsj)).setText("2024-05-09");
        Screen.tap(d.findViewById(com.dorverix.lyklibrary.R.id.queding));
        // The body carries the invoice id kp3 and the tracking number.
        Map<String, Object> sent = Screen.stored("cwFpglKpgl/mailData");
        assertEquals("kp3", sent.get("id"));
        assertEquals("SF1234567890", sent.get("kddh"));
        Screen.noRow(a, "FP20240503");
    }

    /** 发票签收: a mailed invoice signed for. */
    @Test
    public void faPiaoQianShou() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "KaiPiaoGuanLi", "FaPiaoQianShou");
        Screen.row(a, "FP20240504");
        // Every listed row is marked mailed; the row found above keeps this from passing on an
        // empty list.
        assertTrue(Screen.rowTexts(a).stream().allMatch(r -> r.contains("【已邮寄】")));
        Screen.tap(Screen.row(a, "FP20240504").findViewById(R.id.fapiao_button));
        assertEquals("您确定要发票签收吗？", Screen.confirm());
        Map<String, Object> sent = Screen.stored("cwFpglKpgl/receivedData");
        assertEquals("kp4", sent.get("id"));
        // The sign-off sends qsrId "1".
        assertEquals("1", sent.get("qsrId"));
        Screen.noRow(a, "FP20240504");
    }

    /** 全部发票: a customer search narrows the invoices. */
    @Test
    public void quanBuFaPiao() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "KaiPiaoGuanLi", "QuanBuFaPiao");
        Screen.row(a, "FP20240504");
        // A supplier search hides another customer's invoice and keeps its own.
        Screen.search(a, "淄博宏达钢材");
        Screen.noRow(a, "FP20240504");
        Screen.row(a, "FP20240505");
    }

    /** 发票详情: the invoice's fields; its use lists the statement, whose deliveries, claims and invoices open. */
    @Test
    public void faPiaoContent() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "KaiPiaoGuanLi", "QuanBuFaPiao");
        Screen.tap(Screen.row(a, "FP20240505").findViewById(R.id.fapiao_content));
        FaPiaoContent c = Ui.next(a, FaPiaoContent.class);
        // The detail loads after start, so the test waits for the heading, customer and amount.
        Ui.waitUntil("the invoice", () -> Screen.texts(c).containsAll(Arrays.asList("发票信息", "淄博宏达钢材", "11300元")));
        Screen.tab(c, "使用明细");
        // The statement row is kept, and its three buttons are tapped in turn; Ui.next(c, ...)
        // each time takes the screen that c started.
        View statement = Screen.row(c, "DZ20240505");
        Screen.tap(statement.findViewById(R.id.fapiao_content));
        DuiZhangDanContent d = Ui.next(c, DuiZhangDanContent.class);
        Ui.waitUntil("the statement", () -> Screen.texts(d).containsAll(Arrays.asList("DZ20240505", "五月上旬")));
        // The statement's deliveries tab lists its delivery.
        Screen.tab(d, "发货单");
        Screen.row(d, "BD0504001");
        // The claim amount opens the claim detail, and the invoice number opens the statement's
        // invoices.
        Screen.tap(statement.findViewById(R.id.fapiao_lpje));
        Screen.row(Ui.next(c, LiPeiDanContent.class), "运输破损");
        Screen.tap(statement.findViewById(R.id.fapiao_fpbh));
        Screen.row(Ui.next(c, FaPiaoList.class), "FP20240505");
    }

    /** 新增收票: a draft received invoice deleted. */
    @Test
    public void xinZengShouPiao() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "ShouPiaoGuanLi", "XinZengFaPiao");
        // Deleting a draft received invoice posts its id sp2 and removes the row.
        Screen.tap(Screen.row(a, "SP20240502").findViewById(R.id.fapiao_button));
        assertEquals("您确定要删除这条数据吗？", Screen.confirm());
        assertEquals("sp2", Screen.stored("cwFpglSpgl/delData").get("id"));
        Screen.noRow(a, "SP20240502");
    }

    /** 新增收票, a new one: it wants a number, then a photo; saved, it shows among the pending. */
    @Test
    public void addShouPiao() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "ShouPiaoGuanLi", "XinZengFaPiao");
        Screen.tap(a, R.id.list_button);
        AddShouPiao form = Ui.next(a, AddShouPiao.class);
        // The same helper fills the form, with the supplier as the party.
        invoice(form, R.id.addfp_gysm, "淄博宏达钢材", "SP20240510");
        Map<String, Object> sent = Screen.stored("cwFpglSpgl/saveData", "fpbh", "SP20240510");
        // The body carries the supplier's id, type "1" and the amount the helper entered.
        assertEquals("gys1", sent.get("gysId"));
        assertEquals("1", sent.get("type"));
        assertEquals("45200", sent.get("kpje"));
        // dzfp must be the file value the upload endpoint recorded, so the form sends the uploaded
        // file's reference.
        assertEquals(Screen.stored("xsFhdDzFp/fhdDzFpUploadFiles").get("file"), sent.get("dzfp"));
        Screen.row(a, "SP20240510");
    }

    /** 收票审核: a received invoice approved. */
    @Test
    public void shouPiaoShenHe() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "ShouPiaoGuanLi", "FaPiaoShenHe");
        // Approval posts sp1 and drops the row from the pending list.
        Screen.tap(Screen.row(a, "SP20240501").findViewById(R.id.fapiao_button));
        assertEquals("您确定要审核通过这条数据吗？", Screen.confirm());
        assertEquals("sp1", Screen.stored("cwFpglSpgl/auditData").get("id"));
        Screen.noRow(a, "SP20240501");
    }

    /** 收票认证: a received invoice authenticated moves to the authenticated tab. */
    @Test
    public void shouPiaoRenZheng() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "ShouPiaoGuanLi", "FaPiaoRenZheng");
        Screen.row(a, "SP20240503");
        // The authentication list holds no unreviewed invoice.
        assertFalse(String.join("|", Screen.rowTexts(a)).contains("【未审核】"));
        Screen.tap(Screen.row(a, "SP20240503").findViewById(R.id.fapiao_button));
        assertEquals("您确定要认证这条数据吗？", Screen.confirm());
        // Authenticating posts sp3; the row then moves to the 已认证 tab.
        assertEquals("sp3", Screen.stored("cwFpglSpgl/authenticationData").get("id"));
        Screen.noRow(a, "SP20240503");
        Screen.tab(a, "已认证");
        Screen.row(a, "SP20240503");
    }

    /** 全部收票: search, the invoice's detail, its use, the other costs and the invoices of a delivery. */
    @Test
    public void quanBuShouPiao() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, FP, "ShouPiaoGuanLi", "QuanBuFaPiao");
        // A supplier search hides another supplier's received invoice.
        Screen.search(a, "临沂焦化厂");
        Screen.noRow(a, "SP20240503");
        Screen.tap(Screen.row(a, "SP20240504").findViewById(R.id.fapiao_content));
        ShouPiaoContent c = Ui.next(a, ShouPiaoContent.class);
        Ui.waitUntil("the detail", () -> Screen.texts(c).contains("67800元"));
        Screen.tab(c, "使用明细");
        // The delivery row is found by its goods' name in the usage tab.
        View delivery = Screen.row(c, "冶金焦");
        // Its other-costs button lists every extra cost, including the loading fee.
        Screen.tap(delivery.findViewById(R.id.fapiao_qtfy));
        QiTaFeiYong costs = Ui.next(c, QiTaFeiYong.class);
        Screen.row(costs, "短倒运费");
        assertTrue(String.join("|", Screen.rowTexts(costs)).contains("装卸费"));
        // Its invoice-number button opens the list of invoices for that delivery.
        Screen.tap(delivery.findViewById(R.id.fapiao_fpbh));
        Screen.row(Ui.next(c, ShouPiaoList.class), "财务专员");
    }
}
