/*
 * A header tile whose title and background are fixed at inflation from the mine_head styled
 * attributes; it has no setters.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;

public class MineHeadItem extends LinearLayout {
    public MineHeadItem(Context context) {
        super(context);
    }

    public MineHeadItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.mine_head);
        String myString = a.getString(1);
        // Index 0 is the background resource and index 1 the title. There is no check for 0 here,
        // so the attribute must be set for the getDrawable lookup below to find a resource.
        int back = a.getResourceId(0, 0);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.mine_head_item, this);

        TextView title = findViewById(R.id.mine_title);
        title.setText(myString);
        View numLayout = findViewById(R.id.mine_num_layout);
        numLayout.setBackground(getResources().getDrawable(back));

        a.recycle();
    }
}
