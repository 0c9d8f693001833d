/*
 * Receives the tapped grid cell's position in its adapter's list.
 */
package com.example.ylInside.view.menuCard;

/**
 * 功能：菜单卡片item点击回调
 */
public interface MenuItemClick {
    void click(int index);
}
