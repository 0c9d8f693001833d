/*
 * A RelativeLayout cell that shows one statistic as a number with a title and a unit, inflated
 * from xstj_item_view. Only the two-argument constructor inflates the layout and binds the three
 * text views that setContent fills.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;

public class XstjNumItem extends RelativeLayout {

    private MyTextView num;
    private TextView title;
    private TextView unit;

    public XstjNumItem(Context context) {
        super(context);
    }

    public XstjNumItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xstj_item_view, this);
        //第一波布局控件
        num = findViewById(R.id.xstj_item_num);
        title = findViewById(R.id.xstj_item_title);
        unit = findViewById(R.id.xstj_item_unit);
    }


    public void setContent(Object setNum,String setTitle,String setUnit){
        // The number accepts any object and becomes text through LTextUtils.getText; the title and
        // unit are set as given.
        num.setText(LTextUtils.getText(setNum));
        title.setText(setTitle);
        unit.setText(setUnit);
    }


}
