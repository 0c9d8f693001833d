/*
 * Shows a sales dashboard that loads one statistics reply from AppConst.GETQDTJFORAPP and fills
 * account cards, shipment totals and two bar charts from it. All query parameters sit in
 * requestMap. initView seeds it, and then the two day/month toggles, the remittance month picker,
 * pull-to-refresh and a TabFourthEvent either change it or reuse it before calling getData.
 * onSuccess parses the reply into ThqdBean and writes the views, and onFinish ends the refresh
 * gesture. initView must run before any request, because every later callback uses the views, maps
 * and listeners it sets up; onDestroy undoes the EventBus registration and releases both charts.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFourthEvent;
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

/**
 * Every request from this screen carries type "2" in requestMap; only the other keys change with
 * user input.
 */
public class BaoQiangShangMao extends BaseHttpFragment {
    private DatePicekView zhxxNry;   //账户信息年月日选择
    private DatePicekView xstjNyr;  //销售统计年月日选择
    //账户
    private BeiAnCard zhxxSkxx;
    private BeiAnCard zhxxYexx;
    private BeiAnCard zhxxLast;
    //销售统计
    private XstjNumItem fhds;
    private XstjNumItem fhcs;
    private XstjNumItem fhje;

    private TextView qyds;
    private TextView qycs;
    private TextView qyje;

    private TextView hyds;
    private TextView hycs;
    private TextView hyje;

    private BarChart barChart;  //柱状图
    private PTRRefrshLayout refreshLayout;
    private TextView hkfxChoose;  //汇款分析时间选择
    private BarChart hkfxChart;  //汇款分析柱状图

    /**
     * requestMap is the query sent by every load (type, day, tjday, hkTime). timeMap holds only
     * the display form of the remittance month, because hkTime and the label use different
     * DateUtils formats.
     */
    private HashMap<String, Object> requestMap, timeMap;

    //事件监听
    public void onEventMainThread(TabFourthEvent event) {
        // EventBus calls this on the main thread whenever a TabFourthEvent is posted, which
        // reloads the data without user action; it is reached only between the register in
        // initView and the unregister in onDestroy.
        getData();
    }

    /**
     * Sends request code 0 with the current requestMap. Every reload path goes through here, so
     * the server always receives whatever keys the listeners wrote last.
     */
    private void getData() {
        get(0, AppConst.GETQDTJFORAPP, requestMap);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // getData only issues code 0, so any other code falls through untouched.
        switch (requestCode) {
            case 0:
                try {
                    ThqdBean bean = FastJsonUtils.getDataBean(result, ThqdBean.class);
                    // Views change only when the bean reports success; otherwise the earlier
                    // figures stay on screen.
                    if (bean.isSuccess()) {
                        //账户信息
                        zhxxNry.chooseType(requestMap.get("day").equals("0") ? "day" : "month");   //日月切换
                        // After each load both pickers are reset from requestMap, so their
                        // selection matches the period of the data shown: "0" selects "day" and
                        // any other value selects "month".
                        xstjNyr.chooseType(requestMap.get("tjday").equals("0") ? "day" : "month");   //日月切换
                        // dayChoose builds the card titles. With day "0" they read 本日收款, 本日余额 and
                        // 昨日余额; with any other value they read 本月收款, 本月余额 and 上月余额.
                        String dayChoose = requestMap.get("day").equals("0") ? "日" : "月";
                        zhxxSkxx.setContent(R.drawable.blue_sec_card_bg, "本" + dayChoose + "收款", bean.skje);
                        zhxxYexx.setContent(R.drawable.green_sec_card_bg, "本" + dayChoose + "余额", bean.brye);
                        zhxxLast.setContent(R.drawable.purpel_sec_card_bg,
                                (requestMap.get("day").equals("0") ? "昨" : "上") + dayChoose + "余额", bean.zrje);

                        //销售统计
                        fhds.setContent(MathUtils.setNumScale(bean.fhzds,0), "发货吨数", "吨");
                        fhcs.setContent(bean.fhzcs, "发货车数", "车");
                        // Money is divided by 10000 to scale 0 and shown as 万元, so an fhzje of
                        // 1250000 displays as 125. Tonnage is shown at scale 0, and the car count
                        // is shown as received.
                        fhje.setContent(MathUtils.divide(bean.fhzje, "10000",0), "发货金额","万元");

                        // The two breakdown groups use the same scaling for their 吨, 车 and 万元
                        // rows.
                        qyds.setText(MathUtils.setNumScale(bean.qyzds,0) + "吨");
                        qycs.setText(bean.qyzcs + "车");
                        qyje.setText(MathUtils.divide(bean.qyzje, "10000",0) + "万元");

                        hyds.setText(MathUtils.setNumScale(bean.hyzds,0) + "吨");
                        hycs.setText(bean.hyzcs + "车");
                        hyje.setText(MathUtils.divide(bean.hyzje, "10000",0) + "万元");

                        //柱状图
                        TiHuoQingDanUtils.showThqdBarChart(context, barChart, bean);

                        //汇款分析柱状图
                        TiHuoQingDanUtils.showThqdHkChart(context, hkfxChart, bean);
                        // The label is rewritten from timeMap, which the picker callback updated
                        // before requesting, so it names the month this data belongs to.
                        hkfxChoose.setText(LTextUtils.getText(timeMap.get("month")));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filling the views is only printed, and the
                    // screen keeps its earlier content.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView(View view) {
        // Registration comes first so that a TabFourthEvent can reach onEventMainThread; onDestroy
        // removes it.
        EventBus.getDefault().register(this);

        // Defaults: both toggles start at "0", the day view, and hkTime and the label both start
        // at the current month, each in its own format.
        requestMap = new HashMap<>();
        requestMap.put("type", "2");
        requestMap.put("day", "0");
        requestMap.put("tjday", "0");
        requestMap.put("hkTime", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));
        timeMap = new HashMap<>();
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        zhxxNry = view.findViewById(R.id.thqd_zhxx_nyr);
        // Choosing day or month stores the picker's value under "day" and reloads at once.
        zhxxNry.changeType(new DatePickeInterface() {
            @Override
            public void chooseType(String chooseType) {
                requestMap.put("day", chooseType);
                getData();
            }
        });
        xstjNyr = view.findViewById(R.id.thqd_xstj_nyr);
        // The sales toggle is labelled 本日/昨日 and writes "tjday" rather than "day", so the account
        // and sales sections choose their periods independently.
        xstjNyr.changeType("本日", "昨日", new DatePickeInterface() {
            @Override
            public void chooseType(String chooseType) {
                requestMap.put("tjday", chooseType);
                getData();
            }
        });
        zhxxSkxx = view.findViewById(R.id.thqd_zhxx_skxx);
        zhxxYexx = view.findViewById(R.id.thqd_zhxx_yexx);
        zhxxLast = view.findViewById(R.id.thqd_zhxx_lastye);

        //销售统计
        fhds = view.findViewById(R.id.thqd_xstj_fhds);
        fhcs = view.findViewById(R.id.thqd_xstj_fhcs);
        fhje = view.findViewById(R.id.thqd_xstj_fhje);

        qyds = view.findViewById(R.id.thqd_xstj_qyds);
        qycs = view.findViewById(R.id.thqd_xstj_qycs);
        qyje = view.findViewById(R.id.thqd_xstj_qyje);

        hyds = view.findViewById(R.id.thqd_xstj_hyds);
        hycs = view.findViewById(R.id.thqd_xstj_hycs);
        hyje = view.findViewById(R.id.thqd_xstj_hyje);

        barChart = view.findViewById(R.id.thqd_zcxx_chart);
        // Chart styling is applied once here, before any data arrives.
        ChartUtils.setBarChart(barChart);

        //下拉刷新
        refreshLayout = view.findViewById(R.id.thqd_refresh);
        // A pull is allowed only when the content cannot be pulled down any further, and it
        // triggers getData; onFinish completes it.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        //汇款分析
        hkfxChoose = view.findViewById(R.id.thqd_hkfx_choose);
        hkfxChoose.setText(LTextUtils.getText(timeMap.get("month")));
        hkfxChoose.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Opens a year-month picker seeded with the label's current text. The chosen time
                // goes into hkTime in MONTH_TYPE, its MONTH_TYPE_ form goes into timeMap for the
                // label, and then the data reloads.
                DateUtils.datePicker(context, "检索时间", hkfxChoose.getText().toString().trim(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("hkTime", time);
                        timeMap.put("month", DateUtils.getFormatTime(time, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                        getData();
                    }
                });
            }
        });
        hkfxChart = view.findViewById(R.id.thqd_hkfx_chart);
        ChartUtils.setBarChart(hkfxChart);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_tihuoqingdan;
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Completing the refresh here stops the pull indicator once any request finishes,
        // including loads started by the toggles or events.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps events from reaching a destroyed fragment, and both charts are then
        // released through ChartUtils.
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(barChart);
        ChartUtils.destroyChart(hkfxChart);
    }
}
