/*
 * A LinearLayout card that shows one period's vehicle totals from an InsideCarBean: an overall
 * line plus lines for 厂内计量, 采购倒运, 销售倒运 and 火运下站, each as a car count and a tonnage. The caller
 * picks the period with setRiContent, setYueContent or setNianContent, which also put a time
 * string on the card's button. chooseTime attaches the button's click handler, and getTime reads
 * the shown time back.
 */
package com.example.ylInside.yunshu.changneicheliang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.changneicheliang.bean.InsideCarBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyTextView;

public class CarCountCard extends LinearLayout {

    /**
     * Does not inflate the layout or bind the views, so the setters and getTime need the card to
     * have been built through the AttributeSet constructor, as layout inflation does.
     */
    public CarCountCard(Context context) {
        super(context);
    }

    public CarCountCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.carcount_card, this);

        title = findViewById(R.id.car_card_title);
        button = findViewById(R.id.car_card_button);
        name = findViewById(R.id.car_card_name);
        count = findViewById(R.id.car_card_count);
        cnjlCount = findViewById(R.id.car_card_changneijiliang);
        cgdyCount = findViewById(R.id.car_card_caigoudaoyun);
        xsdyCount = findViewById(R.id.car_card_xiaoshoudaoyun);
        hyxzCount = findViewById(R.id.car_card_huoyunxiazhan);
    }

    private MyTextView title;
    private TextView button;
    private TextView name;
    private MyTextView count;
    private MyTextView cnjlCount;
    private MyTextView cgdyCount;
    private MyTextView xsdyCount;
    private MyTextView hyxzCount;

    /**
     * Shows the d-prefixed day fields. The button text is String.valueOf(time), and the button is
     * hidden with GONE when that string is empty. Each line reads count, 车/, tonnage string, 吨;
     * e.g. dzcs 3 and dzds "12.5" give "3车/12.5吨".
     */
    public void setRiContent(Object time, InsideCarBean data) {
        title.setText("日统计");
        button.setText(StringUtil.isNotEmpty(String.valueOf(time)) ? String.valueOf(time) : "");
        if (StringUtil.isNotEmpty(String.valueOf(time))) {
            button.setVisibility(VISIBLE);
        } else {
            button.setVisibility(GONE);
        }
        name.setText("今日运输信息");
        count.setText(data.dzcs + "车/" + data.dzds + "吨");
        cnjlCount.setText(data.dzzcs + "车/" + data.dzzds + "吨");
        cgdyCount.setText(data.dczcs + "车/" + data.dczds + "吨");
        xsdyCount.setText(data.dxzcs + "车/" + data.dxzds + "吨");
        hyxzCount.setText(data.dhzcs + "车/" + data.dhzds + "吨");
    }

    /**
     * Same layout as the day card, filled from the m-prefixed month fields.
     */
    public void setYueContent(Object time, InsideCarBean data) {
        title.setText("月统计");
        button.setText(StringUtil.isNotEmpty(String.valueOf(time)) ? String.valueOf(time) : "");
        if (StringUtil.isNotEmpty(String.valueOf(time))) {
            button.setVisibility(VISIBLE);
        } else {
            button.setVisibility(GONE);
        }
        name.setText("本月运输信息");
        count.setText(data.mzcs + "车/" + data.mzds + "吨");
        cnjlCount.setText(data.mzzcs + "车/" + data.mzzds + "吨");
        cgdyCount.setText(data.mczcs + "车/" + data.mczds + "吨");
        xsdyCount.setText(data.mxzcs + "车/" + data.mxzds + "吨");
        hyxzCount.setText(data.mhzcs + "车/" + data.mhzds + "吨");
    }

    public void setNianContent(Object time, InsideCarBean data) {
        title.setText("年统计");
        button.setText(StringUtil.isNotEmpty(String.valueOf(time)) ? String.valueOf(time) : "");
        if (StringUtil.isNotEmpty(String.valueOf(time))) {
            button.setVisibility(VISIBLE);
        } else {
            button.setVisibility(GONE);
        }
        name.setText("本年运输信息");
        // Year tonnages go through MathUtils.divideBig and are labelled 万吨, unlike the raw 吨
        // strings on the day and month cards.
        count.setText(data.yzcs + "车/" + MathUtils.divideBig(data.yzds) + "万吨");
        cnjlCount.setText(data.yzzcs + "车/" + MathUtils.divideBig(data.yzzds) + "万吨");
        cgdyCount.setText(data.yczcs + "车/" + MathUtils.divideBig(data.yczds) + "万吨");
        xsdyCount.setText(data.yxzcs + "车/" + MathUtils.divideBig(data.yxzds) + "万吨");
        hyxzCount.setText(data.yhzcs + "车/" + MathUtils.divideBig(data.yhzds) + "万吨");
    }

    /**
     * Replaces any earlier listener on the button. The button is GONE when no time was given, so
     * the listener can fire only while a time is shown.
     */
    public void chooseTime(NoFastClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * Returns the trimmed text last written to the button, whether by one of the set*Content
     * methods or by the caller's own code.
     */
    public String getTime() {
        return button.getText().toString().trim();
    }
}
