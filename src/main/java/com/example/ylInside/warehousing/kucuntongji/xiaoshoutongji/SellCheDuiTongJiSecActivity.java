/*
 * Detail screen for one ysdwId. It reads a SellTongJiBean ("bean") and a filter map ("map") from
 * its Intent extras, requests rows with type "1" for that ysdwId, and lists them grouped by hwmc.
 * request() is the single entry to loading and is reused by pull-to-refresh and by the search box,
 * which sets hwmcm first. Unlike the fragment, it shows no header totals.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellCheDuiTongJiAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SellCheDuiTongJiSecActivity extends BaseHttpActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * Sends whatever requestMap holds at call time, so a term set by the search box stays in force
     * for later refreshes.
     */
    @Override
    protected void request() {
        get(0, AppConst.SALESCOUNTYSDWFORAPP, requestMap);
    }

    private SellCheDuiTongJiAdapter adapter;
    private PTRListView listView;
    private HashMap<String ,Object> requestMap;
    @Override
    protected void initView() {
        // Both extras are required, because the code reads from them without null checks.
        SellTongJiBean tongJiBean = (SellTongJiBean) getIntent().getSerializableExtra("bean");
        HashMap<String, Object> extraMap = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
        setTitleStr(tongJiBean.ysdwName);
        requestMap = new HashMap<>();
        requestMap.put("type","1");
        // Only apptime, inFlag and hwlxs are copied from the extra map, together with this group's
        // ysdwId.
        requestMap.put("ysdwId",tongJiBean.ysdwId);
        requestMap.put("apptime", extraMap.get("apptime"));
        requestMap.put("inFlag", extraMap.get("inFlag"));
        requestMap.put("hwlxs", extraMap.get("hwlxs"));
        listView = this.findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
        ((SearchLayout)findViewById(R.id.search_layout)).toSearch(context, "请您输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String strSearch) {
                // The search string is stored as given, replacing any earlier term, even when it
                // is empty.
                requestMap.put("hwmcm",strSearch);
                request();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try{
                    SellTongJiList list = FastJsonUtils.getList(result, SellTongJiList.class);
                    if (list.isSuccess()){
                        setData(list.res);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }
    private void setData(ArrayList<SellTongJiBean> datas){
        isNull(datas);
        // Uses the same grouping as the fragment but keyed by hwmc, in first-seen order. Each
        // group row is a JSON deep copy of its first row, with counts summed and ysdwZds restarted
        // from zero. For example, rows X(zcs 1), Y(zcs 2), X(zcs 4) give two rows, X then Y, with
        // 5 added to X's ysdwZcs.
        Map<String, SellTongJiBean> hwmcMap = new LinkedHashMap();
        for (SellTongJiBean bean:datas
             ) {
            SellTongJiBean tongJiBean = hwmcMap.get(bean.hwmc);
            if (tongJiBean == null){
                SellTongJiBean bean1 = FastJsonUtils.deepCopyByJson(bean, SellTongJiBean.class);
                bean1.appYsdwBean.add(bean);
                bean1.ysdwZcs += bean.zcs;
                bean1.ysdwZjs += bean.zjs;
                bean1.ysdwZds = new BigDecimal(0).add(MathUtils.getHwds(bean.zds));
                hwmcMap.put(bean.hwmc, bean1);
            }else {
                tongJiBean.appYsdwBean.add(bean);
                tongJiBean.ysdwZcs += bean.zcs;
                tongJiBean.ysdwZjs += bean.zjs;
                tongJiBean.ysdwZds = tongJiBean.ysdwZds.add(MathUtils.getHwds(bean.zds));
            }
        }
        ArrayList<SellTongJiBean> beans = new ArrayList<>(hwmcMap.values());
        if (adapter == null){
            // The adapter is created without a request map, and replaceAll also receives null,
            // unlike the fragment's adapter.
            adapter = new SellCheDuiTongJiAdapter(context,"车队详情", beans);
            listView.setAdapter(adapter);
        }else adapter.replaceAll(beans,null);
        listView.loadMoreFinish(false,false);
    }
    /**
     * Ends the pull-to-refresh animation after each request finishes.
     */
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
    }
}
