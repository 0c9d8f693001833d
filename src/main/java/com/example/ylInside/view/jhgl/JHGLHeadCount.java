/*
 * Inflates a clickable header that shows a month or date range, a warning count badge and a
 * finished/total count, and restyles itself when selected. setMonth fills the label. The two
 * setNum variants read counts from a map keyed by a letter plus a month number, with z feeding the
 * total, w the finished count and y the warnings. The month variant writes the count text, while
 * the range variant sums several months, pushes the totals into three JhglCountNum views and hides
 * the count text.
 */
package com.example.ylInside.view.jhgl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 作业列表头部，计划个数
 */
public class JHGLHeadCount extends RelativeLayout {
    private TextView month;
    private TextView yujing;
    private TextView count;
    private View layout;

    public JHGLHeadCount(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.jhgl_head_count, this);
        month = findViewById(R.id.count_month);
        yujing = findViewById(R.id.count_yujing);
        count = findViewById(R.id.count_num);
        layout = findViewById(R.id.count_layout);
    }

    public JHGLHeadCount(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.jhgl_head_count, this);
        month = findViewById(R.id.count_month);
        yujing = findViewById(R.id.count_yujing);
        count = findViewById(R.id.count_num);
        layout = findViewById(R.id.count_layout);
    }

    /**
     * 设置月份
     */
    public void setMonth(int month) {
        this.month.setText(month + "月");
    }

    /**
     * 设置时间段
     */
    public void setMonth(Object month) {
        // A comma-separated pair becomes a range: the first part is parsed as YMD_TYPE and shown
        // with year, month and day, and the second is parsed as ALL_TYPE and shown with month and
        // day only. Anything else, including a null month that String.valueOf turns into "null",
        // is shown unchanged.
        String[] x = String.valueOf(month).split(",");
        if (x.length == 2) {
            String month1 = DateUtils.getFormatTime(x[0], DateUtils.YMD_TYPE, "yyyy年MM月dd日");
            String month2 = DateUtils.getFormatTime(x[1], DateUtils.ALL_TYPE, "MM月dd日");
            this.month.setText(month1 + " - " + month2);
        } else {
            this.month.setText(month + "");
        }
    }

    /**
     * 设置显示的个数
     */
    public void setNum(String month, Map<String, Object> jhcount) {
        int totalCount = 0;
        int finishCount = 0;
        int yujingCount = 0;
        // All three keys must be present, or the counts stay 0. The values are cast to int, so the
        // map must hold Integers. Example: month "3" with z3=5, w3=2 and y3=0 gives "(2/5)" and a
        // hidden badge.
        if (jhcount.get("z" + month) != null && jhcount.get("w" + month) != null && jhcount.get("y" + month) != null) {
            yujingCount = (int) jhcount.get("y" + month);
            finishCount = (int) jhcount.get("w" + month);
            totalCount = (int) jhcount.get("z" + month);
        }
        if(yujingCount == 0){
            yujing.setText(0+"");
            yujing.setVisibility(GONE);
        }else{
            yujing.setText("" + yujingCount);
            yujing.setVisibility(VISIBLE);
        }
        count.setText("(" + finishCount + "/" + totalCount + ")");
    }

    /**
     * 设置显示的个数
     */
    public void setNum(HashMap<String, Object> weekData, Map<String, Object> jhcount,JhglCountNum plan,JhglCountNum doing,JhglCountNum done) {
        int totalCount = 0;
        int finishCount = 0;
        int yujingCount = 0;
        String[] x = ((String) weekData.get("ddrq")).split(",");
        if (x.length == 2) {
            int month1 = Integer.valueOf(DateUtils.getFormatTime(x[0], DateUtils.YMD_TYPE, "M"));
            int month2 = Integer.valueOf(DateUtils.getFormatTime(x[1], DateUtils.ALL_TYPE, "M"));
            // A range that crosses the year end is unrolled past 12 and then folded back. From
            // month 11 to month 2, end is 14, j runs from 11 to 14 and i becomes 11, 12, 1, 2.
            // Months missing any of the three keys add nothing, and a ddrq that does not split
            // into two parts leaves all sums at 0.
            int end = month2 < month1 ? month2 + 12 : month2;
            for (int j = month1; j < end + 1; j++) {
                int i = (j - 1) % 12 + 1;
                if (jhcount.get("z" + i) != null && jhcount.get("w" + i) != null && jhcount.get("y" + i) != null) {
                    yujingCount += (int) jhcount.get("y" + i);
                    finishCount += (int) jhcount.get("w" + i);
                    totalCount += (int) jhcount.get("z" + i);
                }
            }
        }
        if(yujingCount == 0){
            yujing.setText(0+"");
            yujing.setVisibility(GONE);
        }else{
            yujing.setText("" + yujingCount);
            yujing.setVisibility(VISIBLE);
        }
        // done receives total minus finished, and the header's own count text is hidden because
        // the three JhglCountNum views show the numbers instead.
        plan.setNum(totalCount);
        doing.setNum(finishCount);
        done.setNum(totalCount - finishCount);
        this.count.setVisibility(GONE);
    }

    /**
     * 获取显示的月份
     */
    public String getMonth() {
        return month.getText().toString();
    }

    /**
     * 重写该方法改变颜色
     */
    @Override
    public void setSelected(boolean select) {
        if (select) {
            month.setTextColor(getResources().getColor(R.color.white));
            count.setTextColor(getResources().getColor(R.color.white));
            layout.setBackground(getResources().getDrawable(R.drawable.button_click_bg));
        } else {
            month.setTextColor(getResources().getColor(R.color.black));
            count.setTextColor(getResources().getColor(R.color.gray_color));
            layout.setBackground(getResources().getDrawable(R.drawable.white_click_bg));
        }

    }
}
