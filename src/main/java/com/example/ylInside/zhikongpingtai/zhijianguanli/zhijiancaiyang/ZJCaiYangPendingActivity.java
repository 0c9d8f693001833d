/*
 * Screen listing pending sampling orders: orders filtered with iscy "0", paged with
 * pull-to-refresh and load-more. request() loads page 1 when the screen starts, and every load
 * goes through reloadFirstPage or loadMore as request 0. onSuccess commits loadingPage into page
 * only on success, then setData either builds, replaces or appends the rows. onFinish ends the
 * refresh spinner and reopens load-more when a requested page never arrived.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBeanList;
import com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang.adapter.ZhiJianCaiYangAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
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

/**
 * 待处理采样单
 */
public class ZJCaiYangPendingActivity extends BaseHttpActivity {
    private PTRListView listview;
    /**
     * page is the last page shown and loadingPage the page last requested. They differ only while
     * a load-more is pending or after one fails.
     */
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<ZhiKongBean> data;
    private ZhiJianCaiYangAdapter adapter;
    /**
     * The filter map is built once in initView and sent unchanged with every page request.
     */
    private HashMap<String, Object> requestBean;
    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                ZhiKongBeanList res = FastJsonUtils.getDataList(result, ZhiKongBeanList.class);
                if (res.isSuccess()) {
                    // The page is committed before setData because setData uses page to decide
                    // replace or append. For example, loadingPage 2 becomes page 2, and the rows
                    // are appended.
                    page = loadingPage;
                    setData(res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(ZhiKongBeanList res) {
        if(res.isSuccess()) {
            if (page == 1){
                isNull(res.res);
            }
            // The first response creates the adapter. Afterwards page 1 swaps in the new list and
            // later pages add their rows.
            if (adapter == null) {
                data = (ArrayList<ZhiKongBean>) res.res;
                adapter = new ZhiJianCaiYangAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<ZhiKongBean>) res.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, and the footer check below still runs.
                    if (res.res.size() != 0) {
                        data.addAll(res.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // For example, with pages = 3: page 1 or 2 leaves load-more open, and page 3 closes
            // it.
            if (page >= res.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }
    @Override
    protected void request() {
        // Loads page 1 as soon as the screen starts.
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr("待处理采样单");
        requestBean = new HashMap<>();
        requestBean.put("iscy", "0");
        listview = findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the list is at its top.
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
    }
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened first, so a previous end-of-list state does not block paging after
        // the refresh.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.CGZJGLCYDLISTZJGLCYD, requestBean, page);
    }
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.CGZJGLCYDLISTZJGLCYD, requestBean, loadingPage);
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // After a failed load-more, page and loadingPage differ, so the footer is reopened for
        // another try.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

}
