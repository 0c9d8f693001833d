/*
 * Shows a searchable, paged list with pull-to-refresh, filled from
 * AppConst.SYSDICTIONARYTEMPLISTDATAS with flag "1" and type "1", sorted by cjsj descending, and
 * drawn by YuanLiaoBianMaYsAdapter with "原料". Loads begin from a TabSecondEvent, a pull-down, a
 * search, or reaching the end of the list. All list responses arrive in onSuccess as id 0 and are
 * applied by setData. page and loadingPage hold the accepted and requested page so that onFinish
 * can tell when a load-more failed to arrive.
 */
package com.example.ylInside.warehousing.huowubianma.yuanliaoshenhe;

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

public class YuanLiaoShenHeYiShen extends BaseHttpFragment {

    private PTRListView listview;

    private HashMap<String, Object> requestMap;

    private ArrayList<Map<String, Object>> data;

    private YuanLiaoBianMaYsAdapter adapter;

    /**
     * page moves only in setData and loadFirstPage, while loadingPage runs one ahead after
     * loadMore until its response is accepted.
     */
    private int page = 1;
    private int loadingPage = 1;

    /**
     * Runs on the main thread for each TabSecondEvent posted while the fragment is registered,
     * such as YuanLiaoShenHeActivity switching to "yishen", and reloads page 1.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Sent with every list request; the search adds "ggxhm" and it stays for later pages and
        // refreshes.
        requestMap.put("flag", "1");
        requestMap.put("type", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list returned by getListView() is scrolled to
                // its top.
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
                // Replaces any earlier term and starts over at page 1, since loaded pages used the
                // old filter.
                requestMap.put("ggxhm", str);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int id, String json) {
        if (id == 0) {
            try {
                // A parse exception is printed and skips setData, leaving page unchanged.
                setData(FastJsonUtils.getRuleList(json, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Accepting the response advances page: if loadMore asked for 4 while page was 3, page
            // becomes 4 here.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }

            // The first successful response creates the adapter. After that, page 1 replaces the
            // list and a non-empty later page is appended to data.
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

            // With bean.pages = 2, page 2 passes false here and page 1 passes true.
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
        // Load-more is re-enabled before fetching so a list that reached its last page can grow
        // again after a refresh or search.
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
        // refreshComplete ends the pull-down. If page still trails loadingPage, the load-more page
        // was not accepted, so load-more is reopened and the next loadMore requests page + 1
        // again.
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
