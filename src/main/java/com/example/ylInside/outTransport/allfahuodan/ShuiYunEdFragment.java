/*
 * Shows a paged list of transport records from AppConst.LISTALLFHDS with the fixed filter tabFlag
 * "5". Page 1 reloads whenever the fragment becomes visible or the user pulls down, and later
 * pages load at the list's end. load and loadMore send request code 0 and note the wanted page in
 * loadingPage. onSuccess parses the reply and passes it to setData, which moves loadingPage into
 * page and replaces or extends the rows. onFinish closes the refresh header and re-enables
 * load-more when the last requested page was never applied.
 */
package com.example.ylInside.outTransport.allfahuodan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.allfahuodan.adapter.QiYunAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ShuiYunEdFragment extends BaseHttpFragment {

    /**
     * Page number of the last applied reply.
     */
    int page;
    /**
     * Page number being requested; it equals page again once that reply is applied.
     */
    int loadingPage;
    private PTRListView listView;
    private ArrayList<TransportBean> data;
    private QiYunAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * Becoming visible always triggers a fresh page-1 load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            load();
        }
    }

    @Override
    protected void onSuccess(int what, String json) {
        // Request code 0 is the list request; replies with other codes are ignored.
        if (what == 0) {
            try {
                TransportList transportList = FastJsonUtils.getDataList(json, TransportList.class);
                if (transportList.isSuccess()) {
                    setData(transportList);
                }
            } catch (Exception e) {
                // If parsing fails, the exception is printed and the list and counters stay as
                // they were.
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // Example: loadMore from page 1 set loadingPage to 2, and page becomes 2 only now.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first successful reply provides the list that the new adapter shows.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QiYunAdapter(getContext(), data);
                listView.setAdapter(adapter);
            } else {
                // A page-1 reply replaces the rows. Any later page appends its rows unless it is
                // empty, in which case nothing changes.
                if (page == 1) {
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages 2, applying page 2 passes false so no further load-more is offered;
            // applying page 1 passes true.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Intentionally a no-op here; loading is driven by visibility and the list's refresh and
     * load-more handlers.
     */
    @Override
    protected void request() {

    }

    /**
     * Puts both counters back to 1 and re-enables load-more before requesting, so a list that
     * reached its end can page again after the reload.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTALLFHDS, requestMap, page);
    }

    public void loadMore() {
        // Next page after the last applied one; page is only advanced in setData.
        loadingPage = page + 1;
        get(0, AppConst.LISTALLFHDS, requestMap, loadingPage);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View contentView) {
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Fixed filter value identifying which records this fragment lists.
        requestMap.put("tabFlag", "5");
        listView = contentView.findViewById(R.id.form_list);
        listView.setDividerHeight(0);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                loadMore();
            }
        });
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        // If a load-more reply was not applied, page stays below loadingPage, so load-more is
        // turned back on and the same page can be retried.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }
}
