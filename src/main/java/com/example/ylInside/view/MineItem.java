/*
 * A menu row that inflates mine_item in both constructors and keeps the context so setTitle can
 * load its icon. setItemBackGround changes the background of the inner mine_item_father view
 * rather than this layout.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.StringUtil;

public class MineItem extends RelativeLayout {

    private TextView titleTv;
    private View view;
    private Context context;

    public MineItem(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.mine_item, this);

        titleTv = findViewById(R.id.mine_title);
        view = findViewById(R.id.mine_item_father);
        this.context = context;
    }

    public void setTitle(String t , int id){
        // An empty title falls back to a fixed placeholder. The icon from
        // DrawableUtils.getLYKDrawable goes on the left through setCompoundDrawables, which draws
        // with the drawable's existing bounds, so the drawable needs bounds to appear.
        titleTv.setText(StringUtil.isNotEmpty(t) ? t : "标题");
        titleTv.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, id), null, null, null);
    }

    public MineItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.mine_item, this);

        titleTv = findViewById(R.id.mine_title);
        view = findViewById(R.id.mine_item_father);
        this.context = context;
    }

    public void setItemBackGround(int r){
        view.setBackgroundResource(r);
    }
}
