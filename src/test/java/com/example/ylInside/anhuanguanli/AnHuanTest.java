/*
 * Drives the hazard-check screens of the safety platform, with each test signing in and opening a
 * leaf of the same menu path before acting on the rows shown. The task list is searched, a task's
 * measures are viewed, and its result is set to normal. A task found with a hazard leads into the
 * hazard report form, whose refusals are checked in order before the full report is sent. Ordinary
 * hazards are handled with a photo, and major ones are deleted after a confirm prompt. Each test
 * checks what reached the server, by path and key values, and what the screen shows afterwards.
 */
package com.example.ylInside.anhuanguanli;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.AddYinHuanActivity;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.PaiChaActivity;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.PaiChaContent;
import com.example.ylInside.anhuanguanli.anquanguanli.zhiliyinhuan.ZhiLiActivity;
import com.example.ylInside.zongheguanli.Screen;
import com.dorverix.lyklibrary.view.FileUpload.PictureUpload;
import com.dorverix.lyklibrary.view.InputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
@RunWith(AppRunner.class)
public class AnHuanTest {
    private static final String P = "AnHuanGuanLiPingTai", T = "AnQuanGuanLi", C = "YiHuanPaiCha";

    /** 排查任务: a part of a task's name finds it; its control measures (period, accident type, content), its result recorded; the checked tab holds the user's checked tasks, that one too, with its checker and time. */
    @Test
    public void paiChaRenWu() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, T, C, "PaiChaRenWu");
        // The unfiltered list must show the 烧结 task first, so that its absence after the search
        // shows the filter took effect.
        Screen.row(a, "烧结车间日常排查");
        // the tabs and the search box head the list
        assertTrue(a.findViewById(R.id.tab_head).getTop() < a.findViewById(R.id.tab_search).getTop()
                && a.findViewById(R.id.tab_search).getTop() < a.findViewById(R.id.tab_list).getTop());
        // Searching for 炼钢 must drop the 烧结 task while keeping the 炼钢 one, whose row then leads to
        // the next two screens.
        View search = a.findViewById(R.id.tab_search);
        ((TextView) search.findViewById(R.id.searchStr)).setText("炼钢");
        Screen.tap(search.findViewById(R.id.search));
        Screen.noRow(a, "烧结车间日常排查");
        // The row's pcjl_pcnr opens PaiChaContent, which must show both the task's control measure
        // and its check item.
        Screen.tap(Screen.row(a, "炼钢车间日常排查").findViewById(R.id.pcjl_pcnr));
        PaiChaContent measures = Ui.next(a, PaiChaContent.class);
        Screen.row(measures, "检查除尘设备运行");
        Screen.row(measures, "除尘器运行及压差是否正常");
        // The row's pcjl_button opens PaiChaActivity, and choosing 正常 there must send result "1"
        // for task rw1.
        Screen.tap(Screen.row(a, "炼钢车间日常排查").findViewById(R.id.pcjl_button));
        PaiChaActivity result = Ui.next(a, PaiChaActivity.class);
        Screen.choose(result, "正常");
        Map<String, Object> sent = Screen.stored("safeCheckTask/setResultByIdForApp", "id", "rw1");
        assertEquals("1", sent.get("result"));
        // The success toast is awaited, not read at once, because it comes only after the result
        // is sent.
        Ui.waitUntil("the success toast", () -> "操作成功！".equals(Screen.toast()));
        // The 已排查 tab shows the task that was already checked, and the task just checked must
        // appear with no "--" placeholder, so its checker and time are filled.
        Screen.tab(a, "已排查");
        Screen.row(a, "原料场周检");
        assertFalse(String.join(" ", Ui.texts(Screen.row(a, "炼钢车间日常排查"))).contains("--"));
    }

    /** 上报隐患: a task found with a hazard wants the hazard's report, then sends it as the task's result; 隐患治理 lists the hazard. */
    @Test
    public void addYinHuan() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, T, C, "PaiChaRenWu");
        // Choosing 存在隐患 instead of 正常 opens the report form, and the later post identifies this
        // task as rw3.
        Screen.tap(Screen.row(a, "烧结车间日常排查").findViewById(R.id.pcjl_button));
        PaiChaActivity result = Ui.next(a, PaiChaActivity.class);
        Screen.choose(result, "存在隐患");
        AddYinHuanActivity form = Ui.next(result, AddYinHuanActivity.class);
        // An empty submit must fail on the hazard name first.
        Screen.tap(form, R.id.yhzl_add_submit);
        assertEquals("请输入隐患名称!", Screen.toast());
        // All five text inputs get the same text, so the yhmc checked later equals it.
        int[] inputs = {R.id.yhzl_add_yhmc, R.id.yhzl_add_yhms, R.id.yhzl_add_yhwz, R.id.yhzl_add_yyfx, R.id.yhzl_add_kzcs};
        for (int id : inputs) {
            ((InputLayout) form.findViewById(id)).setText("除尘管道破损");
        }
        // pickers and picks pair by index, so the i-th picker takes the i-th pick; both arrays
        // must keep the same length and order.
        int[] pickers = {R.id.yhzl_add_yhdj, R.id.yhzl_add_yhly, R.id.yhzl_add_yhlx, R.id.yhzl_add_zllx};
        String[] picks = {"一般隐患", "日常排查", "设备设施", "限期整改"};
        for (int i = 0; i < pickers.length; i++) {
            Screen.tap(form, pickers[i]);
            Screen.pick(form, picks[i]);
        }
        Screen.tap(form, R.id.yhzl_add_djsj);
        Screen.date();
        Screen.tap(form, R.id.yhzl_add_submit);
        // With every other field filled, the only refusal left is the missing photo.
        assertEquals("请拍摄照片!", Screen.toast());
        PictureUpload photo = form.findViewById(R.id.yhzl_add_photo);
        Screen.photo(form, photo);
        // The form is submitted only once the upload has set a path, because that path must come
        // back as yhPic.
        Ui.waitUntil("the upload", () -> !photo.getPath().isEmpty());
        Screen.tap(form, R.id.yhzl_add_submit);
        Map<String, Object> sent = Screen.stored("safeCheckTask/setResultByIdForApp", "id", "rw3");
        // Result "2" marks a hazard found, against "1" for normal; the report travels nested under
        // yhqd, carrying the picked treatment type as zllxm.
        assertEquals("2", sent.get("result"));
        Map<?, ?> hazard = (Map<?, ?>) sent.get("yhqd");
        assertEquals("除尘管道破损", hazard.get("yhmc"));
        assertEquals("限期整改", hazard.get("zllxm"));
        assertEquals(photo.getPath(), hazard.get("yhPic"));
        // The reported hazard then appears in 一般隐患治理 with no "--" fields, and its handling screen
        // shows its category path.
        Activity list = Ui.openLeaf(P, T, C, "YiBanYinHuanZhiLi");
        assertFalse(String.join(" ", Ui.texts(Screen.row(list, "除尘管道破损"))).contains("--"));
        Screen.tap(Screen.row(list, "除尘管道破损").findViewById(R.id.yhzl_zl));
        assertTrue(Screen.texts(Ui.next(list, ZhiLiActivity.class)).contains("设备设施/烧结设备"));
    }

    /** 一般隐患治理: handling wants a photo; with one taken it marks the hazard handled. */
    @Test
    public void yiBanYinHuanZhiLi() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, T, C, "YiBanYinHuanZhiLi");
        Screen.tap(Screen.row(a, "配电室门锁损坏").findViewById(R.id.yhzl_zl));
        // This leaf must not list 煤气管道泄漏, which the major-hazard leaf holds.
        assertFalse(String.join("|", Screen.rowTexts(a)).contains("煤气管道泄漏"));
        ZhiLiActivity form = Ui.next(a, ZhiLiActivity.class);
        Screen.tap(form, R.id.zhili_submit);
        // This refusal text has no exclamation mark, unlike the report form's.
        assertEquals("请拍摄照片", Screen.toast());
        Screen.photo(form, form.findViewById(R.id.zhili_photo));
        // Taking the photo already posts an upload before the submit; the submit must then carry a
        // non-empty zlPic.
        Screen.stored("aqYhpcjl/uploadYhpcjlPic");
        ((TextView) form.findViewById(R.id.zhili_miaoshu)).setText("已更换门锁");
        Screen.tap(form, R.id.zhili_submit);
        Map<String, Object> sent = Screen.stored("aqYhqd/updateDataById");
        assertEquals("yh1", sent.get("id"));
        // yhclzt "1" marks hazard yh1 handled, with the typed text sent as zlms.
        assertEquals("1", sent.get("yhclzt"));
        assertEquals("已更换门锁", sent.get("zlms"));
        assertTrue(String.valueOf(sent.get("zlPic")).length() > 0);
    }

    /** 重大隐患治理: only major hazards; one deleted. */
    @Test
    public void zhongDaYinHuanZhiLi() throws Exception {
        Ui.signIn();
        Activity a = Ui.openLeaf(P, T, C, "ZhongDaYinHuanZhiLi");
        Screen.tap(Screen.row(a, "煤气管道泄漏").findViewById(R.id.yhzl_del));
        // Deletion asks first; once confirmed, delData receives yh3 and the row disappears.
        assertEquals("您确定要删除该数据吗？", Screen.confirm());
        assertEquals("yh3", Screen.stored("aqYhqd/delData").get("id"));
        Screen.noRow(a, "煤气管道泄漏");
    }
}
