/*
 * A titled detail block that inflates its layout in the single-argument constructor and fills a
 * list with a ContentAdapter over FormBean entries. setData hides the title row when the title is
 * empty. The three-argument form also shows the content link view and makes the outer layout
 * clickable, then delegates to the two-argument form.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.view.content.ContentAdapter;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ClickContent extends RelativeLayout {

    private MyTextView title;
    private MyListView listView;
    private View toContent;
    private View titleLayout;
    private View layout;

    public ClickContent(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.click_xq_item, this);
        titleLayout = findViewById(R.id.content_title_layout);
        title = findViewById(R.id.content_title);
        listView = findViewById(R.id.content_list);
        toContent = findViewById(R.id.content_content);
        layout = findViewById(R.id.content_layout);
    }

    public ClickContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String t, ArrayList<FormBean> bean, OnClickListener listener) {
        // This is the only place the link view is made visible; the two-argument setData leaves
        // its visibility as the layout defines it.
        toContent.setVisibility(View.VISIBLE);
        layout.setOnClickListener(listener);
        setData(t, bean);
    }

    public void setData(String t, ArrayList<FormBean> bean) {
        if (StringUtil.isNotEmpty(t)){
            title.setText(t);
            titleLayout.setVisibility(View.VISIBLE);
        }else {
            title.setText("");
            titleLayout.setVisibility(View.GONE);
        }
        // A new adapter is built on every call, so repeated calls replace the list contents rather
        // than add to them.
        ContentAdapter adapter = new ContentAdapter(getContext(), bean);
        listView.setAdapter(adapter);
    }
}
