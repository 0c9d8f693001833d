/*
 * Shows one month's sales statistics with the same layout, endpoint and reply handling as the day
 * fragment, but with month formats for the query and the label. Its request() starts nothing, so
 * data arrives through a TabSecondEvent posted when the activity switches to the month tab,
 * through pull-to-refresh, or through a picked month, and each of these calls loadMonthStatistics.
 * requestMap holds the query month and the goods filter, and timeMap holds the display form of the
 * month. The picker callback sets both together.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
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

public class XiaoShouYueCount extends BaseHttpFragment {

    private MyTextView countXsze;
    private TextView countHyds;
    private TextView countZds;
    private TextView countQyds;
    private TextView countTime;
    private PTRListView listview;
    private XiaoShouCountAdapter adapter;

    /**
     * Display form of the selected month, applied to the label only after a successful reply.
     */
    private HashMap<String, Object> timeMap;
    /**
     * Query parameters sent with each load; its "time" value is also passed to the adapter.
     */
    private HashMap<String, Object> requestMap;

    /**
     * Runs on the main thread whenever the activity switches to the month tab; this is the
     * fragment's first load, since request() is empty.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadMonthStatistics();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_xiao_shou_yue_count;
    }

    @Override
    protected void initView(View view) {
        // Registers for TabSecondEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        SunMenuBean bean = (SunMenuBean) getArguments().getSerializable("bean");
        timeMap = new HashMap<>();
        timeMap.put("time",DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        requestMap = new HashMap<>();
        // Same goods filter as the day tab: "1" or "999" by menu path, and no key otherwise.
        if (bean.path.equals(ChanPinSellBean.XiaoShouQingDan)){
            requestMap.put("hwlxs","1");
        }else if (bean.path.equals(ChanPinSellBean.QiTaXiaoShou)){
            requestMap.put("hwlxs","999");
        }
        // The query month uses MONTH_TYPE while the label uses MONTH_TYPE_; the picker callback
        // converts between the two.
        requestMap.put("time",DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));
        countTime = view.findViewById(R.id.xsqd_count_time);
        countTime.setText(DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        countTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker uses YEAR_MONTH, so only a year and month can be chosen, starting
                // from the label's current text.
                DateUtils.datePicker(context, "月统计",
                        countTime.getText().toString().trim(), DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                requestMap.put("time", time);
                                timeMap.put("time", DateUtils.getFormatTime(time, DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_));
                                loadMonthStatistics();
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
                // A pull-down starts a refresh only when the inner list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMonthStatistics();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                XIaoShouCountBean bean = FastJsonUtils.getDataBean(result, XIaoShouCountBean.class);
                if (bean.isSuccess()) {
                    // The label takes the new month only after a successful reply, even though
                    // requestMap changed when the month was picked.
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
     * Builds the adapter once, then swaps in new rows together with the queried month.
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

    /**
     * The month tab starts hidden and loads when TabSecondEvent first arrives on a switch to it.
     */
    @Override
    protected void request() {

    }

    private void loadMonthStatistics() {
        // Same endpoint and request code as the day fragment; only the format of the "time" value
        // differs.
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
        EventBus.getDefault().unregister(this);
    }
}
