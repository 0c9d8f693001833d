/*
 * Plain data for one tab: image resource ids for the normal and selected states, label colour
 * resource ids for each state (0 keeps the current colour), a title, and a badge number (0 hides
 * the badge).
 */
package com.dorverix.lyklibrary.view.tab;

public class XYTab {
    public int normal_iv;
    public int select_iv;
    public int normal_tv;
    public int select_tv;
    public int number;//number为角标
    public String title;

    /**
     * Icon-only tab with no colours, an empty title that XYTabView hides, and no badge.
     */
    public XYTab(int normal_iv, int select_iv) {
        this(normal_iv, select_iv, 0, 0, "");
    }


    public XYTab(int normal_iv, int select_iv, int normal_tv, int select_tv, String title) {
        this(normal_iv, select_iv, normal_tv, select_tv, title, 0);
    }

    public XYTab(int normal_iv, int select_iv, int normal_tv, int select_tv, String title, int number) {
        this.normal_iv = normal_iv;
        this.select_iv = select_iv;
        this.normal_tv = normal_tv;
        this.select_tv = select_tv;
        this.title = title;
        this.number = number;
    }
}
