/*
 * Shows the freight detail list for one period, whose time value arrives as the "time" intent
 * extra and goes with every request. Pull-to-refresh and the fleet-name search both go through
 * loadData, which issues request id 0. onSuccess parses that response as a YfqdSecList, and
 * setData puts it into one adapter that is created on the first successful reply and refilled
 * after that. onFinish ends the refresh animation.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.adapter.YfqdContentAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdSecList;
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

public class YfqdYunFeiContent extends BaseHttpActivity {
    private PTRListView listview;
    private HashMap<String,Object>requestMap;

    @Override
    protected void initView() {
        setTitleStr("运费详情");
        requestMap=new HashMap<>();
        // If the extra is absent the map holds null, and the adapter later receives the text
        // "null" from String.valueOf.
        requestMap.put("time",getIntent().getStringExtra("time"));
        listview= findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner list rather than the content view, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        SearchLayout search = findViewById(R.id.search_layout);
        search.toSearch(context, "请输入运输车队名称", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The search key stays in the map, so later pull-to-refresh requests keep
                // filtering by it until another search replaces it.
                requestMap.put("ysdwName",key);
                loadData();
            }
        });
    }

    @Override
    protected void onSuccess(int id, String json) {
        switch (id){
            case 0:
                try {
                    // A parse failure is only printed, and the current list stays on screen.
                    setData(FastJsonUtils.getList(json,YfqdSecList.class));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    private YfqdContentAdapter adapter;
    private void setData(YfqdSecList bean) {
        if(bean.isSuccess()) {
            isNull(bean.res);
            if (adapter == null) {
                adapter = new YfqdContentAdapter(context, String.valueOf(requestMap.get("time")), (ArrayList) bean.res);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(bean.res);
            }
        }
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData() {
        get(0, AppConst.XSFHDGETAPPYFQDDETAIL,requestMap);
    }


    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
