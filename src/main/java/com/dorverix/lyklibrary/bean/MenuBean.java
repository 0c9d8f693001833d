/*
 * Menu node whose three lists start empty, so readers can iterate them even when the answer leaves
 * a list out.
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一级菜单(平台)；作为快捷菜单(kjtd)时menus为全部菜单，selectMenu为已选的快捷菜单
 */
public class MenuBean implements Serializable {
    public String path;
    public ArrayList<SunMenuBean> children = new ArrayList<>();
    public ArrayList<SunMenuBean> menus = new ArrayList<>();
    public ArrayList<SunMenuBean> selectMenu = new ArrayList<>();
}
