/*
 * One named permission string, with an icon drawable resource id.
 */
package com.dorverix.lyklibrary.bean;

import java.io.Serializable;

/**
 * 菜单下的按钮权限
 */
public class ButtonBean implements Serializable {
    public String name;
    public String perms;
    public int drawableId;
}
