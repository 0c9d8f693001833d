/*
 * Activity titled 待处理采样单 that lists sampling records with iscy "1" and isqy "0", paging them with
 * pull-to-refresh and load-more. request loads page one, and responses with index 0 pass through
 * onSuccess into setData. setData creates the ZhiJianCaiYangAdapter on the first data, then
 * replaces the list for page one or appends later pages. page holds the last applied page and
 * loadingPage the one requested, and onFinish compares them to decide whether load-more must be
 * re-enabled.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijianquyang;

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

public class ZJQuYangPendingActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ArrayList<ZhiKongBean> data;
    private ZhiJianCaiYangAdapter adapter;
    private int page = 1;
    private int loadingPage = 1;

    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
        // The first page is fetched here, with paging reset to page one.
        loadData();
    }

    @Override
    protected void onSuccess(int index, String data) {
        if (index == 0) {
            try {
                ZhiKongBeanList bean = FastJsonUtils.getDataList(data, ZhiKongBeanList.class);
                if (bean.isSuccess()) {
                    // Only a parsed, successful response moves page forward to the requested page.
                    page = loadingPage;
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setData(ZhiKongBeanList bean) {
        if (bean.isSuccess()) {
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                this.data = (ArrayList<ZhiKongBean>) bean.res;
                // The two-argument constructor leaves type "0" and no click listener, so rows here
                // hide their bottom block and button.
                adapter = new ZhiJianCaiYangAdapter(context, this.data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<ZhiKongBean>) bean.res;
                    adapter.replaceAll(this.data);
                } else {
                    // An empty later page appends nothing and skips the redraw; load-more is still
                    // closed below once page reaches pages.
                    if (bean.res.size() != 0) {
                        this.data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("待处理采样单");
        requestBean = new HashMap<>();
        // These filters stay fixed for the life of the screen and are sent with every page
        // request.
        requestBean.put("iscy", "1");
        requestBean.put("isqy", "0");
        listview = findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.CGZJGLCYDLISTZJGLCYD, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.CGZJGLCYDLISTZJGLCYD, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int index) {
        super.onFinish(index);
        listview.refreshComplete();
        // Re-enables load-more after a request whose page was not applied, so the user can retry.
        // For example, after a failed response page is still 1 while loadingPage is 2.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
