/*
 * List that measures the full height of all its rows instead of a scrolled window. The XML
 * constructor also hides the dividers and the selector highlight.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dorverix.lyklibrary.R;

/**
 * 重写onMeasure，高度随内容完全展开
 */
public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDividerHeight(0);  //设置分割线高度为0
        setDivider(getResources().getDrawable(R.color.transparent));  //分割线透明
        setSelector(getResources().getDrawable(R.color.transparent));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by 2 to stay clear of the two MeasureSpec mode bits, and
        // AT_MOST lets every row be measured at full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
