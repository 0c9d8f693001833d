/*
 * Same paged freight-quote list as the pending tab, but it sends flag "9" and the "xsys" adapter
 * type, and its row click listener does nothing. request() is empty, so loading here comes only
 * from a TabSecondEvent, a pull to refresh, or loadMore. setData commits loadingPage into page,
 * replaces rows on page 1 and appends them otherwise, and turns load-more off once page reaches
 * list.pages. onFinish re-arms load-more when a requested page was never committed.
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

public class XiaoShouYiShen extends BaseHttpFragment {

    /**
     * page is the last page that arrived; loadingPage is the page most recently requested.
     */
    int page;
    int loadingPage;

    private HashMap<String, Object> requestMap;

    private PTRListView listView;
    private BaoJiaShenHeAdapter adapter;
    private ArrayList<FreightBean> data;


    @Override
    protected void onSuccess(int code, String result) {
        // Only request id 0 is handled; parse errors are printed and the shown rows stay
        // unchanged.
        if (code == 0) {
            try {
                FreightList list = FastJsonUtils.getDataList(result, FreightList.class);
                if (list.isSuccess()) {
                    setData(list);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(FreightList list) {
        if (list. isSuccess()) {
            // page advances only here, once the reply for loadingPage has parsed successfully.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first good reply builds the adapter around the reply's list, and data refers to
            // that same list.
            if (adapter == null) {

                data = (ArrayList<FreightBean>) list.res;
                adapter = new BaoJiaShenHeAdapter(getContext(), data, "xsys", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                    }
                });
                listView.setAdapter(adapter);
            } else {
                // Page 1 replaces everything; later pages append, and an empty later page changes
                // nothing.
                if (page == 1) {
                    data = (ArrayList<FreightBean>) list.res;
                    adapter.replaceAll(data);
                } else if (list.res.size() != 0) {
                    data.addAll(list.res);
                    adapter.notifyDataSetChanged();
                }
            }

            // For example, with list.pages 2, reaching page 2 disables load-more, while page 1
            // leaves it on.
            if (page >= list.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }

        }
    }

    /**
     * Resetting both counters and re-enabling load-more lets a list that reached its end page
     * again after a reload.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.XSYFBJDLISTXSYFBJDS, requestMap, page);

    }

    /**
     * page itself stays put until setData commits the reply.
     */
    public void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.XSYFBJDLISTXSYFBJDS, requestMap, loadingPage);

    }

    /**
     * Posted by the tab activity when the reviewed tab is selected.
     */
    public void onEventMainThread(final TabSecondEvent event) {
        load();
    }


    /**
     * Left empty, so no request is made from this hook.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // This value is what distinguishes this list from the pending tab, which uses "0" on the
        // same endpoint.
        requestMap.put("flag", "9");
        requestMap.put("userId", "");
        listView = rootView.findViewById(R.id.form_list);

        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner ListView is at its top.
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
    protected void onFinish(int errorCode) {
        super.onFinish(errorCode);
        listView.refreshComplete();
        // If the requested page was never committed, load-more is turned back on so it can be
        // asked for again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }



}
