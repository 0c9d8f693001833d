/*
 * Lists the records for the 已审核 tab, requested with flag "1" and isth "1" and sorted newest first
 * by cjsj, with pull-to-refresh, load-more and a search by adjustment number. Its request() is
 * empty, so the list stays empty until a TabSecondEvent, a pull-down or a search calls
 * loadFirstPage. YunFeiTiaoJiaShenHeActivity posts that event each time this tab is selected.
 * Code-0 replies go through setData, which keeps the merged page in page and the requested page in
 * loadingPage.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.adapter.YunFeiTiaoJiaAdapter;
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

public class YunFeiTiaoJiaYiShen extends BaseHttpFragment {
    private ArrayList<Map<String, Object>> data;
    private YunFeiTiaoJiaAdapter adapter;
    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
    }

    /**
     * EventBus calls this on the main thread for every TabSecondEvent; it reloads from page one
     * using the current search text.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Subscribes this fragment to TabSecondEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // These filter and sort values stay fixed; only tjbh is changed, by the search box.
        requestMap.put("flag", "1");
        requestMap.put("isth", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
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
        layout.toSearch(context, "请输入调价编号", new DoSearch() {
            @Override
            public void doSearch(String search) {
                // The text stays in requestMap, so later reloads and load-more pages keep this
                // filter until another search replaces it.
                requestMap.put("tjbh", search);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        if (requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Example: with page 1 merged, loadMore asks for 2; a successful reply sets page to 2
            // and appends the rows.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                // "已审" is what separates this adapter from the one in YunFeiTiaoJiaDaiShen, which
                // gets "审核".
                adapter = new YunFeiTiaoJiaAdapter(context, data, "已审");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing in the list.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Once page reaches the server's page count, load-more is turned off; otherwise it
            // stays on.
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
        // Load-more is turned back on before the request, in case the previous result had reached
        // its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSPRICEYFLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSPRICEYFLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // If the requested page was never merged, load-more is re-armed so scrolling can try
        // again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so a destroyed fragment no longer receives
        // TabSecondEvent.
        EventBus.getDefault().unregister(this);
    }
}
