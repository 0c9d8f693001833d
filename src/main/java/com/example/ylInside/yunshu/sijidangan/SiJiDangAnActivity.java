/*
 * Shows driver-registry statistics: total, registered and unregistered counts, three per-province
 * cards, the oneThirtyDays count with its percentage change against twoThirtyDays, and a line
 * chart. initView binds the views, configures the chart once and wires pull-to-refresh to
 * request(), which issues a GET with id 0. onSuccess handles id 0 by parsing the reply and filling
 * every view. onFinish, called by the base class, closes the refresh header, and onDestroy
 * releases the chart.
 */
package com.example.ylInside.yunshu.sijidangan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.LineChartUtils;
import com.example.ylInside.yunshu.sijidangan.bean.SiJiDangAnBean;
import com.example.ylInside.yunshu.sijidangan.view.BeiAnCard;
import com.github.mikephil.charting.charts.LineChart;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;

/**
 * function: 司机信息
 */
public class SiJiDangAnActivity extends BaseHttpActivity {
    private MyTextView zrs, yba, wba,thirtyNum,addBfb;
    private PTRRefrshLayout refreshLayout;
    private BeiAnCard hbRs, nmRs, qtRs;
    private LineChart lineChart;
    @Override
    protected void initView() {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setTitleStr(getMenuBean().name);
        zrs = findViewById(R.id.cwsj_zrs);
        // Tapping the total opens the paged, searchable driver list.
        findViewById(R.id.cwsj_zrs_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(SiJiDangAnContent.class);
            }
        });
        yba = findViewById(R.id.cwsj_yba);
        wba = findViewById(R.id.cwsj_wba);
        hbRs=findViewById(R.id.cwsj_hbrs);
        nmRs=findViewById(R.id.cwsj_nmrs);
        qtRs=findViewById(R.id.cwsj_qtrs);

        thirtyNum=findViewById(R.id.cwsj_thirty_num);
        addBfb=findViewById(R.id.cwsj_add_bfb);
        lineChart=findViewById(R.id.cwsj_basj_chart);
        LineChartUtils.setLineChart(lineChart);
        refreshLayout = findViewById(R.id.cwsj_refresh);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
    }

    @Override
    protected void onSuccess(int id, String result) {
        // Only id 0 is ever requested, by request().
        if (id == 0) {
            //司机档案 统计数据
            try {
                SiJiDangAnBean bean = FastJsonUtils.getDataBean(result, SiJiDangAnBean.class);
                // An unsuccessful reply returns early and leaves the previous values on screen.
                if (!bean.isSuccess()) {
                    return;
                }
                zrs.setText(LTextUtils.getText(bean.zrs));
                yba.setText(LTextUtils.getText(bean.ybazrs));
                wba.setText(LTextUtils.getText(bean.wbazrs));


                hbRs.setContent(R.drawable.blue_sec_card_bg,"河北省备案司机",bean.hbUsers);
                nmRs.setContent(R.drawable.green_sec_card_bg,"内蒙古备案司机",bean.nmUsers);
                qtRs.setContent(R.drawable.purpel_sec_card_bg,"其他省备案司机",bean.qtUsers);

                thirtyNum.setText(LTextUtils.getText(bean.oneThirtyDays)+"人");
                double divisor;
                double sub;
                int icon;
                // Dividing by 1 when twoThirtyDays is 0 keeps the result finite. For example, 5
                // against 0 gives 5 / 1 and shows 500.00%.
                divisor=bean.twoThirtyDays==0?1:bean.twoThirtyDays;

                // Equal counts take the rising branch with sub 0, which shows 0.00% in green with
                // the up icon.
                if(bean.oneThirtyDays>=bean.twoThirtyDays){
                   //上升
                    sub= bean.oneThirtyDays-bean.twoThirtyDays;
                    icon=R.drawable.bfb_up;
                    addBfb.setTextColor(getResources().getColor(R.color.car_count_green));
                }else{
                    //下降
                    sub=bean.twoThirtyDays-bean.oneThirtyDays;
                    icon=R.drawable.bfb_down;
                    addBfb.setTextColor(getResources().getColor(R.color.car_count_orange));
                }

                // div is always non-negative because sub is a magnitude. For example, 12 against 8
                // gives sub 4 and div 0.5, shown as 50.00% in green; 6 against 8 gives sub 2 and
                // div 0.25, shown as 25.00% in orange with the down icon.
                double div=sub/divisor;
                // This inner try means a failure while setting the icon, the percentage or the
                // chart leaves the counts and cards already set above unchanged.
                try {
                    addBfb.setCompoundDrawables(null, null, DrawableUtils.getLYKDrawable(context, icon), null);
                    addBfb.setCompoundDrawablePadding(10);
                    // ROUND_FLOOR on a non-negative value truncates. For example, 1 against 3
                    // gives 33.333… and shows 33.33%.
                    BigDecimal decimal=new BigDecimal(div*100);
                    addBfb.setText(decimal.setScale(2, BigDecimal.ROUND_FLOOR)+"%");
                    LineChartUtils.setSiJiDangAnLineChart(context,lineChart,bean.zxt);

                } catch (Exception  e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void request() {
        get(0, AppConst.USERGETSJTJ);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        // Ends the pull-to-refresh animation begun by onRefreshBegin.
        refreshLayout.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the chart after the base-class teardown.
        LineChartUtils.destroyChart(lineChart);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sijidangan;
    }
}
