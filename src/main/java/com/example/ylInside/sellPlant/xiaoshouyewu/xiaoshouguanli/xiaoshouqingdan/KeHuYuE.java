/*
 * Fragment that lists customer rows, newest first, searchable by customer name, loaded page by
 * page. Pull-to-refresh, search and each TabSecondEvent reload page one, and load-more fetches the
 * next page. Replies on tag 0 pass through setData, which commits the page and fills the adapter.
 * Tapping a row's add button opens KeHuAddJiHua for that customer, and a successful save there
 * posts the TabSecondEvent that refreshes this list.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan.adapter.KeHuYuEAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KeHuYuE extends BaseHttpFragment {
    private PTRListView listview;
    private KeHuYuEAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    /**
     * Read from the fragment arguments and only handed to the adapter.
     */
    private boolean showBottom = false;

    /**
     * Posted after a plan save in KeHuAddJiHua; reloads from page 1 so the changed row shows.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View rootView) {
        // Arguments must be set, because getArguments() is dereferenced directly; a missing key
        // gives false.
        showBottom = getArguments().getBoolean("showBottom", false);
        EventBus.getDefault().register(this);
        data = new ArrayList<Map<String, Object>>();
        requestMap = new HashMap<>();
        // A fixed sort by cjsj descending is sent with every request, alongside the name filter.
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = rootView.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        /********************进行初始化搜索*******************/
        SearchLayout searchLayout = rootView.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请您输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // The name filter replaces any earlier one, and the text is sent as typed.
                requestMap.put("khmcName", text);
                reloadFirstPage();
            }
        });

    }

    @Override
    protected void onSuccess(int tag, String responseInfo) {
        switch (tag) {
            case 0:
                try {
                    MapBeanList listBean = FastJsonUtils.getRuleList(responseInfo, MapBeanList.class);
                    setData(listBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList listBean) {
        // Unlike KeHuAddJiHua, the success check sits inside setData. A failed reply leaves page
        // unchanged so that onFinish can reopen load-more.
        if (listBean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(listBean.res);
            }

            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) listBean.res;
                adapter = new KeHuYuEAdapter(context, data, showBottom, new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        switch (v.getId()) {
                            case R.id.khye_add:
                                Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.khye_add);
                                // hts is read through String.valueOf; a row whose hts is empty or
                                // "0" opens nothing.
                                String hts = String.valueOf(bean.get("hts"));
                                if (StringUtil.isEmpty(hts) || hts.equals("0")) {
                                    return;
                                }
                                Intent intent = new Intent(context, KeHuAddJiHua.class);
                                // The whole row map goes as the "bean" extra; KeHuAddJiHua reads
                                // khmcId, khmcName, khye and xyje from it.
                                intent.putExtra("bean", (Serializable) bean);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) listBean.res;
                    adapter.replaceAll(data);
                } else {
                    if (listBean.res.size() != 0) {
                        data.addAll(listBean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            if (page >= listBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Empty. In this class, requests start only from reloadFirstPage and loadMore, reached through
     * pull-to-refresh, search, load-more and TabSecondEvent.
     */
    @Override
    protected void request() {

    }

    /**
     * The same paging pair as in KeHuAddJiHua: page is committed in setData, and loadingPage is
     * the page that was asked for.
     */
    private int page = 1;
    private int loadingPage = 1;

    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSXSQDXSJHHWGETKHYE, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSXSQDXSJHHWGETKHYE, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
        // A load-more that never reached setData, for example page 4 asked after page 3, leaves
        // page at 3 and reopens load-more for a retry.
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
