/*
 * Lists income detail rows, newest first by cjsj, one page at a time. loadData starts over at page
 * 1, and loadMore asks for the page after the last one shown. setData replaces the list for page 1
 * or appends to it for later pages, then uses the reply's page count to decide whether load-more
 * stays open. page holds the last page applied and loadingPage the page requested; onFinish
 * compares the two to reopen load-more when a requested page was not applied.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.RiShouRuAdapter;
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
 * 日收入明细
 *
 */
public class RiShouRuActivity extends BaseHttpActivity {
    private PTRListView listview;
    private RiShouRuAdapter adapter;
    /**
     * Last page actually applied to the list; it is the base that loadMore adds one to.
     */
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("收入明细");

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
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
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                // If parsing throws, page is never updated, so onFinish treats the requested page
                // as not applied.
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(MapBeanList result) {
        if (result.isSuccess()) {
            // Only a successful reply commits the requested page number.
            page = loadingPage;
            // Only the first page is passed to isNull; an empty later page leaves the list as it
            // is.
            if (page == 1) {
                isNull(result.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) result.res;
                adapter = new RiShouRuAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) result.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page appends nothing and skips the redraw.
                    if (result.res.size() != 0) {
                        data.addAll(result.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Load-more stays open while page is below pages. With pages 3, it closes as soon as
            // page 3 is applied.
            if (page >= result.pages) {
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
        loadData();
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more, which a previous final page may have closed.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJSDGETTODAYYFDJBZ, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSJSDGETTODAYYFDJBZ, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // A mismatch means the requested page was not applied, whether through failure, a parse
        // error or an unsuccessful reply. Load-more is reopened so the same page can be asked for
        // again. Example: page 2 is shown and page 3 fails; loadingPage stays 3 and the next
        // loadMore asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
