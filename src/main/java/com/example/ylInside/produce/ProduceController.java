package com.example.ylInside.produce;

import android.content.Context;

import com.dorverix.lyklibrary.bean.SunMenuBean;

import java.util.ArrayList;

public class ProduceController {

    /**
     * Walks the menu but sets nothing yet, so icons stay at their defaults.
     */
    public static void setMenuItemIcon(ArrayList<SunMenuBean> menuBeans) {
        for (SunMenuBean s : menuBeans) {
        }
    }

    /**
     * Has no body, so clicks on these menu items do nothing.
     */
    public static void setMenuItemClick(SunMenuBean sunBean, SunMenuBean parentBean, Context context) {
    }
}
