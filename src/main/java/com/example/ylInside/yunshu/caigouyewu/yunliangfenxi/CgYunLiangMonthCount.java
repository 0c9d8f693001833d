/*
 * Shows one month's transport summary (total cars, total tons and a detail list) plus a ranking
 * list, and lets the user pick another month. Both requests send the shared requestMap, and the
 * response code in onSuccess decides which part of the screen is filled. A successful summary
 * response (code 0) immediately triggers the ranking request (code 1), so the ranking always
 * follows the summary. Loading starts only from a TabSecondEvent, a picked month or a
 * pull-to-refresh. The two buttons open the detail and ranking screens for the month currently
 * held in requestMap.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.adapter.CgYunLiangAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter.YlfxPaiMingAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxBean;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecList;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运量分析-数据统计-月统计
 */

public class CgYunLiangMonthCount extends BaseHttpFragment {
    private TextView time;
    private View noData;
    private ZiJinItem zcs, zds;
    /**
     * ysxq shows the summary's detail rows and yspm shows the ranking rows.
     */
    private MyListView ysxq, yspm;
    private PTRRefrshLayout refreshLayout;
    /**
     * One map for both requests; "time" and "stime" always hold the same month in the request
     * format, so summary, ranking and the opened screens stay on one month.
     */
    private HashMap<String, Object> requestMap;
    /**
     * timeType is the format sent to the server and timeType_ is the format shown in the header.
     */
    private String timeType = DateUtils.MONTH_TYPE, timeType_ = DateUtils.MONTH_TYPE_;
    private CgYunLiangAdapter ysxqAdapter;
    /**
     * Both adapters are created on the first successful response and only refilled after that, so
     * the ListViews keep one adapter each.
     */
    private YlfxPaiMingAdapter pmAdapter;


    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                // A parse error or a failed cast in either branch is caught and only printed, and
                // the screen keeps its previous content.
                YlfxBean list = FastJsonUtils.getDataBean(result, YlfxBean.class);
                if (list.isSuccess()) {
                    setData(list);
                    // The ranking is fetched only after a summary succeeds, so an unsuccessful
                    // summary also leaves the ranking unrefreshed.
                    getPm();//每次刷新都更新排名数据
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            try {
                YlfxSecList list = FastJsonUtils.getList(result, YlfxSecList.class);
                if (list.isSuccess()) {
                    if (pmAdapter == null) {
                        // The cast needs res to be an ArrayList; any other list type throws here
                        // and is swallowed by the catch below.
                        pmAdapter = new YlfxPaiMingAdapter(context, (ArrayList<YlfxSecBean>) list.res);
                        yspm.setAdapter(pmAdapter);
                    } else {
                        pmAdapter.replaceAll(list.res);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置数据
     *
     * @param bean
     */
    private void setData(YlfxBean bean) {
        // Rebuilds the header from the month that was requested, converting it from timeType to
        // timeType_.
        time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")), timeType, timeType_));
        zcs.setContent(bean.zcs, "总车数(车)", R.color.car_count_green);
        zds.setContent(MathUtils.getQfwNum(bean.zds), "总吨数(吨)", R.color.car_count_orange);
        // Both null and empty detail lists count as no data.
        if (bean.xqs == null || bean.xqs.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        if (ysxqAdapter == null) {
            ysxqAdapter = new CgYunLiangAdapter(context, bean.xqs);
            ysxq.setAdapter(ysxqAdapter);
        } else {
            ysxqAdapter.replaceAll(bean.xqs);
        }

    }

    /**
     * EventBus delivers this on the main thread once the fragment has registered in initView; each
     * event reloads the summary, and through it the ranking.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        get(0, AppConst.GETAPPYSGLYLFX, requestMap);
    }

    /**
     * 获取排名数据
     */
    private void getPm() {
        get(1, AppConst.GETAPPYSGLYSQYPM, requestMap);
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so no events reach a destroyed fragment.
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        requestMap.put("isgd", "1");
        // Both keys start at the current month in request format, while the header below shows it
        // in display format.
        requestMap.put("time", DateUtils.getCurrentTime(timeType));
        requestMap.put("stime", DateUtils.getCurrentTime(timeType));
        time = view.findViewById(R.id.ylfx_count_time);
        time.setText(DateUtils.getCurrentTime(timeType_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the month now shown and is limited to year and month.
                DateUtils.datePicker(context, "月统计", time.getText().toString().trim(), timeType, timeType_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(final String time) {
                        // Inside this callback, time is the picked string, not the header
                        // TextView.
                        requestMap.put("time", time);
                        requestMap.put("stime", time);
                        getData();
                    }
                });
            }
        });
        noData = view.findViewById(R.id.ylfx_nodata);
        zcs = view.findViewById(R.id.ylfx_count_zcs);
        zds = view.findViewById(R.id.ylfx_count_zds);
        ysxq = view.findViewById(R.id.ylfx_count_ysxq);
        yspm = view.findViewById(R.id.ylfx_count_yspm);
        view.findViewById(R.id.ylfx_count_mingxi).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, CgYunLiangFenXiContent.class);
                // Sends the request-format month, not the header text.
                intent.putExtra("time", String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.ylfx_count_more).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, CgYunLiangPaiMingContent.class);
                intent.putExtra("time", String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });
        refreshLayout = view.findViewById(R.id.ylfx_count_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {//刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Runs after each of the two requests, so the pull-to-refresh indicator is stopped even
        // when a response fails.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_cg_yunliang_count;
    }
}
