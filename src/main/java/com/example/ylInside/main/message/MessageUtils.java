/*
 * Returns the first menu whose path equals the ZongHeGuanLiPingTai constant, or a new empty
 * MenuBean when none matches, so callers never get null back.
 */
package com.example.ylInside.main.message;

import com.dorverix.lyklibrary.bean.MenuBean;

import java.util.ArrayList;
import com.example.ylInside.zongheguanli.ZongHeGuanLiBean;

/**
 * 消息工具类，获取菜单的
 */
public class MessageUtils {
    public static MenuBean getMenu(ArrayList<MenuBean> menus) {
        for (MenuBean menuBean : menus) {
            if (menuBean.path.equals(ZongHeGuanLiBean.ZongHeGuanLiPingTai)) {
                return menuBean;
            }
        }
        return new MenuBean();
    }
}
