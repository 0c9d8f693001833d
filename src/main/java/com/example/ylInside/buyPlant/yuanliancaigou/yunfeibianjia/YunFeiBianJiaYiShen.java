/*
 * Lists freight price-change records with flag "1", newest "cjsj" first, and opens them through
 * YunFeiBianJiaShenHeAdapter with the label "已审". request() sends nothing, so the first load comes
 * from TabSecondEvent, pull-to-refresh or a search, each of which calls reloadData for page 1.
 * loadMore fetches the next page, and both use request id 0 and the shared requestMap. setData
 * replaces the list on page 1, appends later pages and sets whether more can load. onFinish
 * compares page with loadingPage to re-enable load-more after a page that was not applied.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.adapter.YunFeiBianJiaShenHeAdapter;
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

public class YunFeiBianJiaYiShen extends BaseHttpFragment {

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private YunFeiBianJiaShenHeAdapter adapter;
    /**
     * The last page actually applied to the list. It changes only in setData and reloadData.
     */
    private int page = 1;
    /**
     * The page most recently requested, ahead of page while a load-more is pending or after it
     * failed to apply.
     */
    private int loadingPage = 1;
    /**
     * Kept for the fragment's lifetime. The "bjbh" search key stays in all later requests until
     * replaced.
     */
    private HashMap<String, Object> requestMap;

    /**
     * The list restarts from page 1 each time this event arrives.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadData();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                reloadData();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // 上拉加载
                loadMore();
            }
        });

        SearchLayout searchLayout = (SearchLayout) view
                .findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入变价编号", new DoSearch() {

            @Override
            public void doSearch(String key) {
                // The new key replaces any earlier one, and the list reloads from page 1.
                requestMap.put("bjbh", key);
                reloadData();
            }
        });
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        if (requestId == 0) {
            try {
                // A parse or setData exception is only printed, and page stays where it was.
                MapBeanList beanList = FastJsonUtils.getRuleList(response,
                        MapBeanList.class);
                setData(beanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // The requested page is committed only on success, so onFinish can tell when it was
            // not.
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }

            if (adapter == null) {
                // On the first response the response's list becomes data and backs the new
                // adapter.
                data = (ArrayList<Map<String, Object>>) beanList.res;
                adapter = new YunFeiBianJiaShenHeAdapter(context, data, "已审");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) beanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page appends nothing.
                    if (beanList.res.size() != 0) {
                        data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages = 4, page 3 keeps load-more on and page 4 turns it off. An empty
            // result (pages 0) turns it off at page 1.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadData() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before the request, so paging works again after the list had
        // reached its end.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGCGHTBJDYFLISTDATAS, requestMap, page);
    }

    /**
     * Page goes up only once that page arrives.
     */
    private void loadMore() {
        loadingPage = page + 1;
        getNoId(0, AppConst.CGCGHTBJDYFLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        // Stops the pull-to-refresh indicator after any request.
        listview.refreshComplete();
        // When the asked-for page was not applied, page ≠ loadingPage and load-more is reset for a
        // retry. Example: page 1, loadMore asks for 2, the reply has isSuccess false, 1 ≠ 2, and
        // the footer is re-enabled.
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
