/*
 * Shows a paged list of transport records from AppConst.LISTALLFHDS filtered by tabFlag "1",
 * reloading page 1 when the fragment becomes visible or is pulled down and fetching the next page
 * at the list's end. Every request uses code 0 and writes its page into loadingPage. setData
 * copies that value into page only when a successful reply is applied, and then replaces or
 * appends rows. onFinish closes the refresh header and uses the gap between page and loadingPage
 * to turn load-more back on.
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

public class QiYunEdFragment extends BaseHttpFragment {
    /**
     * Highest page already shown in the list.
     */
    int page;
    /**
     * Page asked for by the latest request; it differs from page until that reply is applied.
     */
    int loadingPage;
    private PTRListView listView;
    private ArrayList<TransportBean> data;
    private QiYunAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * Each time the tab becomes visible, the list starts over at page 1.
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
        // Code 0 marks the list request from load and loadMore; other codes are ignored.
        if (what == 0) {
            try {
                TransportList transportList = FastJsonUtils.getDataList(json, TransportList.class);
                if (transportList.isSuccess()) {
                    setData(transportList);
                }
            } catch (Exception e) {
                // A reply that cannot be parsed changes nothing except printing the stack trace.
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // For example, if loadMore asked for page 4, page becomes 4 only here, after a
            // successful reply.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // No adapter exists before the first successful reply, so that reply's list becomes
            // the adapter's data.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QiYunAdapter(getContext(), data);
                listView.setAdapter(adapter);
            } else {
                // Page 1 replaces every row. Later pages add their rows to data and notify the
                // adapter, and an empty later page is skipped.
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
            // Load-more stays enabled only while page is below list.pages. For example, page 2 of
            // 5 keeps it on, and page 5 of 5 turns it off.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Empty; this fragment loads only from visibility changes, pull-to-refresh and load-more.
     */
    @Override
    protected void request() {

    }

    /**
     * Both counters go back to 1 and load-more is turned on again before page 1 is requested, so
     * an earlier end-of-list state does not block the refreshed list.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTALLFHDS, requestMap, page);
    }

    public void loadMore() {
        // Requests page + 1, for example 3 after page 2, without changing page itself.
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
        // Fixed filter sent with every request of this fragment.
        requestMap.put("tabFlag", "1");
        listView = contentView.findViewById(R.id.form_list);
        listView.setDividerHeight(0);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the inner list view, so pull-to-refresh begins only when that list is at
                // its top.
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
        // When a load-more reply was not applied, page trails loadingPage, and load-more is turned
        // back on so the same page can be requested again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }
}
