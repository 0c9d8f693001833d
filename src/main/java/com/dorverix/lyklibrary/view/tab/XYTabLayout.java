/*
 * A horizontal tab bar. Tabs are queued with addTab, then show builds one XYTabView per tab in
 * order, so index i in tabs and in tabViews refers to the same tab. Each view's tag holds its
 * index, and a click passes that index to updateView, which selects that view, resets the rest and
 * reports the choice to OnSelectListener. show ends by selecting tab 0, so a listener set
 * beforehand hears that first selection.
 */
package com.dorverix.lyklibrary.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class XYTabLayout extends LinearLayout {

    /**
     * Label text size given to each XYTabView's setSize; it is 15 unless setTextSize is called
     * before show.
     */
    private int size = 15;
    private Context context;
    private List<XYTab> tabs = null;
    private List<XYTabView> tabViews = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public XYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);

    }

    public XYTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public XYTabLayout addTab(XYTab xyTab) {
        if (tabs == null) tabs = new ArrayList<>();
        tabs.add(xyTab);
        return this;
    }

    public XYTabLayout setTextSize(int size) {
        this.size = size;
        return this;
    }

    public void show() {
        // Nothing is built when there are no tabs. Otherwise each call appends a full set of
        // views, so a second call doubles the row and tabViews while the new tags restart at 0.
        if (tabs == null || tabs.size() <= 0) return;

        for (int i = 0; i < tabs.size(); i++) {
            final XYTabView tabView = new XYTabView(context);
            tabView.setData(tabs.get(i));
            tabView.setTag(i);
            tabView.setSize(size);
            // Width 0 with weight 1 shares the row equally among the tabs, each 60dp high and
            // aligned to the bottom.
            LayoutParams params = new LayoutParams(0, StringUtil.dp2px(context, 60));
            params.weight = 1.0f;
            params.gravity = Gravity.BOTTOM;
            addView(tabView, params);

            //添加分隔线
            TextView textView = new TextView(context);
            // One divider follows each tab, the last one included, using the R.mipmap.jiange
            // background.
            textView.setBackgroundResource(R.mipmap.jiange);
            LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, StringUtil.dp2px(context, 0));
            params2.gravity = Gravity.BOTTOM;
            addView(textView, params2);


            tabViews.add(tabView);

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set above is this tab's index into both tabs and tabViews.
                    updateView((Integer) v.getTag());
                }
            });
        }
        // Selecting tab 0 here fires onSelected if a listener is already set.
        setSelect(0);
        invalidate();


    }


    /**
     * The view at position is selected and reported once, and all other views are set to normal.
     * An index outside 0..size-1 matches nothing, so every tab turns normal and no callback fires.
     * Selecting the current tab again still calls onSelected.
     */
    private void updateView(int position) {
        if (tabViews == null || tabViews.size() <= 0) return;
        for (int i = 0; i < tabViews.size(); i++) {
            XYTabView tabView = tabViews.get(i);
            if (position == i) {
                tabView.setSelect();
                if (onSelectListener != null) {
                    onSelectListener.onSelected(position, tabs.get(position));
                }
            } else {
                tabView.setNormal();
            }
        }
    }

    public void setSelect(int position) {
        updateView(position);
    }


    public interface OnSelectListener {
        void onSelected(int position, XYTab tab);
    }

    public XYTabLayout setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    /**
     * Returns the live list, so changes made by the caller affect updateView.
     */
    public List<XYTabView> getTabViews() {
        return tabViews;
    }

}
