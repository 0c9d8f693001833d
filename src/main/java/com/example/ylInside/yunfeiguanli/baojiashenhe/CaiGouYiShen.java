/*
 * Paged list of purchase quotes already reviewed, requested with flag "9" from the same URL the
 * pending list uses. Its request() fetches nothing, so load runs only on a TabSecondEvent, posted
 * when the "ysh" tab is shown, or on pull-to-refresh. loadMore then fetches further pages on
 * scroll. page and loadingPage track the applied and requested pages as in CaiGouDaiShen.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.yunfeiguanli.baojiashenhe.adapter.BaoJiaShenHeAdapter;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.example.ylInside.yunfeiguanli.bean.FreightList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class CaiGouYiShen extends BaseHttpFragment {
    private PTRListView listView;
    private ArrayList<FreightBean> data;
    private HashMap<String, Object> requestMap;
    private BaoJiaShenHeAdapter adapter;
    int page;
    int loadingPage;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onSuccess(int tag, String responseBody) {
        if (tag == 0) {
            try {
                // Failed or unparseable responses never reach setData, so page keeps its old
                // value.
                FreightList list = FastJsonUtils.getDataList(responseBody, FreightList.class);
                if (list.isSuccess()) {
                    setData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(FreightList list) {
        if (list.isSuccess()) {
            // Page 1 replaces the rows, while later pages append their non-empty results to data.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<FreightBean>) list.res;
                // The adapter gets type "cgys" and an empty click handler, so taps routed to it
                // have no effect.
                adapter = new BaoJiaShenHeAdapter(getContext(), data,"cgys", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                    }
                });
                listView.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<FreightBean>) list.res;
                adapter.replaceAll(data);
            } else {
                if (list.res.size() != 0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Load-more closes once page reaches the server's page count, for example page 4 of 4,
            // and stays open otherwise.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    public void load() {
        // Resets both counters so the reply counts as page 1, and reopens load-more that a last
        // page may have closed.
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);

        get(0, AppConst.CGYFBJDLISTCGYFBJDS, requestMap, page);
    }

    public void loadMore() {
        // Requests the page after the last applied one, for example 3 when page is 2; page itself
        // changes only in setData.
        loadingPage = page + 1;
        get(0, AppConst.CGYFBJDLISTCGYFBJDS, requestMap, loadingPage);
    }

    /**
     * Delivered on the main thread by EventBus; CaiGouShenHeActivity posts it when the "ysh" tab
     * is shown.
     */
    public void onEventMainThread(TabSecondEvent event) {
        load();
    }

    @Override
    protected void initView(final View view) {
        EventBus.getDefault().register(this);

        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Flag "9" separates this list from the pending one, which sends flag "0".
        requestMap.put("flag", "9");
        requestMap.put("userId", "");

        listView = view.findViewById(R.id.form_list);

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
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listView.refreshComplete();
        // After a failed next-page fetch, page lags behind loadingPage, for example 2 against 3,
        // so load-more is reopened and the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initView so events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
