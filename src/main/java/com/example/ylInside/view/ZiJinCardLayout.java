/*
 * A summary card with a large middle figure and up to three figures below it, filled from
 * SkwlzBean or KeHuBean. setContent uses all four figures, each given a pair of amounts. The
 * KeHuBean setters hide the first bottom figure and its divider, then fill the middle figure and
 * the two remaining ones from WangLaiZhangUtils sums and conversions. The setters only hide views
 * and never show them again, so a card reused with a different setter keeps whatever an earlier
 * call hid.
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
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.SkwlzBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyTextView;

public class ZiJinCardLayout extends LinearLayout {

    /**
     * ZiJinItem views from the inflated layout: midNum is the large figure, and firstNum,
     * secondNum and thirdNum form the bottom row.
     */
    private ZiJinItem midNum;
    private ZiJinItem firstNum;
    private TextView content;
    private ZiJinItem secondNum;
    private ZiJinItem thirdNum;
    private View wlzLayout;
    private View headLayout;
    private View firstLine;

    public ZiJinCardLayout(Context context) {
        super(context);
    }

    public ZiJinCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 1 is the card title and index 0 the optional content text; when index 0 is empty
        // the content view keeps its layout text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.zijin_card);
        String title = a.getString(1);
        String contentWlz = a.getString(0);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.zijin_sec_item_view, this);

        MyTextView titleTv = findViewById(R.id.wlz_card_title);
        titleTv.setText(LTextUtils.getText(title));
        content = findViewById(R.id.wlz_card_content);
        if (StringUtil.isNotEmpty(contentWlz)) {
            content.setText(contentWlz);
        }

        wlzLayout = findViewById(R.id.wlz_card_layout);
        headLayout = findViewById(R.id.wlz_card_head);
        firstLine = findViewById(R.id.wlz_card_first_line);
        midNum = findViewById(R.id.wlz_card_midnum);
        firstNum = findViewById(R.id.wlz_card_bottom_first);
        secondNum = findViewById(R.id.wlz_card_bottom_second);
        thirdNum = findViewById(R.id.wlz_card_bottom_third);
        a.recycle();
    }

    public void setContent(SkwlzBean b) {
        // Each figure receives two amounts and two label strings, and the middle figure also gets
        // b.zkhs; how the amounts are combined is decided inside ZiJinItem.
        midNum.setContentBig(
                b.cdye,
                b.dhye,
                b.zkhs,
                "余额(元)",
                "余额"
        );
        firstNum.setContent(b.cdskje, b.dhskje, "收款(万元)", "收款金额");
        secondNum.setContent(b.cdlpje,b.dhlpje,"理赔(万元)","理赔金额");
        // The last figure uses setContentDz with wdzfhje first and ydzfhje second, the reverse of
        // their order in setContentFh.
        thirdNum.setContentDz(b.wdzfhje,b.ydzfhje,"发货(万元)","发货金额");
    }

    public void setContentKeHu(KeHuBean b) {
        // Zero padding and the hidden header leave only the figures on the card. The middle figure
        // is the sum of the two per-channel countYue results.
        wlzLayout.setPadding(0,0,0,0);
        headLayout.setVisibility(View.GONE);
        firstNum.setVisibility(GONE);
        firstLine.setVisibility(GONE);
        //总余额
        midNum.setContentKhBig(
                WangLaiZhangUtils.addZiJinNum(WangLaiZhangUtils.countYue(b.dhskje, b.dhlpje, b.dhfhje),
                        WangLaiZhangUtils.countYue(b.cdskje, b.cdlpje, b.cdfhje)),
                "客户余额(元)"
        );
        // countYue runs once per channel for the middle sum and again here for each bottom figure.
        // The dh values go to secondNum and the cd values to thirdNum, each passed through
        // getZiJinNum before display.
        secondNum.setContent(WangLaiZhangUtils.getZiJinNum(WangLaiZhangUtils.countYue(b.dhskje, b.dhlpje, b.dhfhje)), "电汇(万元)");
        thirdNum.setContent(WangLaiZhangUtils.getZiJinNum(WangLaiZhangUtils.countYue(b.cdskje, b.cdlpje, b.cdfhje)),"承兑(万元)");
    }

    public void setContentSk(KeHuBean b) {
        //总余额
        midNum.setContentKhBig(WangLaiZhangUtils.addZiJinNum(b.dhskje, b.cdskje),"收款余额(元)");
        // Unlike setContentKeHu, the header and padding stay. The middle figure is addZiJinNum
        // over b.dhskje and b.cdskje, and each of the two is also shown below through getZiJinNum.
        firstNum.setVisibility(GONE);
        firstLine.setVisibility(GONE);
        secondNum.setContent(WangLaiZhangUtils.getZiJinNum(b.dhskje),"电汇(万元)");
        thirdNum.setContent(WangLaiZhangUtils.getZiJinNum(b.cdskje),"承兑(万元)");
    }

    public void setContentLp(KeHuBean b) {
        //总余额
        midNum.setContentKhBig(WangLaiZhangUtils.addZiJinNum(b.dhlpje, b.cdlpje),"理赔余额(元)");
        // Same layout as setContentSk, using the lp amounts instead of the sk amounts.
        firstNum.setVisibility(GONE);
        firstLine.setVisibility(GONE);
        secondNum.setContent(WangLaiZhangUtils.getZiJinNum(b.dhlpje),"电汇(万元)");
        thirdNum.setContent(WangLaiZhangUtils.getZiJinNum(b.cdlpje),"承兑(万元)");
    }

    public void setContentFh(KeHuBean b) {
        //总余额
        midNum.setContentKhBig(WangLaiZhangUtils.limtNum(b.zje),"价税合计(元)");
        // The middle figure is b.zje passed through limtNum rather than a sum. The bottom figures
        // show ydzfhje and then wdzfhje.
        firstNum.setVisibility(GONE);
        firstLine.setVisibility(GONE);
        secondNum.setContent(WangLaiZhangUtils.getZiJinNum(b.ydzfhje),"已对账(万元)");
        thirdNum.setContent(WangLaiZhangUtils.getZiJinNum(b.wdzfhje),"未对账(万元)");
    }

    public void toContent(OnClickListener listener) {
        // Only the content text view takes this listener; the title and the figures are not made
        // clickable here.
        content.setOnClickListener(listener);
    }
}
