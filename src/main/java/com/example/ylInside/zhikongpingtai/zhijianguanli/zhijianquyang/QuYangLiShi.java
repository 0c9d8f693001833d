/*
 * Fragment listing the current user's sampling records filtered by qyrId, with pull-to-refresh,
 * paged loading and a search by sample number. List requests use index 0 and go through onSuccess
 * into setData, which builds the ZhiJianLiShiAdapter on the first data and later replaces or
 * appends rows. page and loadingPage together track which page has been applied and which was last
 * requested. Each row's button asks for confirmation and posts a reset of isqy to "0" as request
 * index 1, and a successful reset reloads from page one. Loading starts on a TabSecondEvent, a
 * pull or a search, and the fragment stays registered on EventBus from initView until onDestroy.
 */
package com.example.ylInside.zhikongpingtai.zhijianguanli.zhijianquyang;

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

public class QuYangLiShi extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<ZhiKongBean> data;
    private ZhiJianLiShiAdapter adapter;
    /**
     * Last page that arrived and was applied; loadingPage is the page most recently requested.
     */
    private int page = 1;
    private int loadingPage = 1;

    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int index, String data) {
        if (index == 0) {
            try {
                ZhiKongBeanList bean = FastJsonUtils.getDataList(data, ZhiKongBeanList.class);
                if (bean.isSuccess()) {
                    // page takes the requested page only once the response parses and reports
                    // success, so a failed or unparsable response leaves page behind loadingPage.
                    page = loadingPage;
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Index 1 is the reset posted from a row's button; on code 200 the whole list is reloaded
        // from page one to show the changed state.
        if (index == 1 && FastJsonUtils.getJsonCode(data) == 200) {
            ToastUtil.s(context, "操作成功");
            loadData();
        }

    }

    private void setData(ZhiKongBeanList bean) {
        if (bean.isSuccess()) {
            // Only a first-page result is passed to isNull; later pages are appended instead.
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                this.data = (ArrayList<ZhiKongBean>) bean.res;
                // Passing "1" makes every row show its button and the 取 time.
                adapter = new ZhiJianLiShiAdapter(context, this.data, "1", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.caiyang_item_button) {
                            final ZhiKongBean rBean = (ZhiKongBean) v.getTag(R.id.caiyang_item_button);
                            PopUtils.showPop(QuYangLiShi.this.context, "您确定要重置为未取样状态吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("id", rBean.id);
                                    map.put("isqy", "0");
                                    postAES(1, AppConst.CGZJGLCYDRECALLCYDISQY, map);
                                }
                            });
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                // A first page, after a refresh or search, replaces the list. A later page is
                // appended, and an empty later page changes nothing.
                if (page == 1) {
                    this.data = (ArrayList<ZhiKongBean>) bean.res;
                    adapter.replaceAll(this.data);
                } else {
                    if (bean.res.size() != 0) {
                        this.data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // Example: with pages 3, reaching page 3 turns load-more off, while page 2 keeps it
            // on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * EventBus calls this on the main thread when a TabSecondEvent is posted, and it reloads from
     * page one.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadData();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestBean = new HashMap<>();
        // qyrId filters to the logged-in user. cybh is added later by the search and stays in
        // requestBean, so it is sent with every later refresh and page.
        requestBean.put("qyrId", SharedPreferencesUtil.getString("userId"));
        requestBean.put("userId", "");
        listview = view.findViewById(R.id.search_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入取样编号", new DoSearch() {
            @Override
            public void doSearch(String str) {
                requestBean.put("cybh", str);
                loadData();
            }
        });
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Resets paging and re-enables load-more before asking for page one, so a list that
        // reached its end earlier can page again after a refresh.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.CGZJGLCYDLISTCGZJGLCYDS, requestBean, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.CGZJGLCYDLISTCGZJGLCYDS, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int index) {
        super.onFinish(index);
        listview.refreshComplete();
        // When the requested page was never applied, load-more is re-enabled so it can be retried.
        // For example, after a failure page stays 2 while loadingPage is 3.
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
