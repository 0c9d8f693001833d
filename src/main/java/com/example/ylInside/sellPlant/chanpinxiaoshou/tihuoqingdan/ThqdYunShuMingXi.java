/*
 * Shows a paged, pull-to-refresh list fetched from XSTHTZDLISTALLTHTZD for the entry passed as the
 * "bean" extra, filtered by its customer, line and parent ids. Two counters drive paging:
 * loadingPage is the page last asked for and page is the last one shown. setData promotes
 * loadingPage into page on a successful result, and onFinish reopens load-more when a request ends
 * without that promotion. Page 1 replaces the rows while later pages append, and load-more closes
 * once page reaches the page count in the response.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter.XiaoShouCountYunShuAdapter;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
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

public class ThqdYunShuMingXi extends BaseHttpActivity {

    private PTRListView listview;
    private XiaoShouCountYunShuAdapter adapter;
    private ArrayList<PhBean> data;
    /**
     * Last page successfully shown; starts at 1.
     */
    private int page = 1;
    /**
     * Page most recently requested; it runs ahead of page while a load-more is pending or after
     * one failed.
     */
    private int loadingPage = 1;
    private QingDanGuanLiBean fBean;
    /**
     * Built once in initView and sent with every request; only the page argument changes.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("提货通知单");
        fBean = (QingDanGuanLiBean) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("khmcId", fBean.khmcId);
        requestMap.put("xsXsqdXshwId", fBean.id);
        requestMap.put("pid", fBean.pid);
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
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

    @Override
    protected void onSuccess(int what, String response) {
        // Both reloadFirstPage and loadMore use id 0, so first-page and later-page responses both
        // land here.
        if (what == 0) {
            try {
                PhList list = (PhList) FastJsonUtils.getDataList(response,
                        PhList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(PhList list) {
        if (list.isSuccess()) {
            // Promoted only on success, so an unsuccessful result leaves page behind loadingPage
            // and onFinish reopens load-more.
            page = loadingPage;
            if (page == 1) {
                // The empty-state check applies to page 1 only; an empty later page just adds
                // nothing.
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<PhBean>) list.res;
                adapter = new XiaoShouCountYunShuAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                // A first-page response after the adapter exists replaces the rows, so a
                // pull-to-refresh drops the pages appended earlier.
                if (page == 1) {
                    data = (ArrayList<PhBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages 3, load-more stays open after page 2 and is closed after page 3 arrives.
            if (page >= list.pages) {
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
        // Reopen load-more first, since an earlier last page may have closed it.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSTHTZDLISTALLTHTZD, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSTHTZDLISTALLTHTZD, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // If setData did not promote the requested page (parse error or unsuccessful result),
        // load-more is reopened so the user can retry that same page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
