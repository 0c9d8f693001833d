/*
 * Paged, searchable list of receipt records for one customer, opened with a serialized KeHuBean
 * under the "bean" extra whose khmcId scopes every request. It requests AppConst.XSSKTZDLISTDATAS
 * with flag "4" and a descending cjsj sort, and search adds an sktzdh filter. Refresh and search
 * restart at page 1, reaching the end of the list asks for page + 1, and setData commits a page
 * only when its response succeeds. onFinish re-enables load more when a requested page was not
 * applied.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.adapter.SkwlzDianHuiAdapter;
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

public class WlzDianHuiContentActivity extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;
    private ArrayList<KeHuBean> data;
    private PTRListView listview;
    private SkwlzDianHuiAdapter adapter;
    /**
     * page is the last page applied and loadingPage the one requested; they differ only while a
     * next page is pending or after it fails.
     */
    private int page = 1;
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
        setTitleStr("收款收据");
        // The caller must supply the "bean" extra; without it bean is null and reading khmcId
        // below throws.
        KeHuBean bean = (KeHuBean) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "4");
        // Every page request is limited to this customer.
        requestMap.put("khmcId", bean.khmcId);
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
        search.toSearch(context, "请您输入收款单号", new DoSearch() {
            @Override
            public void doSearch(String searchStr) {
                // The receipt number filter stays in requestMap for later refreshes and pages.
                requestMap.put("sktzdh", searchStr);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int type, String result) {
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
            // Commits the requested page only on success.
            page = loadingPage;
            if (page == 1) {
                // Empty handling via isNull runs only for the first page.
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<KeHuBean>) list.res;
                adapter = new SkwlzDianHuiAdapter(context, data);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<KeHuBean>) list.res;
                adapter.replaceAll(data);
            } else if (list.res.size() != 0) {
                data.addAll(list.res);
                adapter.notifyDataSetChanged();
            }
            // Example: with pages = 2, applying page 2 switches load more off.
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
        // Re-enables load more in case the previous list had ended.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSSKTZDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page itself advances only when setData applies this response.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSSKTZDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // If the requested next page was not applied, page is still behind loadingPage, so load
        // more is turned back on to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
