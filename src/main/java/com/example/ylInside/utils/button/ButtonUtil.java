/*
 * Styles TextView buttons as enabled or disabled, and opens dropdown popups that list strings
 * through ButtonAdapter and return the chosen one via ButtonClick. The popup is passed into the
 * adapter so that a row tap dismisses it. showButton checks whether a menu's button list grants a
 * permission string.
 */
package com.example.ylInside.utils.button;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.bean.ButtonBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;

import java.util.ArrayList;

public class ButtonUtil {

    /**
     * Enabled means white text on the solid click background; disabled uses the gray hollow style
     * shared with setHollowCanClick.
     */
    public static void setCanClick(Context context, TextView button, boolean isClick) {
        if (isClick) {
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
        } else {
            button.setTextColor(context.getResources().getColor(R.color.bd_color));
            button.setBackground(context.getResources().getDrawable(R.drawable.gray_hollow));
        }
    }

    /**
     * Same disabled look as setCanClick, but the enabled state is blue text on a blue hollow
     * outline.
     */
    public static void setHollowCanClick(Context context, TextView button, boolean isClick) {
        if (isClick) {
            button.setTextColor(context.getResources().getColor(R.color.blue_color));
            button.setBackground(context.getResources().getDrawable(R.drawable.blue_hollow));
        } else {
            button.setTextColor(context.getResources().getColor(R.color.bd_color));
            button.setBackground(context.getResources().getDrawable(R.drawable.gray_hollow));
        }
    }

    public static void showMoreButton(Context context, ArrayList<String> data, View view, ButtonClick click) {
        PopupWindow pop = new PopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.more_button_list, null);
        MyListView listView = contentView.findViewById(R.id.more_button);
        ButtonAdapter adapter = new ButtonAdapter(data, context, click, pop);
        listView.setAdapter(adapter);

        pop.setWidth(StringUtil.dp2px(context, 100f));
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setContentView(contentView);
        // Shown directly below the anchor view, with its width fixed at 100dp converted to pixels.
        pop.showAsDropDown(view);
    }

    /**
     * Identical to showMoreButton except for the inflated layout and an 80dp width.
     */
    public static void showJianTouButton(Context context, ArrayList<String> data, View view, ButtonClick click) {
        PopupWindow pop = new PopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.jiantou_more_button_list, null);
        MyListView listView = contentView.findViewById(R.id.more_button);
        ButtonAdapter adapter = new ButtonAdapter(data, context, click, pop);
        listView.setAdapter(adapter);

        pop.setWidth(StringUtil.dp2px(context, 80f));
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setContentView(contentView);
        pop.showAsDropDown(view);
    }

    /**
     * Linear scan that returns true at the first button whose perms equals the given string; an
     * empty button list yields false.
     */
    public static boolean showButton(SunMenuBean menu, String perms) {
        for (ButtonBean bean : menu.buttons) {
            if (bean.perms.equals(perms)) return true;
        }
        return false;
    }
}
