/*
 * Shows a searchable list with pull-to-refresh and paging, filled from
 * AppConst.SYSDICTIONARYTEMPLISTDATAS with flag "1" and type "1", newest cjsj first, and drawn by
 * YuanLiaoBianMaYsAdapter. A load starts from loadFirstPage, which a TabSecondEvent, a pull-down
 * or a search calls, or from loadMore when the list reaches its end. Every response comes back
 * through onSuccess under id 0 and passes to setData. page and loadingPage together track the page
 * shown and the page being fetched, and onFinish reopens load-more when a fetch did not advance
 * page.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaobianma;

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

public class YuanLiaoBianMaYiShen extends BaseHttpFragment {

    private PTRListView listview;

    private HashMap<String, Object> requestMap;

    private ArrayList<Map<String, Object>> data;

    private YuanLiaoBianMaYsAdapter adapter;

    /**
     * page is the last page accepted by setData and loadingPage is the page last requested; they
     * differ from a loadMore call until setData accepts that page.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * EventBus calls this on the main thread for each posted TabSecondEvent while the fragment is
     * registered, for example when YuanLiaoShenHeActivity switches to its "yishen" tab, and the
     * list reloads from page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These four entries go with every list request; a search adds "ggxhm", which stays in the
        // map for later refreshes and pages.
        requestMap.put("flag", "1");
        requestMap.put("type", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list from getListView() is at its top,
                // not the content view that is passed in.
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
        SearchLayout layout = view.findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The new term replaces the old one and paging restarts at page 1, because pages
                // already loaded used the previous filter.
                requestMap.put("ggxhm", str);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int id, String json) {
        if (id == 0) {
            try {
                // A parse exception is printed and setData never runs, so page stays where it was.
                setData(FastJsonUtils.getRuleList(json, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Only this line advances page: with page 2, loadMore asks for 3, and page becomes 3
            // here once that response succeeds.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }

            // The first successful response builds the adapter around the received list. A later
            // page 1 replaces the list, and a later non-empty page is appended to data.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new YuanLiaoBianMaYsAdapter(context, data, "原料");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // With bean.pages = 3, page 3 passes false here and page 2 passes true.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened before the request, so a list that reached its last page can page
        // again after a refresh or a search.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.SYSDICTIONARYTEMPLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // refreshComplete ends the pull-down. If page is still behind loadingPage, the load-more
        // page never passed through setData, so load-more is reopened and the next loadMore asks
        // for page + 1 again.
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
