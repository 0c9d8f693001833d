/*
 * Shows one day's sales statistics: totals in the header views and a list of rows, fetched from
 * one endpoint with requestMap as the query. A load starts from request(), from a TabFirstEvent
 * posted when the parent activity switches back to the day tab, from pull-to-refresh, or from
 * picking a date, and each of these calls loadDayStatistics. onSuccess then fills the header views
 * and the list. requestMap carries the query date in one format while timeMap keeps the same date
 * in the display format, so the two must be updated together.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.ChanPinSellBean;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter.XiaoShouCountAdapter;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.bean.XIaoShouCountBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class XiaoShouDayCount extends BaseHttpFragment {

    private MyTextView countXsze;
    private TextView countHyds;
    private TextView countZds;
    private TextView countQyds;
    private TextView countTime;
    private PTRListView listview;
    private XiaoShouCountAdapter adapter;

    /**
     * Holds the selected date under "time" in the display format; it is read only when a
     * successful reply updates the date label.
     */
    private HashMap<String, Object> timeMap;
    /**
     * Query parameters: "time" in the request format and, depending on the menu path, "hwlxs"; its
     * "time" is also handed to the adapter.
     */
    private HashMap<String, Object> requestMap;

    /**
     * EventBus calls this on the main thread when XiaoShouQingDanActivity switches to the day tab,
     * so the data reloads each time the tab is shown again.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadDayStatistics();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_xiao_shou_yue_count;
    }

    @Override
    protected void initView(View view) {
        // Registered here once per fragment instance and unregistered in onDestroy; a rebuilt view
        // does not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SunMenuBean bean = (SunMenuBean) getArguments().getSerializable("bean");
        timeMap = new HashMap<>();
        timeMap.put("time",DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        requestMap = new HashMap<>();
        // The menu path picks the goods filter: "1" for XiaoShouQingDan, "999" for QiTaXiaoShou,
        // and no "hwlxs" key for any other path.
        if (bean.path.equals(ChanPinSellBean.XiaoShouQingDan)){
            requestMap.put("hwlxs","1");
        }else if (bean.path.equals(ChanPinSellBean.QiTaXiaoShou)){
            requestMap.put("hwlxs","999");
        }
        requestMap.put("time",DateUtils.getCurrentTime(DateUtils.YMD_TYPE));
        countTime = view.findViewById(R.id.xsqd_count_time);
        countTime.setText(DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        countTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the label's current text and returns the chosen day in the
                // request format. The callback stores that value for the query, plus a copy
                // converted to the display format for the label.
                DateUtils.datePicker(context, "日统计",
                        countTime.getText().toString().trim(), DateUtils.YMD_TYPE,DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                requestMap.put("time", time);
                                timeMap.put("time", DateUtils.getFormatTime(time, DateUtils.YMD_TYPE,DateUtils.YMD_TYPE_));
                                loadDayStatistics();
                            }
                        });
            }
        });
        countXsze = view.findViewById(R.id.xsqd_count_xsze);
        countQyds = view.findViewById(R.id.xsqd_count_qyds);
        countHyds = view.findViewById(R.id.xsqd_count_hyds);
        countZds = view.findViewById(R.id.xsqd_count_zds);
        listview = view.findViewById(R.id.xsqd_count_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts a refresh only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDayStatistics();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                XIaoShouCountBean bean = FastJsonUtils.getDataBean(result, XIaoShouCountBean.class);
                if (bean.isSuccess()) {
                    // The label changes only here, after a successful reply, so after a failed
                    // request the label still shows the previous date while requestMap already
                    // holds the new one.
                    countTime.setText(String.valueOf(timeMap.get("time")));
                    countXsze.setText(MathUtils.getQfwNum(bean.zje));
                    countQyds.setText(MathUtils.getQfwNum(bean.qyds) + "吨");
                    countHyds.setText(MathUtils.getQfwNum(bean.hyds) + "吨");
                    countZds.setText(MathUtils.getQfwNum(bean.zds) + "吨");
                    setData(bean.lists);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the adapter with the first data and afterwards replaces its rows. The queried date
     * is passed each time so the rows refer to the period now shown.
     */
    private void setData(ArrayList<HeTongHwBean> list) {
        isNull(list);
        if (adapter == null) {
            adapter = new XiaoShouCountAdapter(context,String.valueOf(requestMap.get("time")), list);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(list,String.valueOf(requestMap.get("time")));
        }
    }

    @Override
    protected void request() {
        loadDayStatistics();
    }

    private void loadDayStatistics() {
        getNoId(0, AppConst.GETXSTJDETIALFORAPP, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-to-refresh animation once the base class reports that the request has
        // finished.
        listview.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
