/*
 * Checks the raw-material and product goods-code screens under the storage platform's 货物编码 card,
 * each opened with the CC key and a leaf path. Tests switch between the pending and reviewed tabs
 * by their labels and tap a row's hwbm_button to delete or approve it. They then read the request
 * stored for the sysDictionaryTemp endpoint. The adding forms are submitted again and again, each
 * time with one more field filled, so every refusal toast is checked in order before the save goes
 * through.
 */
package com.example.ylInside.warehousing;

import android.app.Activity;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.warehousing.huowubianma.chengpinbianma.AddChengPinBianMa;
import com.example.ylInside.warehousing.huowubianma.yuanliaobianma.AddYuanLiaoBianMa;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import stub.server.Shared;

import static com.example.ylInside.warehousing.Wh.CC;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 仓储管理平台 › 货物编码: goods codes pending and reviewed, added, deleted and approved. */
@RunWith(AppRunner.class)
public class CodesTest {

    @Test
    public void rawMaterialCodeIsAddedThroughTheForm() throws Exception {
        Activity a = Wh.open(CC, "HuoWuBianMa", "YuanLiaoHuoWu", "XinZengBianMa");
        Wh.see(a, "PB粉", "铁矿石/澳洲粉矿", "新到货物");
        // The pending raw-material list shows PB粉 but not the product code Q235B*2.75*1250, so the
        // two kinds of code are listed apart.
        assertFalse(Wh.shown(a).contains("Q235B*2.75*1250"));
        Wh.tapText(a, "已审核");
        Wh.see(a, "纽曼粉");

        Ui.tap(a.findViewById(R.id.list_button));
        Activity form = Ui.next(a, AddYuanLiaoBianMa.class);
        // An empty form is refused for its goods type first. After a type and name it is refused
        // for the reason, and only the third submit saves.
        Ui.tap(form.findViewById(R.id.addylbm_add));
        Wh.toast("请选择货物类型");
        Ui.tap(form.findViewById(R.id.addylbm_hwlx));
        Wh.pick(form, "铁矿石", "澳洲粉矿");
        // The name typed as fmg is sent upper-cased as FMG in ggxhm, while hwlx and hwmc carry tks
        // and tks01 for the picked type and name.
        Wh.type(form, R.id.addylbm_hwmc, "fmg");
        Ui.tap(form.findViewById(R.id.addylbm_add));
        Wh.toast("请输入加码原因");
        Wh.type(form, R.id.addylbm_jmyy, "新供应商");
        Ui.tap(form.findViewById(R.id.addylbm_add));
        Wh.toast("操作成功");

        List<Map<String, Object>> sent = Shared.server().stored("sysDictionaryTemp/saveData");
        // Takes the last saveData entry, the one this submit stored.
        Map<String, Object> last = sent.get(sent.size() - 1);
        assertEquals("FMG", last.get("ggxhm"));
        assertEquals("tks", last.get("hwlx"));
        assertEquals("tks01", last.get("hwmc"));
        // type is 1 from the raw-material form, against 2 from the product form in
        // productCodeOfASizedGoodWantsItsSize.
        assertEquals("1", last.get("type"));
        Wh.tapText(a, "待审核");
        Wh.see(a, "FMG", "新供应商");
    }

    @Test
    public void rawMaterialCodeIsApproved() throws Exception {
        Activity a = Wh.open(CC, "HuoWuBianMa", "YuanLiaoHuoWu", "ShenHeBianMa");
        Wh.see(a, "PB粉", "罗伊山粉", "审核");
        Wh.tapInRow(a, "罗伊山粉", R.id.hwbm_button);
        Wh.confirm();
        Wh.toast("操作成功");
        Wh.pause();
        // 罗伊山粉 goes out as id bm5; afterwards it leaves the pending list and shows under the
        // reviewed tab with 系统管理员.
        assertEquals("bm5", Wh.sent("sysDictionaryTemp/auditData").get("id"));
        Wh.gone(a, "罗伊山粉");
        Wh.tapText(a, "已审核");
        Wh.see(a, "罗伊山粉", "纽曼粉", "系统管理员");
    }

    @Test
    public void productCodeIsDeleted() throws Exception {
        Activity a = Wh.open(CC, "HuoWuBianMa", "ChengPinHuoWu", "XinZengBianMa");
        Wh.see(a, "Q235B*2.75*1250", "Q345B*3.0*1500", "热轧卷/热轧卷板", "删除");
        Wh.tapInRow(a, "Q345B*3.0*1500", R.id.hwbm_button);
        Wh.confirm();
        Wh.toast("操作成功");
        Wh.pause();
        // Q345B*3.0*1500 is deleted as bm6 and has to leave the list.
        assertEquals("bm6", Wh.sent("sysDictionaryTemp/delData").get("id"));
        Wh.gone(a, "Q345B*3.0*1500");
    }

    @Test
    public void productCodeReviewListsPendingAndReviewed() throws Exception {
        Activity a = Wh.open(CC, "HuoWuBianMa", "ChengPinHuoWu", "ShenHeBianMa");
        Wh.see(a, "Q235B*2.75*1250", "审核");
        Wh.tapText(a, "已审核");
        Wh.see(a, "Q195*2.5*355");
    }

    @Test
    public void productCodeOfASizedGoodWantsItsSize() throws Exception {
        Activity a = Wh.open(CC, "HuoWuBianMa", "ChengPinHuoWu", "XinZengBianMa");
        Wh.see(a, "Q235B*2.75*1250");
        Ui.tap(a.findViewById(R.id.list_button));
        Activity form = Ui.next(a, AddChengPinBianMa.class);
        Ui.tap(form.findViewById(R.id.addcpbm_hwlx));
        Wh.pick(form, "中带", "中带钢");
        Wh.type(form, R.id.addcpbm_hwmc, "q195");
        Wh.type(form, R.id.addcpbm_jmyy, "新规格");
        Ui.tap(form.findViewById(R.id.addcpbm_add));
        // Even with type, name and reason filled, a sized good such as 中带钢 is refused until both
        // size fields are filled.
        Wh.toast("请输入规格型号");
        Wh.type(form, R.id.addcpbm_ggxh_f, "2.5");
        Wh.type(form, R.id.addcpbm_ggxh_s, "355");
        Ui.tap(form.findViewById(R.id.addcpbm_add));
        Wh.toast("操作成功");
        List<Map<String, Object>> sent = Shared.server().stored("sysDictionaryTemp/saveData");
        Map<String, Object> last = sent.get(sent.size() - 1);
        // The two size fields are joined with * and placed before the upper-cased name: 2.5 and
        // 355 with q195 give 2.5*355 Q195.
        assertEquals("2.5*355 Q195", last.get("ggxhm"));
        assertEquals("2", last.get("type"));
    }
}
