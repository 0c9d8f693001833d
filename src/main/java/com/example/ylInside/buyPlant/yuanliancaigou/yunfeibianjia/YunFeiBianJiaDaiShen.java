/*
 * Lists freight price-change records with flag "0", newest "cjsj" first, and opens them through
 * YunFeiBianJiaShenHeAdapter with the label "审核". Pull-to-refresh, search, TabFirstEvent and the
 * first request() all go through reloadData, which fetches page 1. Scrolling to the end calls
 * loadMore for the next page. All calls use request id 0 and the shared requestMap. setData
 * replaces the list on page 1 and appends on later pages, then tells the list whether more pages
 * remain. onFinish uses the gap between page and loadingPage to notice a page that was asked for
 * but not applied.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.adapter.YunFeiBianJiaShenHeAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YunFeiBianJiaDaiShen extends BaseHttpFragment {

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private YunFeiBianJiaShenHeAdapter adapter;
    /**
     * The last page actually applied to the list. It changes only in setData and reloadData.
     */
    private int page = 1;
    /**
     * The page most recently asked for. It is ahead of page while a load-more is in flight, or
     * after one produced no successful result.
     */
    private int loadingPage = 1;
    /**
     * Lives for the fragment's lifetime. A search key stored under "bjbh" stays in every later
     * refresh and page request until the next search replaces it.
     */
    private HashMap<String, Object> requestMap;

    /**
     * TabFirstEvent is posted by the detail screen after a successful approval, so the list starts
     * over at page 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadData();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so events reach the fragment only between
        // those two calls.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                reloadData();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // 上拉加载
                loadMore();
            }
        });

        SearchLayout searchLayout = (SearchLayout) view
                .findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入变价编号", new DoSearch() {

            @Override
            public void doSearch(String key) {
                // The new key replaces the old one, and the list restarts from page 1 with it.
                requestMap.put("bjbh", key);
                reloadData();
            }
        });
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        // Stops the pull-to-refresh indicator however the request ended.
        listview.refreshComplete();
        // If the requested page was not applied, for example when isSuccess was false or parsing
        // threw, page still differs from loadingPage. Load-more is re-enabled so it can be
        // retried. Example: page 2 shown, loadMore sets loadingPage 3, the reply fails, 2 ≠ 3, and
        // the footer is reset.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {
        reloadData();
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        if (requestId == 0) {
            try {
                // A parse or setData exception is only printed, and page keeps its old value.
                MapBeanList beanList = FastJsonUtils.getRuleList(response,
                        MapBeanList.class);
                setData(beanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // The requested page is committed only on success, which is what lets onFinish detect
            // a failure.
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }

            if (adapter == null) {
                // On the first response the response's own list becomes data and is handed to the
                // new adapter.
                data = (ArrayList<Map<String, Object>>) beanList.res;
                adapter = new YunFeiBianJiaShenHeAdapter(context, data, "审核");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) beanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, and the footer is settled by the pages
                    // check below.
                    if (beanList.res.size() != 0) {
                        data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with pages = 3, arriving at page 2 keeps load-more on, and page 3 turns it
            // off. With no results (pages 0), page 1 ≥ 0 turns it off.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadData() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more first, so a list that had reached its end can page again after the
        // reload.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGCGHTBJDYFLISTDATAS, requestMap, page);
    }

    /**
     * Page goes up only once that page arrives.
     */
    private void loadMore() {
        loadingPage = page + 1;
        getNoId(0, AppConst.CGCGHTBJDYFLISTDATAS, requestMap, loadingPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
