/*
 * Lists visitor applications that have already been approved (flag 0, bmsh 1), newest first, with
 * search, pull-to-refresh and load-more. It makes no request when it is created. Its first load
 * comes from TabSecondEvent, which FangKeShenHeActivity posts when the reviewed tab is selected,
 * and later loads come from pulling, searching or scrolling. Responses come back as type 0 and are
 * merged by setData, which commits page only on success so that onFinish can tell when a load-more
 * failed. The fragment is registered with EventBus from initView until onDestroy.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.adapter.FangKeAdapter;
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

public class FangKeYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private FangKeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    /**
     * Each arrival resets paging to page 1, so every switch to this tab fetches the list again.
     */
    public void onEventMainThread(TabSecondEvent tabSecondEvent) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "0");
        // Filters on bmsh 1, the approval code, instead of the 0 that the pending tab uses.
        requestMap.put("bmsh", "1");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        searchLayout.toSearch(context, "请输入访客姓名", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The name stays in requestMap, so later pages and refreshes keep the same filter.
                requestMap.put("name", key);
                loadFirstPage();
            }
        });
    }

    /**
     * page only catches up with loadingPage once the requested page arrives successfully.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onSuccess(int type, String data) {
        if (type == 0) {
            try {
                setData(FastJsonUtils.getRuleList(data, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }
            if (adapter == null) {
                this.data = (ArrayList<Map<String, Object>>) beanList.res;
                // Rows get the 已审 label and no click listener, unlike the pending tab's 审核 with
                // myClick.
                adapter = new FangKeAdapter(context, this.data, "已审", null);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<Map<String, Object>>) beanList.res;
                    adapter.replaceAll(this.data);
                } else {
                    // Appends to the list the adapter was built with; an empty page leaves it
                    // unchanged.
                    if (beanList.res.size() != 0) {
                        this.data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // page equal to or past pages, e.g. 2 of 2, switches load-more off; otherwise it stays
            // on for the next scroll.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    /**
     * Left empty, so nothing loads until the tab event arrives or the user pulls down or searches.
     */
    @Override
    protected void request() {

    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // loadingPage runs one ahead, e.g. page 2 asks for 3, and setData sets page to 3 only if
        // that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // A gap here means the last load-more did not succeed, so load-more is turned back on to
        // let the user try the same page again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so TabSecondEvent no longer reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


}
