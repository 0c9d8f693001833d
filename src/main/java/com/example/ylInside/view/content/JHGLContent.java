/*
 * Shows an optional heading above a list of label/value rows, handing the rows to a new
 * ContentAdapter on each setData call. The three-argument setData first merges display rules into
 * the rows, either overwriting content, clickability and type or dropping rows. It changes the
 * caller's list and beans in place. Only the one-argument constructor inflates the layout and
 * binds the views that setData uses.
 */
package com.example.ylInside.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.utils.rule.TsRuleBean;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

/**
 * 计划或是作业详情展示列表
 */
public class JHGLContent extends RelativeLayout {

    private View titleLayout;
    private MyTextView title;
    private MyListView listView;

    public JHGLContent(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xq_item,this);
        titleLayout = findViewById(R.id.content_title_layout);
        title = findViewById(R.id.content_title);
        listView = findViewById(R.id.content_list);
    }

    public JHGLContent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Passes an empty title, so the heading is hidden.
     */
    public void setData(ArrayList<FormBean> data){
        setData("",data);
    }
    public void setData(String titleStr,ArrayList<FormBean> data){
        if(StringUtil.isNotEmpty(titleStr)){
            this.title.setText(titleStr);
            this.titleLayout.setVisibility(VISIBLE);
        }else{
            this.title.setText("");
            this.titleLayout.setVisibility(GONE);
        }
        ContentAdapter adapter = new ContentAdapter(getContext(),data);
        this.listView.setAdapter(adapter);
    }

    public void setData(String titleStr,ArrayList<FormBean> data,ArrayList<TsRuleBean> rules){
        if(StringUtil.isNotEmpty(titleStr)){
            this.title.setText(titleStr);
            this.titleLayout.setVisibility(VISIBLE);
        }else{
            this.title.setText("");
            this.titleLayout.setVisibility(GONE);
        }
        // For each rule, only the first bean whose ruleCode equals the rule's ruleName is touched:
        // a shown rule copies its content, canClick and type onto that bean, and a hidden rule
        // removes it. The break right after remove ends the inner for-each before its iterator
        // advances, which keeps the removal from failing mid-loop. Example: rules A (shown) and B
        // (hidden) over beans [A, B, C] leave [A, C], with A updated.
        for(TsRuleBean rule : rules){
            for(FormBean bean : data){
                if(rule.ruleName.equals(bean.ruleCode)){
                    if(rule.isShow){
                        bean.content = rule.content;
                        bean.canClick = rule.canClick;
                        bean.type = rule.type;
                        break;
                    }else{
                        data.remove(bean);
                        break;
                    }
                }
            }
        }

        ContentAdapter adapter = new ContentAdapter(getContext(),data);
        this.listView.setAdapter(adapter);
    }


}
