/*
 * Fragment that loads sales rows, groups them by ysdwId, and shows one list row per group plus
 * three header totals. It sends no request of its own at start. Loading happens when a
 * TabThirdEvent delivers the apptime, inFlag and hwlxs filters, or when the list is pulled down.
 * onSuccess passes the rows to setData, which rebuilds the groups and totals each time. requestMap
 * is shared by these steps and is also handed to the adapter.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.CountHeadItem;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellCheDuiTongJiAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTongJiList;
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
import java.util.LinkedHashMap;
import java.util.Map;

public class SellCheDuiTongJi extends BaseHttpFragment {
    private SellCheDuiTongJiAdapter adapter;
    private PTRListView listView;
    private CountHeadItem sellZcs;
    private CountHeadItem sellZds;
    private CountHeadItem sellZjs;
    /**
     * Always carries type "0" plus the latest filter values; each event overwrites those three
     * keys.
     */
    private HashMap<String, Object> requestMap;
    @Override
    protected int getContentView() {
        return R.layout.sell_tongji_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    SellTongJiList list = FastJsonUtils.getList(result, SellTongJiList.class);
                    if (list.isSuccess()) {
                        setData(list.res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(ArrayList<SellTongJiBean> datas) {
        isNull(datas);
        // LinkedHashMap keeps groups in the order their ysdwId first appears. A group's first row
        // is deep-copied to become the group row, so totals added to it leave the original
        // untouched; the original goes into appYsdwBean with the rest of its group. For example,
        // rows A(zcs 2, zjs 3) and A(zcs 1, zjs 4) give one A group with two children, with 3
        // added to ysdwZcs and 7 to ysdwZjs.
        Map<String, SellTongJiBean> hwmcMap = new LinkedHashMap();
        for (SellTongJiBean bean :
                datas) {
            SellTongJiBean tongJiBean = hwmcMap.get(bean.ysdwId);
            if (tongJiBean == null) {
                SellTongJiBean bean1 = FastJsonUtils.deepCopyByJson(bean, SellTongJiBean.class);
                bean1.appYsdwBean.add(bean);
                bean1.ysdwZcs += bean.zcs;
                bean1.ysdwZjs += bean.zjs;
                // ysdwZds restarts from zero, so any value copied from the row is replaced;
                // MathUtils.getHwds turns each zds string into a BigDecimal.
                bean1.ysdwZds = new BigDecimal(0).add(MathUtils.getHwds(bean.zds));
                hwmcMap.put(bean.ysdwId, bean1);
            } else {
                tongJiBean.appYsdwBean.add(bean);
                tongJiBean.ysdwZcs += bean.zcs;
                tongJiBean.ysdwZjs += bean.zjs;
                tongJiBean.ysdwZds = tongJiBean.ysdwZds.add(MathUtils.getHwds(bean.zds));
            }
        }
        ArrayList<SellTongJiBean> beans = new ArrayList<>(hwmcMap.values());
        // The adapter is created once with the shared requestMap; later loads pass the map again
        // along with the new rows.
        if (adapter == null) {
            adapter = new SellCheDuiTongJiAdapter(getContext(), "车队统计",requestMap, beans);
            listView.setAdapter(adapter);
        } else adapter.replaceAll(beans,requestMap);
        listView.loadMoreFinish(false, false);
        int zjssum = 0;
        int zcssum = 0;
        BigDecimal zdssum = new BigDecimal(0);
        // Header totals are summed over the groups. Each BigDecimal goes back through a String to
        // getHwds, and limtNum is given 3 before display.
        for (SellTongJiBean bean :
                beans) {
            zjssum += bean.ysdwZjs;
            zcssum += bean.ysdwZcs;
            zdssum = zdssum.add(MathUtils.getHwds(String.valueOf(bean.ysdwZds)));
        }
        sellZjs.setNum(zjssum);
        sellZcs.setNum(zcssum);
        sellZds.setNum(WangLaiZhangUtils.limtNum(String.valueOf(zdssum), 3));
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name. It copies only
     * three keys from the event map and then reloads.
     */
    public void onEventMainThread(TabThirdEvent event) {
        requestMap.put("apptime", event.map.get("apptime"));
        requestMap.put("inFlag", event.map.get("inFlag"));
        requestMap.put("hwlxs", event.map.get("hwlxs"));
        getKuCun();
    }

    public void getKuCun() {
        get(0, AppConst.SALESCOUNTYSDWFORAPP, requestMap);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        requestMap.put("type","0");
        listView = view.findViewById(R.id.sell_list);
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
        sellZcs = view.findViewById(R.id.sell_zcs);
        sellZds = view.findViewById(R.id.sell_zds);
        sellZjs = view.findViewById(R.id.sell_zjs);
    }

    /**
     * Stops the pull-to-refresh indicator once the base class reports the request done.
     */
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
