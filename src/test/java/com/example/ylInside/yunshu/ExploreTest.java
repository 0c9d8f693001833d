package com.example.ylInside.yunshu;

import android.app.Activity;
import android.os.Looper;

import com.example.ylInside.AppRunner;
import com.example.ylInside.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ExploreTest {
    static final String P = "YunShuGuanLiPingTai";
    static final String[][] LEAVES = {
            {"SiJiCheLiang", "ChangNeiCheLiang", "BanGuaChe"},
            {"SiJiCheLiang", "ChangNeiCheLiang", "QuanBuCheLiang"},
            {"SiJiCheLiang", "WaiYunCheLiang", "GeRenCheLiang"},
            {"SiJiCheLiang", "WaiYunSiJi", "SiJiDangAn"},
            {"ChangNeiDaoYun", "ChangNeiCheLiang", "DaFanChe"},
            {"ChangNeiDaoYun", "ZhuangCheShouHuo", "FaBuZhuangCheDan"},
            {"ChangNeiDaoYun", "TongJiFenXi", "HuanBiFenXi"},
            {"ChangNeiDaoYun", "TongJiFenXi", "TongBiFenXi"},
            {"CaiGouYeWu", "SiJiCheLiang", "QiYeCheLiang"},
            {"CaiGouYeWu", "SiJiCheLiang", "SiJiDangAn"},
            {"CaiGouYeWu", "YunFeiGuanLi", "YunFeiQingDan"},
            {"CaiGouYeWu", "DingJiaGuanLi", "QiYunDingJiaDan"},
            {"CaiGouYeWu", "TongJiFenXi", "YunLiangFenXi"},
            {"CaiGouYeWu", "TongJiFenXi", "HuanBiFenXi"},
            {"CaiGouYeWu", "TongJiFenXi", "TongBiFenXi"},
            {"XiaoShouYeWu", "SiJiCheLiang", "GeRenCheLiang"},
            {"XiaoShouYeWu", "YunFeiGuanLi", "YunFeiQingDan"},
            {"XiaoShouYeWu", "TongJiFenXi", "YunLiangFenXi"},
            {"XiaoShouYeWu", "TongJiFenXi", "HuanBiFenXi"},
            {"XiaoShouYeWu", "TongJiFenXi", "TongBiFenXi"},
            {"XiaoShouYeWu", "TongJiFenXi", "PaiHaoCheLiang"},
            {"XiaoShouYeWu", "DingJiaGuanLi", "QiYunDingJiaDan"},
            {"YunFeiBaoJiaDan", "BaoJiaDanShenHe", "CaiGouBaoJiaDan"},
            {"YunFeiBaoJiaDan", "BaoJiaDanShenHe", "XiaoShouBaoJiaDan"},
            {"YunFeiBaoJiaDan", "DangQianBaoJiaDan", "CaiGouBaoJiaDan"},
            {"YunFeiBaoJiaDan", "DangQianBaoJiaDan", "XiaoShouBaoJiaDan"},
            {"YunFeiBaoJiaDan", "LiShiBaoJiaDan", "CaiGouBaoJiaDan"},
            {"YunFeiBaoJiaDan", "LiShiBaoJiaDan", "XiaoShouBaoJiaDan"},
    };

    @Test
    public void explore() throws Exception {
        try { Ui.signIn(); } catch (Throwable t) { System.out.println("#### signIn: " + t); }
        Ui.waitUntil("menus", () -> !com.dorverix.lyklibrary.util.SharedPreferencesUtil.getMenuList().isEmpty());
        String only = System.getProperty("leaf", "");
        for (String[] l : LEAVES) {
            String name = l[0] + "/" + l[1] + "/" + l[2];
            if (!only.isEmpty() && !name.contains(only)) continue;
            System.out.println("#### " + name);
            try {
                Activity a = Ui.openLeaf(P, l[0], l[1], l[2]);
                long end = System.currentTimeMillis() + 1500;
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(30);
                }
                System.out.println("#### " + a.getClass().getSimpleName() + " " + Ui.texts(a.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("#### FAIL " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
