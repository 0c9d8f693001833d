/*
 * Shows the 已通过 list: records requested with scsh set to 1, paged, and narrowed by the search box
 * text. request does nothing, so the list first loads when TabThirdEvent arrives on a switch to
 * this tab, or on pull-to-refresh or a search. load starts over at page 1, loadMore asks for the
 * page after the last one applied, and both send request code 0 with requestMap. setData applies a
 * page only once it arrives, and onFinish uses the gap between page and loadingPage to tell
 * whether a load-more still needs to be allowed again.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.shengchanshenhe;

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

public class ShengChanShenHeYtg extends BaseHttpFragment {

    private PTRListView listView;
    /**
     * Rows shown so far: the response list itself after page 1, with later pages added to it.
     */
    private ArrayList<SellBean> data;
    private JiaJiShenQingAdapter adapter;
    private int page;
    private int loadingPage;
    /**
     * Carries the fixed scsh filter and, after a search, the xshtbh text for every list request.
     */
    private HashMap<String, Object> requestMap;
    @Override
    protected void onSuccess(int requestCode, String result) {
        // Only code 0 is handled; a reply that fails to parse is printed and ignored.
        if (requestCode == 0) {
            try {
                SellBeanList tBeans = FastJsonUtils.getDataList(result, SellBeanList.class);
                if (tBeans.isSuccess()) {
                    setData(tBeans);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setData(SellBeanList result) {
        if (result.isSuccess()) {
            // page catches up with loadingPage only when data arrives.
            page = loadingPage;
            if (page == 1) {
                // isNull receives only the first page's list.
                isNull(result.res);
            }
            // The first reply builds the adapter around its own list.
            if (adapter == null) {
                data = (ArrayList<SellBean>) result.res;
                adapter = new JiaJiShenQingAdapter(getContext(),data,"2");
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) result.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing on screen.
                    if (result.res.size() != 0) {
                        data.addAll(result.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 2, arriving page 2 gives 2 >= 2 and stops load-more; page 1 leaves it
            // on.
            if (page >= result.pages ) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    public void load() {
        // Both counters go to 1 so the reply replaces the list; load-more is turned back on before
        // asking.
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, page);
    }

    /**
     * page goes up only once that page arrives, so a failed load-more asks for it again.
     */
    public void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, loadingPage);
    }

    /**
     * Runs on the main thread for each TabThirdEvent posted while registered, so switching to this
     * tab always reloads page 1.
     */
    public void onEventMainThread(TabThirdEvent event) {
        load();
    }


    @Override
    protected void initView(View view) {
        // Registration lasts until onDestroy unregisters.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Fixed filter for this list; 待审核 uses 0 and 不通过 uses 2.
        requestMap.put("scsh", "1");
        listView = view.findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh is allowed only when the inner list is scrolled to its top.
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

        SearchLayout searchLayout = view.findViewById(R.id.search_layout);

        searchLayout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The text stays in requestMap, so refreshes and paging keep filtering by it until
                // the next search.
                requestMap.put("xshtbh", str);
                load();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
        // If the requested page never reached setData, page trails loadingPage. For example, page
        // 3 with loadingPage 4 re-enables load-more, and page 4 is asked for again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops tab events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
