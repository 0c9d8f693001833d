/*
 * Shows a sales summary list for the type 3 request, with three header totals. It works like
 * SellHuoWuTongJi but listens for TabSecondEvent. initView registers with EventBus and creates
 * requestMap holding only type. apptime, inFlag and hwlxs arrive with each event. Because
 * request() is empty, fetches come only from a TabSecondEvent or a pull-down refresh, both through
 * getKuCun with request id 0. onSuccess parses the reply, and setData builds transport rows, fills
 * the adapter and recomputes the totals.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.CountHeadItem;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellTongJiAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiList;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellYunShuBean;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class SellKeHuTongJi extends BaseHttpFragment {

    /**
     * Query parameters sent with every fetch. The adapter is also handed this map on each fill.
     */
    private HashMap<String, Object> requestMap;
    private SellTongJiAdapter adapter;
    private PTRListView listView;

    @Override
    protected void onSuccess(int requestId, String result) {
        // Only id 0 is handled. A failed isSuccess or a parse exception leaves the previous list
        // and totals on screen.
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
        // Rows are added only for non-zero counts, in a fixed order. Parsed beans are new on each
        // reply, so the rows do not pile up across refreshes.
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

        // The adapter is created on the first successful reply and refilled through replaceAll
        // afterwards.
        if (adapter == null) {
            adapter = new SellTongJiAdapter(getContext(), "客户统计", requestMap, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data, requestMap);
        }
        listView.loadMoreFinish(false, false);

        // Totals are recomputed from every bean. For example, js fields (1,0,2,0) and (0,0,0,4)
        // across two beans give zjs=7. The ds fields are passed through MathUtils.getHwds and
        // added as BigDecimal.
        BigDecimal hwds = new BigDecimal(0);
        int zcs = 0;
        int zjs = 0;
        for (SellTongJiBean tmp : data) {
            zjs = zjs + tmp.hydbjs + tmp.hyxsjs + tmp.qydbjs + tmp.qyxsjs;
            zcs = zcs + tmp.hydbcs + tmp.hyxscs + tmp.qydbcs + tmp.qyxscs;
            hwds = hwds.add(MathUtils.getHwds(tmp.hydbds))
                    .add(MathUtils.getHwds(tmp.hyxsds))
                    .add(MathUtils.getHwds(tmp.qydbds))
                    .add(MathUtils.getHwds(tmp.qyxsds));
        }
        sellZjs.setNum(zjs);
        sellZcs.setNum(zcs);
        // The BigDecimal sum is turned into a string and passed to limtNum with 3.
        sellZds.setNum(WangLaiZhangUtils.limtNum(String.valueOf(hwds), 3));
    }

    //--主view
    private CountHeadItem sellZjs;
    private CountHeadItem sellZcs;
    private CountHeadItem sellZds;

    //--第二个的
    public void onEventMainThread(TabSecondEvent messageEvent) {
        requestMap.put("apptime", messageEvent.map.get("apptime"));
        requestMap.put("inFlag", messageEvent.map.get("inFlag"));
        requestMap.put("hwlxs", messageEvent.map.get("hwlxs"));
        getKuCun();
    }

    @Override
    protected void request() {
    }

    public void getKuCun() {
        get(0, AppConst.SALESCOUNTFORAPP, requestMap);
    }

    @Override
    protected void initView(View view) {
        // This is matched by the unregister in onDestroy, so the bus stops delivering events to
        // this fragment once it is destroyed.
        EventBus.getDefault().register(this);

        requestMap = new HashMap<>();
        // Only type is set here. A pull refresh before any TabSecondEvent sends the request
        // without apptime, inFlag or hwlxs.
        requestMap.put("type", "3");

        listView = view.findViewById(R.id.sell_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getKuCun();
            }
        });

        sellZcs = view.findViewById(R.id.sell_zcs);
        sellZds = view.findViewById(R.id.sell_zds);
        sellZjs = view.findViewById(R.id.sell_zjs);

    }

    @Override
    protected int getContentView() {
        return R.layout.sell_tongji_layout;
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        // Closes the refresh header after the request finishes.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
