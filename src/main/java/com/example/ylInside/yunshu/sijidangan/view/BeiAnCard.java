/*
 * Compound card view that inflates beian_card into itself and shows a background, a title and one
 * figure. setContent has two overloads: one shows a head count and the other a money amount.
 */
package com.example.ylInside.yunshu.sijidangan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;

/*
*
* 备案卡片
*
* */

public class BeiAnCard extends RelativeLayout {

    private TextView title;
    private MyTextView num;
    private View layout;

    /**
     * This constructor skips inflation, so layout, title and num stay null here; only the XML
     * constructor below builds the card.
     */
    public BeiAnCard(Context context) {
        super(context);
    }

    public BeiAnCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.beian_card, this);
        layout = findViewById(R.id.beian_card_layout);
        title = findViewById(R.id.beian_card_title);
        num = findViewById(R.id.beian_card_num);
    }

    /**
     * color is a drawable resource id, not a colour value; n is shown as a count followed by 人.
     */
    public void setContent(int color,String tl,int n){
        layout.setBackground(getContext().getResources().getDrawable(color));
        title.setText(LTextUtils.getText(tl));
        num.setText(LTextUtils.getText(Integer.valueOf(n))+"人");
    }
    public void setContent(int color,String tl,String n){
        layout.setBackground(getContext().getResources().getDrawable(color));
        title.setText(LTextUtils.getText(tl));
        // n is a numeric string divided by 10000 through MathUtils.divide with 0 as the third
        // argument, so "250000" shows as 25万元.
        num.setText(MathUtils.divide(n,"10000",0)+"万元");

    }

}
