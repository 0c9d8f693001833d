/*
 * Lays out one JHGLHeadCount per TabBean in an equal-width row, tagging each header with its
 * TabBean. Clicking a header selects every header whose tag has the same path, deselects the rest
 * and reports the clicked TabBean to the TabSelectedBean passed to setTab. After each setTab the
 * second header, if there is one, is shown as selected without that callback firing.
 */
package com.example.ylInside.view.jhgl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.TabSelectedBean;

import java.util.ArrayList;

/**
 * 作业列表的头部日期的布局
 */
public class JHGLHeadCountLayout extends LinearLayout {
    public JHGLHeadCountLayout(Context context) {
        super(context);
    }

    public JHGLHeadCountLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setTab(ArrayList<TabBean> data, final TabSelectedBean tab) {
        // Width 0 with weight 1 and a height of -1, which is MATCH_PARENT, splits the row evenly.
        // The same params object is shared by all new headers.
        LayoutParams l = new LayoutParams(0, -1, 1);
        // New headers are built only when the count differs, and they replace the old ones. When
        // the count matches, the existing headers are reused and retagged.
        if (data.size() != getChildCount() || getChildCount() <= 0) {
            removeAllViews();
            for (TabBean tabData : data) {
                JHGLHeadCount header = new JHGLHeadCount(getContext());
                header.setMonth(tabData.month);
                header.setLayoutParams(l);
                header.setTag(tabData);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelect(v,tab);
                    }
                });
                addView(header);
            }

        }else{
            for(int i = 0; i < data.size(); i++){
                JHGLHeadCount child = (JHGLHeadCount) getChildAt(i);
                child.setMonth(data.get(i).month);
                child.setTag(data.get(i));
                // Clearing every header here leaves the default below as the only selected one.
                resetSelect();
            }
        }
        // 默认选中第二项
        if(getChildCount() > 1){
            ((JHGLHeadCount)getChildAt(1)).setSelected(true);
        }
    }

    private void setSelect(View v,TabSelectedBean tab) {
        TabBean select = (TabBean) ((JHGLHeadCount)v).getTag();
        for (int i = 0; i < getChildCount(); i++) {
            JHGLHeadCount child = (JHGLHeadCount) getChildAt(i);
            // Headers are matched by path rather than by identity, so headers with equal paths are
            // selected together.
            if (((TabBean) child.getTag()).path.equals(select.path)) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
        tab.setSelectedTabBean(select);
    }

    private void resetSelect(){
        for (int i = 0; i < getChildCount(); i++) {
            JHGLHeadCount child = (JHGLHeadCount) getChildAt(i);
            TabBean tag = (TabBean) child.getTag();
            child.setSelected(false);
        }
    }
}
