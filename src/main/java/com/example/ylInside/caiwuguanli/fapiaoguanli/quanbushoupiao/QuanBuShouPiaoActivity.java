/*
 * Shows a searchable, paged, pull-to-refresh list sorted by cjsj descending, titled with
 * getMenuBean().name. A search writes the typed text into requestMap under gysName and restarts at
 * page 1. The key stays in the map afterwards, so later refreshes and load-more requests keep that
 * filter. Replies are parsed with getRuleList into a MapBeanList. setData and onFinish keep the
 * page and loadingPage bookkeeping that decides whether more pages can be loaded.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao.adapter.XinZengShouPiaoAdapter;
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

public class QuanBuShouPiaoActivity extends BaseHttpActivity {

    private PTRListView listview;
    private XinZengShouPiaoAdapter adapter;

    /**
     * page is the last page setData accepted, and loadingPage is the one requested. loadMore
     * counts from page, not loadingPage, so a page whose reply was rejected is requested again
     * rather than skipped.
     */
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = findViewById(R.id.search_list);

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

        SearchLayout searcher = findViewById(R.id.search_layout);
        searcher.toSearch(context, "请输入供应商名称", new DoSearch() {
            @Override
            public void doSearch(String detail) {

                // The text stays under gysName until the next search overwrites it. An empty
                // search still sends the key, with whatever detail holds.
                requestMap.put("gysName", detail);
                loadFirstPage();
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load more is switched back on before page 1 is requested, because a new query or refresh
        // may have more pages than the last one did.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onSuccess(int what, String json) {
        switch (what) {
            case 0:
                try {
                    MapBeanList formBean = FastJsonUtils.getRuleList(json, MapBeanList.class);
                    setData(formBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList formBean) {
        if (formBean.isSuccess()) {
            // Accepting the reply is what moves page up to the requested page. A reply that fails
            // isSuccess changes nothing here.
            page = loadingPage;
            if (page == 1) {
                isNull(formBean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter = new XinZengShouPiaoAdapter(context, data,"已审",null);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                // A refresh or new search replaces the rows with page 1, so results from an
                // earlier query do not stay in the list.
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter.replaceAll(data);
            } else if (formBean.res.size() != 0) { // 加载更多
                data.addAll(formBean.res);
                adapter.notifyDataSetChanged();
            }
            // Example: pages is 4 and page 4 just arrived, so 4 >= 4 and load more is turned off.
            // After page 3 it stays on. An empty page 3 still counts as loaded.
            if (page >= formBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // If setData did not accept the requested page, load more is re-enabled so scrolling to
        // the end asks for the same page again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
