/*
 * Shows a paged, pull-to-refresh list of records for the id in the intent extra "id", sorted by
 * cjsj descending, with the adapter FaPiaoListAdapter. request() and pull-down both go through
 * loadFirstPage, and reaching the end of the list calls loadMore. Every reply is parsed with
 * getMapList and passed to setData, which creates, replaces or extends the rows. onFinish compares
 * page with loadingPage to decide whether load more should be enabled again.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter.FaPiaoListAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发票记录 列表
 */

public class ShouPiaoList extends BaseHttpActivity {

    private PTRListView listview;
    private int page = 1;
    /**
     * loadingPage is the page in flight, and page is the last one accepted. They match again once
     * setData takes a successful reply.
     */
    private int loadingPage = 1;
    private FaPiaoListAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("发票记录");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        // The intent id is stored once under dhdDzHwId and reused by every later request.
        requestMap.put("dhdDzHwId", getIntent().getStringExtra("id"));

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新第一页
                loadFirstPage();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String json) {
        switch (what) {
            case 0:
                try {
                    MapBeanList formBean = FastJsonUtils.getMapList(json, MapBeanList.class);
                    setData(formBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList formBean) {
        if (formBean.isSuccess()) {
            // Commits the requested page only on success. A failed load-more leaves page behind
            // loadingPage, and onFinish then reopens load more.
            page = loadingPage;
            if (page == 1) {
                isNull(formBean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter = new FaPiaoListAdapter(context, data);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                // Any page-1 reply after the first one replaces the rows, which covers pull-down
                // refreshes.
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter.replaceAll(data);
            } else if (formBean.res.size() != 0) { // 加载更多
                data.addAll(formBean.res);
                adapter.notifyDataSetChanged();
            }
            // Example: pages is 2. Page 1 leaves load more on, and page 2 gives 2 >= 2, which
            // turns it off.
            if (page >= formBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Switched back on before the request, so a list that had reached its end can load further
        // pages after a refresh.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGDHDDZFPLISTDHDDZFP, requestMap, page);
    }

    private void loadMore() {
        loadingPage = page + 1;
        getNoId(0, AppConst.CGDHDDZFPLISTDHDDZFP, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // A request that did not end in an accepted page leaves page != loadingPage, and load more
        // is switched back on so that page can be asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
