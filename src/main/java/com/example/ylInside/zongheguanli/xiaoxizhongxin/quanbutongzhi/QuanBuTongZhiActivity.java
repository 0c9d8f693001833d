/*
 * Shows a searchable, pull-to-refresh, paged list of notices for the current user, newest first by
 * creation time. Refresh, search and the initial request all go through reloadFirstPage, while
 * scrolling to the end calls loadMore; both send request code 0 with the shared requestMap.
 * onSuccess parses the reply into a MapBeanList and setData either replaces or appends rows in
 * TongZhiAdapter, using page for the last page shown and loadingPage for the one in flight.
 * onFinish ends the refresh spinner and resets the load-more footer when a load did not land.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.quanbutongzhi.adapter.TongZhiAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部通知 页面
 */

public class QuanBuTongZhiActivity extends BaseHttpActivity {
    private PTRListView listview;

    private TongZhiAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Last page actually shown; only setData advances it.
     */
    private int page = 1;
    /**
     * Page being requested; differs from page while a load-more is pending or after one did not
     * succeed.
     */
    private int loadingPage = 1;
    /**
     * Query parameters kept across requests, so a search title stays in effect for later refreshes
     * and pages.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        if (getMenuBean() != null && StringUtil.isNotEmpty(getMenuBean().name)) {
            setTitleStr(getMenuBean().name);
        } else {
            setTitleStr("全部通知");
        }
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "1");//通知/公告需要的
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        // Sends the stored user id under "ids" with every request.
        requestMap.put("ids",SharedPreferencesUtil.getString("userId"));
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        ((SearchLayout) findViewById(R.id.search_layout)).toSearch(context, "请输入通知标题", new DoSearch() {
            @Override
            public void doSearch(String s) {
                requestMap.put("title", s);
                // Search restarts from page 1 because the new title changes the whole result set.
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String s) {
        // Only code 0, the list request, is handled; a parse failure is printed and leaves the
        // list unchanged.
        if (requestCode == 0) {
            try {
                setData(FastJsonUtils.getRuleList(s, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList result) {
        if (result.isSuccess()) {
            // Commits the requested page now that it has arrived; e.g. after loadMore from page 2,
            // loadingPage 3 becomes page 3.
            page = loadingPage;
            if (page == 1) {
                isNull(result.res);
            }
            // The first successful reply creates the adapter in "全部" mode, which hides status text
            // and action buttons.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) result.res;
                adapter = new TongZhiAdapter(context, data, "全部", null);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<Map<String, Object>>) result.res;
                adapter.replaceAll(data);
            } else if (result.res.size() != 0) {
                data.addAll(result.res);
                adapter.notifyDataSetChanged();
            }
            // Load-more stays enabled only while page is below the server's page count; e.g. page
            // 3 of 3 turns it off.
            if (page >= result.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    @Override
    protected void request() {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more in case an earlier list reached its end.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSXXZXTZGGLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.SYSXXZXTZGGLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        listview.refreshComplete();
        // A load that did not advance page, failed or unsuccessful, re-enables load-more so the
        // same page can be asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
