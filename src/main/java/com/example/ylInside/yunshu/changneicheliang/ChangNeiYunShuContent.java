/*
 * Loads a paged list of transfer records from LISTDATASFORALLZCD, sorted by zcsj descending, and
 * shows them with ChangNeiYunShuAdapter. The menu path supplies the cllx filter, except for
 * QiYunYeWuBean.QuanBuCheLiang, where no cllx is sent. Further criteria come from the filter
 * dialog opened by the title-bar button. Pull-to-refresh, the filter callback and the base request
 * hook all restart at page 1 through reloadFirstPage, and reaching the list end calls loadMore.
 * Replies go through onSuccess into setData, which tracks the confirmed page against the requested
 * one, and onFinish reopens load-more when a request did not advance the page.
 */
package com.example.ylInside.yunshu.changneicheliang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.yunshu.changneicheliang.adapter.ChangNeiYunShuAdapter;
import com.example.ylInside.yunshu.changneicheliang.utils.InsideCarUtils;
import com.example.ylInside.yunshu.qiyunyewu.QiYunYeWuBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChangNeiYunShuContent extends BaseHttpActivity {

    private PTRListView listview;
    private ChangNeiYunShuAdapter adapter;
    /**
     * Last page actually received; set only from loadingPage on a successful reply.
     */
    private int page = 1;
    /**
     * Page currently being requested; it differs from page while a load-more is pending or after
     * one fails.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("倒运详情");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // The sort keys live in the reused requestMap, so every page is requested with the same
        // order.
        requestMap.put("sortKey", "zcsj");
        requestMap.put("sortOrder", "desc");
        // For the all-vehicles menu entry the cllx key is left out of requestMap entirely.
        if (!getMenuBean().path.equals(QiYunYeWuBean.QuanBuCheLiang)) {
            requestMap.put("cllx", InsideCarUtils.getCarCode(getMenuBean().path));
        }

        listview = findViewById(R.id.form_list);
        listview.setDividerHeight(0);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Allows the pull only when the wrapped list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadFirstPage();
            }
        });

        //上拉加载
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });


        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // showSearch receives requestMap itself, and the callback ignores its map argument
                // and just reloads, so the dialog's criteria reach the server only through
                // requestMap.
                InsideCarUtils.showSearch(context, requestMap, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> map) {
                        reloadFirstPage();
                    }
                });
            }
        });

    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                // Any parse or cast failure is caught below, so setData never runs and page is not
                // advanced.
                MapBeanList dataList = FastJsonUtils.getRuleList(result, MapBeanList.class);

                setData(dataList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setData(MapBeanList dataList) {

        if (dataList.isSuccess()) {
            // A successful reply is the only point where page catches up with loadingPage.
            page = loadingPage;

            if (page == 1) {
                isNull(dataList.res);
            }

            // The first reply creates the adapter around data. A page-1 reply swaps the list in
            // both places, so data and the adapter keep sharing one list, and later pages append
            // to that shared list.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) dataList.res;
                adapter = new ChangNeiYunShuAdapter(context, data);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<Map<String, Object>>) dataList.res;
                adapter.replaceAll(data);
            } else if (dataList.res.size() != 0) {
                data.addAll(dataList.res);
                adapter.notifyDataSetChanged();
            }

            // Example: pages = 4 and page = 4 closes load-more; page = 3 keeps it open for one
            // more request.
            if (page >= dataList.pages) {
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
        // Reopens load-more first, since reaching the last page earlier may have closed it.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.LISTDATASFORALLZCD, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.LISTDATASFORALLZCD, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // If no successful reply moved page up to loadingPage, load-more is reopened so the same
        // page can be asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

}
