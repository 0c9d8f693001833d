/*
 * Shows one tab's sales figures: collection and balance cards, shipment statistics and two bar
 * charts, all filled from one GET request. requestMap holds every query parameter. The two date
 * toggles, the month picker and pull-to-refresh each change it and call getData, which sends
 * request code 0 to AppConst.GETQDTJFORAPP. onSuccess parses the reply into ThqdBean and redraws
 * every widget from it. The fragment also reloads on TabSecondEvent, which the tab activity posts
 * when switching to this tab. It registers with EventBus in initView and unregisters in onDestroy.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qihuoqingdan;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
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

public class YuanLianGongSi extends BaseHttpFragment {
    private DatePicekView zhxxNry;
    private DatePicekView xstjNyr;
    private BeiAnCard zhxxSkxx;//本日/本月收款
    private BeiAnCard zhxxYexx;//本日/本月余额
    private BeiAnCard zhxxLast;//昨日/上月余额
    private XstjNumItem fhds;//发货吨数
    private XstjNumItem fhcs;//发货车数
    private XstjNumItem fhje;//发货金额
    private TextView qyds;
    private TextView qycs;
    private TextView qyje;
    private TextView hyds;
    private TextView hycs;
    private TextView hyje;
    private BarChart barChart;//柱形图
    private PTRRefrshLayout refreshLayout;
    /**
     * Query parameters sent with every request; day and tjday hold "0" until a toggle stores
     * another value, and onSuccess reads them back to choose labels.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Holds the selected month in MONTH_TYPE_ format for the hkfxChoose label, while requestMap
     * keeps the same month as hkTime in MONTH_TYPE format.
     */
    private HashMap<String, Object> timeMap;
    private BarChart hkfxChart;//回款分析
    private TextView hkfxChoose;//回款分析年月

    @Override
    protected int getContentView() {
        return R.layout.fragment_tihuoqingdan;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        requestMap.put("type", "0");
        requestMap.put("day", "0");//本日收款、余额情况
        requestMap.put("tjday", "0");//销售统计
        // Collection analysis starts at the current month, stored here and in timeMap in two
        // different formats.
        requestMap.put("hkTime", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));
        timeMap = new HashMap<>();
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        zhxxNry = view.findViewById(R.id.thqd_zhxx_nyr);
        // Picking a period stores its code under day and reloads at once; the card labels change
        // only after a successful reply.
        zhxxNry.changeType(new DatePickeInterface() {
            @Override
            public void chooseType(String type) {
                requestMap.put("day", type);
                getData();
            }
        });
        xstjNyr = view.findViewById(R.id.thqd_xstj_nyr);
        // Same flow as the other toggle but writes tjday, which drives the shipment statistics.
        xstjNyr.changeType("本日", "昨日", new DatePickeInterface() {
            @Override
            public void chooseType(String type) {
                requestMap.put("tjday", type);
                getData();
            }
        });
        zhxxSkxx = view.findViewById(R.id.thqd_zhxx_skxx);
        zhxxYexx = view.findViewById(R.id.thqd_zhxx_yexx);
        zhxxLast = view.findViewById(R.id.thqd_zhxx_lastye);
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
        ChartUtils.setBarChart(barChart);
        refreshLayout = view.findViewById(R.id.thqd_refresh);
        // checkContentCanBePulledDown lets a pull start only when the content cannot scroll
        // further up; the reload it starts is ended in onFinish.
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
        hkfxChoose=(TextView)view.findViewById(R.id.thqd_hkfx_choose);
        hkfxChoose.setText(LTextUtils.getText(timeMap.get("month")));
        hkfxChoose.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the month currently shown; the callback gets a MONTH_TYPE
                // date, saves it as hkTime, converts it to MONTH_TYPE_ for the label and reloads.
                DateUtils.datePicker(context, "检索时间", hkfxChoose.getText().toString().trim(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String date) {
                        requestMap.put("hkTime", date);
                        timeMap.put("month", DateUtils.getFormatTime(date, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                        getData();
                    }
                });
            }
        });
        hkfxChart = view.findViewById(R.id.thqd_hkfx_chart);
        ChartUtils.setBarChart(hkfxChart);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Called for every finished request, so loads started by toggles, the picker or tab events
        // also pass through refreshComplete.
        refreshLayout.refreshComplete();
    }

    @Override
    protected void request() {
        // Delegates to getData so the first load uses the same parameters as later reloads.
        getData();
    }

    private void getData() {
        get(0, AppConst.GETQDTJFORAPP, requestMap);
    }

    @Override
    protected void onSuccess(int type, String result) {
        // Request code 0 is the only one getData sends.
        if (type == 0) {
            ThqdBean thqdBean = null;
            try {
                thqdBean = FastJsonUtils.getDataBean(result, ThqdBean.class);
                // On an unsuccessful reply or a parse exception nothing is redrawn, so the
                // previous figures and labels stay on screen.
                if (thqdBean.isSuccess()) {
                    // Labels follow requestMap rather than the reply. Example: day "0" gives 本日收款
                    // and 昨日余额, while any other value gives 本月收款 and 上月余额.
                    zhxxNry.chooseType(requestMap.get("day").equals("0") ? "day" : "month");
                    xstjNyr.chooseType(requestMap.get("tjday").equals("0") ? "day" : "month");
                    String res=requestMap.get("day").equals("0")?"日":"月";
                    zhxxSkxx.setContent(R.drawable.blue_sec_card_bg, "本" + res + "收款", thqdBean.skje);
                    zhxxYexx.setContent(R.drawable.green_sec_card_bg, "本" + res + "余额", thqdBean.brye);
                    zhxxLast.setContent(R.drawable.purpel_sec_card_bg, (requestMap.get("day").equals("0") ? "昨" : "上") + res + "余额", thqdBean.zrje);
                    // Tonnages are shown with no decimals; amounts are divided by 10000 to show 万元
                    // with no decimals, e.g. 25000000 shows as 2500.
                    fhds.setContent(MathUtils.setNumScale(thqdBean.fhzds, 0), "发货吨数", "吨");
                    fhcs.setContent(thqdBean.fhzcs, "发货车数", "车");
                    fhje.setContent(MathUtils.divide(thqdBean.fhzje, "10000", 0), "发货金额", "万元");
                    qyds.setText(MathUtils.setNumScale(thqdBean.qyzds, 0) + "吨");
                    qycs.setText(thqdBean.qyzcs + "车");
                    qyje.setText(MathUtils.divide(thqdBean.qyzje, "10000", 0) + "万元");
                    hyds.setText(MathUtils.setNumScale(thqdBean.hyzds, 0) + "吨");
                    hycs.setText(thqdBean.hyzcs + "车");
                    hyje.setText(MathUtils.divide(thqdBean.hyzje, "10000", 0) + "万元");
                    TiHuoQingDanUtils.showThqdBarChart(context, barChart, thqdBean);
                    TiHuoQingDanUtils.showThqdHkChart(context, hkfxChart, thqdBean);
                    // The month label is refreshed from timeMap only here, after a successful
                    // reply.
                    hkfxChoose.setText(LTextUtils.getText(timeMap.get("month")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus calls this on the main thread when TabSecondEvent is posted, which the activity
     * does when this tab becomes the visible one.
     */
    public void onEventMainThread(TabSecondEvent tabSecondEvent){
        getData();
    }
    @Override
    public void onDestroy() {
        // Unregistering stops a destroyed fragment from receiving further tab events; both charts
        // are then released.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(barChart);
        ChartUtils.destroyChart(hkfxChart);
    }
}
