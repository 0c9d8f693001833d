/*
 * A compound view holding a two-option day/month toggle: it reports taps to a DatePickeInterface
 * and recolours the options when told which one is chosen. A tap only reports a choice; the
 * highlight changes only when the host calls chooseType, so the look follows whatever the caller
 * decides. One of the changeType overloads must run after inflation to wire the taps, and the
 * second overload also relabels the two options.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoFastClickListener;

public class DatePicekView extends LinearLayout {
    private TextView day;
    private TextView month;

    public DatePicekView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one Android calls when inflating from XML, inflates the layout
     * and binds day and month; every other method uses those two views.
     */
    public DatePicekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.nian_yue_ri_picker, this);
        day = findViewById(R.id.nyr_day);
        month = findViewById(R.id.nyr_month);

    }

    /**
     * Day reports "0" and month reports "1"; calling this again replaces the listeners set before.
     */
    public void changeType(final DatePickeInterface datePickeInterface){
        day.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                datePickeInterface.chooseType("0");
            }
        });
        month.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                datePickeInterface.chooseType("1");
            }
        });
    }

    /**
     * Only the exact string "month" highlights month with the blue card background and white text;
     * any other value, including "0" or "1", highlights day. The option not chosen loses its
     * background and takes the mine_item colour.
     */
    public void chooseType(String type){
        if(type.equals("month")){
            //选择月
            day.setTextColor(getResources().getColor(R.color.mine_item));
            day.setBackground(null);
            month.setTextColor(getResources().getColor(R.color.white));
            month.setBackground(getResources().getDrawable(R.drawable.blue_card_bg));
        }else {
            day.setTextColor(getResources().getColor(R.color.white));
            day.setBackground(getResources().getDrawable(R.drawable.blue_card_bg));
            month.setTextColor(getResources().getColor(R.color.mine_item));
            month.setBackground(null);
        }
    }

    /**
     * Same wiring as the one-argument changeType, after the two labels are replaced with the given
     * texts.
     */
    public void changeType(String dayText,String monthText,final DatePickeInterface datePickeInterface){
        day.setText(dayText);
        month.setText(monthText);
        day.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                datePickeInterface.chooseType("0");
            }
        });
        month.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                datePickeInterface.chooseType("1");
            }
        });
    }

}
