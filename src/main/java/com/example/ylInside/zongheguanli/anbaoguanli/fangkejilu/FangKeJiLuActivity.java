/*
 * Shows a paged, searchable list of visitor records, newest first, with pull-to-refresh and
 * load-more. The first request, pulling down and searching all go through loadFirstPage, which
 * resets paging and asks for page 1. Scrolling to the end calls loadMore for the next page. Each
 * response comes back in onSuccess as type 0 and is merged by setData, which moves page forward
 * only when a page arrives successfully; onFinish then uses any gap between page and loadingPage
 * to turn load-more back on after a failed load.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkejilu;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.adapter.FangKeAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FangKeJiLuActivity extends BaseHttpActivity {
    private PTRListView listview;
    private FangKeAdapter adapter;
    /**
     * Backing list for the adapter: each page-1 result replaces it, and later pages are appended
     * to it.
     */
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("sortOrder", "desc");
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入访客姓名", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key stays in requestMap, so later pages and pull-to-refresh keep filtering
                // by it until another search replaces it.
                requestMap.put("name", key);
                loadFirstPage();
            }
        });
    }

    /**
     * page is the last page that loaded successfully, and loadingPage is the page last asked for;
     * they differ only while a load-more is pending or after one failed.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onSuccess(int type, String data) {
        if (type == 0) {
            try {
                setData(FastJsonUtils.getRuleList(data, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // The requested page number is committed only on a successful response, e.g.
            // loadingPage 3 becomes page 3 here.
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }
            if (adapter == null) {
                // The cast needs res to be an ArrayList at runtime; a ClassCastException is caught
                // by the try in onSuccess, and the list is left as it was.
                this.data = (ArrayList<Map<String, Object>>) beanList.res;
                adapter = new FangKeAdapter(context, this.data, "已审", null);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<Map<String, Object>>) beanList.res;
                    adapter.replaceAll(this.data);
                } else {
                    // Later pages append to this.data and then notify the adapter; an empty page
                    // adds nothing.
                    if (beanList.res.size() != 0) {
                        this.data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages 3, page 3 passes false as the second flag so no further page is offered,
            // while page 2 passes true and keeps load-more on.
            if (page >= beanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        listview.refreshComplete();
        // If the last load did not raise page to loadingPage, e.g. page 2 and loadingPage 3 after
        // a failed request, load-more is turned back on so the next scroll asks for page 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
