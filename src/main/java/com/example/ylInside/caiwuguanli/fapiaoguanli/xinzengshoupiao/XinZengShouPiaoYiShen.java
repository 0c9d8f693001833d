/*
 * Shows a pull-to-refresh, paged list of invoice records requested with issh "1" and newest cjsj
 * first, with a supplier-name search box on top. initView builds the shared requestMap and wires
 * refresh, load-more and search, which all end in reload or loadMore; both send request id 0
 * through getNoId. onSuccess parses the reply and setData fills or extends the adapter, and
 * onFinish then settles the list's refresh and load-more indicators. page and loadingPage together
 * track which page was asked for and which was last applied, and a posted TabSecondEvent also
 * triggers reload.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengshoupiao.adapter.XinZengShouPiaoAdapter;
import com.example.ylInside.event.TabSecondEvent;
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

//已审
public class XinZengShouPiaoYiShen extends BaseHttpFragment {
    private PTRListView listview;
    private XinZengShouPiaoAdapter adapter;
    /**
     * One-based page number; reload resets it to 1 and it advances once a loaded page arrives.
     */
    private int page = 1;
    /**
     * Page number of the request in flight; it is copied into page only after a successful reply,
     * so onFinish can compare the two to spot a load-more that failed.
     */
    private int loadingPage = 1;
    private ArrayList<Map<String, Object>> mData; //显示列表数据
    /**
     * Filters sent with every request; a searched gysName stays in here for all later reloads and
     * load-mores.
     */
    private HashMap<String, Object> requestMap; //查询参数

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {

    }

    /**
     * Called by EventBus on the main thread for each posted TabSecondEvent, through the
     * onEventMainThread naming convention; it works only while registered, from initView until
     * onDestroy.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reload();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        mData = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("issh", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Checks the inner ListView rather than the passed view, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reload();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入供应商名称", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key stays in requestMap until the next search replaces it, so later
                // refreshes and pages keep this filter.
                requestMap.put("gysName", key);
                reload();
            }
        });
    }

    @Override
    protected void onSuccess(int id, String data) {
        switch (id) {
            case 0:
                try {
                    // A parse failure is only printed, and setData is skipped, so the list and
                    // page counter stay as they were.
                    MapBeanList mapBeanList = FastJsonUtils.getRuleList(data, MapBeanList.class);
                    setData(mapBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void setData(MapBeanList data) {
        // A failed response leaves the page counter as it was.
        if (data.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                // Only a first page is handed to isNull; later pages, even empty ones, are not.
                isNull(data.res);
            }
            //创建适配器
            if (adapter == null) {
                // The reply's list becomes both mData and the adapter's list, so a later addAll on
                // mData shows through the adapter; replaceAll below keeps that sharing on each
                // refresh.
                mData = (ArrayList) data.res;
                adapter = new XinZengShouPiaoAdapter(context, mData, "已审", null);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    mData = (ArrayList) data.res;
                    adapter.replaceAll(mData);
                } else {
                    // An empty later page appends nothing and skips the redraw.
                    if (data.res.size() != 0) {
                        mData.addAll(data.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 3, loading page 3 reports no more data; after page 1 or 2 load-more
            // stays on.
            if (page >= data.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * 刷新
     */
    private void reload() {
        page = 1;
        loadingPage = 1;
        // Re-arms load-more, so paging works again after an earlier reload or page reached the
        // end.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, page);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Only loadingPage advances here; page moves in setData once the reply succeeds, so a
        // failed request is retried with the same number.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // If a request ended without setData moving page (say loading page 3 failed while page
        // stayed 2), load-more is re-armed so the next scroll retries page 3.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
