/*
 * Shows a workshop's raw-material totals, its day, month and year inbound and outbound figures,
 * and a consumption trend chart for the workshop code passed as "cjCode". request() does nothing:
 * loading starts on a TabSecondEvent or on pull-to-refresh. getKuCun resets the three date ranges
 * in requestMap to the current periods and sends request 0. A successful result fills the cards
 * and then sends request 1 for the chart. A date picked on a card changes only that card's range
 * and re-sends request 0, while timeMap holds the labels shown on the cards. Tapping the content
 * area opens CheJianYuanLiaoContent for the same workshop.
 */
package com.example.ylInside.warehousing.chejiancangku;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.view.chejianCard.CheJianCard;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.KuCunUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.LineChartUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartList;
import com.example.ylInside.warehousing.liangangcangku.bean.KuCunBean;
import com.github.mikephil.charting.charts.LineChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class CheJianYuanLiaoFragment extends BaseHttpFragment {
    private ZiJinItem zds;
    private ZiJinItem zjs;
    private HashMap<String,Object> requestMap;
    /**
     * Holds the card labels in the display formats, keyed "day", "month" and "year"; onSuccess
     * reads it, so each entry is set whenever its range in requestMap changes.
     */
    private HashMap<String,Object> timeMap;
    /**
     * Built from the workshop code and used only by the chart request.
     */
    private HashMap<String,Object> xiaoHaoRequestMap;

    private LineChart lineChart;
    private PTRRefrshLayout refreshLayout;

    private CheJianCard riXinXi;
    private CheJianCard yueXinXi;
    private CheJianCard nianXinXi;


    @Override
    protected int getContentView() {
        return R.layout.fragment_chejian_yuanliao;
    }

    @Override
    protected void initView(View view) {
        // Registration is paired with the unregister in onDestroy; without it, onEventMainThread
        // would never be called and nothing would load except by pull-to-refresh.
        EventBus.getDefault().register(this);
        timeMap=new HashMap<>();
        requestMap=new HashMap<>();
        // The hwlx filter is set once here and stays in requestMap for every stock request.
        requestMap.put("hwlx",CyhwUtils.getCkhw(getArguments().getString("cjCode")));

        zds=view.findViewById(R.id.cjyl_zds);
        zjs=view.findViewById(R.id.cjyl_zjs);
        riXinXi=view.findViewById(R.id.cjyl_rixinxi);
        riXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DateUtils.datePicker(context, "日信息", riXinXi.getTime(), DateUtils.YMD_TYPE,
                        DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                            @Override
                            public void getTime(String s) {
                                // The range is the picked day and the following day joined by a
                                // comma; the month and year ranges keep their current values, so
                                // the other cards keep their periods.
                                requestMap.put("time",s+","+ DateUtils.getNextDay(s));
                                timeMap.put("day", DateUtils.getFormatTime(s,DateUtils.YMD_TYPE,
                                        DateUtils.YMD_TYPE_));
                                chooseTime();
                            }
                        });
            }
        });
        yueXinXi=view.findViewById(R.id.cjyl_yuexinxi);
        yueXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DateUtils.datePicker(context, "月信息", yueXinXi.getTime(), DateUtils.MONTH_TYPE,
                        DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                            @Override
                            public void getTime(String s) {
                                // Same pattern for months: the picked month and the month after
                                // it, comma-separated.
                                requestMap.put("month",s+","+DateUtils.getNextMonth(s));
                                timeMap.put("month", DateUtils.getFormatTime(s,DateUtils.MONTH_TYPE,
                                        DateUtils.MONTH_TYPE_));
                                chooseTime();
                            }
                        });
            }
        });
        nianXinXi=view.findViewById(R.id.cjyl_nianxinxi);
        nianXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                DateUtils.datePicker(context, "年信息", nianXinXi.getTime(), DateUtils.YEAR_TYPE,
                        DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                            @Override
                            public void getTime(String s) {
                                // Same pattern for years: the picked year and the next one.
                                requestMap.put("year",s+","+DateUtils.getNextYear(s));
                                timeMap.put("year", DateUtils.getFormatTime(s,DateUtils.YEAR_TYPE,
                        DateUtils.YEAR_TYPE_));
                                chooseTime();
                            }
                        });
            }
        });
        // Only scck is set; it is final so the click listener can capture it and pass it as the
        // "bean" extra.
        final  CangKuBean fBean=new CangKuBean();
        fBean.scck=getArguments().getString("cjCode");
        view.findViewById(R.id.cjyl_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent intent=new Intent(context,CheJianYuanLiaoContent.class);
                intent.putExtra("bean",fBean);
                startActivity(intent);
            }
        });
        xiaoHaoRequestMap= KuCunUtils.getXiaoHaoRequestMap(fBean.scck);
        refreshLayout=view.findViewById(R.id.cjyl_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Unlike the list screen, this uses the content view that is passed in to decide
                // whether a pull can start.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,view,view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getKuCun();
            }
        });

        lineChart=view.findViewById(R.id.cjyl_zcxx_chart);
        LineChartUtils.setLineChart(lineChart);
    }

    @Override
    protected void request() {

    }

    /**
     * Under greenrobot EventBus, this method receives TabSecondEvent on the main thread; it is the
     * normal entry point for loading this tab.
     */
    public void onEventMainThread(TabSecondEvent event){
        getKuCun();
    }

    public void getKuCun(){
        // The end of each range is derived from today's full date string, while the start is the
        // current month or year in its own format, so each range runs from the current period to
        // the next one.
        String day=DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        String month=DateUtils.getNextMonth(day);
        String year=DateUtils.getNextYear(day);
        requestMap.put("time",day+","+DateUtils.getNextDay(day));
        requestMap.put("month",DateUtils.getCurrentTime(DateUtils.MONTH_TYPE)+","+month);
        requestMap.put("year",DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)+","+year);
        get(0,AppConst.GETKCSLFORAPPYL,requestMap);
        // Resetting the labels keeps the cards in step with the ranges just reset above.
        timeMap.put("day", DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));

    }

    /**
     * Uses the same endpoint as getKuCun but keeps the ranges chosen in the pickers; the picker
     * callback has already updated timeMap.
     */
    private void chooseTime(){
        get(0,AppConst.GETKCSLFORAPPYL,requestMap);
    }

    private void getLineChart(){
        get(1,AppConst.XSRKDYLTRENDGETDATAS,xiaoHaoRequestMap);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode==0){
            try {
                KuCunBean bean= FastJsonUtils.getDataBean(result, KuCunBean.class);
                if (bean.isSuccess()){
                    zds.setContent(bean.kcds,"总吨数(吨)");
                    zjs.setContent(bean.kcjs,"总卷数(卷)");
                   riXinXi.setYlContent("日信息",timeMap.get("day"),
                           bean.rkds+"吨/"+bean.rkjs+"卷",bean.ckds+"吨/"+bean.ckjs+"卷");
                    yueXinXi.setYlContent("月信息",timeMap.get("month"),
                            bean.mrkds+"吨/"+bean.mrkjs+"卷",bean.mckds+"吨/"+bean.mckjs+"卷");
                    nianXinXi.setYlContent("年信息",timeMap.get("year"),
                            bean.yrkds+"吨/"+bean.yrkjs+"卷",bean.yckds+"吨/"+bean.yckjs+"卷");
                    // The chart is requested only after a successful stock response, so a failed
                    // stock call leaves the chart as it was.
                    getLineChart();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Request 1 is the trend data requested by getLineChart.
        if (requestCode==1){
            try {
                MpChartList list=FastJsonUtils.getList(result,MpChartList.class);
                if (list.isSuccess()){
                    LineChartUtils.setXiaoHaoLineChart(context,lineChart,list.res);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Runs after every request finishes, including the chart request, and ends the
        // pull-to-refresh indicator.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed fragment, and the chart is released
        // through LineChartUtils.
        EventBus.getDefault().unregister(this);
        LineChartUtils.destroyChart(lineChart);
    }
}
