/*
 * Loads a sales summary and fills this screen's cards, number items, text views and two bar charts
 * from it. Every reload goes through getData, which sends requestMap. The two day/month pickers,
 * the month picker, pull-to-refresh and a TabFirstEvent each update requestMap where needed and
 * then call getData. The reply reaches onSuccess, which reads requestMap again to choose labels,
 * and onFinish then ends the pull animation. initView must run before any reload, because it
 * creates both maps and binds every view; onDestroy undoes the EventBus registration and releases
 * the charts.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.bean.ThqdBean;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.utlis.TiHuoQingDanUtils;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.view.DatePicekView;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.view.DatePickeInterface;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan.view.XstjNumItem;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.yunshu.sijidangan.view.BeiAnCard;
import com.github.mikephil.charting.charts.BarChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class YuanLianJiTuan extends BaseHttpFragment {
    private PTRRefrshLayout refreshLayout;

    private DatePicekView zhxxNry;
    private BeiAnCard zhxxSkxx;
    private BeiAnCard zhxxYexx;
    private BeiAnCard zhxxLast;

    private DatePicekView xstjNyr;
    private XstjNumItem fhds;   //发货吨数
    private XstjNumItem fhcs;   //发货 车数
    private XstjNumItem fhje;   //发货金额

    private TextView qyds;              //汽运吨数
    private TextView qycs;              //汽运车数
    private TextView qyje;              //汽运金额

    private TextView hyds;              //火运吨数
    private TextView hycs;              //火运车数
    private TextView hyje;              //火运金额

    private BarChart barChart;          //站段统计

    private BarChart hkfxChart;         //平均单价统计
    private TextView hkfxChoose;

    /**
     * Query sent on every reload: "type" is fixed at "3"; "day" and "tjday" are "0" for the day
     * view and any other value for the month view; "hkTime" holds the month for the price chart in
     * MONTH_TYPE format.
     */
    private HashMap<String,Object> requestMap;
    /**
     * Holds the month chosen for the price chart in MONTH_TYPE_ format, which is the text shown in
     * hkfxChoose.
     */
    private HashMap<String,Object> timeMap;
    @Override
    protected void onSuccess(int code, String result) {
        // Code 0 is the request id that getData uses, so only that reply is handled here.
        if (code==0){
            // If parsing or any step below throws, the catch only prints the trace and the views
            // keep their last content.
            try {
               ThqdBean bean= FastJsonUtils.getDataBean(result,ThqdBean.class);
               if (bean.isSuccess()){
                   // Pickers are set again from requestMap so they match the query that was sent;
                   // "0" selects "day" and any other value selects "month".
                   zhxxNry.chooseType(requestMap.get("day").equals("0") ?"day":"month");
                   xstjNyr.chooseType(requestMap.get("tjday").equals("0") ?"day":"month");

                   // Gives the card titles: with day "0" they read 本日收款, 本日余额 and 昨日余额; otherwise
                   // 本月收款, 本月余额 and 上月余额.
                   String mdtime=requestMap.get("day").equals("0")?"日":"月";
                   zhxxSkxx.setContent(R.drawable.blue_sec_card_bg,"本"+mdtime+"收款",bean.skje);
                   zhxxYexx.setContent(R.drawable.green_sec_card_bg,"本"+mdtime+"余额",bean.brye);
                   zhxxLast.setContent(R.drawable.purpel_sec_card_bg,(requestMap.get("day").equals("0")?"昨":"上")+mdtime+"余额",bean.zrje);

                   // Tonnage is shown with 0 decimals, and amounts are divided by 10000 to show 万元
                   // with 0 decimals, so fhzje "1234567" shows about 123.
                   fhds.setContent(MathUtils.setNumScale(bean.fhzds,0),"发货吨数","吨");
                   fhcs.setContent(bean.fhzcs,"发货车数","车");
                   fhje.setContent(MathUtils.divide(bean.fhzje,"10000",0),"发货金额","万元");

                   qyds.setText(MathUtils.setNumScale(bean.qyzds,0)+"吨");
                   qycs.setText(bean.qyzcs+"车");
                   qyje.setText(MathUtils.divide(bean.qyzje,"10000",0)+"万元");

                   hyds.setText(MathUtils.setNumScale(bean.hyzds,0)+"吨");
                   hycs.setText(bean.hyzcs+"车");
                   hyje.setText(MathUtils.divide(bean.hyzje,"10000",0)+"万元");

                   TiHuoQingDanUtils.showThqdBarChart(context,barChart,bean);
                   TiHuoQingDanUtils.showThqdHkChart(context,hkfxChart,bean);
                   // Shows the month the reply was requested for, because timeMap is updated
                   // before each reload.
                   hkfxChoose.setText(LTextUtils.getText(timeMap.get("month")));
               }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus calls this on the main thread when a TabFirstEvent is posted, and it reloads with
     * the current query.
     */
    public void onEventMainThread(TabFirstEvent tabFirstEvent) {
        getData();
    }

    @Override
    protected void request() {

    }

    /**
     * Request id 0 is the one that onSuccess checks.
     */
    private void getData(){
        get(0, AppConst.GETQDTJFORAPP,requestMap);
    }

    @Override
    protected void initView(View rootView) {
        // Matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Defaults are the day view for both pickers and the current month for the price chart.
        requestMap=new HashMap<>();
        requestMap.put("type","3");
        requestMap.put("day","0");
        requestMap.put("tjday","0");
        requestMap.put("hkTime", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));

        timeMap=new HashMap<>();
        timeMap.put("month",DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));

        zhxxNry= rootView.findViewById(R.id.thqd_zhxx_nyr);
        // A choice here writes "day" and reloads; "tjday" is left unchanged.
        zhxxNry.changeType(new DatePickeInterface() {
            @Override
            public void chooseType(String type) {
                requestMap.put("day",type);
                getData();
            }
        });

        xstjNyr= rootView.findViewById(R.id.thqd_xstj_nyr);
        // Same pattern as the picker above, but it writes "tjday" and uses the labels 本日 and 昨日.
        xstjNyr.changeType("本日", "昨日", new DatePickeInterface() {
            @Override
            public void chooseType(String type) {
                requestMap.put("tjday",type);
                getData();
            }
        });

        zhxxSkxx= rootView.findViewById(R.id.thqd_zhxx_skxx);
        zhxxYexx= rootView.findViewById(R.id.thqd_zhxx_yexx);
        zhxxLast= rootView.findViewById(R.id.thqd_zhxx_lastye);

        fhds= rootView.findViewById(R.id.thqd_xstj_fhds);
        fhcs= rootView.findViewById(R.id.thqd_xstj_fhcs);
        fhje= rootView.findViewById(R.id.thqd_xstj_fhje);

        qyds= rootView.findViewById(R.id.thqd_xstj_qyds);
        qycs= rootView.findViewById(R.id.thqd_xstj_qycs);
        qyje= rootView.findViewById(R.id.thqd_xstj_qyje);

        hyds= rootView.findViewById(R.id.thqd_xstj_hyds);
        hycs= rootView.findViewById(R.id.thqd_xstj_hycs);
        hyje= rootView.findViewById(R.id.thqd_xstj_hyje);

        barChart= rootView.findViewById(R.id.thqd_zcxx_chart);
        ChartUtils.setBarChart(barChart);

        refreshLayout= rootView.findViewById(R.id.thqd_refresh);
        // A pull is allowed only when the content can be pulled down, and each pull reloads;
        // onFinish stops the indicator.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout in, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(in, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout in) {
                getData();
            }
        });

        hkfxChoose= rootView.findViewById(R.id.thqd_hkfx_choose);
        hkfxChoose.setText(LTextUtils.getText(timeMap.get("month")));
        hkfxChoose.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the month now shown. The picked time goes to hkTime as is,
                // and a MONTH_TYPE_ copy goes to timeMap for display.
                DateUtils.datePicker(context, "检索时间", hkfxChoose.getText().toString().trim(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("hkTime",time);
                        timeMap.put("month", DateUtils.getFormatTime(time,DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_));
                        getData();
                    }
                });
            }
        });
        hkfxChart= rootView.findViewById(R.id.thqd_hkfx_chart);
        ChartUtils.setBarChart(hkfxChart);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        // Runs after the request finishes and stops the pull-to-refresh indicator.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(barChart);
        ChartUtils.destroyChart(hkfxChart);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tihuoqingdan;
    }
}
