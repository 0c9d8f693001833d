package com.example.ylInside.sellPlant;

import android.app.Activity;
import android.os.Looper;

import com.example.ylInside.AppRunner;
import com.example.ylInside.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ScratchSmokeTest {
    @Test
    public void all() throws Exception {
        Screen.signIn();
        String p = "XiaoShouGuanLiPingTai", h = "HeTongGuanLi", c = "ChanPinXiaoShou";
        String[][] leaves = {
                {p, h, "HeTongFenXi", "ChengPinHeTong"}, {p, h, "HeTongFenXi", "QiTaHeTong"}, {p, h, "HeTongFenXi", "KeHuZhanBi"},
                {p, h, "ChanPinJiaJi", "JiaJiShenQing"}, {p, h, "ChanPinJiaJi", "XiaoShouChuShen"}, {p, h, "ChanPinJiaJi", "ShengChanBuShen"},
                {p, h, "ShenPiGuanLi", "FaBuShenHe"}, {p, h, "ShenPiGuanLi", "SuoDingShenHe"}, {p, h, "ShenPiGuanLi", "TiaoJiaShenHe"}, {p, h, "ShenPiGuanLi", "BianJiaShenHe"},
                {p, c, "XiaoShouFenXi", "TongBiFenXi"}, {p, c, "XiaoShouFenXi", "HuanBiFenXi"},
                {p, c, "XiaoShouGuanLi", "XiaoShouQingDan"}, {p, c, "XiaoShouGuanLi", "QiTaXiaoShou"}, {p, c, "XiaoShouGuanLi", "TiHuoQingDan"}, {p, c, "XiaoShouGuanLi", "QingDanGuanLi"},
                {"YunShuGuanLiPingTai", "XiaoShouYeWu", "YunFeiGuanLi", "TiaoJiaShenHe"}, {"YunShuGuanLiPingTai", "XiaoShouYeWu", "YunFeiGuanLi", "BianJiaShenHe"},
        };
        String only = System.getProperty("only", "");
        for (String[] l : leaves) {
            if (!only.isEmpty() && !only.contains(l[3])) continue;
            try {
                Activity a = Ui.openLeaf(l[0], l[1], l[2], l[3]);
                for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
                System.out.println("SMOKE " + l[3] + " " + a.getClass().getSimpleName() + " " + Ui.texts(a.getWindow().getDecorView()));
                Ui.screenshot(a, new File("/tmp/salesshots/" + l[2] + "_" + l[3] + ".png"));
            } catch (Throwable t) {
                System.out.println("SMOKE " + l[3] + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
