/*
 * Summary screen for one workshop's semi-finished stock: total tons and rolls, plus inbound and
 * outbound figures for a chosen day, month and year. request() loads nothing. getKuCun runs when
 * the activity posts TabThirdEvent or on pull-to-refresh, and fills requestMap with three time
 * ranges and timeMap with display labels around request 0. Each date card's picker rewrites only
 * its own range and label, then resends request 0 through chooseTime so the other two ranges stay
 * as set. onSuccess fills the cards from the reply.
 */
package com.example.ylInside.warehousing.chejiancangku;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.view.chejianCard.CheJianCard;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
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

public class CheJianBanChengPinFragment extends BaseHttpFragment {


    private PTRRefrshLayout refreshLayout;
    private ZiJinItem zds, zjs;
    private CheJianCard riXinXi, yueXinXi, nianXinXi;
    private LineChart lineChart;
    /**
     * requestMap holds hwlx and the time, month and year ranges in request format. timeMap holds
     * the matching labels that onSuccess reads back.
     */
    private HashMap<String, Object> requestMap, timeMap;

    @Override
    protected void onSuccess(int flag, String info) {
        // Each card shows inbound then outbound as tons/rolls, labelled from timeMap.
        if (flag == 0) {
            try {
                KuCunBean bean = FastJsonUtils.getDataBean(info, KuCunBean.class);
                if (bean.isSuccess()) {

                    zds.setContent(bean.kcds, "总吨数(吨)");
                    zjs.setContent(bean.kcjs, "总卷数(卷)");
                    riXinXi.setYlContent("日信息", timeMap.get("day"), bean.rkds + "吨/" + bean.rkjs + "卷", bean.ckds + "吨/" + bean.ckjs + "卷");
                    yueXinXi.setYlContent("月信息", timeMap.get("month"), bean.mrkds + "吨/" + bean.mrkjs + "卷", bean.mckds + "吨/" + bean.mckjs + "卷");
                    nianXinXi.setYlContent("年信息", timeMap.get("year"), bean.yrkds + "吨/" + bean.yrkjs + "卷", bean.yckds + "吨/" + bean.yckjs + "卷");
                    getLineChart();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (flag == 1) {
            try {
                MpChartList list = FastJsonUtils.getList(info, MpChartList.class);
                if (list.isSuccess()) {
                    LineChartUtils.setXiaoHaoLineChart(context, lineChart, list.res);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
    }

    /**
     * EventBus calls this on the main thread when the activity switches to the semi-finished tab.
     * It fires only while the registration made in initView is active.
     */
    public void onEventMainThread(TabThirdEvent event) {
        getKuCun();
    }

    public void getKuCun() {
        // Each range runs from the current period to the next one, joined by a comma: today to
        // tomorrow, this month to next month, this year to next year.
        String day = DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        String time = DateUtils.getNextDay(day);

        String month = DateUtils.getNextMonth(day);

        String year = DateUtils.getNextYear(day);

        requestMap.put("time", day + "," + time);
        requestMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE) + "," + month);
        requestMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE) + "," + year);

        get(0, AppConst.XSXSHWTRENDGETBCPKC, requestMap);


        // Labels are stored in the YMD_TYPE_, MONTH_TYPE_ and YEAR_TYPE_ formats for display on
        // the cards.
        timeMap.put("day", DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        timeMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("year", DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
    }

    /**
     * Resends request 0 with whatever ranges are stored, without resetting them to now as getKuCun
     * does.
     */
    private void chooseTime() {
        get(0, AppConst.XSXSHWTRENDGETBCPKC, requestMap);
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        timeMap = new HashMap<>();
        requestMap = new HashMap<>();
        // hwlx is derived from the workshop code the activity puts in the arguments, so the
        // arguments must be set before the view is built.
        requestMap.put("hwlx", CyhwUtils.getCkhw(getArguments().getString("cjCode")));
        TextView title = view.findViewById(R.id.cjyl_head_title);
        title.setText("半成品库存");
        zds = view.findViewById(R.id.cjyl_zds);
        zjs = view.findViewById(R.id.cjyl_zjs);
        riXinXi = view.findViewById(R.id.cjyl_rixinxi);
        riXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the card's current time. The chosen YMD_TYPE value becomes
                // the start of a one-day range and is reformatted for the label.
                DateUtils.datePicker(context, "日信息", riXinXi.getTime(), DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("time", time + "," + DateUtils.getNextDay(time));
                        timeMap.put("day", DateUtils.getFormatTime(time, DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_));
                        chooseTime();
                    }
                });
            }
        });
        yueXinXi = view.findViewById(R.id.cjyl_yuexinxi);
        yueXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "月信息", yueXinXi.getTime(), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("month", time + "," + DateUtils.getNextMonth(time));
                        timeMap.put("month", DateUtils.getFormatTime(time, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                        chooseTime();
                    }
                });
            }
        });
        nianXinXi = view.findViewById(R.id.cjyl_nianxinxi);
        nianXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "年信息", nianXinXi.getTime(), DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("year", time + "," + DateUtils.getNextYear(time));
                        timeMap.put("year", DateUtils.getFormatTime(time, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                        chooseTime();
                    }
                });
            }
        });

        // The detail screen gets a bean carrying only this hwlx, which it uses to build its own
        // request.
        CangKuBean ckBean = new CangKuBean();
        ckBean.hwlx = CyhwUtils.getCkhw(getArguments().getString("cjCode"));

        view.findViewById(R.id.cjyl_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, CheJianBanChengPinContent.class);
                intent.putExtra("bean", ckBean);
                startActivity(intent);
            }
        });

        refreshLayout = view.findViewById(R.id.cjyl_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Here the whole content view decides whether pull-down may begin.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getKuCun();
            }
        });
        lineChart = view.findViewById(R.id.cjyl_zcxx_chart);
        // The chart section is hidden, so lineChart is found but never visible.
        view.findViewById(R.id.cjyl_zcxx_chartlayout).setVisibility(View.GONE);
    }

    @Override
    protected void onFinish(int flag) {
        super.onFinish(flag);
        // Stops the pull-to-refresh indicator when a request finishes, including ones started from
        // the date pickers.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chejian_yuanliao;
    }

    private void getLineChart() {
    }
}
