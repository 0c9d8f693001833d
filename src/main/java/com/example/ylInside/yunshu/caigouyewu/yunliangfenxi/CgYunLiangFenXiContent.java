/*
 * Lists transport-volume detail rows for the one day passed in the "time" intent extra, with a
 * search box that filters by transport fleet name. requestMap carries time and, after a search,
 * ysdwName. Every load, from request(), pull-to-refresh or a search, sends that map as request 0.
 * Results fill a CgYlfxContentAdapter created on the first success and refilled after that.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.adapter.CgYlfxContentAdapter;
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

public class CgYunLiangFenXiContent extends BaseHttpActivity {


    private HashMap<String ,Object>  requestMap;
    private PTRListView             listview;
    private CgYlfxContentAdapter    adapter;

    @Override
    protected void initView()
    {
        setTitleStr("运量详情");
        requestMap=new HashMap<>();

        // The day stays fixed for this screen's lifetime; only the search key changes between
        // loads.
        requestMap.put("time",getIntent().getStringExtra("time"));

        listview=(PTRListView) findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // The pull test checks the inner list, not the wrapper, so a refresh starts only
                // when that list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,listview.getListView(),header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                reloadList();
            }
        });

        SearchLayout  layout=(SearchLayout)findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入运输车队名称", new DoSearch()
        {
            @Override
            public void doSearch(String key)
            {
                // The key replaces any earlier one and stays in the map, so later pull refreshes
                // keep the same filter.
                requestMap.put("ysdwName",key);
                reloadList();
            }
        });
    }


    @Override
    protected void onSuccess(int what, String str)
    {
        if (what==0){
            try
            {
                setData(FastJsonUtils.getList(str,YlfxSecList.class));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    private void setData(YlfxSecList list)
    {


        if (list.isSuccess()){
            isNull(list.res);
            if (adapter==null){
                // Besides the rows, the adapter gets the day string from the request map.
                adapter=new CgYlfxContentAdapter(context,String.valueOf(requestMap.get("time")),(ArrayList)list.res);
                listview.setAdapter(adapter);
            }else {
                adapter.replaceAll(list.res);
            }

        }

    }

    @Override
    protected void request()
    {
        reloadList();
    }

    private void reloadList(){
        get(0, AppConst.GETAPPYSGLYLFXDETAIL,requestMap);
    }


    @Override
    protected void onFinish(int what)
    {
        super.onFinish(what);
        // Ends the refresh indicator when a load finishes, including loads started by a search.
        listview.refreshComplete();
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_search;
    }
}
