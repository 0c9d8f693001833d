/*
 * Shows the third of three lists, requested with flag 2 from the same endpoint as the other two
 * tabs, with pull-to-refresh, paging and customer-name search but no row actions. TabThirdEvent
 * from the tab activity, a pull or a search calls loadData, which restarts at page one; scrolling
 * to the end calls loadMore for the following page. Each reply to request id 0 goes through
 * setData, and onFinish ends the refresh and restores load more if a page did not arrive.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.adapter.XinZengShouXinAdapter;
import com.example.ylInside.event.TabThirdEvent;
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

public class XingZengShouXinBianGeng extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private XinZengShouXinAdapter adapter;

    /**
     * Reloads from page one whenever the activity switches to this tab.
     */
    public void onEventMainThread(TabThirdEvent event) {
        loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        // Stays registered until onDestroy, so events reach the fragment while it is hidden.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag 2 selects this list, sorted on cjsj descending as in the other tabs.
        requestMap.put("flag", "2");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout layout = ((SearchLayout) view.findViewById(R.id.search_layout));
        layout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // The term stays in requestMap for later refreshes and page loads.
                requestMap.put("khmcm", s);
                loadData();
            }
        });
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // Replies that fail to parse are logged and leave the list unchanged.
        if (requestId == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // page moves to the requested page only here, once the reply succeeds.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }

            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                // With a null click listener, this list's rows get no button handling from this
                // fragment.
                adapter = new XinZengShouXinAdapter(context, data, "变更"  , null);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing yet still refreshes the load-more state.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: on page 2 of 2 load more turns off; on page 1 of 2 it stays on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {

    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Load more is enabled again because a reload can have more pages than the previous
        // result.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, loadingPage);
    }

    /**
     * Shared parameters for every request of this list.
     */
    private HashMap<String, Object> requestMap;
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        // Ends the pull-to-refresh indicator when a request finishes.
        listview.refreshComplete();
        // If page is still behind loadingPage, the requested page never arrived, so load more is
        // enabled again for a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }
}
