/*
 * Lists the rows of one HuoYunZcd record, the one whose id comes from the "bean" fragment
 * argument, with pull-to-refresh and load-more. It sends that id as "hyZcdId" to FHDLISTBYHYZCD
 * and applies pages in setData, using page for the last applied page and loadingPage for the one
 * requested. It reloads from page 1 whenever request() runs, on pull-down, and on each
 * TabFirstEvent. The EventBus registration made in initView is removed in onDestroy.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.outTransport.huoyunzhuangchedan.adapter.HyContentAdapter;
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

public class HyZcdContentFragment extends BaseHttpFragment {

    private TransportBean fBean;

    private PTRListView listview;
    private ArrayList<TransportBean> data = new ArrayList<>();
    private HyContentAdapter adapter;
    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_hy_zcd_content;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // The hosting activity must supply a serialized TransportBean under "bean", and its id
        // becomes the constant "hyZcdId" filter.
        fBean = (TransportBean) getArguments().getSerializable("bean");

        requestBean = new HashMap<>();
        requestBean.put("hyZcdId", fBean.id);

        listview = view.findViewById(R.id.hycontent_list);
        listview.setDividerHeight(0);
        // A pull-down refresh starts only when the inner list is at its top.
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    @Override
    protected void onSuccess(int id, String data) {
        // Only request id 0 is issued; a parse failure is printed and the rows stay as they were.
        if (id == 0)
            try {
                TransportList list = FastJsonUtils.getDataList(data, TransportList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Only a successful response moves page to loadingPage. Page 1 replaces the rows, later pages
     * append, and an empty later page adds nothing.
     */
    private void setData(TransportList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new HyContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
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
            // For example, with list.pages = 2, applying page 2 turns the load-more footer off.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // Unlike the count fragment, this reloads even while hidden.
        reloadList();
    }

    /**
     * Posted by the activity when the first tab is selected again; it is delivered on the main
     * thread.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadList();
    }

    private int page = 1;
    private int loadingPage = 1;

    private void reloadList() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before page 1 is requested, so a list that was fully loaded can
        // page again.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.FHDLISTBYHYZCD, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.FHDLISTBYHYZCD, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // A differing pair means the requested page was never applied, so load-more is turned back
        // on for a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and keep calling
        // its handler.
        EventBus.getDefault().unregister(this);
    }
}
