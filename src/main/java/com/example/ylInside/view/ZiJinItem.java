/*
 * Shows one figure in num with a caption in title, using the zijin_item_view layout. The
 * two-amount setters also attach a NoFastClickListener to num. On each click it builds a vertical
 * list of ContentItem rows from the strings captured at setup and passes the list to
 * PopUtils.showRichPop. No setter resets text size, colour or the click listener, so what one call
 * sets stays for later calls. num and title are bound only by the two-argument constructor, so
 * every setter needs an item created from XML.
 */
package com.example.ylInside.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

public class ZiJinItem extends RelativeLayout {
    private MyTextView num;
    private TextView title;
    /**
     * Skips inflation, which leaves num and title null.
     */
    public ZiJinItem(Context context) {
        super(context);
    }

    public ZiJinItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.zijin_item_view, this);
        num = findViewById(R.id.zj_item_num);
        title=findViewById(R.id.zj_item_title);
    }
    /**
     * The value goes through LTextUtils.getText before display; size, colour and any click
     * listener from earlier calls are kept.
     */
    public void setContent(Object text,String titleStr){
        num.setText(LTextUtils.getText(text));
        title.setText(titleStr);


    }
    public void setContent(Object text,String titleStr,int color){
        num.setText(LTextUtils.getText(text));
        // color is a colour resource id resolved through getResources(), not an ARGB value.
        num.setTextColor(getResources().getColor(color));
        title.setText(titleStr);


    }
    /**
     * The 15sp size stays for any later setter called on this item.
     */
    public void setContentSmall(Object text,String titleStr,int color){
        // 15sp (and 24sp for the big figures): what dp2px(5) and dp2px(8) read as sp gave on a 3x screen;
        // on an mdpi screen they gave an unreadable 5sp and 8sp.
        num.setTextSize(15);
        num.setText(LTextUtils.getText(text));
        num.setTextColor(getResources().getColor(color));
        title.setText(titleStr);


    }
    /**
     * num shows addZiJinNum of the two amounts at 24sp. The popup lists that figure under
     * popTitles, then the limtNum forms of dhNum (电汇) and cdNum (承兑), then khs with unit 个.
     */
    public void setContentBig(String cdNum,String dhNum,int khs,String titleStr,final String popTitles){
        num.setTextSize(24);
        num.setText(LTextUtils.getText(WangLaiZhangUtils.addZiJinNum(cdNum, dhNum) ));
        title.setText(titleStr);
        // Each call installs a new listener and replaces the earlier one; the setContent(Object,
        // ...) overloads leave it in place, so a reused item keeps opening its last popup.
        num.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The list and rows are created fresh on every click, so no view is shared between
                // two popups.
                LinearLayout linearLayout = new LinearLayout(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The margin is StringUtil.dp2px(getContext(), 14), set on FrameLayout params for
                // the whole list.
                lp.topMargin = StringUtil.dp2px(getContext(), 14);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                ContentItem contentItem1 = new ContentItem(getContext());
                contentItem1.setFont(popTitles);
                contentItem1.setContent(WangLaiZhangUtils.addZiJinNum(cdNum, dhNum),"元" );
                linearLayout.addView(contentItem1);
                ContentItem contentItem2 = new ContentItem(getContext());
                contentItem2.setFont("电汇");
                contentItem2.setContent(WangLaiZhangUtils.limtNum(dhNum) ,"元" );
                linearLayout.addView(contentItem2);
                ContentItem contentItem3 = new ContentItem(getContext());
                contentItem3.setFont("承兑");
                contentItem3.setContent(WangLaiZhangUtils.limtNum(cdNum) ,"元" );
                linearLayout.addView(contentItem3);
                ContentItem contentItem4 = new ContentItem(getContext());
                contentItem4.setFont("客户数");
                contentItem4.setContent(khs ,"个" );
                linearLayout.addView(contentItem4);
                PopUtils.showRichPop(getContext(),linearLayout,popTitles);
            }
        });

    }
    public void setContentKhBig(String khNum,String titleStr){
        num.setTextSize(24);
        num.setText(LTextUtils.getText(khNum));
        title.setText(titleStr);


    }
    /**
     * Delegates with titleStr also used as the popup title.
     */
    public void setContent(final String cdNum,final String dhNum,String titleStr){
        setContent(cdNum, dhNum, titleStr, titleStr);
    }
    public void setContent(final String cdNum, final String dhNum, String titleStr, final String popTitle){
        // num uses getZiJinNum, while the popup's first row uses addZiJinNum, so a change to
        // either helper alters only one of the two places.
        num.setText(LTextUtils.getText(WangLaiZhangUtils.getZiJinNum(cdNum, dhNum) ));
        title.setText(titleStr);
        num.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = StringUtil.dp2px(getContext(), 14);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                ContentItem contentItem1 = new ContentItem(getContext());
                contentItem1.setFont(popTitle);
                contentItem1.setContent(WangLaiZhangUtils.addZiJinNum(cdNum, dhNum),"元" );
                linearLayout.addView(contentItem1);
                ContentItem contentItem2 = new ContentItem(getContext());
                contentItem2.setFont("电汇金额");
                contentItem2.setContent(WangLaiZhangUtils.limtNum(dhNum) ,"元" );
                linearLayout.addView(contentItem2);
                ContentItem contentItem3 = new ContentItem(getContext());
                contentItem3.setFont("承兑金额");
                contentItem3.setContent(WangLaiZhangUtils.limtNum(cdNum) ,"元" );
                linearLayout.addView(contentItem3);
                PopUtils.showRichPop(getContext(),linearLayout,popTitle);
            }
        });
    }

    /**
     * Same flow as the four-argument setContent, but the rows carry the fixed labels 发货金额, 未对账
     * (wdzNum) and 已对账 (ydzNum); popTitles only titles the popup.
     */
    public void setContentDz(final String wdzNum, final String ydzNum, String titleStr, final String popTitles){
        num.setText(LTextUtils.getText(WangLaiZhangUtils.getZiJinNum(wdzNum, ydzNum) ));
        title.setText(titleStr);
        num.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = StringUtil.dp2px(getContext(), 14);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                ContentItem contentItem1 = new ContentItem(getContext());
                contentItem1.setFont("发货金额");
                contentItem1.setContent(WangLaiZhangUtils.addZiJinNum(wdzNum, ydzNum),"元" );
                linearLayout.addView(contentItem1);
                ContentItem contentItem2 = new ContentItem(getContext());
                contentItem2.setFont("未对账");
                contentItem2.setContent(WangLaiZhangUtils.limtNum(wdzNum) ,"元" );
                linearLayout.addView(contentItem2);
                ContentItem contentItem3 = new ContentItem(getContext());
                contentItem3.setFont("已对账");
                contentItem3.setContent(WangLaiZhangUtils.limtNum(ydzNum) ,"元" );
                linearLayout.addView(contentItem3);
                PopUtils.showRichPop(getContext(),linearLayout,popTitles);
            }
        });
    }
}
