/*
 * Plain holder for one tab; fragment, year and month stay unset until callers fill them, because
 * neither constructor sets them.
 */
package com.dorverix.lyklibrary.bean;

import android.support.v4.app.Fragment;

/**
 * tab页：path为标识(兼作fragment的tag)，name为显示文字
 */
public class TabBean {
    public String path;
    public String name;
    public Fragment fragment;
    public int year;
    public int month;

    public TabBean() {
    }

    public TabBean(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
