/*
 * Fragment that lists history records with pull-to-refresh, load-more and plate search, all
 * through request code 0. requestBean holds the fixed filters, sorting by zcsj descending and the
 * searched plate; reloadFirstPage and loadMore send it with a page number. page is the last page
 * shown and loadingPage is the one in flight. setData commits loadingPage to page only on a
 * successful reply. A TabFirstEvent on EventBus also reloads page one.
 */
package com.example.ylInside.transport.sijizhuangchedan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sijizhuangchedan.adapter.XcShouHuoLiShiAdapter;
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

public class XinChangHistory extends BaseHttpFragment {

    private ArrayList<TransportBean> data;
    private XcShouHuoLiShiAdapter adapter;
    /**
     * page is the last committed page and loadingPage the page being requested. When the two
     * differ, a request has not yet been committed.
     */
    private int page = 1;
    private int loadingPage = 1;
    private PTRListView listview;

    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onSuccess(int what, String json) {
        if (what == 0) {
            try {
                setData(FastJsonUtils.getDataList(json, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View inflate) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestBean = new HashMap<>();
        // A fixed filter that every request sends along with the sort settings.
        requestBean.put("gblx", "111028");
        requestBean.put("sortKey", "zcsj");
        requestBean.put("sortOrder", "desc");

        listview = inflate.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout sLayout = inflate.findViewById(R.id.search_layout);
        sLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key stays in requestBean, so later refreshes and pages keep the search. An
                // empty key is sent as an empty zcphm.
                requestBean.put("zcphm", key);
                reloadFirstPage();
            }
        });
    }

    private void setData(TransportList bean) {
        if (bean.isSuccess()) {
            // Commits the requested page only here, after the reply reports success.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            // The first successful reply creates the adapter around the returned list.
            if (adapter == null) {
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new XcShouHuoLiShiAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // A reload replaces the whole list, so stale rows from an earlier search are
                    // dropped.
                    data = (ArrayList<TransportBean>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // A later page is appended, and an empty page leaves the list unchanged.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages 3, committing page 3 turns load-more off, while page 2 leaves it
            // on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is turned back on before the request, because a previous search may have
        // reached the last page.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJLISTDATAS, requestBean, page);
    }

    private void loadMore() {
        // Asks for the page after the last committed one. page stays unchanged until setData
        // commits the reply.
        loadingPage = page + 1;
        get(0, AppConst.XSJZJLISTDATAS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        // Ends the pull-to-refresh header whatever the outcome of the request.
        listview.refreshComplete();
        // A mismatch means setData did not commit the requested page, so load-more is re-enabled
        // to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
