/*
 * A compound card that shows one purchase or sales statistic for a day, month or year, filled from
 * an OutsideCarBean. The XML constructor inflates outside_carcount_card into the card and caches
 * its title, date button and count views. Each of the three set methods writes the title, the date
 * and a "<cars>车/<tons>吨" line, using the bean's d, m or y fields. chooseTime attaches the date
 * button's click handler, and getTime reads back the date text the button currently shows.
 */
package com.example.ylInside.yunshu.waiyuncheliang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.waiyuncheliang.bean.OutsideCarBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyTextView;

public class OutCarCountCard extends LinearLayout {

    private MyTextView title;
    private TextView button;
    private MyTextView count;

    /**
     * Inflates nothing and leaves the three views null, so the set methods and getTime need the
     * AttributeSet constructor.
     */
    public OutCarCountCard(Context context) {
        super(context);
    }

    public OutCarCountCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.outside_carcount_card, this);

        title = findViewById(R.id.outcar_card_title);
        button = findViewById(R.id.outcar_card_button);
        count = findViewById(R.id.outcar_card_count);

    }

    /**
     * cgOrXs "buy" picks the purchase title and the daily dcg fields, and "sell" picks the sales
     * ones. Any other value still gets the sales title but leaves the count text unchanged.
     */
    public void setRiContent(Object date,OutsideCarBean bean,String cgOrXs) {
        String riOryue = "";
        if (cgOrXs.equals("buy"))
            riOryue = "采购";
        else
            riOryue = "销售";
        title.setText(riOryue+"日统计");
        // The button shows the date text and is hidden when String.valueOf(date) is empty, so
        // passing an empty string hides it.
        button.setText(StringUtil.isNotEmpty(String.valueOf(date))?String.valueOf(date):"");
        if (StringUtil.isNotEmpty(String.valueOf(date))){
            button.setVisibility(VISIBLE);
        }else {
            button.setVisibility(GONE);
        }
        if (cgOrXs.equals("buy"))
            count.setText(bean.dcgZcs+"车/"+ MathUtils.getQfwNum(bean.dcgHwjz)+"吨");
        else if (cgOrXs.equals("sell"))
            count.setText(bean.dxsZcs+"车/"+ MathUtils.getQfwNum(bean.dxsHwjz)+"吨");
    }

    /**
     * Follows the same rules as setRiContent but reads the monthly mcg and mxs fields.
     */
    public void setYueContent(Object date, OutsideCarBean bean, String cgOrXs) {
        String riOryue = "";
        if (cgOrXs.equals("buy"))
            riOryue = "采购";
        else
            riOryue = "销售";
        title.setText(riOryue+"月统计");
        button.setText(StringUtil.isNotEmpty(String.valueOf(date))?String.valueOf(date):"");
        if (StringUtil.isNotEmpty(String.valueOf(date))){
            button.setVisibility(VISIBLE);
        }else {
            button.setVisibility(GONE);
        }
        if (cgOrXs.equals("buy"))
            count.setText(bean.mcgZcs+"车/"+ MathUtils.getQfwNum(bean.mcgHwjz)+"吨");
        else if (cgOrXs.equals("sell"))
            count.setText(bean.mxsZcs+"车/"+ MathUtils.getQfwNum(bean.mxsHwjz)+"吨");
    }

    /**
     * Follows the same rules again with the yearly ycg and yxs fields.
     */
    public void setNianContent(Object date, OutsideCarBean bean, String cgOrXs) {
        String riOryue = "";
        if (cgOrXs.equals("buy"))
            riOryue = "采购";
        else
            riOryue = "销售";
        title.setText(riOryue+"年统计");
        button.setText(StringUtil.isNotEmpty(String.valueOf(date))?String.valueOf(date):"");
        if (StringUtil.isNotEmpty(String.valueOf(date))){
            button.setVisibility(VISIBLE);
        }else {
            button.setVisibility(GONE);
        }
        if (cgOrXs.equals("buy"))
            count.setText(bean.ycgZcs+"车/"+ MathUtils.getQfwNum(bean.ycgHwjz)+"吨");
        else if (cgOrXs.equals("sell"))
            count.setText(bean.yxsZcs+"车/"+ MathUtils.getQfwNum(bean.yxsHwjz)+"吨");
    }

    public void chooseTime(NoFastClickListener timeListener){
        button.setOnClickListener(timeListener);
    }

    /**
     * The text is trimmed, so surrounding spaces are dropped, and it is "" when the card was given
     * an empty date.
     */
    public String getTime(){
        return button.getText().toString().trim();
    }
}
