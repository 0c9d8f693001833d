/*
 * Shows a paged transport list for one carrier ("name" extra) and one month ("time" extra). Two
 * counters coordinate paging: loadingPage is the page being requested and page is the last page
 * actually applied. Pull-to-refresh and the first request reset both counters to 1. Load-more asks
 * for page + 1, setData copies loadingPage into page only on a successful response, and onFinish
 * uses any remaining difference to re-arm load-more after a failure.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter.CaiGouYunShuAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 具体运量分析
 */
public class CgYunShuContent extends BaseHttpActivity {
    private PTRListView listview;
    private CaiGouYunShuAdapter adapter;
    /**
     * Holds every row loaded so far; later pages are appended here.
     */
    private ArrayList<PhBean> data;
    private HashMap<String, Object> requestMap;
    private int page = 1;
    private int loadingPage = 1;


    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                setData(FastJsonUtils.getDataList(result, PhList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(PhList list) {
        if (list.isSuccess()) {
            // Accepting the response is what moves page forward, e.g. page 2 with loadingPage 3
            // becomes page 3 here.
            page = loadingPage;
            // The empty-data hint is checked only for the first page, so an empty later page does
            // not show it.
            if (page == 1) {
                isNull(list.res);//如果前端无数据 给出提示
            }
            if (adapter == null) {
                data = (ArrayList<PhBean>) list.res;
                adapter = new CaiGouYunShuAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<PhBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, and the check below still decides whether
                    // more pages exist.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // pages is the total page count from the server, e.g. with pages 3, page 3 disables
            // load-more and page 2 keeps it enabled.
            if (page >= list.pages) {//最后一页
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void initView() {
        // The carrier name is used both as the title and as the "ysdwName" filter.
        String name = getIntent().getStringExtra("name");
        String time = getIntent().getStringExtra("time");
        setTitleStr(LTextUtils.getText(name));
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("time", time);
        requestMap.put("ysdwName", name);
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {//刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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

    @Override
    protected void request() {
        reloadFirstPage();
    }


    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more before reloading, in case the last page had turned it off.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.GETAPPYSGLYLFXBYYSDW, requestMap, page);
    }

    /**
     * page is raised only once the requested page arrives; the response's page check compares
     * against this new value.
     */
    private void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.GETAPPYSGLYLFXBYYSDW, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // A mismatch means no response for loadingPage was accepted, e.g. page 2 with loadingPage
        // 3 after a failure, so load-more is reset to allow a retry of page 3.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
