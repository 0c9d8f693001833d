/*
 * Lists the records that match a search built on the search screen, one page at a time from
 * JSRKLIST, with pull-to-refresh and load-more. initView adds flag "2" to the passed criteria map,
 * and every request reuses that map. loadMore only records the wanted page in loadingPage; setData
 * copies it into page once a successful list arrives, and onFinish compares the two to reopen
 * load-more after a failed page. Rows get an empty click handler, so they carry no action here.
 */
package com.example.ylInside.outTransport.huoyunruku;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.outTransport.huoyunruku.adapter.HyYiRuKuAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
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

public class HyYckResActivity extends BaseHttpActivity {

    /**
     * This is the index of the last page shown. It is reset to 1 on refresh and raised once a
     * load-more page arrives.
     */
    private int page = 1;
    /**
     * Page number of the request in flight; it differs from page only while a load-more is pending
     * or after one fails.
     */
    private int loadingPage = 1;

    private PTRListView listview;
    private HyYiRuKuAdapter adapter;
    private ArrayList<TransportBean> data;
    private HashMap<String, Object> requestBean;

    @Override
    protected void onSuccess(int code, String result) {
        if (code == 0) {
            try {
                // A parse failure is caught and logged, so setData is skipped and page keeps its
                // old value.
                TransportList transportList = FastJsonUtils.getDataList(result, TransportList.class);
                if (transportList.isSuccess()) {
                    setData(transportList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList list) {
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                // Only a first page is passed to isNull, so an empty later page does not count as
                // an empty result.
                isNull(list.res); // 是否为空的判断
            }

            if (adapter == null) { // 如果适配器为null
                data = (ArrayList<TransportBean>) list.res;
                adapter = new HyYiRuKuAdapter(context, data, "1", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                    }
                });
                listview.setAdapter(adapter);
            } else { // 适配器不为null
                if (page == 1) { // 第一页
                    data = (ArrayList<TransportBean>) list.res;
                    adapter.replaceAll(data); // 重设数据
                } else {
                    // An empty later page changes no rows; the page count check below still runs.
                    if (list.res.size() == 0) { // 加载更多过后没有数据了
                    } else {
                        data.addAll(list.res); // 添加加载后的数据
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // 判断是否还有下一页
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

    /**
     * 初始化 view
     */
    @Override
    protected void initView() {
        setTitleStr("已出库搜索结果");
        requestBean = (HashMap<String, Object>) getIntent().getSerializableExtra("requestMap");
        requestBean.put("flag", "2");

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {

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


    /**
     * 刷新操作设置页数等于1  进行请求获得数据
     */
    private void reloadFirstPage() {
        //初始化页数
        page = 1;
        loadingPage = 1;
        // Reopens load-more first, since an earlier last page may have closed it.
        listview.loadMoreFinish(false, true);
        //请求数据
        get(0, AppConst.JSRKLIST, requestBean, page);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.JSRKLIST, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType); // 必须写super
        listview.refreshComplete();
        // Example: on page 2, loadMore sets loadingPage to 3; if that request fails, setData never
        // runs, page stays 2, and load-more is reopened so the next try asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
