/*
 * Loads a paged list of vehicle records from the LISTSYSFACTORYCARS endpoint and shows it with
 * ChangNeiCarAdapter. The list is filtered by a cllx code taken from the menu path and by an
 * optional plate-number search. Pull-to-refresh, the search box and the base request hook all
 * restart at page 1 through reloadFirstPage, while reaching the list end calls loadMore; both send
 * tag 0 with the shared requestMap. onSuccess parses the reply and setData merges it into the
 * list. onFinish closes the refresh spinner and reopens load-more when a page request did not
 * land, by comparing page with loadingPage.
 */
package com.example.ylInside.yunshu.changneicheliang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.yunshu.changneicheliang.adapter.ChangNeiCarAdapter;
import com.example.ylInside.yunshu.changneicheliang.utils.InsideCarUtils;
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

public class ChangNeiCheLiangContent extends BaseHttpActivity {

    private ChangNeiCarAdapter adapter;
    private PTRListView listview;
    /**
     * Last page number that was received and shown; only setData moves it forward.
     */
    private int page = 1;
    /**
     * Page number of the request in flight; it matches page once a successful reply for it has
     * been applied.
     */
    private int loadingPage = 1;
    /**
     * Query parameters shared by every request: cllx is set once, and zcphm is overwritten by each
     * search, so a search stays applied on refresh and on load-more.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("cllx", InsideCarUtils.getCarCode(getMenuBean().path));
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Lets the pull start only when the inner list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }

        });
        SearchLayout viewById = findViewById(R.id.search_layout);
        viewById.toSearch(context, "请您输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String str) {
                requestMap.put("zcphm", str);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                MapBeanList dataList = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(dataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setData(MapBeanList dataList) {
        // A reply that is not successful changes nothing, so page stays behind loadingPage and
        // onFinish reopens load-more.
        if (dataList.isSuccess()) {
            page = loadingPage;

            if (page == 1) {
                // Only first-page results are handed to isNull; later pages never reach it.
                isNull(dataList.res);
            }

            if (adapter == null) {
                // The reply's list becomes data and is given to the adapter, so both hold the same
                // list; later appends to data appear after notifyDataSetChanged.
                data = (ArrayList<Map<String, Object>>) dataList.res;
                adapter = new ChangNeiCarAdapter(context, data);
                listview.setAdapter(adapter);

            } else if (page == 1) {
                data = (ArrayList<Map<String, Object>>) dataList.res;
                adapter.replaceAll(data);
            } else if (dataList.res.size() != 0) {
                data.addAll(dataList.res);
                adapter.notifyDataSetChanged();
            }

            // Example: with pages = 3, receiving page 3 turns load-more off, while receiving page
            // 2 leaves it on.
            if (page >= dataList.pages) {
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
        // Re-enables load-more before reloading, because an earlier reply may have turned it off
        // at the last page.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTSYSFACTORYCARS, requestMap, page);
    }

    /**
     * The page is raised only once the requested page arrives, so a failed load asks for that
     * page again.
     */
    private void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.LISTSYSFACTORYCARS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // Example: page 2 is shown, loadMore asks for 3, and the request fails; page stays 2, so
        // load-more is reopened and the next scroll retries page 3.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

}
