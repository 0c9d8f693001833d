/*
 * Builds a row of TextView tabs from TabBean items, each tagged with its path, and shows the
 * selection through the views' selected state, which tab_text_color and tab_item_bg react to.
 * setTab rebuilds the row, selects the first tab and reports it through firstSelect. A click
 * selects its tab and then reports its path through tabSelected, so both callbacks must be
 * non-null.
 */
package com.dorverix.lyklibrary.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.List;

/**
 * 等分的tab栏，TabBean.path 标识每个tab
 */
public class MyTabLayout extends LinearLayout {

    /** true 时每个tab按内容宽度排列（HScrollTabLayout 用） */
    boolean wrap;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重新生成tab，默认选中第一个并回传它的path；点击tab时回传所点tab的path
     */
    public void setTab(List<TabBean> tabBeans, TabFirstSelect firstSelect, final TabSelected tabSelected) {
        removeAllViews();
        for (TabBean bean : tabBeans) {
            TextView tab = new TextView(getContext());
            tab.setText(bean.name);
            tab.setTag(bean.path);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            tab.setSingleLine(true);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
            tab.setBackgroundResource(R.drawable.tab_item_bg);
            int padding = StringUtil.dp2px(getContext(), 12);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = (String) v.getTag();
                    setSelect(path);
                    tabSelected.setSelectedPath(path);
                }
            });
            // wrap is read here, so it must be set before setTab. When wrap is false, equal
            // weights over a width of 0 split the row evenly.
            addView(tab, wrap ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // An empty list leaves the row empty and calls neither callback.
        if (tabBeans.size() > 0) {
            setSelect(tabBeans.get(0).path);
            firstSelect.setFirstSelectedPath(tabBeans.get(0).path);
        }
    }

    /**
     * 只改变选中的显示，不回调；没有该path时全部不选中
     */
    public void setSelect(String path) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every tab whose tag matches is selected, so duplicate paths select several tabs, and
            // a null path selects none.
            child.setSelected(String.valueOf(child.getTag()).equals(path));
        }
    }
}
