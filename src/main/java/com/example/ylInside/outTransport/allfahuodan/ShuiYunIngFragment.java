/*
 * Shows a paged list of transport records from AppConst.LISTALLFHDS filtered with tabFlag "4".
 * Page 1 loads each time the fragment becomes visible or is pulled down, and the next page loads
 * at the end of the list. Requests use code 0, and loadingPage holds the page asked for. setData
 * moves that value into page and updates the rows only for a successful reply. onFinish ends the
 * refresh animation and turns load-more back on when page still trails loadingPage.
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

public class ShuiYunIngFragment extends BaseHttpFragment {

    /**
     * Most recent page number applied to the rows.
     */
    int page;
    /**
     * Requested page number; it becomes page once its reply is applied.
     */
    int loadingPage;
    private PTRListView listView;
    private ArrayList<TransportBean> data;
    private QiYunAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * Showing the tab always restarts the list at page 1.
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
        // Only code 0, used by load and loadMore, reaches setData.
        if (what == 0) {
            try {
                TransportList transportList = FastJsonUtils.getDataList(json, TransportList.class);
                if (transportList.isSuccess()) {
                    setData(transportList);
                }
            } catch (Exception e) {
                // Unparseable replies are printed and otherwise ignored, so page is unchanged.
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // For example, a pending request for page 3 sets page to 3 here and nowhere else.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // Without an adapter yet, the reply's own list becomes the data the adapter is built
            // on.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QiYunAdapter(getContext(), data);
                listView.setAdapter(adapter);
            } else {
                // Page 1 replaces all rows, and further pages append theirs. A later page with no
                // rows leaves the list as it was.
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
            // Load-more stays on while page is below list.pages. With pages 1, the first reply
            // already turns it off.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Empty; loading comes from setUserVisibleHint and the list handlers.
     */
    @Override
    protected void request() {
    }

    /**
     * Restarts at page 1 and turns load-more back on before sending, so an earlier end-of-list
     * state is cleared for the refreshed data.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTALLFHDS, requestMap, page);
    }

    public void loadMore() {
        // Requests page + 1; page is not changed until the reply is applied.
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
        // Fixed filter sent along with each page number.
        requestMap.put("tabFlag", "4");
        listView = contentView.findViewById(R.id.form_list);
        listView.setDividerHeight(0);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The inner list decides whether a pull may start a refresh, which it allows only
                // at its top.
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
        // An unapplied load-more reply leaves page below loadingPage, so load-more is re-enabled
        // and scrolling can request that page again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }
}
