/*
 * Shows a detail list for the time value passed in the launching intent, optionally filtered by a
 * transport team name typed into the search box. initView builds the request parameters, and the
 * base class's request() sends the first call through requestData. Pull-to-refresh and search
 * re-send the same request with request code 0. onSuccess parses the reply and fills or replaces
 * the adapter, and onFinish releases the pull-down header.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter.YlfxContentAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运量详情
 */
public class YlfxCountContent extends BaseHttpActivity {
    private PTRListView listview;

    private YlfxContentAdapter adapter;

    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("运量详情"); //固定标题名称

        requestMap = new HashMap<>();
        // The time extra is put in as received; the day-count screen passes the date it last
        // requested, in its request format.
        requestMap.put("isdczc", "0");
        requestMap.put("time", getIntent().getStringExtra("time"));

        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {  //设置下拉刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the inner list is scrolled to its top, so the
                // check uses listview.getListView() rather than the content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData();
            }
        });

        SearchLayout search = findViewById(R.id.search_layout);  //设置 搜索词条
        search.toSearch(context, "请输入运输车队名称", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The search term stays in requestMap, so later pull-to-refresh requests keep the
                // same team filter.
                requestMap.put("ysdwName", str);
                requestData();
            }
        });
    }


    @Override
    protected void onSuccess(int requestCode, String json) {
        // requestData is the only caller and always uses code 0. A parse exception is printed and
        // dropped, and the list keeps its previous rows.
        if (requestCode == 0) {
            try {
                setData(FastJsonUtils.getList(json, YlfxSecList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置返回的值
     */
    private void setData(YlfxSecList bean) {
        // A reply that is not successful leaves the list unchanged.
        if (bean.isSuccess()) {
            isNull(bean.res);
            if (adapter == null) {
                // The time is fixed when the adapter is created, which is enough because this
                // screen never changes it after initView.
                adapter = new YlfxContentAdapter(context, String.valueOf(requestMap.get("time")), (ArrayList) bean.res);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(bean.res);
            }
        }


    }


    @Override
    protected int getContentView() {
        return R.layout.activity_search; //界面的布局
    }


    @Override
    protected void request() {
        requestData();  //初始化请求
    }

    private void requestData() {
        get(0, AppConst.XSFHDGETAPPYLFXDETAIL, requestMap);
    }


    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ending the refresh here releases the pull-down header whenever a request finishes,
        // whether it came from a pull, a search or the first load.
        listview.refreshComplete();   //刷新 取消加载数据
    }
}
