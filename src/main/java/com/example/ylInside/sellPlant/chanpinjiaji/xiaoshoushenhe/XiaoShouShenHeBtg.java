/*
 * Lists sales items for the second tab, fetched from XSXSHTSCJJLISTDATAS with xssh set to "2", in
 * pages driven by pull-to-refresh, load-more and a contract-number search. load restarts at page 1
 * and loadMore asks for the next page. Both go through the base class's get with request code 0,
 * and onSuccess passes a successful reply to setData, which installs, replaces or appends the
 * rows. page holds the last page received and loadingPage the one asked for, and onFinish compares
 * them to reopen load-more when a request did not advance. Nothing loads until TabSecondEvent
 * arrives or the user refreshes or searches.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.xiaoshoushenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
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

public class XiaoShouShenHeBtg extends BaseHttpFragment {
    private PTRListView listView;
    private JiaJiShenQingAdapter adapter;
    private ArrayList<SellBean> data;
    /**
     * Last page whose rows are on screen; it stays 0 until a first reply succeeds.
     */
    private int page;
    /**
     * Page most recently requested; setData copies it into page only when that reply succeeds.
     */
    private int loadingPage;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int requestCode, String responseInfo) {
        switch (requestCode) {
            case 0:
                try {
                    SellBeanList typeBeanList = FastJsonUtils.getDataList(responseInfo, SellBeanList.class);
                    if (typeBeanList.isSuccess()) {
                        setData(typeBeanList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(SellBeanList typeBeanList) {
        if (typeBeanList.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(typeBeanList.res);
            }
            if (adapter == null) {
                // On the first reply the response list itself becomes data and is shared with the
                // adapter, so later addAll calls on data show up through notifyDataSetChanged.
                data = (ArrayList<SellBean>) typeBeanList.res;
                adapter = new JiaJiShenQingAdapter(getContext(), data, "2");
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) typeBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    if (typeBeanList.res.size() != 0) {
                        data.addAll(typeBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // Example: after page 3 of a 3-page result, page >= pages and load-more is closed;
            // after page 2 it stays open.
            if (page >= typeBeanList.pages) {
                listView.loadMoreFinish(false, false);
            }else{
                listView.loadMoreFinish(false, true);
            }
        }
    }


    public void load() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more before asking, since the last page of an earlier search or refresh may
        // have closed it.
        listView.loadMoreFinish(false, true);
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, page);
    }


    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTSCJJLISTDATAS, requestMap, loadingPage);
    }


    public void onEventMainThread(TabSecondEvent event) {
        load();
    }

    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Filter sent with every request of this fragment; the search writes xshtbh into the same
        // map, so the term stays for later refreshes and pages.
        requestMap.put("xssh", "2");
        listView = v.findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView.getListView(), view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout layout = v.findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String str) {
                requestMap.put("xshtbh", str);
                load();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
        // When a reply failed or was not a success, page still lags loadingPage, so load-more is
        // reopened to allow another try.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this);
    }
}
