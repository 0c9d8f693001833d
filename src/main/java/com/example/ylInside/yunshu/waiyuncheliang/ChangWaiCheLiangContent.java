/*
 * Paged vehicle list with pull-to-refresh, load-more and plate-number search, all fetching through
 * loadData with tag 0 and handing the parsed MapBeanList to setData. page holds the last page that
 * arrived and loadingPage the one being asked for. A refresh or search resets both to 1, load-more
 * asks for page + 1, and onFinish reopens load-more when a request ended without advancing page.
 */
package com.example.ylInside.yunshu.waiyuncheliang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.yunshu.waiyuncheliang.adapter.WaiYunCarAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.XiaoShouYeWuBean;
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

public class ChangWaiCheLiangContent extends BaseHttpActivity {

    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private WaiYunCarAdapter adapter;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();

        // The all-vehicles menu sends no filter; other menus send isTj=1 with a fixed ysdwId for
        // the personal menu and "0" otherwise.
        if (!getMenuBean().path.equals(XiaoShouYeWuBean.QuanBuCheLiang)) {
            requestMap.put("isTj", "1");
            if (getMenuBean().path.equals(XiaoShouYeWuBean.GeRenCheLiang)) {
                requestMap.put("ysdwId", "16678977746540000810");
            } else {
                requestMap.put("ysdwId", "0");
            }
        }

        listview = findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the inner list rather than the content view, so pull-down starts only when
                // that list is scrolled to the top.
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
        searchLayout.toSearch(context, "请您输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The plate stays in requestMap for later refreshes and pages until another search
                // replaces it.
                requestMap.put("zcphm", content);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                MapBeanList bbean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(bbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList qibean) {
        if (qibean.isSuccess()) {
            // Only a successful response commits the requested page number.
            page = loadingPage;
            if (page == 1) {
                // Only the first page is passed to isNull; an empty later page leaves the shown
                // list as it is.
                isNull(qibean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) qibean.res;
                adapter = new WaiYunCarAdapter(context, data);
                listview.setAdapter(adapter);
            } else {

                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) qibean.res;
                    adapter.replaceAll(data);
                } else {
                    // Later pages are appended to data and the adapter is told to redraw; an empty
                    // page changes nothing.
                    if (qibean.res.size() != 0) {
                        data.addAll(qibean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // With pages = 3, pages 1 and 2 leave load-more on and page 3 turns it off; pages = 0
            // turns it off at once.
            if (page >= qibean.pages) {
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

    //加载第一页的数据
    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more before the fetch, since an earlier last page may have turned it off.
        listview.loadMoreFinish(false, true);
        loadData();
    }

    //加载下一页数据
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        loadData();
    }

    private void loadData() {
        // loadingPage is passed alongside requestMap as the page to fetch.
        getNoId(0, AppConst.WLHYCARGETQBWLHYCARS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // A failed or unsuccessful request leaves page behind loadingPage, so load-more is
        // reopened for a retry: if page 2 fails, page stays 1 and the next load-more asks for 2
        // again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
