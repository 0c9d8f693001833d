/*
 * Shows a paged, pull-to-refresh list of goods for the sales contract whose SellBean arrives in
 * the "bean" intent extra. initView stores the contract id in requestMap and wires pull-down to
 * load() and scroll-end to loadMore(), and request() starts the first load. Each response goes
 * through onSuccess into setData, which builds, replaces or extends the list. onFinish then ends
 * the refresh and reopens load-more after a failed page step. page is the last page shown and
 * loadingPage the one asked for, and the two differ only after loadMore until that page succeeds.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.jiajishenqing;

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

public class JiaJiHuoWuXinXiActivity extends BaseHttpActivity {

    private PTRListView listView;
    private ArrayList<SellBean> data;
    private JiaJiHuoWuAdapter adapter;
    private int page;
    private int loadingPage;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {
        // Expects a SellBean under "bean". Its xsXshtId is put in requestMap once and sent with
        // every page request.
        SellBean sellBean= (SellBean) getIntent().getSerializableExtra("bean");

        setTitleStr("货物信息");
        data=new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("xshtId",sellBean.xsXshtId);
        listView = findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the inner list, not the content view passed in, is
                // scrolled to its top.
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
    protected void request() {
        load();
    }

    /**
     * Restarts from page 1 and marks more pages as available, so a list that had reached its end
     * can page again after a refresh.
     */
    public void load() {
        this.page = 1;
        this.loadingPage = 1;
        this.listView.loadMoreFinish(false,true);
        get(0, AppConst.XSXSHTHWLISTXSXSHTHWS,requestMap,page);
    }

    public void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSXSHTHWLISTXSXSHTHWS, requestMap,loadingPage);
    }

    /**
     * Only what code 0 is handled, which every get call here passes. A parse error or a response
     * whose isSuccess is false leaves the list as it is.
     */
    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {

                SellBeanList bean= FastJsonUtils.getList(result,SellBeanList.class);
                if (bean.isSuccess()){
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Commits loadingPage as page, then fills the list. The first response builds the adapter, a
     * later page 1 replaces its contents, and later pages are appended only when not empty. For
     * example, with pages at 3 and page 2 shown, loadMore asks for 3 and setData sets page to 3;
     * since 3 >= 3, load-more is turned off.
     */
    private void setData(SellBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<SellBean>) bean.res;
                adapter = new JiaJiHuoWuAdapter(context, data);
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<SellBean>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            if (page >= bean.pages) {
                listView.loadMoreFinish(false, false);
            } else {
                listView.loadMoreFinish(false, true);
            }
        }

    }

    /**
     * Stops the pull-down spinner. If page still differs from loadingPage, the requested page
     * never reached setData, so load-more is switched back on and the next scroll asks for that
     * same page again.
     */
    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listView.refreshComplete();
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }
}
