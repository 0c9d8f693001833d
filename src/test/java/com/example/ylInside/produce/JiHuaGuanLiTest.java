package com.example.ylInside.produce;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.dorverix.lyklibrary.view.InputLayout;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.Buy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** 生产管理平台 › 计划管理: ProduceController routes the leaf to the plan list. */
@RunWith(AppRunner.class)
public class JiHuaGuanLiTest {

    /** The plans of the month show; an edit refuses a short sequence number, then posts; finishing a plan marks it done. */
    @Test
    public void editsAndFinishesPlans() throws Exception {
        Buy.signIn();
        Activity a = Ui.openLeaf("ShengChanGuanLiPingTai", "ShengChanGuanLi", "ShengChanJiHua", "JiHuaGuanLi");
        final ListView list = Buy.list(a.getWindow().getDecorView(), R.id.jhgl_list);
        Buy.rowWith(list, "北京城建物资公司");

        Buy.tap(Buy.rowWith(list, "天津建工集团").findViewById(R.id.jhgl_edit));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((InputLayout) edit.findViewById(R.id.jhgl_edit_scxh)).setText("12");
        Buy.tap(edit.findViewById(R.id.jhgl_edit_confirm));
        assertEquals("请输入4位生产序号", Buy.toast());
        ((InputLayout) edit.findViewById(R.id.jhgl_edit_scxh)).setText("0105");
        Map<String, Object> sent = Buy.posted("xsScglScjh/updateScjhForManage",
                () -> Buy.tap(edit.findViewById(R.id.jhgl_edit_confirm)));
        assertEquals("P2", sent.get("id"));
        assertEquals("0105", sent.get("scxh"));
        Buy.rowWith(list, "105");

        sent = Buy.posted("xsScglScjh/finishScjhForManage", () -> {
            Buy.tap(Buy.rowWith(list, "唐山钢贸有限公司").findViewById(R.id.jhgl_finish));
            Buy.confirm();
        });
        assertEquals("P1", sent.get("id"));
        Ui.waitUntil("the plan done", () -> Ui.texts(Buy.rowWith(list, "唐山钢贸有限公司")).contains("已完成"));
    }
}
