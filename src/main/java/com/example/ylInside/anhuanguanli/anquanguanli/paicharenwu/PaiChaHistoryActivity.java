/*
 * Shows a searchable, paged list of records fetched from AQYHPCJLLISTALLDATASFORPCRW.
 * Pull-to-refresh reloads page 1 and scrolling to the end loads the next page. reloadFirstPage and
 * loadMore both send request code 0 with the shared requestMap; onSuccess parses the reply and
 * hands it to setData, which creates, replaces or extends the adapter's list. The fields page and
 * loadingPage work as a pair: loadingPage is the page asked for, page is the last one applied, and
 * onFinish compares them to tell whether the last request took effect.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.adapter.PaiChaLiShiAdapter;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuList;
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

public class PaiChaHistoryActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<PaiChaRenWuBean> data;
    private PaiChaLiShiAdapter adapter;
    /**
     * Last page whose results were applied to the list; setData uses it to choose between
     * replacing the list and appending to it.
     */
    private int page = 1;
    /**
     * Page currently requested; it differs from page while a load-more is pending or after one
     * ends without being applied.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                PaiChaRenWuList lsit = FastJsonUtils.getDataList(result, PaiChaRenWuList.class);
                if (lsit.isSuccess()) {
                    // Only a reply marked successful advances page, so an unsuccessful load leaves
                    // page behind loadingPage and onFinish re-arms load-more for a retry.
                    page = loadingPage;
                    setData((ArrayList<PaiChaRenWuBean>) lsit.res, lsit.pages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(ArrayList<PaiChaRenWuBean> result, int pages) {
        // isNull is given only first-page results, since later pages are appended to a list
        // already on screen.
        if (page == 1) {
            isNull(result);
        }
        // The adapter is built on the first successful reply and reused afterwards; data holds the
        // same list object that was handed to it, so appending to data and notifying updates the
        // view.
        if (adapter == null) {
            data = result;
            adapter = new PaiChaLiShiAdapter(context, data);
            listview.setAdapter(adapter);
        } else {
            if (page == 1) {
                data = result;
                adapter.replaceAll(data);
            } else {
                // An empty later page changes nothing on screen; the page count check below still
                // decides whether more can load.
                if (result.size() != 0) {
                    data.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // With pages = 3, applying page 3 passes false as the second argument and stops further
        // load-more, while page 2 passes true.
        if (page >= pages) {
            listview.loadMoreFinish(false, false);
        } else {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {
        // The initial load goes through the same path as pull-to-refresh.
        reloadFirstPage();
    }

    @Override
    protected void initView() {
        setTitleStr("全部记录");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        listview = findViewById(R.id.search_list);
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

        SearchLayout searchLayout = findViewById(R.id.search_layout);

        searchLayout.toSearch(context, "请输入辨识编号", new DoSearch() {
            @Override
            public void doSearch(String searchStr) {
                // The search text stays in requestMap, so later refreshes and next pages keep the
                // same filter until a new search replaces it.
                requestMap.put("fxbm", searchStr);
                reloadFirstPage();
            }
        });
    }

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-armed before the request, so a list that earlier reached its last page
        // can page again after the reset.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.AQYHPCJLLISTALLDATASFORPCRW, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.AQYHPCJLLISTALLDATASFORPCRW, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A mismatch means the requested page was never applied by onSuccess, so load-more is
        // enabled again to let the user retry; refreshComplete runs on every finish to close the
        // pull header.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

}
