/*
 * Shows a paged list of visitor records for the current user, with pull-to-refresh, load-more and
 * search by visitor name. requestMap holds the filters sent with every request: descending order,
 * the user's id under jdrid, and the search key once one is entered. loadData restarts at page 1
 * and loadMore asks for the next page. The page counter moves forward only when a successful
 * response arrives in setData. onFinish stops the refresh animation and re-enables load-more when
 * the requested page never arrived.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.quanbujilu;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.adapter.FangKeAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

/**
 * 全部记录
 */
public class QuanBuJiLuActivity extends BaseHttpActivity {
    private PTRListView listview;
    private FangKeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    /**
     * Pages start at 1; loadData resets to 1 and loadMore adds 1 once that page arrives.
     */
    private int page = 1;
    /**
     * The page last asked for; it differs from page while a load-more is pending, or after one
     * failed.
     */
    private int loadingPage = 1;
    /**
     * Reused by every request, so a search key stays in effect for later refreshes and load-more
     * calls.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("sortOrder", "desc");
        requestMap.put("jdrid", SharedPreferencesUtil.getString("userId"));
        listview = findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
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
        SearchLayout layout = findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入访客姓名", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // Searching restarts from page 1 so the filtered results aren't appended to the
                // old ones.
                requestMap.put("name", key);
                loadData();
            }
        });
    }

    @Override
    protected void request() {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        page = 1;
        loadingPage = 1;
        //重置加载更多状态
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, page);
    }

    /**
     * 加载更多状态下
     * 加载数据
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // Example: with page 2, this asks for page 3; if that fails, page stays 2 and the next
        // call asks for 3 again.
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onSuccess(int tag, String response) {
        if (tag == 0) {
            try {
                MapBeanList beanList = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(beanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 整理数据，显示数据
     */
    private void setData(MapBeanList beanList) {
        if (beanList.isSuccess()) {
            // The requested page becomes current only here, after the server reports success.
            page = loadingPage;
            if (page == 1) {
                isNull(beanList.res);
            }
            // The first successful response creates the adapter; later responses reuse it.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) beanList.res;
                adapter = new FangKeAdapter(context, data, "已审", null);
                listview.setAdapter(adapter);
            } else {
                //第一页，刷新数据
                if (page == 1) {
                    // data and the adapter hold the same list object, so the later addAll changes
                    // what the adapter shows.
                    data = (ArrayList<Map<String, Object>>) beanList.res;
                    adapter.replaceAll(data);
                } else {
                    //第二页及以后，添加数据
                    if (beanList.res.size() != 0) {
                        data.addAll(beanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // pages is the server's page count; for example, page 3 of 3 turns load-more off,
            // while page 2 of 3 keeps it on.
            if (page >= beanList.pages) {
                //不允许加载更多
                listview.loadMoreFinish(false, false);
            } else {
                //允许加载更多
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        //终止刷新动画
        listview.refreshComplete();
        // A request that failed or was rejected leaves page behind loadingPage; load-more is
        // turned back on so the user can retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

}
