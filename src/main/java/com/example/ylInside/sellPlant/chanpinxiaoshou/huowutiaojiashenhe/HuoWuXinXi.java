/*
 * Shows a paged list of goods for one contract, whose id arrives as the "id" intent extra and is
 * sent as "xshtId" with every request. initView builds the request map and wires pull-to-refresh
 * to load and reaching the list end to loadMore. Both send request code 0, and onSuccess passes
 * the parsed result to setData, which replaces the rows for page 1 and appends rows for later
 * pages. page holds the last page applied and loadingPage the one awaited, and onFinish compares
 * the two to re-arm paging after a request that was not applied.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing.adapter.JiaJiHuoWuAdapter;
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

public class HuoWuXinXi extends BaseHttpActivity {
    /**
     * Last page whose rows were applied; it is 0 until load() sets it to 1.
     */
    private int page;
    /**
     * Page currently requested; it is copied into page only when setData accepts a successful
     * result.
     */
    private int loadingPage;
    private HashMap<String, Object> requestMap;
    private PTRListView listView;
    private JiaJiHuoWuAdapter adapter;
    private ArrayList<SellBean> data;

    @Override
    protected void onSuccess(int requestCode, String json) {
        try {
            if (requestCode == 0) {
                // A parse or cast error is caught below and only printed, so the rows and page
                // stay as they were.
                SellBeanList formList = FastJsonUtils.getList(json, SellBeanList.class);
                if (formList.isSuccess()) {
                    setData(formList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(SellBeanList formList) {
        if (formList.isSuccess()) {
            // Committing the page here, and not when the request is sent, is what lets onFinish
            // detect a request that was never applied.
            page = loadingPage;
            if (page == 1) {
                isNull(formList.res);
            }
            // The adapter is built from the first successful result, so its list is whatever that
            // response held.
            if (adapter == null) {
                data = (ArrayList<SellBean>) formList.res;
                adapter = new JiaJiHuoWuAdapter(context, data);
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) formList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, but the end-of-list check below still
                    // runs.
                    if (formList.res.size() != 0) {
                        data.addAll(formList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 3, page 3 passes false as the second flag and pages 1 or 2 pass true; a
            // pages value of 0 also takes the first branch.
            if (page >= formList.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
        load();
    }

    /**
     * 加载列表
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        // Paging is re-armed before the request, so a list that had reached its end can page again
        // after a refresh.
        listView.loadMoreFinish(false, true);
        get(0, AppConst.XSXSHTHWLISTXSXSHTHWS, requestMap, page);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTHWLISTXSXSHTHWS, requestMap, loadingPage);
    }

    @Override
    protected void initView() {
        // This is the value the adapter's goods-name click puts under "id".
        String id = getIntent().getStringExtra("id");
        setTitleStr("货物信息");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("xshtId", id);
        listView = findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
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
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
        // The two are equal only after setData accepted the awaited page; otherwise paging is
        // re-armed so the user can try again.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

}
