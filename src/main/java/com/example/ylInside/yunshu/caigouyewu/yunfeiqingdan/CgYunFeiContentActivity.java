/*
 * Lists freight detail rows for the single date passed in the "time" intent extra, with
 * pull-to-refresh and a search by transport fleet name. Every load goes through reloadList, which
 * sends the shared requestMap under callback code 0. Searches and refreshes use the same map, so a
 * search term stays applied to later refreshes.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter.CgYunFeiContentAdapter;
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

public class CgYunFeiContentActivity extends BaseHttpActivity{
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    private PTRListView listview;

    /**
     * Holds the fixed "time" from the intent and, after the first search, the "ysdwName" filter.
     */
    private HashMap<String, Object> requestMap;
    private CgYunFeiContentAdapter adapter;
    @Override
    protected void onSuccess(int callBackCode, String result) {
        if (callBackCode==0){
            try {
                YfqdSecList bean= FastJsonUtils.getList(result,YfqdSecList.class);
                setData(bean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(YfqdSecList bean) {
        if (bean.isSuccess()){
            isNull(bean.res);
            if (adapter==null){
                // The adapter is built once with the request time. Later results only replace its
                // rows, so the time it was given at creation stays in place.
                adapter=new CgYunFeiContentAdapter(context,String.valueOf(requestMap.get("time")),(ArrayList) bean.res);
                listview.setAdapter(adapter);
            }else{
                adapter.replaceAll(bean.res);
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("运费详情");
        requestMap=new HashMap<>();
        requestMap.put("time",getIntent().getStringExtra("time"));
        listview=findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });

        SearchLayout searchLayout=findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入运输车队名称", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The term overwrites any earlier one. It is stored as entered, so an empty string
                // is sent as a value rather than removing the filter.
                requestMap.put("ysdwName",content);
                reloadList();
            }
        });
    }

    @Override
    protected void request() {
        reloadList();
    }

    private void reloadList() {
        get(0, AppConst.GETAPPYSGLYFQDDETAIL,requestMap);
    }

    @Override
    protected void onFinish(int callBackCode) {
        super.onFinish(callBackCode);
        // Stopped here rather than in setData, because setData runs only for successful, parseable
        // responses.
        listview.refreshComplete();
    }
}
