/*
 * Inflates a label above a number, taking the label text and the number's color from XML
 * attributes, and setNum replaces the number. Only the attribute-set constructor inflates the
 * layout, so setNum needs the view created from XML.
 */
package com.example.ylInside.view.jhgl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;

/**
 * 带标题的数量显示控件
 */
public class JhglCountNum extends RelativeLayout {

    private TextView font;
    private MyTextView num;

    public JhglCountNum(Context context) {
        super(context);
    }

    public JhglCountNum(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.jhgl_count_num, this);
        TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.count_num);
        String font = t.getString(1);
        // Index 1 supplies the label and index 0 the color, read as an int with a default of 0. A
        // value of 0 keeps the layout's own color, so a color attribute that is explicitly 0 is
        // ignored as well.
        int color = t.getInt(0,0);
        this.font = findViewById(R.id.count_font);
        num = findViewById(R.id.count_num);
        this.font.setText(LTextUtils.getText(font));
        if(color != 0){
            this.num.setTextColor(color);
        }
        t.recycle();
    }

    public void setNum(Object num){
        // String.valueOf turns a null number into the text "null" before it reaches
        // LTextUtils.getText.
        this.num.setText(LTextUtils.getText(String.valueOf(num)));
    }
}
