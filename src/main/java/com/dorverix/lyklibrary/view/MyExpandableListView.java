/*
 * Expandable list that measures the full height of all its rows instead of a scrolled window. The
 * XML constructor also removes the group arrow, the dividers and the selector highlight.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.dorverix.lyklibrary.R;

/**
 * 重写onMeasure，高度随内容完全展开
 */
public class MyExpandableListView extends ExpandableListView {
    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGroupIndicator(null);   //去掉组的小箭头
        setDividerHeight(0);  //设置分割线高度为0
        setDivider(getResources().getDrawable(R.color.transparent));  //分割线透明
        setSelector(getResources().getDrawable(R.color.transparent));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by 2 to
        // fit the size field; AT_MOST then lets every row be measured at full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
