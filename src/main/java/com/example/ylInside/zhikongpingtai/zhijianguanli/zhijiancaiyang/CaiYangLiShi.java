/*
 * Shows the signed-in user's sampling history as a paged list with pull-to-refresh, load-more and
 * a search by sampling number. Every list load goes through reloadFirstPage or loadMore, which
 * send request 0 with the shared requestBean filters; onSuccess commits the page and setData
 * renders it, and onFinish closes the refresh spinner. page and loadingPage together track which
 * page is shown and which was asked for. A row button, after confirmation, posts request 1, and
 * its success reloads from page 1. The list also reloads whenever a TabSecondEvent arrives on the
 * EventBus, which is registered in initView and unregistered in onDestroy.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBean;
import com.example.ylInside.zhikongpingtai.bean.ZhiKongBeanList;
import com.example.ylInside.zhikongpingtai.zhijianguanli.zhijiancaiyang.adapter.ZhiJianLiShiAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class CaiYangLiShi extends BaseHttpFragment {
    private ZhiJianLiShiAdapter adapter;
    private ArrayList<ZhiKongBean> data;
    private PTRListView listview;
    /**
     * page is the last page that arrived successfully, and loadingPage is the page most recently
     * asked for. For example, with page 2, loadMore asks for 3. If that succeeds, page becomes 3.
     * If it fails, page stays 2 and onFinish sees 2 != 3.
     */
    private int page = 1;
    private int loadingPage = 1;
    /**
     * Filters sent with every list request: cyrId from the stored userId, and cybh once a search
     * has run. cybh stays in place for later refreshes and pages until another search overwrites
     * it.
     */
    private HashMap<String, Object> requestBean;
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }


    @Override
    protected void onSuccess(int requestCode, String result) {
        // Request code 0 is the list query and request code 1 is the reset post sent from a row
        // button.
        if (requestCode == 0) {
            try {
                ZhiKongBeanList res = FastJsonUtils.getDataList(result, ZhiKongBeanList.class);
                if (res.isSuccess()) {
                    // The page is committed only after a successful parse, and before setData,
                    // because setData reads page to choose between replacing and appending. For
                    // example, loadingPage 3 becomes page 3, and the rows are appended.
                    page = loadingPage;
                    setData(res);
                }
            } catch (Exception e) {
                // On a parse failure page keeps its old value, so onFinish reopens load-more for a
                // retry.
                e.printStackTrace();
            }

        }
        // The reset counts as done only when the JSON code is 200. The list then reloads from page
        // 1 so the row shows its new state.
        if (requestCode == 1 && FastJsonUtils.getJsonCode(result) == 200) {
            ToastUtil.s(context, "操作成功");
            reloadFirstPage();
        }
    }

    private void setData(ZhiKongBeanList res) {
        if (res.isSuccess()) {
            // Only the first page's list is passed to isNull.
            if (page == 1) {
                isNull(res.res);
            }
            // The first response ever creates the adapter. After that, page 1 replaces the rows
            // and later pages are appended.
            if (adapter == null) {
                data = (ArrayList<ZhiKongBean>) res.res;
                adapter = new ZhiJianLiShiAdapter(context, data, "0", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.caiyang_item_button) {
                            // Each row's bean is read from its button's tag, stored under the
                            // button's own id, so the confirm dialog acts on the tapped row.
                            final ZhiKongBean rBean = (ZhiKongBean) v.getTag(R.id.caiyang_item_button);
                            PopUtils.showPop(context, "您确定要重置为未采样状态吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap<String, Object> bean = new HashMap<>();
                                    // The reset request carries only the row id.
                                    bean.put("id", rBean.id);
                                    postAES(1, AppConst.CGZJGLCYDRECALLCYDISCY, bean);
                                }
                            });


                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<ZhiKongBean>) res.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows untouched, but the end-of-list check
                    // below still runs.
                    if (res.res.size() != 0) {
                        data.addAll(res.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // The load-more footer is told more remain only while page < pages. For example, with
            // pages = 4, page 2 keeps it open and page 4 closes it.
            if (page >= res.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }
    @Override
    protected void request() {
    }
    /**
     * Called on the main thread for each posted TabSecondEvent, which the host activity sends when
     * the history tab is selected.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }
    @Override
    protected void initView(View v) {
        EventBus.getDefault().register(this);
        requestBean = new HashMap<>();
        requestBean.put("cyrId", SharedPreferencesUtil.getString("userId"));
        requestBean.put("userId", "");
        listview = v.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the inner list is scrolled to its top.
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
        SearchLayout searchLayout = v.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入采样编号", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The typed key replaces the cybh filter, and the list restarts from page 1.
                requestBean.put("cybh", key);
                reloadFirstPage();
            }
        });
    }
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is reopened before the request, so an earlier "no more pages" state cannot
        // block the new query.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.CGZJGLCYDLISTCGZJGLCYDS, requestBean, page);
    }
    /**
     * Page goes up only once that page arrives.
     */
    private void loadMore() {
        loadingPage = page + 1;
        get(0, AppConst.CGZJGLCYDLISTCGZJGLCYDS, requestBean, loadingPage);
    }
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // This runs after both request codes. page differs from loadingPage only when a load-more
        // did not commit, and then load-more stays open so it can be retried.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
