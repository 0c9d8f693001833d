/*
 * A header cell that takes its title from the head_num_item styled attribute at inflation. Callers
 * set the number shown with it through setNum, which accepts any object and formats it with
 * LTextUtils.getText.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;

public class CountHeadItem extends RelativeLayout {
    private final MyTextView num;

    public CountHeadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of head_num_item supplies the title. It is read before inflation, and the array
        // is recycled once the views are set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.head_num_item);
        String content = a.getString(0);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.produce_head_item, this);

        TextView title = findViewById(R.id.head_title);
        title.setText(content);

        num = findViewById(R.id.head_num);




        a.recycle();
    }

    public void setNum(Object myString) {
        num.setText(LTextUtils.getText(myString));
    }
}
