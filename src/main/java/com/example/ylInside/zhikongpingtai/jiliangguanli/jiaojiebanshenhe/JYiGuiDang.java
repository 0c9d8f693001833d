/*
 * Archived tab: a read-only, paged list of flag-2 records, newest first by cjsj, shown through
 * JiaoJieGuiDangAdapter. Nothing loads until a TabThirdEvent or a pull-to-refresh calls load. Each
 * list reply sets page to loadingPage and goes through setData, which builds the adapter on the
 * first reply, replaces the rows on page 1 and appends later pages.
 */
package com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBeanList;
import com.example.ylInside.zhikongpingtai.jiliangguanli.jiaojiebanshenhe.adapter.JiaoJieGuiDangAdapter;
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

/**
 * 已归档
 */
public class JYiGuiDang extends BaseHttpFragment {
    /**
     * Rows shown, replaced on page 1 and appended to on later pages.
     */
    private ArrayList<ZhiKongBean> data;
    private JiaoJieGuiDangAdapter adapter;
    private PTRListView listView;
    /**
     * Last page received; loadMore asks for the page after it.
     */
    private int page;
    /**
     * Page of the fetch in flight; onFinish compares it with page.
     */
    private int loadingPage;
    private HashMap<String, Object> requestMap;
    private ZhiKongBean xbBean;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onSuccess(int what, String jsonStr) {
        // Only list replies under id 0 are handled, since this tab sends no other request.
        if (what == 0) {
            try {
                ZhiKongBeanList dataList = FastJsonUtils.getDataList(jsonStr, ZhiKongBeanList.class);
                if (dataList.isSuccess()) {
                    // page advances only after a parsed, successful reply, so a failed load-more
                    // retries the same page.
                    page = loadingPage;
                    setData(dataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void setData(ZhiKongBeanList dataList) {
        if (dataList.isSuccess()) {
            if (page == 1) {
                isNull(dataList.res);
            }
            if (adapter == null) {
                data = (ArrayList<ZhiKongBean>) dataList.res;
                // Rows here have no click handling; the adapter gets only the context and the
                // rows.
                adapter = new JiaoJieGuiDangAdapter(getContext(), data);
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<ZhiKongBean>) dataList.res;
                    // Reassigning data makes later pages append to this first page.
                    adapter.replaceAll(data);
                } else {
                    // An empty later page changes nothing.
                    if (dataList.res.size() != 0) {
                        data.addAll(dataList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 2, page 2 turns load-more off and page 1 keeps it on.
            if (page >= dataList.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * The body is empty, so no fetch starts from here.
     */
    @Override
    protected void request() {

    }

    /**
     * Resets both counters to 1 and re-enables load-more before fetching page 1.
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        listView.loadMoreFinish(false, true);
        get(0, AppConst.LISTSYSUSERBFIPS, requestMap, page);
    }

    /**
     * page itself advances only when the reply arrives.
     */
    public void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.LISTSYSUSERBFIPS, requestMap, loadingPage);

    }


    /**
     * Main-thread EventBus handler: a TabThirdEvent reloads from page 1; it is registered in
     * initView.
     */
    public void onEventMainThread(TabThirdEvent event) {
        load();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag 2 selects this tab's records, sorted newest first by cjsj.
        requestMap.put("flag", "2");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listView = view.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the inner list is at its top.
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

    /**
     * If page still lags loadingPage after a fetch, load-more is re-enabled so the same page can
     * be retried; the refresh indicator is cleared in every case.
     */
    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    /**
     * Unregisters from EventBus to pair with the registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


}
