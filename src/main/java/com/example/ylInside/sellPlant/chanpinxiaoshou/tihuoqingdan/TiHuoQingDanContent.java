/*
 * Lists entries from XSXSQDXSJHHWGETXSZQDS for the goods type carried in the "bean" extra, shown
 * one row per customer. setData merges entries that share a khmcId into a deep copy of the first
 * such entry. That copy collects the originals in hetong and sums their trip counts into appZcs
 * and appWcs. A search box filters by one of two fields; each search, like each pull-to-refresh,
 * rewrites or reuses requestMap and repeats the request.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.adapter.TiHuoQingDanContentAdapter;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiList;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.view.ChooseSearch;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TiHuoQingDanContent extends BaseHttpActivity {
    private PTRListView listView;
    private TiHuoQingDanContentAdapter adapter;
    private QingDanGuanLiBean fBean;

    @Override
    protected int getContentView() {
        return R.layout.search_choose_layout;
    }

    @Override
    protected void onSuccess(int what, String response) {
        if (what == 0) {
            try {
                QingDanGuanLiList bean = FastJsonUtils.getList(response, QingDanGuanLiList.class);
                if (bean.isSuccess()) {
                    setData(bean.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(List<QingDanGuanLiBean> list) {
        isNull(list);
        // group the contracts by customer id, summing their trip counts
        Map<String, QingDanGuanLiBean> map = new LinkedHashMap<>();
        // LinkedHashMap keeps customers in the order their first entry appears in the response.
        for (QingDanGuanLiBean bean : list) {
            QingDanGuanLiBean dataBean = map.get(bean.khmcId);
            if (dataBean == null) {
                // A deep copy keeps the group row's counters and hetong list separate from the
                // entry it came from. E.g. two entries for one customer with zcs 4 and 6 give one
                // row with appZcs 10 and both entries in hetong.
                dataBean = FastJsonUtils.deepCopyByJson(bean, QingDanGuanLiBean.class);
                dataBean.hetong.add(bean);
                dataBean.appZcs += bean.zcs;
                dataBean.appWcs += bean.wccs;
                map.put(bean.khmcId, dataBean);
            } else {
                dataBean.appZcs += bean.zcs;
                dataBean.appWcs += bean.wccs;
                dataBean.hetong.add(bean);
            }
        }
        ArrayList<QingDanGuanLiBean> data = new ArrayList<>(map.values());
        if (adapter == null) {
            adapter = new TiHuoQingDanContentAdapter(context, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        // The whole list arrives in one response, so load-more is closed after every load.
        listView.loadMoreFinish(false, false);
    }

    /**
     * Runs on pull-to-refresh and after each search, always with the current requestMap.
     */
    @Override
    protected void request() {
        get(0, AppConst.XSXSQDXSJHHWGETXSZQDS, requestMap);
    }

    /**
     * index, status and flag are fixed in initView; a search adds either ggxhm or khmcName.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        fBean = (QingDanGuanLiBean) getIntent().getSerializableExtra("bean");
        setTitleStr(CyhwUtils.getCheJianName((fBean.hwlx)));
        requestMap = new HashMap<>();
        requestMap.put("index", fBean.hwlx);
        requestMap.put("status", "1");
        requestMap.put("flag", "1");
        listView = findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
        ChooseSearch search = findViewById(R.id.search_search);
        ArrayList<String> fields = new ArrayList<String>();
        fields.add("规格型号");
        fields.add("客户名称");
        search.toSearch(context, "请输入规格型号", fields, new DoChooseSearch() {

            @Override
            public void doSearch(String text, String field) {
                // The other key is removed so only one filter is active, e.g. searching 客户名称 after
                // 规格型号 drops ggxhm and sends only khmcName.
                if (field.equals("规格型号")) {
                    requestMap.remove("khmcName");
                    requestMap.put("ggxhm", text);
                } else if (field.equals("客户名称")) {
                    requestMap.remove("ggxhm");
                    requestMap.put("khmcName", text);
                }
                request();
            }
        });
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
    }
}
