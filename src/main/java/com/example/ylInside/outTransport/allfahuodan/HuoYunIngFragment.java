/*
 * Shows a paged list of transport records fetched from AppConst.LISTALLFHDS with the fixed filter
 * tabFlag "2". The first page loads whenever the fragment becomes visible or the list is pulled
 * down, and the next page loads when the list is scrolled to its end. load and loadMore send
 * request code 0 and store the wanted page in loadingPage. onSuccess parses the reply and setData
 * applies it, copying loadingPage into page only at that point. onFinish compares the two values
 * to tell whether the last request was applied.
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

public class HuoYunIngFragment extends BaseHttpFragment {

    /**
     * Last page number whose result was applied to the list; loadMore asks for the page after it.
     */
    int page;
    /**
     * Page number of the request in flight. It becomes page only when that reply is applied, so a
     * load-more that is never applied leaves page behind.
     */
    int loadingPage;
    private PTRListView listView;
    private ArrayList<TransportBean> data;
    private QiYunAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * Reloads from page 1 each time the fragment turns visible, so returning to this tab shows
     * fresh data instead of the pages loaded before.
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
        // Only request code 0 is handled here; it is the list request that load and loadMore send.
        if (what == 0) {
            try {
                TransportList transportList = FastJsonUtils.getDataList(json, TransportList.class);
                if (transportList.isSuccess()) {
                    setData(transportList);
                }
            } catch (Exception e) {
                // Parse errors are only printed, so the rows stay as they were and page is not
                // advanced.
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // Commits the requested page. For example, after loadMore from page 2, loadingPage is
            // 3 and page becomes 3 here.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first successful reply creates the adapter around its own result list; later
            // replies reuse that adapter.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QiYunAdapter(getContext(), data);
                listView.setAdapter(adapter);
            } else {
                // A page-1 reply, from a refresh or a tab change, replaces all rows. Higher pages
                // are appended, and an empty page leaves the rows untouched.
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
            // The second argument is false once page reaches list.pages and true while pages
            // remain. For example, with pages 3 it becomes false after page 3 is applied.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Does nothing; this fragment starts loading from setUserVisibleHint and pull-to-refresh
     * instead.
     */
    @Override
    protected void request() {

    }

    /**
     * Restarts paging at page 1 and turns load-more back on before sending the request, so a list
     * that reached its last page can page again after a refresh.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTALLFHDS, requestMap, page);
    }

    public void loadMore() {
        // Asks for the page after the last applied one; page itself does not move until setData
        // runs.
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
        // The only filter sent with the page number; it fixes which set of records this list
        // shows.
        requestMap.put("tabFlag", "2");
        listView = contentView.findViewById(R.id.form_list);
        listView.setDividerHeight(0);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner list rather than the content view, so a pull starts a refresh
                // only when the list is scrolled to its top.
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
        // If a load-more reply was not applied, page still trails loadingPage (for example 2
        // against 3), so load-more is turned back on and scrolling retries page 3.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }
}
