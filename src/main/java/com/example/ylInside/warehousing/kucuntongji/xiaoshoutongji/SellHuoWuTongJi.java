/*
 * Shows a sales summary list for the type 2 request, with three header totals above it. initView
 * registers with EventBus and fills requestMap with defaults. request(), a pull-down refresh and
 * each TabFirstEvent all call getKuCun, which sends requestMap as request id 0. onSuccess parses
 * the reply and passes the beans to setData. setData adds transport rows to each bean, fills or
 * refills the adapter and recomputes the totals. onFinish closes the refresh header, and onDestroy
 * unregisters from the bus.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.CountHeadItem;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellTongJiAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiList;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellYunShuBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.utils.SellTongJiUtils;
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

public class SellHuoWuTongJi extends BaseHttpFragment {

    /**
     * Query parameters for every fetch. Events update this map in place, and the adapter is handed
     * it on every fill.
     */
    private HashMap<String, Object> requestMap;
    private SellTongJiAdapter adapter;
    private PTRListView listView;

    @Override
    protected void onSuccess(int requestId, String result) {
        // Only request id 0 is handled. A reply that fails isSuccess, or that throws while
        // parsing, leaves the list and totals unchanged, because the exception is only printed.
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
        // Each reply yields freshly parsed beans, so appYsBean is built anew on every refresh. A
        // row is added only for a non-zero count, in this fixed order. For example, qyxscs=3,
        // qydbcs=0, hyxscs=1, hydbcs=0 gives two rows, with the first and third labels.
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

        // The adapter is created on the first successful reply; later replies reuse it through
        // replaceAll.
        if (adapter == null) {
            adapter = new SellTongJiAdapter(getContext(), "货物统计", requestMap, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data, requestMap);
        }
        listView.loadMoreFinish(false, false);

        // Totals are recomputed over the whole list. zjs sums the four js fields and zcs the four
        // cs fields of each bean; beans whose cs fields are (3,0,1,0) and (0,2,0,0) give zcs=6.
        // The four ds fields go through MathUtils.getHwds and are added as BigDecimal.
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
        // The decimal sum is converted to a string and passed to limtNum with 3 before it is
        // shown.
        sellZds.setNum(WangLaiZhangUtils.limtNum(String.valueOf(hwds), 3));
    }

    //--主view
    private CountHeadItem sellZjs;
    private CountHeadItem sellZcs;
    private CountHeadItem sellZds;

    //--第一个的
    public void onEventMainThread(TabFirstEvent messageEvent) {
        requestMap.put("apptime", messageEvent.map.get("apptime"));
        requestMap.put("inFlag", messageEvent.map.get("inFlag"));
        requestMap.put("hwlxs", messageEvent.map.get("hwlxs"));
        getKuCun();
    }

    @Override
    protected void request() {
        getKuCun();
    }

    public void getKuCun() {
        get(0, AppConst.SALESCOUNTFORAPP, requestMap);
    }

    @Override
    protected void initView(View view) {
        // This is paired with the unregister in onDestroy, which stops the bus from holding this
        // fragment after it is destroyed.
        EventBus.getDefault().register(this);

        // Defaults for the first fetch are today's date in YMD form, inFlag 1 and the initial
        // hwlxs. A TabFirstEvent later overwrites these three.
        requestMap = new HashMap<>();
        requestMap.put("type", "2");
        requestMap.put("apptime", DateUtils.getCurrentTime(DateUtils.YMD_TYPE));
        requestMap.put("inFlag", "1");
        requestMap.put("hwlxs", SellTongJiUtils.getInitHwlxs());

        listView = view.findViewById(R.id.sell_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the inner list cannot scroll up any further.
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
        // Closes the pull-refresh header after the request finishes.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
