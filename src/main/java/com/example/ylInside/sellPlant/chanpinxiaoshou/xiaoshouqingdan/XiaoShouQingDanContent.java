/*
 * Lists sales detail rows for one goods type, using query parameters from the map passed in the
 * launching intent under "bean". Loads start from request(), from pull-to-refresh and from the
 * customer-name search, all through loadDetailGroup. onSuccess passes a successful list to the
 * adapter. The same requestMap instance is given to the adapter and changed by the search, so
 * parameters added there stay in place for later refreshes.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter.XiaoShouCotentAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwList;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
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

public class XiaoShouQingDanContent extends BaseHttpActivity {

    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<HeTongHwBean> data;
    private XiaoShouCotentAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        data = new ArrayList<>();
        // The extra must be a HashMap<String, Object>; CyhwUtils turns its "hwlx" value into the
        // title prefix.
        requestMap = (HashMap<String, Object>) getIntent().getSerializableExtra("bean");
        setTitleStr(CyhwUtils.getCheJianName(String.valueOf(requestMap.get("hwlx"))) + "销售详情");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDetailGroup();
            }
        });
        SearchLayout toolsearch = findViewById(R.id.search_layout);
        toolsearch.toSearch(context,"请您输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // The customer name stays in requestMap, so a later pull-to-refresh keeps the same
                // filter until another search replaces it.
                requestMap.put("khmcName", s);
                loadDetailGroup();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                HeTongHwList list = FastJsonUtils.getList(result, HeTongHwList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(HeTongHwList list) {
        // An unsuccessful reply leaves the current rows and adapter untouched.
        if (list.isSuccess()) {
            data = (ArrayList<HeTongHwBean>) list.res;
            isNull(data);
            if (adapter == null) {
                adapter = new XiaoShouCotentAdapter(context, requestMap, data);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }

        }
    }

    @Override
    protected void request() {
        loadDetailGroup();
    }


    /**
     * Every load uses request code 0, which is the only code onSuccess handles.
     */
    private void loadDetailGroup() {
        get(0, AppConst.GETAPPXSDETAILGROUPHT, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Stops the pull-to-refresh indicator when the base class reports that the request has
        // ended.
        listview.refreshComplete();
    }
}
