/*
 * Activity that lists the goods for the contract id passed as the "id" intent extra, with
 * pull-to-refresh and load-more paging. load requests page 1 and loadMore requests page + 1, both
 * under request code 0. onSuccess parses the reply, and setData builds the adapter, replaces the
 * list on page 1, or appends rows for later pages. page holds the last page that arrived and
 * loadingPage the one last asked for. onFinish compares the two to re-enable load-more when a
 * request ended without its page being applied.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.adapter.CgHuoWuAdapter;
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
 * 货物信息列表，按传入的id（cghtId）查询
 */

public class CgHuoWuXinXi extends BaseHttpActivity{
    private PTRListView listView;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private CgHuoWuAdapter adapter;
    //页码
    private int page;
    /**
     * The page most recently requested. It equals page once that reply has been applied and
     * differs while a request is pending or after one failed.
     */
    private int loadingPage;

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    // A parse failure is caught and logged, so a malformed reply leaves the shown
                    // list unchanged.
                    MapBeanList bean = FastJsonUtils.getMapList(result, MapBeanList.class);
                    if (bean.isSuccess())
                        setData(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // For example, with page 2 shown, loadMore sets loadingPage to 3, and this line moves
            // page to 3 only now that page 3 has arrived.
            page = loadingPage;
            // Only a first page goes to isNull. An empty later page just adds nothing.
            if (page == 1)
                isNull(bean.res);
            if (adapter == null) {
                // The adapter shares this list object, which is why a later addAll plus
                // notifyDataSetChanged is enough to show appended rows.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new CgHuoWuAdapter(context, data);
                listView.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page skips the redraw but still updates the load-more state
                    // below.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, with pages = 3, reaching page 3 calls loadMoreFinish(false, false) to
            // stop further loading. Pages 1 and 2 keep load-more open.
            if (page >= bean.pages)
                listView.loadMoreFinish(false, false);
            else
                listView.loadMoreFinish(false, true);

        }
    }

    @Override
    protected void request() {
        load();
    }

    /**
     * 刷新重载方法
     */
    public void load() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened before asking, so a list that had reached its end can page again
        // after a refresh.
        listView.loadMoreFinish(false, true);
        get(0, AppConst.CGCGHTHWLISTCGCGHTHWS, requestMap, page);
    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.CGCGHTHWLISTCGCGHTHWS, requestMap, loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {
        String id=getIntent().getStringExtra("id");
        setTitleStr("货物信息");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("cghtId", id);
        listView = findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A pull starts a refresh only when the inner list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                load();
            }
        });
        listView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
        // For example, page is 2 and loadMore asked for 3, but no page 3 was applied. page stays 2
        // and differs from 3, so load-more is reopened for a retry, and the next loadMore again
        // computes 3 from page.
        if (page != loadingPage) {
            listView.loadMoreFinish(false, true);
        }
    }

}
