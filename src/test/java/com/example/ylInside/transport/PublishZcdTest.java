package com.example.ylInside.transport;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.outTransport.OutUi;
import com.example.ylInside.transport.sellTransport.fabu.BuyZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.ChangNeiZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.FBSearchCPHMActivity;
import com.example.ylInside.transport.sellTransport.fabu.LaoChangDaoYunZcdActivity;
import com.example.ylInside.transport.sellTransport.fabu.SellZcdNewActivity;

import stub.server.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
@Config(qualifiers = OutUi.TALL)
public class PublishZcdTest {

    /** 发布装车单 as 销售过磅: refused while empty, then filled from the last order, a plate and a picker. */
    @Test
    public void publishesSalesLoadingOrder() throws Exception {
        Ui.signIn();
        Activity chooser = Ui.openLeaf("YunShuGuanLiPingTai", "ChangNeiDaoYun", "ZhuangCheShouHuo", "FaBuZhuangCheDan");
        OutUi.choose(chooser, "销售过磅");
        SellZcdNewActivity form = Ui.next(chooser, SellZcdNewActivity.class);
        OutUi.sees(form, "冀B12345");
        OutUi.tap(form, R.id.sell_zcd_submit);
        // An empty form is refused at the loading place, the first field checked.
        assertEquals("请您选择装车地点!", ShadowToast.getTextOfLatestToast());

        // useLast fills the form from the user's last order.
        OutUi.tap(form, R.id.useLast);
        OutUi.tap(form, R.id.sell_zcphm);
        FBSearchCPHMActivity plates = Ui.next(form, FBSearchCPHMActivity.class);
        OutUi.tapRow(plates, "冀B67890  李师傅");
        OutUi.tap(form, R.id.sell_lspz);
        OutUi.pick(form, "是");
        // Count first so the row read afterwards is this submit's own, not one another test
        // stored.
        int before = OutUi.count("xsJzj/saveDataForXsgb");
        OutUi.tap(form, R.id.sell_zcd_submit);
        Map<String, Object> sent = OutUi.stored("xsJzj/saveDataForXsgb", before + 1);
        assertEquals("冀B67890", sent.get("zcphm"));
        // Each chooser entry posts its own gblx: 111011 here, and 111012, 111013 and 111028 in the
        // tests below.
        assertEquals("111011", sent.get("gblx"));
        assertEquals("XSK01", sent.get("zcck"));
        assertEquals("1", sent.get("isLspz"));
        OutUi.waitToast("发布成功");
    }

    /** 发布装车单 › 装车型号: a roll shows its rolls and tons as 入库数量 and its inspection as 检验信息, and stays ticked through a search. */
    @Test
    public void showsRollsToChoose() throws Exception {
        Ui.signIn();
        Activity chooser = Ui.openLeaf("YunShuGuanLiPingTai", "ChangNeiDaoYun", "ZhuangCheShouHuo", "FaBuZhuangCheDan");
        OutUi.choose(chooser, "销售过磅");
        SellZcdNewActivity form = Ui.next(chooser, SellZcdNewActivity.class);
        OutUi.sees(form, "冀B12345");
        OutUi.tap(form, R.id.useLast);
        OutUi.tap(form, R.id.sell_cplb);
        Activity rolls = Ui.next(form, com.example.ylInside.transport.sellTransport.fabu.ChooseFzpList.class);
        String row = String.join(" ", Ui.texts(OutUi.row(rolls, "2卷/1.5吨")));
        assertTrue(row, row.contains("入库数量 ： 2卷/1.5吨") && row.contains("检验信息 ： 合格"));
        // a ticked roll stays ticked through a search
        OutUi.touch(OutUi.row(rolls, "2卷/1.5吨").findViewById(R.id.fzp_item_choose));
        Ui.type(rolls, R.id.searchStr, "BJL");
        OutUi.tap(rolls, R.id.search);
        // No text changes to wait for, so give the search a fixed 1.5 s.
        long settle = System.currentTimeMillis() + 1500;
        Ui.waitUntil("the search", () -> System.currentTimeMillis() > settle);
        // yzp_have_choose counts the ticked rolls, still 1 after the search.
        assertEquals("1", ((android.widget.TextView) rolls.findViewById(R.id.yzp_have_choose)).getText().toString());
    }

    /** 发布装车单 as 采购过磅. */
    @Test
    public void publishesPurchaseLoadingOrder() throws Exception {
        assertEquals("111012", publishFromLast("采购过磅", BuyZcdActivity.class, "请您选择装车地点!", "4").get("gblx"));
    }

    /** 发布装车单 as 厂内计量. */
    @Test
    public void publishesInPlantLoadingOrder() throws Exception {
        assertEquals("111013", publishFromLast("厂内计量", ChangNeiZcdActivity.class, "请您选择装车地点!", "3").get("gblx"));
    }

    /** 发布装车单 as 火运下站: the loading place starts at the old yard, so the plate is asked first. */
    @Test
    public void publishesStationLoadingOrder() throws Exception {
        // This form checks the plate first, so its empty refusal differs.
        assertEquals("111028", publishFromLast("火运下站", LaoChangDaoYunZcdActivity.class, "请您选择车牌号码!", "6").get("gblx"));
    }

    /** Publishes through one of the forms that share the buy_zcd layout, from the last order; returns what the stand-in stored. */
    private static Map<String, Object> publishFromLast(String perm, Class<? extends Activity> screen, String refused, String bflx) throws Exception {
        // The wagon loadings other tests of this JVM published stand behind the data's orders, which stay the user's last.
        List<Map<String, Object>> rows = Shared.server().rows("xsJzj/listDatas");
        // Other tests may use the list, hence the lock.
        synchronized (rows) {
            // false sorts before true, so rows with hyZcdHwId move to the end. List.sort is
            // stable, so the data's rows keep their order.
            rows.sort(Comparator.comparing(row -> row.containsKey("hyZcdHwId")));
        }
        Ui.signIn();
        Activity chooser = Ui.openLeaf("YunShuGuanLiPingTai", "ChangNeiDaoYun", "ZhuangCheShouHuo", "FaBuZhuangCheDan");
        OutUi.choose(chooser, perm);
        Activity form = Ui.next(chooser, screen);
        OutUi.sees(form, "边角料A");
        OutUi.tap(form, R.id.buy_zcd_submit);
        // The refusal is read before the form is filled.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        OutUi.tap(form, R.id.buy_useLast);
        OutUi.tap(form, R.id.buy_zcd_cphm);
        OutUi.tapRow(Ui.next(form, FBSearchCPHMActivity.class), "冀B12345  王师傅");
        OutUi.tap(form, R.id.buy_zcd_lspz);
        OutUi.pick(form, "是");
        int before = OutUi.count("xsJzj/saveDataForCggb");
        OutUi.tap(form, R.id.buy_zcd_submit);
        Map<String, Object> sent = OutUi.stored("xsJzj/saveDataForCggb", before + 1);
        assertEquals(bflx, sent.get("bflx"));
        assertEquals("冀B12345", sent.get("zcphm"));
        assertEquals("边角料A", sent.get("ggxhm"));
        Ui.waitUntil("发布成功", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        return sent;
    }

    /** 销售业务 › 装车管理 › 通知进场: the signed-in user holds one sales store, so the entry notice opens on it. */
    @Test
    public void opensEntryNoticeOnTheUsersStore() throws Exception {
        Ui.signIn();
        Activity chooser = Ui.openLeaf("YunShuGuanLiPingTai", "XiaoShouYeWu", "ZhuangCheGuanLi", "TongZhiJinChang");
        // With one store the chooser starts the notice screen without a tap.
        Ui.waitUntil("the notice screen", () -> Ui.startedNext(chooser));
        Ui.next(chooser, com.example.ylInside.warehousing.notifyToEnter.NotifyEnterActivity.class);
    }
}
