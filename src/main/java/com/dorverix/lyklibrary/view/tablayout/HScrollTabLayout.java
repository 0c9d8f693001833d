/*
 * Puts a MyTabLayout in wrap mode inside a horizontal scroller, so tabs keep their content width
 * and scroll when they overflow. Calls pass straight through to the inner row.
 */
package com.dorverix.lyklibrary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.dorverix.lyklibrary.bean.TabBean;

import java.util.List;

/**
 * 可横向滑动的tab栏，用法同 MyTabLayout
 */
public class HScrollTabLayout extends HorizontalScrollView {

    private final MyTabLayout tabLayout;

    public HScrollTabLayout(Context context) {
        this(context, null);
    }

    public HScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the inner row to at least the scroller's width.
        setFillViewport(true);
        tabLayout = new MyTabLayout(context);
        tabLayout.wrap = true;
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTab(List<TabBean> tabBeans, TabFirstSelect firstSelect, TabSelected tabSelected) {
        // Scrolls back to the start, since the new tabs replace the old ones.
        scrollTo(0, 0);
        tabLayout.setTab(tabBeans, firstSelect, tabSelected);
    }

    /**
     * 只改变选中的显示，不回调；选中的tab滑到中间
     */
    public void setSelect(String path) {
        tabLayout.setSelect(path);
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            if (child.isSelected()) {
                // Centers the tab: a tab with left 600 and width 200 in a 1000-wide view scrolls
                // to 600-400=200. This needs a finished layout, because widths are 0 before it.
                smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
            }
        }
    }
}
