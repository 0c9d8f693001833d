/*
 * Wraps one app-wide SharedPreferences file for typed reads and writes and parses a JSON payload
 * stored under the key menu. The file is opened once, when the class loads, from
 * XYApplication.instance, so that instance must be set before any method here is first called.
 */
package com.dorverix.lyklibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorverix.lyklibrary.XYApplication;
import com.dorverix.lyklibrary.bean.MenuBean;
import com.dorverix.lyklibrary.bean.TokenBean;

import java.util.ArrayList;

public class SharedPreferencesUtil {
    /**
     * Named after the application's package and opened MODE_PRIVATE; shared by every method in
     * this class.
     */
    private static final SharedPreferences  sp        = XYApplication.instance.getSharedPreferences(XYApplication.instance.getPackageName(), Context.MODE_PRIVATE);

    /**
     * Picks the typed putter by runtime class; any other type, and null, since instanceof is false
     * for null, throws IllegalArgumentException. commit() writes synchronously before returning.
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof Long) {
            editor.putLong(key, ((Long) object).longValue());
        } else if (object instanceof Float) {
            editor.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else {
            throw new IllegalArgumentException("不要往sp中乱存东西,只支持基本类型，如果要持久化，那你就序列化");
        }
        editor.commit();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Parses the stored menu JSON into a TokenBean and returns its menus. Any exception, including
     * a NullPointerException when parsing yields null, is printed and the empty list is returned;
     * a parsed bean with null menus yields null.
     */
    public static ArrayList<MenuBean> getMenuList() {
        ArrayList<MenuBean> list = new ArrayList<>();
        try {
            TokenBean dataBean = FastJsonUtils.getDataBean(sp.getString("menu", ""), TokenBean.class);
            list = dataBean.menus;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same parsing as getMenuList, but returns kjtd, falling back to a new MenuBean on any
     * exception.
     */
    public static MenuBean getFastList() {
        MenuBean bean = new MenuBean();
        try {
            TokenBean dataBean = FastJsonUtils.getDataBean(sp.getString("menu", ""), TokenBean.class);
            bean = dataBean.kjtd;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
