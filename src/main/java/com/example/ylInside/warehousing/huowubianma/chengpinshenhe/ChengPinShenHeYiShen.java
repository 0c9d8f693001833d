/*
 * Shows a paged, pull-to-refresh list of records fetched from the SYSDICTIONARYTEMPLISTDATAS
 * endpoint with fixed filters, plus a keyword search. Every list request uses request id 0 and the
 * shared requestMap. onSuccess parses the reply and hands it to setData, which replaces the list
 * on page 1 and appends on later pages. page holds the last page accepted and loadingPage the page
 * asked for, and onFinish compares them to reopen load-more after a page that was not accepted.
 */
package com.example.ylInside.warehousing.huowubianma.chengpinshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.warehousing.huowubianma.yuanliaoshenhe.adapter.YuanLiaoBianMaYsAdapter;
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

public class ChengPinShenHeYiShen extends BaseHttpFragment {
    private PTRListView listview;
    /**
     * Last page whose reply setData accepted; starts at 1 and is reset to 1 by loadFirstPage.
     */
    private int page = 1;
    /**
     * Page most recently requested; it differs from page only while, or after, a load-more request
     * whose reply was not accepted.
     */
    private int loadingPage = 1;
    private YuanLiaoBianMaYsAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Filters reused by every list request, so a search keyword stored under ggxhm stays in effect
     * for later refreshes and load-more calls.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * greenrobot EventBus delivers each posted TabSecondEvent here on the main thread and reloads
     * from page 1, for example when the tab activity switches to its second tab.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
        requestMap.put("type", "2");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {

            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the inner list view is scrolled to its top.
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
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入货物编码", new DoSearch() {
            @Override
            public void doSearch(String keyWorld) {
                // The keyword overwrites any earlier one and is kept in requestMap for later
                // loads.
                requestMap.put("ggxhm", keyWorld);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestId, String result) {
        if (requestId == 0) {
            try {
                MapBeanList temp = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList temp) {
        if (temp.isSuccess()) {
            // The reply is accepted, so the requested page becomes the current one.
            page = loadingPage;
            if (page == 1) {
                isNull(temp.res);
            }
            // The first successful reply creates the adapter around the received list; later
            // page-1 replies replace its content instead.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) temp.res;
                adapter = new YuanLiaoBianMaYsAdapter(context, data, "成品");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) temp.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list untouched but still reaches the page
                    // count check below.
                    if (temp.res.size() != 0) {
                        data.addAll(temp.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The second flag is true only while pages remain; e.g. with page 2 of 3 pages
            // load-more stays open, and with page 3 it closes.
            if (page >= temp.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened before the request, because an earlier last page may have closed
        // it.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        // page still differs from loadingPage when a load-more reply was not accepted; e.g. page 2
        // with loadingPage 3 reopens load-more so the next scroll asks for page 3 again.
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
