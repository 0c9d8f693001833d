/*
 * Lists the change history of one credit record, whose id comes from the intent extra "id" and is
 * sent as xsKhXyId, newest first by cjsj. request() starts the first load. Pull-to-refresh reloads
 * page 1, and scrolling to the end asks for page + 1. Each reply reaches setData, which commits
 * the page, fills or extends the shared list and turns load-more on or off. onFinish ends the
 * refresh animation and reopens load-more after a page that did not arrive.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.adapter.BianGengLiShiAdapter;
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

public class BianGengLiShi extends BaseHttpActivity {
    private PTRListView listview;
    private BianGengLiShiAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("变更历史");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // getStringExtra gives null when the intent has no "id" extra.
        requestMap.put("xsKhXyId", getIntent().getStringExtra("id"));
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Pull-to-refresh may start only when the inner ListView is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {// 下拉刷新
                refreshList();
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
    protected void onSuccess(int what, String jsonString) {
        // what 0 is the only request here. If parsing fails, the error is printed and the list
        // stays unchanged.
        if (what == 0) {
            try {
                setData(FastJsonUtils.getRuleList(jsonString, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // Commits the requested page, so a reply for loadingPage 2 moves page from 1 to 2.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            if (adapter == null) {
                // The adapter wraps the server's list itself, so appending to data later changes
                // what it shows.
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new BianGengLiShiAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    if (mapBeanList.res.size() != 0) {
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 4, load-more turns off once page reaches 4.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void request() {
        // The first load uses the same path as pull-to-refresh.
        refreshList();
    }

    private void refreshList() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more before asking for page 1, since a previous last page may have closed
        // it.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSKHXYBAKLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSKHXYBAKLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // loadingPage is still ahead of page only when a load-more did not commit, so load-more is
        // reopened to let the user retry that page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
