package com.example.ylInside.buyPlant;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryEvent;
import com.dorverix.lyklibrary.view.InputLayout;
import com.dorverix.lyklibrary.view.imagePriview.PhotoDownloadView;
import com.example.ylInside.AppRunner;
import com.example.ylInside.R;
import com.example.ylInside.Ui;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.AddTongZhiDan;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.SongHuoDanYuLan;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.TongZhiDanContent;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.TongZhiDanChooseCar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 送货通知单: the list, deleting a notice, and a new notice with its car chosen in TongZhiDanChooseCar. */
@RunWith(AppRunner.class)
public class TongZhiDanTest {

    private static Activity open() throws Exception {
        Buy.signIn();
        return Ui.openLeaf("CaiGouGuanLiPingTai", "YuanLiaoCaiGou", "TongZhiDanGuanLi", "SongHuoTongZhiDan");
    }

    private static void pick(String type, DictionaryBean... beans) {
        DictionaryEvent e = new DictionaryEvent();
        e.type = type;
        for (DictionaryBean b : beans) e.dicList.add(b);
        EventBus.getDefault().post(e);
    }

    /** My pending notices list; deleting one through the row's menu removes it (a row of its own: the other tests read 冀B10001). */
    @Test
    public void listsAndDeletes() throws Exception {
        Activity a = open();
        final ListView list = Buy.list(a, "daishen", R.id.list_list);
        Buy.rowWith(list, "冀B10001");
        assertFalse(Buy.rows(list).contains("冀B20001"));
        Map<String, Object> sent = Buy.posted("shtzd/delShtzd", () -> {
            Buy.tap(Buy.rowWith(list, "冀B10006").findViewById(R.id.songhuodan_button));
            Buy.more("删除");
            Buy.confirm();
        });
        assertEquals("506", sent.get("id"));
        Ui.waitUntil("the row leaves", () -> !Buy.rows(list).contains("冀B10006"));
    }

    /** The form refuses an empty supplier; the pickers offer their rows; an unreviewed car can't be chosen; the saved notice shows under 待审核 and previews with freight price 0. */
    @Test
    public void addsNotice() throws Exception {
        Activity a = open();
        Buy.tap(Buy.inTab(a, "daishen").findViewById(R.id.list_button));
        final AddTongZhiDan add = Ui.next(a, AddTongZhiDan.class);
        Ui.waitUntil("the buyer", () -> Ui.texts(add.findViewById(R.id.shtzd_cgs)).contains("示例钢铁有限公司"));
        Buy.tap(add.findViewById(R.id.shtzd_button));
        assertEquals("请选择供应商名", Buy.toast());

        DictionaryBean gys = new DictionaryBean("GYS01", "迁安矿业有限公司");
        gys.id = "GYS01";
        gys.deptName = "迁安矿业有限公司";
        gys.provinceName = "河北省";
        gys.cityName = "唐山市";
        gys.countiesName = "迁安市";
        pick("khmc", gys);
        Buy.tap(add.findViewById(R.id.shtzd_cglx));
        Buy.pick(add, "原料采购");
        Buy.tap(add.findViewById(R.id.shtzd_hwmc));
        Buy.pick(add, "铁矿石", "澳洲粉矿", "纽曼粉");
        pick("yfjs", new DictionaryBean("0", "否"));

        Buy.tap(add.findViewById(R.id.shtzd_cphm));
        TongZhiDanChooseCar cars = Ui.next(add, TongZhiDanChooseCar.class);
        ListView carList = Buy.list(cars.getWindow().getDecorView(), R.id.dictionary_list);
        Buy.tap(Buy.rowWith(carList, "冀B30002【未审核】").findViewById(R.id.dictionary_content));
        assertEquals("该车辆未审核", Buy.toast());
        Buy.tap(Buy.rowWith(carList, "冀B30001").findViewById(R.id.dictionary_content));
        Ui.waitUntil("the drivers", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog drivers = ShadowDialog.getLatestDialog();
        ListView users = (ListView) drivers.findViewById(R.id.ysdwList);
        users.performItemClick(Buy.row(users, 1), 1, 1);
        Ui.waitUntil("the chooser closes", cars::isFinishing);

        ((InputLayout) add.findViewById(R.id.shtzd_yfsl)).setText("32.5");
        Map<String, Object> sent = Buy.posted("shtzd/saveShtzd", () -> Buy.tap(add.findViewById(R.id.shtzd_button)));
        assertEquals("迁安矿业有限公司", sent.get("gysName"));
        assertEquals("101", sent.get("cgsId"));
        assertEquals("314347", sent.get("flowId"));
        assertEquals("tks0101", sent.get("ggxh"));
        assertEquals("冀B30001", sent.get("zcphm"));
        assertEquals("顺达物流有限公司", sent.get("ysdwName"));
        assertEquals("李师傅", sent.get("cjrName"));
        assertEquals("SJ2", sent.get("cjrId"));
        assertEquals("32.5", sent.get("fhjz"));
        Ui.waitUntil("the form closes", add::isFinishing);
        View saved = Buy.rowWith(Buy.list(a, "daishen", R.id.list_list), "冀B30001");
        List<String> number = Ui.texts(saved.findViewById(R.id.songhuodan_tzdh));
        assertTrue(number.toString(), number.stream().anyMatch(t -> t.matches("SHTZD\\d+") && !t.startsWith("SHTZD50")));
        // freight not settled: its preview's price is 0
        Buy.tap(saved.findViewById(R.id.songhuodan_button));
        Buy.more("预览");
        Ui.waitForTexts(Ui.next(a, SongHuoDanYuLan.class).getWindow().getDecorView(), "冀B30001", "否", "0元");
    }

    /** 修改 opens one of the data's notices filled in (its goods and 货损信息 among them) and posts it back under its id. */
    @Test
    public void editsNotice() throws Exception {
        Activity a = open();
        Buy.tap(Buy.rowWith(Buy.list(a, "daishen", R.id.list_list), "冀B10002").findViewById(R.id.songhuodan_sec_button));
        AddTongZhiDan edit = Ui.next(a, AddTongZhiDan.class);
        Ui.waitForTexts(edit.getWindow().getDecorView(), "包头焦化有限公司", "原料/焦炭/一级冶金焦", "不承担", "重量/吨");
        Map<String, Object> sent = Buy.posted("shtzd/updateShtzdById", () -> Buy.tap(edit.findViewById(R.id.shtzd_button)));
        assertEquals("502", sent.get("id"));
        assertEquals("01201", sent.get("ggxh"));
        Ui.waitUntil("the form closes", edit::isFinishing);
    }

    /** 预览 in a row's menu shows the notice with its supplier, goods and car; a plain value is only text: a finger on the car number is not taken as a tap, and nothing opens. */
    @Test
    public void previews() throws Exception {
        Activity a = open();
        Buy.tap(Buy.rowWith(Buy.list(a, "daishen", R.id.list_list), "冀B10001").findViewById(R.id.songhuodan_button));
        Buy.more("预览");
        SongHuoDanYuLan view = Ui.next(a, SongHuoDanYuLan.class);
        Ui.waitForTexts(view.getWindow().getDecorView(), "SHTZD501", "迁安矿业有限公司", "铁精粉62%", "冀B10001");
        ListView rows = view.findViewById(R.id.shtzd_content_layout);
        View plate = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Ui.texts(rows.getChildAt(i)).contains("冀B10001")) plate = rows.getChildAt(i).findViewById(R.id.contentText);
        }
        assertFalse("the car number takes the touch", plate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        Ui.touch(plate);
        assertFalse(Ui.startedNext(view));
    }

    /** Tapping a row opens the notice's detail, laid out by its form rule. */
    @Test
    public void showsDetail() throws Exception {
        Activity a = open();
        Buy.tap(Buy.rowWith(Buy.list(a, "daishen", R.id.list_list), "冀B10001").findViewById(R.id.songhuodan_content));
        TongZhiDanContent view = Ui.next(a, TongZhiDanContent.class);
        Ui.waitForTexts(view.getWindow().getDecorView(), "通知单号", "SHTZD501", "供应商", "迁安矿业有限公司");
    }

    /** The reviewed tab lists my reviewed notices; a row's 电子磅单 opens its weigh note. 下载 with storage refused: the refusal is told and asked once more; a second refusal asks no more, and 下载 still asks. */
    @Test
    public void showsWeighNote() throws Exception {
        Activity a = open();
        Buy.tab(a, "yishen");
        ListView reviewed = Buy.list(a, "yishen", R.id.search_list);
        Buy.tap(Buy.rowWith(reviewed, "冀B10003").findViewById(R.id.songhuodan_dzbd));
        Ui.waitUntil("the weigh note", () -> Ui.startedNext(a));
        PhotoDownloadView photo = Ui.next(a, PhotoDownloadView.class);
        assertEquals("upload/bd503.png", photo.getIntent().getStringExtra("url"));
        // the sign-in allowed every permission; this user has storage turned off
        shadowOf(photo.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View download = photo.findViewById(com.dorverix.lyklibrary.R.id.downLoad);
        Buy.tap(download);
        ShadowActivity.PermissionsRequest first = shadowOf(photo).getLastRequestedPermission();
        assertNotNull(first);
        Ui.refusePermissions(photo, first);
        assertEquals("请您获取权限！", Buy.toast());
        ShadowActivity.PermissionsRequest second = shadowOf(photo).getLastRequestedPermission();
        assertNotSame(first, second);
        Ui.refusePermissions(photo, second);
        assertSame(second, shadowOf(photo).getLastRequestedPermission());
        assertFalse(photo.isFinishing());
        Buy.tap(download);
        assertNotSame(second, shadowOf(photo).getLastRequestedPermission());
    }
}
