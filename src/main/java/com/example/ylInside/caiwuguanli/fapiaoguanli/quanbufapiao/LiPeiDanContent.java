/*
 * Shows a paged, pull-to-refresh list of rows fetched for the id in the launching Intent, sorted
 * by cjsj in descending order. Opening the screen (request()) and pulling down both call
 * reloadFirstPage, which resets paging to page 1; reaching the list's end calls loadMore for the
 * following page. Every response arrives as flag 0 in onSuccess and goes to setData. setData
 * accepts it by copying loadingPage into page, then installs, replaces or extends the list and
 * opens or closes load-more against the reported page count. onFinish reopens load-more when a
 * request ended without being accepted.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter.LiPeiDanAdapter;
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
import java.util.Map;

/**
 * 理赔单详情
 */
public class LiPeiDanContent extends BaseHttpActivity {

    private PTRListView listview;
    private LiPeiDanAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Last page setData accepted; loadMore asks for page + 1.
     */
    private int page = 1;
    /**
     * Page of the latest request; ahead of page from loadMore until setData accepts it.
     */
    private int loadingPage = 1;
    /**
     * Reused for every request, so the fhdDzId filter and sort set in initView apply to all pages.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("理赔单详情");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        requestMap.put("fhdDzId",getIntent().getStringExtra("id"));
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout pullToRefreshLayout, View pullableView, View view1) {
                // Pull-to-refresh may start only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(pullToRefreshLayout, listview
                        .getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout pullToRefreshLayout) {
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

    @Override
    protected void onSuccess(int flag, String result) {
        switch (flag) {
            case 0:
                try {
                    // A parse or display error is only printed; page then stays behind
                    // loadingPage, and onFinish reopens load-more.
                    setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // Commits the requested page, e.g. 1 becomes 2 after a successful loadMore.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            // The first accepted response creates the adapter; later pages append to data and
            // notify, which shows only if the adapter reads the list it was given.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new LiPeiDanAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, though page has already moved to it.
                    if (mapBeanList.res.size() != 0) {
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 2, page 2 closes load-more and page 1 keeps it open; pages = 0 closes
            // it at page 1.
            if (page >= mapBeanList.pages) {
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

    /**
     * 重新获取第一页数据
     */
    private void reloadFirstPage() {
        page = 1;//数据重新从第一页开始获取
        loadingPage = 1;
        // Reopens load-more before asking, since an earlier last page may have closed it.
        listview.loadMoreFinish(false, true);
        //加载数据
        getNoId(0, AppConst.XSFHDDZLPLISTDATAS, requestMap, page);
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSFHDDZLPLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onFinish(int flag) {
        super.onFinish(flag);
        listview.refreshComplete();
        // If page still lags loadingPage, that page was never accepted; reopening load-more lets
        // the next scroll request it again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
