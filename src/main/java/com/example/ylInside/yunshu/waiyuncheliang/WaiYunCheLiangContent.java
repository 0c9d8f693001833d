/*
 * One-page table of per-unit transport figures for a single month. The month is kept in requestMap
 * in MONTH_TYPE and starts at the current month. The right-hand time picker changes it and a pull
 * refresh reuses it; both call loadData. Each response is sorted and handed to the adapter with
 * the month relabelled in MONTH_TYPE_, and load-more stays off because there is no paging.
 */
package com.example.ylInside.yunshu.waiyuncheliang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.yunshu.waiyuncheliang.adapter.WaiYunQiYeAdapter;
import com.example.ylInside.yunshu.waiyuncheliang.bean.QiYeCountBean;
import com.example.ylInside.yunshu.waiyuncheliang.bean.QiYeCountList;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class WaiYunCheLiangContent extends BaseHttpActivity {

    private PTRListView listview;
    private WaiYunQiYeAdapter adapter;
    private HashMap<String, Object> requestMap;
    /**
     * data is replaced by each response's list and is never appended to.
     */
    private ArrayList<QiYeCountBean> data;

    @Override
    protected void initView() {
        setTitleStr("运输统计");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("month", DateUtils.getCurrentTime(DateUtils.MONTH_TYPE));

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the inner list, so pull-down starts only when that list is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        initRightView("时间检索", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Both formats are MONTH_TYPE, so the picked value is stored as returned with no
                // conversion.
                DateUtils.datePicker(context, "时间检索", String.valueOf(requestMap.get("month")), DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("month", time);
                        loadData();
                    }
                });
            }
        });
    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                QiYeCountList bbean = FastJsonUtils.getList(result, QiYeCountList.class);
                setData(bbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(QiYeCountList qibean) {
        if (qibean.isSuccess()) {
            // Every response is a full result, so isNull runs each time.
            isNull(qibean.res);
            data = (ArrayList<QiYeCountBean>) qibean.res;
            // Sorts the response list in place by QiYeCountBean's own ordering before display.
            Collections.sort(data);
            if (adapter == null) {
                // The adapter receives the month in MONTH_TYPE_ on creation and again on every
                // later replaceAll.
                adapter = new WaiYunQiYeAdapter(context,DateUtils.getFormatTime(String.valueOf(requestMap.get("month")),DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_), data);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data,DateUtils.getFormatTime(String.valueOf(requestMap.get("month")),DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_));
            }
            // load-more is switched off both before each fetch and after each result.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.GETEVERYYSDWTJ, requestMap);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        // Closes the pull-to-refresh header once the request finishes.
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
