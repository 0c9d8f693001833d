/*
 * Lists paged workflow records for the stored userId from the ACTFORMFLOWGETYBPAGE endpoint, with
 * pull-to-refresh, load-more and a filter dialog. requestMap is shared by every request and edited
 * in place by TaskUtils.showSearch. reloadFirstPage and loadMore issue request code 0, and
 * onSuccess and setData turn the reply into rows. onFinish ends the refresh and re-arms load-more
 * after a page that did not arrive. page counts the pages already shown, and loadingPage is the
 * one requested.
 */
package com.example.ylInside.main.abeyance.yiban;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.main.abeyance.adapter.FlowYinBanAdapter;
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

/**
 * 已办
 */
public class FlowYiBanActivity extends BaseHttpActivity {

    /**
     * page and loadingPage stay equal except while a load-more request is outstanding or after it
     * failed.
     */
    private int page = 1;
    private int loadingPage = 1;
    private PTRListView listview;

    private FlowYinBanAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {

        setTitleStr("已办理");
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("userId", SharedPreferencesUtil.getString("userId"));

        listview = findViewById(R.id.form_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list cannot scroll any further up.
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
                        // The map is ignored because it is the same requestMap that showSearch
                        // just filled in.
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
                MapBeanList wrapper = FastJsonUtils.getRuleList(s, MapBeanList.class);
                setData(wrapper);
            } catch (Exception e) {
                // A malformed reply is only logged; the rows and page stay as they were.
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList wrapper) {
        if (wrapper.isSuccess()) {
            // Only a successful reply moves page up to loadingPage.
            page = loadingPage;
            if (page == 1) {
                isNull(wrapper.res);
            }
            if (adapter == null) {
                // With no adapter yet, the reply list itself becomes data and the adapter is built
                // on it.
                data = (ArrayList<Map<String, Object>>) wrapper.res;
                adapter = new FlowYinBanAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) wrapper.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, but the pages check below still decides
                    // whether load-more stays on.
                    if (wrapper.res.size() == 0) {
                        // 没请求到数据
                    } else {
                        data.addAll(wrapper.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages = 5, page 4 keeps load-more on and reaching page 5 turns it off.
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
        // Turns load-more back on in case the previous query had run out of pages.
        listview.loadMoreFinish(false, true);
        get(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETYBPAGE, requestMap, page);
    }

    private void loadMore() {
        // page only goes up once the requested page has been loaded successfully.
        loadingPage = page + 1;
        get(0, Const.getWorkFlowUrl(), AppConst.ACTFORMFLOWGETYBPAGE, requestMap, loadingPage);

    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        listview.refreshComplete();
        // Example: page 1 is shown and loadMore asked for 2; if that request ends without a
        // successful reply, 1 != 2 and the footer is re-armed so a retry can follow.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
