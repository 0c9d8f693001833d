/*
 * Lays out a row of equal-width tabs built from TabBean items, and stores each tab's TabBean as
 * its view tag. A click restyles all tabs by comparing their paths with the clicked tab's path,
 * then passes the clicked TabBean to the TabSelectedBean callback. setTabItem applies the same
 * styling for a given path but does not call the callback. Every child must be a SearchTabItem
 * tagged with a TabBean whose path is non-null, because both loops cast the child and call equals
 * on the path.
 */
package com.example.ylInside.view.bottomSearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.TabSelectedBean;

import java.util.ArrayList;

public class SearchTabLayout extends LinearLayout {
    public SearchTabLayout(Context context) {
        super(context);
    }

    public SearchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取数据，解析tab
     */
    public void setTab(final ArrayList<TabBean> tabBeans, String currentPath, final TabSelectedBean tabSelected) {

        // Width 0 with weight 1 splits the row equally; this one params object is shared by every
        // item.
        LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
        // Items are appended without removing earlier children, so calling setTab twice doubles
        // the row; an empty list adds nothing.
        for (int i = 0; i < tabBeans.size(); i++) {
            final SearchTabItem searchTabItem =new SearchTabItem(getContext());
            searchTabItem.setText(tabBeans.get(i).name);
            searchTabItem.setLayoutParams(rl);
            if(i==tabBeans.size()-1){
                searchTabItem.setMarginRight();
            }
            searchTabItem.setTag(tabBeans.get(i));
            searchTabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(v,tabSelected);
                }
            });
            addView(searchTabItem);
            // Runs after each addView and reapplies selection to the tabs added so far. After the
            // last pass, tabs whose path equals currentPath are selected, or none if no path
            // matches.
            setTabItem(currentPath);
        }
    }

    /**
     * 设置选中
     */
    private void setSelect(View v, TabSelectedBean selectedBean) {
        SearchTabItem searchTabItem = (SearchTabItem) v;
        TabBean tabBean = (TabBean) searchTabItem.getTag();
        for (int i = 0; i < getChildCount(); i++) {
            SearchTabItem searchTabItem1 = (SearchTabItem) getChildAt(i);
            TabBean bean = (TabBean) searchTabItem1.getTag();
            // Matches by path, so tabs that share a path are all selected; the callback fires even
            // when the clicked tab was already selected.
            if(bean.path.equals(tabBean.path)){
                searchTabItem1.setSelected(true);
            }else{
                searchTabItem1.setSelected(false);
            }
        }
        selectedBean.setSelectedTabBean(tabBean);
    }

    /**
     * 改变tab展示
     */
    public void setTabItem(String path) {
        for (int i = 0; i < getChildCount(); i++) {
            SearchTabItem childAt = (SearchTabItem) getChildAt(i);
            TabBean bean = (TabBean) childAt.getTag();
            // Calls no callback, so changing the tab from code notifies no listener.
            if(bean.path.equals(path)){
                childAt.setSelected(true);
            }else{
                childAt.setSelected(false);
            }
        }
    }
}
