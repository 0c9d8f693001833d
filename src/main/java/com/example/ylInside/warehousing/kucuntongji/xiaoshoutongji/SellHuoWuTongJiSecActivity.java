/*
 * Shows a detail list for one bean and filters it with a search box. The bean comes in the "bean"
 * extra and its query values in the "map" extra. initView builds a type 4 request from the bean's
 * hwmc and the map's apptime, inFlag and hwlxs. request(), a pull-down refresh and each search all
 * call getKuCun with request id 0. onSuccess parses the reply, and setData adds transport rows and
 * fills the adapter; no header totals are kept here.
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

public class SellHuoWuTongJiSecActivity extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;
    private PTRListView listView;
    private SellTongJiAdapter adapter;
    private SellTongJiBean fBean;

    @Override
    protected void onSuccess(int requestId, String result) {
        // Only id 0 is handled. An unsuccessful reply or a parse error leaves the current list as
        // it is.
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
        // A row is added only for a non-zero count, in a fixed order. A bean whose only non-zero
        // count is hydbcs gets one row, with the last label.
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

        if (adapter == null) {
            // This adapter is built without a request map, and later refills pass null for it.
            adapter = new SellTongJiAdapter(context, "货物详情", data);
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
        get(0, AppConst.SALESCOUNTFORAPP, requestMap);
    }

    @Override
    protected void initView() {
        // Both extras must be present, because fBean and map are dereferenced below without a
        // check.
        fBean = (SellTongJiBean) getIntent().getSerializableExtra("bean");

        HashMap<String, Object> map = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
        // The title shows hwmcm, while the request filters on hwmc.
        setTitleStr(fBean.hwmcm);

        requestMap = new HashMap<>();
        requestMap.put("type", "4");
        requestMap.put("hwmc", fBean.hwmc);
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
        // Each search stores its text under khmcName and refetches. The key stays in requestMap,
        // so later pull refreshes keep that filter.
        layout.toSearch(context, "请您输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String search) {
                requestMap.put("khmcName", search);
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
