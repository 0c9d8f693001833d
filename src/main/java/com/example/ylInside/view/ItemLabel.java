/*
 * A label-and-value row. The XML constructor sets the label text and an optional label background
 * from item_label. The setContent overloads fill the value view and show a fallback text when the
 * value is empty.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.StringUtil;

public class ItemLabel extends LinearLayout {

    private TextView fontTv;
    private TextView content;

    public ItemLabel(Context context) {
        super(context);
    }

    public ItemLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.item_label);
        String myString = a.getString(1);
        // Index 0 is the background resource and index 1 the label text. A resource id of 0 means
        // none was given, so the label background stays as the layout defines it.
        int labelFont = a.getResourceId(0, 0);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.label_item, this);

        fontTv = findViewById(R.id.label_font);
        fontTv.setText(myString);
        if (labelFont != 0) {
            Drawable drawable = context.getResources().getDrawable(labelFont);
            fontTv.setBackground(drawable);
        }

        content = findViewById(R.id.label_content);

        a.recycle();
    }


    public void setContent(Object myString) {
        // String.valueOf turns null into "null", which StringUtil counts as empty, so a null value
        // shows the fallback text.
        content.setText(StringUtil.isNotEmpty(String.valueOf(myString)) ? String.valueOf(myString) : "暂无信息");
    }

    /**
     * Replaces the label text as well, then applies the same empty-value fallback as
     * setContent(Object).
     */
    public void setContent(String t ,Object myString) {
        fontTv.setText(t);
        content.setText(StringUtil.isNotEmpty(String.valueOf(myString)) ? String.valueOf(myString) : "暂无信息");
    }

    /**
     * The fallback here is a double dash rather than the no-information text. color must be a
     * color resource id, not an ARGB value, because it is resolved through
     * getResources().getColor.
     */
    public void setContent(String s, int color) {
        content.setText(StringUtil.isNotEmpty(s) ? s : "--");
        content.setTextColor(getContext().getResources().getColor(color));
    }
}
