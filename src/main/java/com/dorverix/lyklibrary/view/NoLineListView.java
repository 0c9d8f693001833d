/*
 * ListView with no dividers, no selector highlight and no vertical scrollbar; it measures and
 * scrolls like a normal list.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dorverix.lyklibrary.R;

/**
 * 自定义无分割线ListView
 */
public class NoLineListView extends ListView {
    /**
     * This constructor applies none of the styling, which only the AttributeSet constructor sets.
     */
    public NoLineListView(Context context) {
        super(context);
    }

    public NoLineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerHeight(0);  //设置分割线高度为0
        setDivider(getResources().getDrawable(R.color.transparent));  //分割线透明
        setSelector(getResources().getDrawable(R.color.transparent));
        setVerticalScrollBarEnabled(false);  //不显示垂直滚动条
    }
}
