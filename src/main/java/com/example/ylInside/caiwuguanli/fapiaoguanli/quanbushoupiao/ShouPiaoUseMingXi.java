/*
 * A fragment listing paged detail rows for the bean map passed as its argument, filtered by that
 * map's id under fpid and sorted descending. request() is empty, so rows load only through
 * loadFirstPage: on a TabSecondEvent when the symx tab is selected, or on a pull-down. The
 * fragment registers with EventBus in initView and unregisters in onDestroy. setData commits the
 * requested page on success, and onFinish re-enables load more when it did not.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.adapter.SMingXiAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用明细
 */

public class ShouPiaoUseMingXi extends BaseHttpFragment {

    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private SMingXiAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    /**
     * The bean map from the arguments. Only its id is read here, as the fpid filter.
     */
    private Map<String, Object> fBean;

    /**
     * EventBus calls this on the main thread when ShouPiaoContent switches to the symx tab. It
     * restarts at page 1, so each switch back reloads the list from the top.
     */
    public void onEventMainThread(TabSecondEvent tabSecondEvent) {
        loadFirstPage();
    }

    @Override
    protected void initView(View mainView) {

        fBean = (Map<String, Object>) getArguments().getSerializable("bean");

        // Registered here and removed in onDestroy, so tab events reach onEventMainThread only
        // between those two points.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("fpid", fBean.get("id"));
        // Unlike the activity lists, no sortKey is set, only sortOrder.
        requestMap.put("sortOrder", "desc");

        listview = mainView.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新第一页
                loadFirstPage();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    /**
     * Left empty, so nothing is fetched until a TabSecondEvent or a pull-down calls loadFirstPage.
     */
    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int what, String json) {
        switch (what) {
            case 0:
                try {
                    MapBeanList formBean = FastJsonUtils.getRuleList(json, MapBeanList.class);
                    setData(formBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList formBean) {
        if (formBean.isSuccess()) {
            // Only an accepted reply advances page to loadingPage, which keeps loadMore from
            // skipping a page that failed.
            page = loadingPage;
            if (page == 1) {
                isNull(formBean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter = new SMingXiAdapter(context, data);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                // Later page-1 replies, from tab switches or pull-downs, replace the rows instead
                // of appending to them.
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter.replaceAll(data);
            } else if (formBean.res.size() != 0) { // 加载更多
                data.addAll(formBean.res);
                adapter.notifyDataSetChanged();
            }
            // Example: pages is 5. After page 5 arrives, 5 >= 5 turns load more off, while pages 1
            // to 4 leave it on. An empty later page still moves page forward.
            if (page >= formBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load more is reopened before the request, because a reload may show more pages than the
        // list had reached before.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGDHDDZHWLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGDHDDZHWLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // If the reply for loadingPage was not accepted, load more is reopened so the same page
        // can be requested again.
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
