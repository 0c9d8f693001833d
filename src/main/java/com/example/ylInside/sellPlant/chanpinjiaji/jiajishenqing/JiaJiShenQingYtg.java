/*
 * Lists the urgent requests for the "ytg" tab, using the shared list endpoint with flag "2" in
 * requestMap. initView connects pull-down, scroll-end and the contract-number search to load() and
 * loadMore(). It also registers on EventBus, so TabThirdEvent, posted when this tab is selected,
 * reloads from page 1. onSuccess hands a successful response to setData, which moves page up to
 * loadingPage and fills the list. onFinish ends the refresh and reopens load-more when that step
 * did not happen.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter.JiaJiShenQingAdapter;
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

//通过的fragment
public class JiaJiShenQingYtg extends BaseHttpFragment {
    private PTRListView listView;
    private ArrayList<SellBean> data;
    private JiaJiShenQingAdapter adapter;
    private int page;
    private int loadingPage;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View contentView) {
        // Stays registered until onDestroy; meanwhile onEventMainThread receives every
        // TabThirdEvent.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();

        // This value is the only difference between this tab's request and those of the other two
        // tabs.
        requestMap.put("flag","2");
        listView = contentView.findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout searchLayout = contentView.findViewById(R.id.search_layout);
        // The search text stays in requestMap, so later refreshes and pages keep that filter until
        // another search replaces it. Each search restarts at page 1.
        searchLayout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String s) {
                requestMap.put("xshtbh", s);
                load();
            }
        });
    }

    /**
     * Starts nothing here; this list first loads on TabThirdEvent, a search or a pull-down.
     */
    @Override
    protected void request() {

    }

    /**
     * Resets both counters to 1 and marks more pages as available, so a list that had hit its end
     * can page again.
     */
    public void load() {
        this.page = 1;
        this.loadingPage = 1;
        this.listView.loadMoreFinish(false,true);
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap,page);
    }

    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap,loadingPage);
    }

    /**
     * Parses with getDataList. A parse error or a false isSuccess leaves the list unchanged.
     */
    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {

                SellBeanList bean= FastJsonUtils.getDataList(result,SellBeanList.class);
                if (bean.isSuccess()){
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Commits loadingPage as page, then builds the adapter, replaces its contents on page 1, or
     * appends a non-empty later page. For example, with pages at 2 and page 2 committed, 2 >= 2
     * turns load-more off.
     */
    private void setData(SellBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<SellBean>) bean.res;
                adapter = new JiaJiShenQingAdapter(getContext(), data,"0");
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            if (page >= bean.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }

    }
    /**
     * Ends the spinner. If page still differs from loadingPage, the requested page never arrived,
     * so load-more is reopened and the next scroll retries it.
     */
    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    /**
     * EventBus calls this on the main thread; each TabThirdEvent restarts the list at page 1.
     */
    public void onEventMainThread(TabThirdEvent event) {
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
