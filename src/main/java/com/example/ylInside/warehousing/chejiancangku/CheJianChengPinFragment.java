/*
 * Shows a workshop's finished-goods summary: stock totals, inbound and outbound figures on three
 * day/month/year cards, and a chart of the zcqk data. request writes the three date ranges into
 * requestMap, records the display dates in timeMap and sends call id 0; onSuccess then fills every
 * view from the parsed KuCunBean. Each card's date picker rewrites only its own range and sends
 * the query again through chooseTime, and a click on the card's content opens ChuRuKuContent for
 * the date it shows. A TabFirstEvent or a pull-down also calls request, and the summary area opens
 * CheJianChengPinContent for the same cjCode.
 */
package com.example.ylInside.warehousing.chejiancangku;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.view.chejianCard.CheJianCard;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.LineChartUtils;
import com.example.ylInside.warehousing.liangangcangku.ChuRuKuContent;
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

/**
 * 车间成品库
 */

public class CheJianChengPinFragment extends BaseHttpFragment {

    /**
     * Day, month and year cards; each keeps the date it displays, and getTime reads it back for
     * the pickers and the detail screens.
     */
    private CheJianCard riXinXi, yueXinXi, nianXinXi;
    /**
     * Query sent on every call; initView fixes hwlx and status, while time, month and year hold
     * ranges written as "start,end".
     */
    private HashMap<String, Object> requestMap;

    private LineChart lineChart;

    private PTRRefrshLayout refreshLayout;
    private ZiJinItem zds, zjs;

    /**
     * Display-format dates for the day, month and year cards, read in onSuccess when each card is
     * filled.
     */
    private HashMap<String, Object> timeMap;

    @Override
    protected void onSuccess(int id, String json) {
        // A parse failure is printed and leaves every view unchanged.
        if (id == 0) {
            try {
                KuCunBean info = FastJsonUtils.getDataBean(json, KuCunBean.class);
                if (info.isSuccess()) {
                    zds.setContent(info.kcds, "总吨数(吨)");
                    zjs.setContent(info.kcjs, "总卷数(卷)");

                    // Each card gets its label, its date from timeMap, one text from the rk fields
                    // and one from the ck fields (m prefix for month, y for year); e.g. rkds 12.5
                    // and rkjs 4 show as "12.5吨/4卷".
                    riXinXi.setContent("日信息", timeMap.get("day"), info.rkds + "吨/" + info.rkjs + "卷", info.ckds + "吨/" + info.ckjs + "卷");
                    yueXinXi.setContent("月信息", timeMap.get("month"), info.mrkds + "吨/" + info.mrkjs + "卷", info.mckds + "吨/" + info.mckjs + "卷");
                    nianXinXi.setContent("年信息", timeMap.get("year"), info.yrkds + "吨/" + info.yrkjs + "卷", info.yckds + "吨/" + info.yckjs + "卷");

                    LineChartUtils.setLineChartData(context, lineChart, info.zcqk);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers TabFirstEvent here on the main thread because of the onEventMainThread
     * name; the handler reloads with the current dates.
     */
    public void onEventMainThread(TabFirstEvent event) {
        request();
    }


    @Override
    protected void request() {
        // All three ranges are rebuilt from today's date, which discards any date picked earlier
        // on a card. Each range ends at the following day, month or year, so time becomes today
        // followed by a comma and the next day.
        String time = DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        String nextDay = DateUtils.getNextDay(time);
        String month = DateUtils.getNextMonth(time);
        String year = DateUtils.getNextYear(time);

        requestMap.put("time", time + "," + nextDay);
        requestMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE) + "," + month);
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE) + "," + year);

        get(0, AppConst.GETKCSLFORAPPCP, requestMap);

        // timeMap uses the underscore formats, the ones the cards display and that toContent
        // converts back.
        timeMap.put("day", DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
    }

    /**
     * Unlike request, this sends requestMap as it stands, so the range just picked on one card is
     * used while the other two ranges stay unchanged.
     */
    private void chooseTime() {
        get(0, AppConst.GETKCSLFORAPPCP, requestMap);
    }

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);

        timeMap = new HashMap<>();

        requestMap = new HashMap<>();
        // A "cjCode" argument is required; it selects hwlx here and later supplies scck for the
        // detail list.
        requestMap.put("hwlx", CyhwUtils.getCkhw(getArguments().getString("cjCode")));
        requestMap.put("status", "80");

        zds = rootView.findViewById(R.id.cjck_zds);
        zjs = rootView.findViewById(R.id.cjck_zjs);

        riXinXi = rootView.findViewById(R.id.cjck_rixinxi);
        riXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the card's shown date and returns the chosen date in
                // YMD_TYPE, from which both the new range and the display date are derived.
                DateUtils.datePicker(context, "日信息", riXinXi.getTime(), DateUtils.YMD_TYPE,
                        DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                            @Override
                            public void getTime(String curTime) {
                                requestMap.put("time", curTime + "," + DateUtils.getNextDay(curTime));

                                timeMap.put("day", DateUtils.getFormatTime(curTime, DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_));

                                chooseTime();
                            }
                        });
            }
        });
        riXinXi.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The card holds its date in YMD_TYPE_, so it is converted back to YMD_TYPE before
                // the detail screen opens; the month and year cards do the same at their own
                // granularity.
                toContent(DateUtils.getFormatTime(riXinXi.getTime(), DateUtils.YMD_TYPE_, DateUtils.YMD_TYPE));
            }
        });

        yueXinXi = rootView.findViewById(R.id.cjck_yuexinxi);
        yueXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "月信息", yueXinXi.getTime(), DateUtils.MONTH_TYPE,
                        DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                            @Override
                            public void getTime(String curTime) {
                                requestMap.put("month", curTime + "," + DateUtils.getNextMonth(curTime));

                                timeMap.put("month", DateUtils.getFormatTime(curTime, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));

                                chooseTime();
                            }
                        });
            }
        });
        yueXinXi.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent(DateUtils.getFormatTime(yueXinXi.getTime(), DateUtils.MONTH_TYPE_, DateUtils.MONTH_TYPE));
            }
        });

        nianXinXi = rootView.findViewById(R.id.cjck_nianxinxi);
        nianXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "年信息", nianXinXi.getTime(), DateUtils.YEAR_TYPE,
                        DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                            @Override
                            public void getTime(String curTime) {
                                requestMap.put("year", curTime + "," + DateUtils.getNextYear(curTime));

                                timeMap.put("year", DateUtils.getFormatTime(curTime, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));

                                chooseTime();
                            }
                        });
            }
        });
        nianXinXi.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent(DateUtils.getFormatTime(nianXinXi.getTime(), DateUtils.YEAR_TYPE_, DateUtils.YEAR_TYPE));
            }
        });

        // Only scck is set on this bean, the one field CheJianChengPinContent reads from its
        // "bean" extra.
        final CangKuBean ckBean = new CangKuBean();
        ckBean.scck = getArguments().getString("cjCode");
        rootView.findViewById(R.id.cjck_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, CheJianChengPinContent.class);
                intent.putExtra("bean", ckBean);
                startActivity(intent);
            }
        });

        refreshLayout = rootView.findViewById(R.id.cjck_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the content view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });

        lineChart = rootView.findViewById(R.id.cjck_zcxx_chart);
        // Chart styling is applied once here; the data arrives later through setLineChartData.
        LineChartUtils.setLineChart(lineChart);
    }

    private void toContent(String time) {
        String ckhw = CyhwUtils.getCkhw(getArguments().getString("cjCode"));

        HashMap<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("hwlx", ckhw);
        // cjStatus "80" is added only for these four hwlx constants; any other hwlx sends just
        // time and hwlx.
        if (ckhw.equals(CyhwUtils.XS_DX) || ckhw.equals(CyhwUtils.XS_ZDDX) ||
                ckhw.equals(CyhwUtils.XS_KDLZ) || ckhw.equals(CyhwUtils.XS_LZ)) {
            map.put("cjStatus", "80");
        }

        Intent intent = new Intent(context, ChuRuKuContent.class);
        // The map itself is passed as the "bean" extra, unlike the CangKuBean given to
        // CheJianChengPinContent.
        intent.putExtra("bean", map);
        startActivity(intent);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        // Ends the refresh animation once a request finishes.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering TabFirstEvent to
        // this fragment.
        EventBus.getDefault().unregister(this);

        LineChartUtils.destroyChart(lineChart);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chejiancangku;
    }
}
