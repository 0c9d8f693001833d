/*
 * Shows a paged list for the stored userId from the ACTFORMFLOWGETMINEAPPLY workflow endpoint,
 * with pull-to-refresh, load-more and a filter dialog. Every request uses code 0 and the shared
 * requestMap, which TaskUtils.showSearch edits in place. reloadFirstPage and loadMore send the
 * requests, and onSuccess and setData fill or extend the list. onFinish ends the spinner and
 * switches load-more back on when a page did not arrive.
 */
package com.example.ylInside.main.abeyance.wodeshenqing;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.main.abeyance.adapter.MineShenQingAdapter;
import com.example.ylInside.main.abeyance.utils.TaskUtils;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MineShenQingActivity extends BaseHttpActivity {

    private int page = 1;
    private int loadingPage = 1;
    private PTRListView listview;

    private MineShenQingAdapter adapter;
    private ArrayList<Map<String, Object>> data;

    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {

        setTitleStr("我的申请");
        data = new ArrayList<>();

        requestMap=new HashMap<>();
        requestMap.put("userId", SharedPreferencesUtil.getString("userId"));

        listview = findViewById(R.id.form_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the inner list is scrolled to its top.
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

        initRightView("筛选", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                TaskUtils.showSearch(context, requestMap, new JHGLSearch() {
                    @Override
                    public void doSearch(HashMap<String, Object> map) {
                        // The map argument is ignored because showSearch has already written the
                        // filters into requestMap, which reloadFirstPage sends.
                        reloadFirstPage();
                    }
                });
            }
        });
    }


    @Override
    protected void onSuccess(int requestCode, String s) {

        if (requestCode == 0) {
            try {
                // Parse failures are only printed, so the list keeps its previous contents and
                // page is not advanced.
                MapBeanList wrapper = FastJsonUtils.getRuleList(s, MapBeanList.class);
                setData(wrapper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList wrapper) {
        if (wrapper.isSuccess()) {
            // Advancing page only here means a failed or unsuccessful reply leaves page behind
            // loadingPage, which onFinish checks.
            page = loadingPage;
            if (page == 1) {
                isNull(wrapper.res);
            }
            if (adapter == null) {
                // The first reply's list becomes data and backs the new adapter; later pages are
                // appended to data.
                data = (ArrayList<Map<String, Object>>) wrapper.res;
                adapter = new MineShenQingAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    // A refresh or a new filter replaces the rows instead of appending to them.
                    data = (ArrayList<Map<String, Object>>) wrapper.res;
                    adapter.replaceAll(data);
                } else {
                    if (wrapper.res.size() == 0) {
                        // 没请求到数据
                    } else {
                        data.addAll(wrapper.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Example: with pages = 3, loading page 3 turns load-more off, while loading page 2
            // leaves it on.
            if (page >= wrapper.pages) {
                listview.loadMoreFinish(false, false);// 没有加载更多了
            } else {
                listview.loadMoreFinish(false, true);// 还能加载更多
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
        // Switches load-more back on so a list that had reached its last page can page again after
        // a refresh or filter change.
        listview.loadMoreFinish(false, true);
        get(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETMINEAPPLY, requestMap, page);
    }

    private void loadMore() {
        // page is raised only once the requested page has been loaded, so after a failed request
        // the next load-more asks for the same page.
        loadingPage = page + 1;
        get(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETMINEAPPLY, requestMap, loadingPage);

    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        listview.refreshComplete();
        // Example: page 2 is loaded and loadMore asked for 3; without a successful reply page
        // stays 2, so the load-more footer is switched back on. After a first-page reload both
        // values are 1 and nothing happens here.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

}
