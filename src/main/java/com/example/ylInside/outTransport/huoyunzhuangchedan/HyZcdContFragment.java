/*
 * Lists the count rows of one HuoYunZcd record, the one whose id arrives in the "bean" fragment
 * argument, with pull-to-refresh and load-more. It sends that id as "hyZcdId" to FHDCOUNTBYHYZCD
 * and applies pages through setData using the page/loadingPage pair. It reloads from page 1 on
 * pull-down, when request() runs while visible, and on each TabSecondEvent. The EventBus
 * registration made in initView is removed in onDestroy.
 */
package com.example.ylInside.outTransport.huoyunzhuangchedan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.huoyunzhuangchedan.adapter.HyCountAdapter;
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

public class HyZcdContFragment extends BaseHttpFragment {

    private TransportBean fBean;

    private PTRListView listview;
    private ArrayList<TransportBean> data = new ArrayList<>();
    private HyCountAdapter adapter;
    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.fragment_hy_zcd_cont;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // The hosting activity must pass a serialized TransportBean under "bean"; the record id is
        // fixed for this fragment's lifetime.
        fBean = (TransportBean) getArguments().getSerializable("bean");

        requestBean = new HashMap<>();
        requestBean.put("hyZcdId", fBean.id);

        listview = view.findViewById(R.id.hycontent_list);
        listview.setDividerHeight(0);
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
        // Only request id 0 is sent, and parse failures are printed and leave the list unchanged.
        if (id == 0) {
            try {
                TransportList list = FastJsonUtils.getList(data, TransportList.class);
                if (list.isSuccess())
                    setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * page advances only on success. The first response creates the adapter, page 1 replaces the
     * rows, later pages append, and list.pages decides whether load-more stays on.
     */
    private void setData(TransportList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<TransportBean>) list.res;
                adapter = new HyCountAdapter(context, data);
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
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        // While this tab is hidden nothing is fetched; switching to it posts TabSecondEvent, which
        // triggers the reload.
        if (!isHidden()) {
            reloadList();
        }
    }

    /**
     * EventBus calls handlers with this name on the main thread, so touching the list view here is
     * allowed.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadList();
    }

    /**
     * page is the last applied page and loadingPage the one in flight; both restart at 1 on every
     * reload.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void reloadList() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.FHDCOUNTBYHYZCD, requestBean, page);
    }

    private void loadMore() {
        // For example, after page 2 has arrived this asks for page 3, and page stays 2 until that
        // response is applied.
        loadingPage = page + 1;
        get(0, AppConst.FHDCOUNTBYHYZCD, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // A load-more that ended without being applied re-enables the footer so it can be retried.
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
