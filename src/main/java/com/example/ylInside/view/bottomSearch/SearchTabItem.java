/*
 * Shows one tab chip: it inflates search_tab_item, puts the label in tabTv, and switches tabTv's
 * text colour and background between a selected and an unselected style.
 */
package com.example.ylInside.view.bottomSearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;

public class SearchTabItem extends RelativeLayout {
    private final TextView tabTv;

    public SearchTabItem(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_tab_item, this);
        tabTv = findViewById(R.id.search_tab);

    }

    /**
     * 设置数据
     */
    public void setText(String tab){
        tabTv.setText(tab);
    }

    /**
     * 最后一个没有右边距
     */
    public void setMarginRight(){
        // The cast holds only while tabTv's parent in search_tab_item is a RelativeLayout. The
        // params are changed and set again so the view lays out again.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) tabTv.getLayoutParams();
        linearParams.rightMargin = 0;
        tabTv.setLayoutParams(linearParams);
    }

    /**
     * Restyles tabTv only. super.setSelected is not called, so this view's isSelected() and any
     * state-based drawables do not follow.
     */
    @Override
    public void setSelected(boolean selected) {
        if(selected){
            tabTv.setTextColor(getResources().getColor(R.color.white));
            tabTv.setBackground(getResources().getDrawable(R.drawable.button_click_bg));
        }else{
            tabTv.setTextColor(getResources().getColor(R.color.mine_item));
            tabTv.setBackground(getResources().getDrawable(R.drawable.gray_background));
        }
    }
}
