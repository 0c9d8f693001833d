/*
 * Shows a detail list for one bean, filtered by khmcName, with a search box for a second filter.
 * initView reads the "bean" and "map" extras and builds a type 4 request from the bean's khmcName
 * and the map's apptime, inFlag and hwlxs. request(), a pull-down refresh and each search call
 * getKuCun with request id 0. onSuccess parses the reply, and setData adds transport rows and
 * fills the adapter, with no totals.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellTongJiAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiList;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellYunShuBean;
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

public class SellKeHuTongJiSecActivity extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;
    private PTRListView listView;
    private SellTongJiAdapter adapter;
    private SellTongJiBean fBean;

    @Override
    protected void onSuccess(int requestId, String result) {
        // Only id 0 is handled. A reply that fails isSuccess, or that throws while parsing, leaves
        // the list unchanged.
        switch (requestId) {
            case 0:
                try {
                    SellTongJiList list = FastJsonUtils.getList(result, SellTongJiList.class);
                    if (list.isSuccess()) {
                        setData((ArrayList<SellTongJiBean>) list.res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(ArrayList<SellTongJiBean> data) {
        isNull(data);
        // Rows are added only for non-zero counts, in a fixed order. qyxscs=0 with qydbcs=5 gives
        // a single row with the second label.
        for (SellTongJiBean bean : data) {
            if (bean.qyxscs != 0) {
                bean.appYsBean.add(new SellYunShuBean("汽运销售", bean.qyxscs, bean.qyxsds));
            }
            if (bean.qydbcs != 0) {
                bean.appYsBean.add(new SellYunShuBean("汽运调拨", bean.qydbcs, bean.qydbds));
            }
            if (bean.hyxscs != 0) {
                bean.appYsBean.add(new SellYunShuBean("火运销售", bean.hyxscs, bean.hyxsds));
            }
            if (bean.hydbcs != 0) {
                bean.appYsBean.add(new SellYunShuBean("火运调拨", bean.hydbcs, bean.hydbds));
            }
        }

        // The adapter is created once without a request map; later refills pass null for it.
        if (adapter == null) {
            adapter = new SellTongJiAdapter(context, "客户详情", data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data, null);
        }
        listView.loadMoreFinish(false, false);
    }

    @Override
    protected void request() {
        getKuCun();
    }

    public void getKuCun() {
        get(0,AppConst.SALESCOUNTFORAPP, requestMap);
    }

    @Override
    protected void initView() {
        // Both extras are required. fBean and map are dereferenced below without a check, so a
        // missing extra throws.
        fBean = (SellTongJiBean) getIntent().getSerializableExtra("bean");
        HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
        // The title and the khmcName filter come from the same bean field.
        setTitleStr(fBean.khmcName);

        requestMap = new HashMap<>();
        requestMap.put("type", "4");
        requestMap.put("khmcName", fBean.khmcName);

        requestMap.put("apptime", map.get("apptime"));
        requestMap.put("inFlag", map.get("inFlag"));
        requestMap.put("hwlxs", map.get("hwlxs"));

        listView = findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getKuCun();
            }
        });

        SearchLayout layout = findViewById(R.id.search_layout);
        // Each search stores its text under hwmcm and refetches. The key stays in requestMap, so
        // pull refreshes keep the last search.
        layout.toSearch(context, "请您输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String search) {
                requestMap.put("hwmcm", search);
                getKuCun();
            }
        });
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        // Closes the pull-refresh header after the request finishes.
        listView.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

}
