/*
 * Recursive menu entry: children holds entries of the same type, so a menu tree of any depth nests
 * here, and both lists start empty rather than null.
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 子菜单，children为下一级菜单，buttons为按钮权限
 */
public class SunMenuBean implements Serializable {
    public String id;
    public String menuId;
    public String path;
    public String name;
    public String appPageType;
    public String ovalNum;
    public int drawableId;
    public ArrayList<SunMenuBean> children = new ArrayList<>();
    public ArrayList<ButtonBean> buttons = new ArrayList<>();
}
