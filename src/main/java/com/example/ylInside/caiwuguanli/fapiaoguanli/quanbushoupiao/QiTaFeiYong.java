/*
 * Shows a paged, pull-to-refresh list for the record id given in the intent extra "id", newest
 * cjsj first. The first request() and every pull-down go through loadFirstPage, and reaching the
 * list end goes through loadMore. Both send request 0 to the same endpoint with the shared
 * requestMap and a page number. onSuccess parses the reply into a MapBeanList and setData builds,
 * replaces or extends the rows. page and loadingPage track the accepted page and the requested
 * page, so onFinish can turn load more back on.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.adapter.QiTaFeiYongAdapter;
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
 * 其他费用
 */

public class QiTaFeiYong extends BaseHttpActivity {

    private PTRListView listview;
    /**
     * Last page whose successful reply setData accepted, while loadingPage is the page last asked
     * for. The two differ only while a load-more reply is outstanding or after one was not
     * accepted.
     */
    private int page = 1;
    private int loadingPage = 1;
    private QiTaFeiYongAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("其他费用");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        // The id stays in requestMap for the life of the screen, so refreshes and load-more
        // requests all filter by it.
        requestMap.put("dhdDzHwId", getIntent().getStringExtra("id"));

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新第一页
                loadFirstPage();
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
    protected void onSuccess(int what, String json) {
        switch (what) {
            case 0:
                try {
                    MapBeanList formBean = FastJsonUtils.getMapList(json, MapBeanList.class);
                    setData(formBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList formBean) {
        if (formBean.isSuccess()) {
            // Only a successful reply moves page forward. If page 3 fails, page stays at 2 and the
            // next loadMore asks for 3 again.
            page = loadingPage;
            if (page == 1) {
                isNull(formBean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter = new QiTaFeiYongAdapter(context, data);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList<Map<String, Object>>) formBean.res;
                adapter.replaceAll(data);
            } else if (formBean.res.size() != 0) { // 加载更多
                data.addAll(formBean.res);
                adapter.notifyDataSetChanged();
            }
            // Example: pages is 3. After page 2 arrives, 2 < 3 keeps load more on; after page 3, 3
            // >= 3 turns it off. An empty later page still advances page.
            if (page >= formBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load more is re-enabled before the request, so a list that had hit its last page can
        // page again after a refresh.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGDHDDZQTFYLISTDHDDZQTFY, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGDHDDZQTFYLISTDHDDZQTFY, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
        // A mismatch here means the requested page was never accepted, so load more is switched
        // back on and the same page can be tried again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
