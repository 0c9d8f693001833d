/*
 * Shows a paged list of transport records from AppConst.LISTALLFHDS with tabFlag "0", loading page
 * 1 through the base class's request hook, on pull-to-refresh, or when a TabFirstEvent arrives on
 * the EventBus. Scrolling to the end asks for the next page. Each request sends code 0 and records
 * its page in loadingPage. setData commits it to page and fills the adapter only on a successful
 * reply, and onFinish uses any gap between the two to turn load-more back on. The fragment
 * subscribes to the bus in initView and leaves it in onDestroy.
 */
package com.example.ylInside.outTransport.allfahuodan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.allfahuodan.adapter.QiYunAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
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

public class QiYunIngFragment extends BaseHttpFragment {
    /**
     * Last page whose rows are shown.
     */
    int page;
    /**
     * Page of the pending request; setData copies it into page on success.
     */
    int loadingPage;
    private PTRListView listView;
    private ArrayList<TransportBean> data;
    private QiYunAdapter adapter;
    private HashMap<String, Object> requestMap;

    @Override
    protected void onSuccess(int what, String json) {
        // Only code 0, the list request, is processed.
        if (what == 0) {
            try {
                TransportList transportList = FastJsonUtils.getDataList(json, TransportList.class);
                if (transportList.isSuccess()) {
                    setData(transportList);
                }
            } catch (Exception e) {
                // On a parse error nothing is applied, so page keeps its old value.
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            // Committing here means a page counts as loaded only after its reply succeeds. For
            // example, loadingPage 2 becomes page 2.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first successful reply supplies the list the adapter is built on.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new QiYunAdapter(getContext(), data);
                listView.setAdapter(adapter);
            } else {
                // Page 1 swaps in a fresh list. Later pages are appended when not empty, followed
                // by a change notification.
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
            // Load-more is turned off when page is at least list.pages (for example page 4 of 4)
            // and left on otherwise.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * The base fragment's request hook starts this fragment on page 1.
     */
    @Override
    protected void request() {
        load();
    }


    /**
     * Resets paging and turns load-more back on before fetching page 1, so a refreshed list can
     * page past an old end.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTALLFHDS, requestMap, page);
    }

    public void loadMore() {
        // Requests the page after page, for example 2 after 1.
        loadingPage = page + 1;
        get(0, AppConst.LISTALLFHDS, requestMap, loadingPage);
    }

    /**
     * EventBus calls this on the main thread for each posted TabFirstEvent, reloading the list
     * from page 1.
     */
    public void onEventMainThread(TabFirstEvent event) {
  load();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View contentView) {
        // Registration lets TabFirstEvent posts reach onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Filter value sent with every page request of this list.
        requestMap.put("tabFlag", "0");
        listView = contentView.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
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
        // The refresh header is closed after every request, whatever its outcome.
        listView.refreshComplete();
        // A load-more reply that was not applied leaves page below loadingPage, so load-more is
        // re-enabled for a retry.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery, and the bus no longer holds this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
