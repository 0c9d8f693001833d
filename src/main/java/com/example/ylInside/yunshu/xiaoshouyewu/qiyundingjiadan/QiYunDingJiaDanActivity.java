/*
 * Lists freight price entries grouped by goods type. A GET request is sent with fixed flag and
 * sort parameters (creation time, newest first) plus an optional goods-type name filter from the
 * search box. A successful reply is regrouped so that each outer row stands for one hwlx value and
 * carries all entries of that type, sorted, for a nested list. Pull-to-refresh and each search
 * call the same reloadList(), and onFinish closes the refresh header.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.adapter.QiYunDingJiaAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanBean;
import com.example.ylInside.yunshu.xiaoshouyewu.qiyundingjiadan.bean.QiYunDingJiaDanList;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QiYunDingJiaDanActivity extends BaseHttpActivity {

    private PTRListView listview;
    private QiYunDingJiaAdapter adapter;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    @Override
    protected void onSuccess(int what, String response) {
        // Only request id 0 is handled, the id used by reloadList(). Parse errors are printed and
        // leave the list unchanged.
        if (what == 0) {
            try {
                QiYunDingJiaDanList bean = FastJsonUtils.getList(response, QiYunDingJiaDanList.class);
                if (bean.isSuccess()) {
                    setData(bean.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Groups the rows by hwlx in first-seen order using a LinkedHashMap. The group head is a deep
     * copy of the first row, and that row plus every later row of the same type go into the copy's
     * dingJiaBeans. Because of the copy, the original row is never added to its own list. For
     * example, rows A(x), B(y), C(x) give two heads: x with [A, C], then y with [B].
     */
    private void setData(List<QiYunDingJiaDanBean> list) {
        isNull(list);
        Map<String, QiYunDingJiaDanBean> map = new LinkedHashMap<>();
        for (QiYunDingJiaDanBean bean : list) {
            QiYunDingJiaDanBean bean2 = map.get(bean.hwlx);
            if (bean2 == null) {
                bean2 = FastJsonUtils.deepCopyByJson(bean, QiYunDingJiaDanBean.class);
                bean2.dingJiaBeans.add(bean);
                map.put(bean.hwlx, bean2);
            } else {
                bean2.dingJiaBeans.add(bean);
            }
        }
        ArrayList<QiYunDingJiaDanBean> adapterList = new ArrayList<>();
        adapterList.addAll(map.values());
        // Each group's entries are sorted by the beans' own compareTo, so the input order inside a
        // group is not kept.
        for (QiYunDingJiaDanBean bean : adapterList) {
            Collections.sort(bean.dingJiaBeans);
        }
        if (adapter == null) {
            adapter = new QiYunDingJiaAdapter(context, adapterList);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(adapterList);
        }
    }

    @Override
    protected void request() {
        reloadList();
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        requestMap = new HashMap<>();
        requestMap.put("flag","1");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull check uses the inner ListView, so refresh starts only when that list is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入货物类型名称", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The search key stays in requestMap, so later pull-to-refresh requests keep the
                // same filter until a new search replaces it.
                requestMap.put("hwlxm", key);
                reloadList();
            }
        });
    }

    /**
     * Sends request 0 with the current requestMap.
     */
    private void reloadList() {

        get(0, AppConst.LISTXSYFBJDDETAILS, requestMap);

    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Ends the pull-to-refresh animation once a request finishes.
        listview.refreshComplete();
    }


}
