/*
 * A label plus a tap-to-choose value field, configured from input_attribute. The label text,
 * prompt, required-star flag and text size are read at inflation. The value is then set, read and
 * made clickable through three small methods.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.StringUtil;

public class SelectLayout extends LinearLayout {

    private final TextView contentTv;

    public SelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.input_attribute);
        // Indexes read: 4 is the label, 5 the prompt, 6 the star flag and 9 the text size.
        String t = a.getString(4);
        boolean star = a.getBoolean(6, false);
        String promptText = a.getString(5);
        int textSize = a.getInt(9,0);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.select_layout, this);

        TextView fontTv = findViewById(R.id.select_font);
        contentTv = findViewById(R.id.select_content);

        fontTv.setText(t);

        if (StringUtil.isNotEmpty(promptText)) {
            contentTv.setHint(promptText);
        } else {
            // Without a prompt attribute the hint is built from the label: for a label X it
            // becomes the choose prefix followed by X.
            contentTv.setHint("请您选择" + t);
        }

        if (star) {
            Drawable drawable = getResources().getDrawable(R.drawable.xingxing);
            // setCompoundDrawables draws nothing without bounds, so the star is sized to its
            // minimum width and height before being placed left of the label.
            drawable.setBounds(0 , 0 , drawable.getMinimumWidth() , drawable.getMinimumHeight());
            fontTv.setCompoundDrawables(drawable , null , null , null);
        }else {
            fontTv.setCompoundDrawables(null , null , null , null);
        }

        // A value of 0 means the attribute was absent and the layout's sizes are kept. Any other
        // value is applied as sp to both views, since setTextSize(float) uses scaled pixels.
        if (textSize != 0){
            fontTv.setTextSize(textSize);
            contentTv.setTextSize(textSize);
        }

        a.recycle();
    }


    public void setText(Object myString) {
        // The value is turned into a string first so any object can be passed. An empty result
        // leaves the field blank, which lets the hint show.
        String s = String.valueOf(myString);
        contentTv.setText(StringUtil.isNotEmpty(s) ? s : "");
    }

    public String getText() {
        // The text is trimmed, and the hint is not part of getText, so an unselected field reads
        // as an empty string.
        return contentTv.getText().toString().trim();
    }

    public void textClick(View.OnClickListener listener) {
        contentTv.setOnClickListener(listener);
    }

}
