/*
 * Lists paid payment orders page by page, with pull-to-refresh, load-more and search by order
 * number, and no row actions. It differs from the pending list in its filter (issk 1), in passing
 * no click listener to the adapter, and in request() issuing nothing. Its list loads are therefore
 * started by TabSecondEvent from the activity, a pull, a search or load-more. Paging keeps page as
 * the last applied page and loadingPage as the one asked for. setData moves page up when a reply
 * succeeds, and onFinish re-arms load-more when the two differ.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.fukuandan.adapter.FuKuanDanListAdapter;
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

public class FuKuanDanYiShou extends BaseHttpFragment {
    private ArrayList<Map<String, Object>> data;
    private FuKuanDanListAdapter adapter;
    private PTRListView listview;
    private int page = 1;
    /**
     * Page last asked for; it is one ahead of page while a load-more is pending.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;


    /**
     * Delivered on the main thread when the activity switches to this tab; this is the load the
     * tab gets when it is shown.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Among the list parameters, only issk differs from the pending list, and it is 1 here.
        requestMap.put("issk", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh can start only when the inner list is at its top.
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
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入付款单号", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The searched number stays in requestMap for refreshes and later pages until
                // another search replaces it.
                requestMap.put("fktzdh", content);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Only code 0 list replies are handled; a parse failure is printed and the rows stay as
        // they were.
        if (requestCode == 0) {
            try {
                MapBeanList listBean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(listBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList listBean) {
        if (listBean.isSuccess()) {
            // page moves to the requested page only on a successful reply.
            page = loadingPage;
            if (page == 1) {
                isNull(listBean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) listBean.res;
                // No click listener is passed here, unlike in the pending list.
                adapter = new FuKuanDanListAdapter(context, data, "已付", null);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) listBean.res;
                    adapter.replaceAll(data);
                } else {
                    if (listBean.res.size() != 0) {
                        data.addAll(listBean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages = 4, applying page 4 ends load-more, while applying page 3 keeps
            // it on.
            if (page >= listBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-arms load-more before the reply, in case an earlier last page had turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGFKTZDLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // The next page is derived from page, not loadingPage, so a failed page is asked for
        // again: with page 2 applied and page 3 failed, this asks for 3 once more.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGFKTZDLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A failed or unapplied load-more leaves page behind loadingPage, so load-more is switched
        // back on.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

}
