/*
 * Lists the detail rows for the record passed in the fragment's "bean" argument, paged and sorted
 * by cjsj in descending order, with an optional search on khmcName. Loading is driven from outside
 * request(), which is empty: a TabSecondEvent, a pull-to-refresh or a search each call
 * reloadFirstPage, and scrolling to the end calls loadMore. All responses come back as flag 0
 * through onSuccess into setData. There, the pair page/loadingPage records which page was asked
 * for and which was accepted, and onFinish reopens load-more when they differ. The fragment is
 * registered with EventBus in initView and unregistered in onDestroy.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter.MingXiAdapter;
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

//全部发票的发票使用的明细
public class FaPiaoUseMingXi extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private MingXiAdapter adapter;
    private HashMap<String, Object> requestMap;
    /**
     * Record from the "bean" argument; only its "id" is read, as the fpid filter.
     */
    private Map<String, Object> fBean;

    /**
     * Last page setData accepted; loadMore asks for page + 1.
     */
    private int page = 1;
    /**
     * Page of the latest request; ahead of page until setData accepts that response.
     */
    private int loadingPage = 1;

    /**
     * 刷新列表
     */
    public void onEventMainThread(TabSecondEvent tabSecondEvent) {
        // EventBus delivers this on the main thread by its onEventMainThread name, so the list can
        // be reset and reloaded here directly.
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Must run before requestMap is filled, since fpid is read from it; a missing "bean"
        // argument fails here.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        // Registered here and released in onDestroy, so TabSecondEvent can reload the list only
        // while the fragment lives.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("fpid", fBean.get("id"));
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout pullToRefreshLayout, View pullableView, View view1) {
                // Pull-to-refresh may start only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(pullToRefreshLayout, listview
                        .getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout pullToRefreshLayout) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchlayout = view.findViewById(R.id.search_layout);
        searchlayout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key stays in requestMap, so later pages and refreshes keep filtering by it
                // until another search replaces it.
                requestMap.put("khmcName", key);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int flag, String result) {
        switch (flag) {
            case 0:
                try {
                    // Parse or display errors are only printed; page then lags loadingPage and
                    // onFinish reopens load-more.
                    setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // Commits the requested page, e.g. 2 becomes 3 after a successful loadMore.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            // The first accepted response creates the adapter; later pages append to data and
            // notify, which shows only if the adapter reads the list it was given.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new MingXiAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page appends nothing, though page has already moved to it.
                    if (mapBeanList.res.size() != 0) {
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 4, page 4 closes load-more and pages 1 to 3 keep it open.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * 重新获取第一页数据
     */
    private void reloadFirstPage() {
        page = 1;//数据重新从第一页开始获取
        loadingPage = 1;
        // Reopens load-more first, since a search or refresh after the last page would otherwise
        // leave it closed.
        listview.loadMoreFinish(false, true);
        //加载数据
        getNoId(0, AppConst.XSFHDDZLISTFHDDZS, requestMap, page);
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSFHDDZLISTFHDDZS, requestMap, loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onFinish(int flag) {
        super.onFinish(flag);
        listview.refreshComplete();
        // A lagging page means loadingPage was never accepted, so load-more is reopened and the
        // next scroll retries that page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep calling onEventMainThread on a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
