/*
 * Paged, searchable customer list: pull-to-refresh and search restart at page 1, reaching the end
 * of the list requests the next page, and every response with request code 0 goes through setData.
 * requestMap holds the sort settings plus an optional khmcName filter and is reused for every
 * page, so a search term stays in force for later refreshes and pages. page is the last page
 * applied and loadingPage the one requested; onFinish compares them to re-enable load more after a
 * page fails.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.adapter.SkwlzKeHuAdapter;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.KeHuList;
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

public class SkwlzKeHuListActivity extends BaseHttpActivity {

    /**
     * Shared query parameters sent with every page request.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<KeHuBean> data;
    private PTRListView listview;
    private SkwlzKeHuAdapter adapter;
    /**
     * Page numbers start at 1; reloadFirstPage() resets to 1 and each loaded next page advances by one.
     */
    private int page = 1;
    /**
     * Page currently requested; it equals page once that page's response has been applied.
     */
    private int loadingPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr("收款信息");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Sort newest first by cjsj for every page.
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                loadMore();
            }
        });
        SearchLayout search = findViewById(R.id.search_layout);
        search.toSearch(context, "请您输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String searchStr) {
                // The term stays in requestMap for later loads until another search overwrites it.
                requestMap.put("khmcName", searchStr);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int type, String result) {
        // Only code 0 is ever requested here.
        if (type == 0) {
            try {
                KeHuList list = FastJsonUtils.getDataList(result, KeHuList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(KeHuList list) {
        if (list.isSuccess()) {
            // The requested page is committed only after a successful response.
            page = loadingPage;
            if (page == 1) {
                // Empty handling via isNull applies only to the first page; an empty later page
                // just adds nothing.
                isNull(list.res);
            }
            // The first response creates the adapter with the returned list, whatever page it is.
            if (adapter == null) {
                data = (ArrayList<KeHuBean>) list.res;
                adapter = new SkwlzKeHuAdapter(context, data);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<KeHuBean>) list.res;
                adapter.replaceAll(data);
            } else if (list.res.size() != 0) {
                data.addAll(list.res);
                adapter.notifyDataSetChanged();
            }
            // Example: with pages = 3, applying page 3 switches load more off, while page 2 leaves
            // it on.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load more in case the previous list had reached its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.LISTCURRENTACCOOUNT, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.LISTCURRENTACCOOUNT, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // A page that was requested but not applied leaves page behind loadingPage, so load more
        // is re-enabled to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
