/*
 * Pages through the driver list from USERLISTUSERS, with pull-to-refresh, load-more and search by
 * name. Every request uses id 0 and the shared requestMap, which always carries roleId "6" and,
 * after a search, the last text entered. page is the last page shown and loadingPage the page
 * being requested. reloadFirstPage resets both to 1 and loadMore asks for page + 1. setData copies
 * loadingPage into page only on a successful reply, and onFinish re-arms load-more when a request
 * ended without that copy.
 */
package com.example.ylInside.yunshu.sijidangan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.yunshu.sijidangan.adapter.SiJiDangAnAdapter;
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

public class SiJiDangAnContent extends BaseHttpActivity {
    private int page = 1;
    private int loadingPage = 1;
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private SiJiDangAnAdapter adapter;
    /**
     * A search text stays in this map for later refreshes and pages until another search replaces
     * it.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("司机档案");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("roleId", "6");
        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner list view rather than the content wrapper, so the pull is
                // allowed only at the top of the list.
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
        SearchLayout searchLayout=(SearchLayout)findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请您输入司机姓名", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // Each search restarts from page 1, so its results replace the previous query's
                // rows instead of being appended to them.
                requestMap.put("name",text);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int id, String result) {
        if (id == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A first-page reply replaces the rows, a later page is appended, and an empty later page
     * changes nothing. An unsuccessful reply leaves page behind loadingPage, which onFinish then
     * detects.
     */
    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList) bean.res;
                adapter = new SiJiDangAnAdapter(context,data);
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
            // The second argument of loadMoreFinish is hasMore. For example, with pages 3,
            // load-more turns off once page 3 arrives.
            if (page >= bean.pages) {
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
        // Re-enables load-more before fetching, since the previous query may have reached its last
        // page.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.USERLISTUSERS, requestMap, page);
    }

    /**
     * After a failed load-more, page is unchanged, so the next call asks for the same page again.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.USERLISTUSERS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);

        listview.refreshComplete();

        // A mismatch means the last request did not commit its page, so load-more stays available
        // and the user can retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
