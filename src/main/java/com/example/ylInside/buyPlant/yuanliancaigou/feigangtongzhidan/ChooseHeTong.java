/*
 * Shows a paged, searchable list of contracts fetched from CGCGHTGETCGCGHTS, filtered by fixed
 * flag and hwmc values and an optional supplier name. Pull-to-refresh, the search box and
 * request() all go through loadFirstPage, and scrolling to the end goes through loadMore. Every
 * answer arrives in onSuccess as request code 0 and is merged by setData. page and loadingPage
 * together track which page is shown and which is in flight, and onFinish runs after each request
 * to close the refresh header and reopen load-more when a page did not arrive.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.adapter.FeiGangHeTongAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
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

public class ChooseHeTong extends BaseHttpActivity {
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private FeiGangHeTongAdapter adapter;
    /**
     * page is the last page actually merged into the list; loadingPage is the page most recently
     * requested.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void initView() {
        setTitleStr("选择合同");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These two filters are sent with every request; only gysName is added later, by the
        // search box.
        requestMap.put("flag", "1");
        requestMap.put("hwmc", "014");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }

        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout search = findViewById(R.id.search_layout);
        search.toSearch(context, "请输入供应商", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // The search text stays in requestMap, so later pages and pull-to-refresh keep the
                // same supplier filter until a new search replaces it.
                requestMap.put("gysName", text);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int code, String json) {
        // Only request code 0 is issued by this screen; a parse error is printed and leaves the
        // list as it was.
        if (code == 0) {
            try {
                setData(FastJsonUtils.getMapList(json, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // page is committed only here, so a failed request leaves it unchanged; for example,
            // with page 1, loadMore asks for 2, and only this success makes page 2.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            // The first answer creates the adapter on the returned list; later first-page answers
            // swap the content through replaceAll, and later pages append to data and then notify
            // the adapter.
            if (adapter == null) {
                data = (ArrayList) bean.res;
                adapter = new FeiGangHeTongAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With bean.pages 3, receiving page 3 turns load-more off, while receiving page 2
            // leaves it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is switched off while page 1 loads; setData turns it back on if bean.pages
        // shows more pages.
        listview.loadMoreFinish(false, false);
        getNoId(0, AppConst.CGCGHTGETCGCGHTS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGCGHTGETCGCGHTS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        listview.refreshComplete();
        // If the request for loadingPage failed, page still lags behind it, so load-more is
        // reopened and the next loadMore asks for page + 1 again; for example, page 1 and
        // loadingPage 2 retries page 2.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
