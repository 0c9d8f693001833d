/*
 * Shows a paged, searchable list of transfer records fetched with a fixed query, with
 * pull-to-refresh, load-more and a plate-number search. loadData and loadMore send request 0 with
 * the shared requestBean. onSuccess passes the answer to setData, which creates the adapter on the
 * first answer and otherwise replaces or appends rows. page is the last page applied and
 * loadingPage the page asked for, and onFinish compares them to keep load-more open when the
 * requested page was not applied. Tapping a row's info view sends request 1 by zcdId, and its
 * answer appears as a popup of four summary lines; the list also reloads when TabSecondEvent is
 * posted.
 */
package com.example.ylInside.transport.sijizhuangchedan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.ZcdBean;
import com.example.ylInside.transport.sijizhuangchedan.adapter.HyZhuangCheDanAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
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
import java.util.Map;

/**
 * 厂内倒运
 */

public class LaoChangHistory extends BaseHttpFragment {
    private PTRListView listview;
    private HyZhuangCheDanAdapter adapter;
    /**
     * Last page whose rows were applied; only setData sets it, and only on a successful answer.
     */
    private int page = 1;
    /**
     * Page asked for by the latest list request; it differs from page while a load-more is pending
     * or after one was not applied.
     */
    private int loadingPage = 1;
    private ArrayList<Map<String, Object>> data;
    /**
     * Query shared by every list request; the search text stays in it for later refreshes and
     * pages.
     */
    private HashMap<String, Object> requestBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * greenrobot EventBus calls this on the main thread because of its name; the host activity
     * posts the event when this tab is selected.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadData();
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so no events arrive after the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();


        requestBean = new HashMap<>();
        // A fixed filter value plus descending sort on zcsj, sent with every list request.
        requestBean.put("gblx", "384347");
        requestBean.put("sortKey", "zcsj");
        requestBean.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list is scrolled to its top.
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

        SearchLayout search = view.findViewById(R.id.search_layout);
        search.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // Empty text is stored as well, and the list restarts from page one.
                requestBean.put("zcphm", text);
                loadData();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String result) {
        // Request 0 is a list page and request 1 the detail of one record; a parse error is
        // printed and leaves the screen unchanged.
        if (what == 0) {
            try {
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (what == 1) {
            try {
                ZcdBean zcdBean = FastJsonUtils.getDataBean(result, ZcdBean.class);

                if (zcdBean.isSuccess()) {
                    // A vertical layout with a 14dp top margin holds four label and value rows,
                    // which the popup then shows.
                    LinearLayout layout = new LinearLayout(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = StringUtil.dp2px(context, 14);
                    layout.setLayoutParams(layoutParams);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    ContentItem item = new ContentItem(context);
                    item.setFont("火运单号");
                    item.setContent(zcdBean.zcdh);
                    layout.addView(item);

                    ContentItem item1 = new ContentItem(context);
                    item1.setFont("总  节  数");
                    item1.setContent(zcdBean.zcdZjs, "节");
                    layout.addView(item1);

                    ContentItem item2 = new ContentItem(context);
                    item2.setFont("装车总数");
                    item2.setContent(zcdBean.zcdZczs, "吨");
                    layout.addView(item2);

                    ContentItem item3 = new ContentItem(context);
                    item3.setFont("卸车总数");
                    item3.setContent(zcdBean.zcdShzs, "吨");
                    layout.addView(item3);

                    PopUtils.showRichPop(context, layout, "火运装车单");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setData(final MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // The requested page counts as loaded only now that its rows have arrived.
            page = loadingPage;
            if (page == 1) {//刷新
                isNull(mapBeanList.res);
            }
            if (adapter == null) {
                // The adapter is built once, on the first successful answer, and is given this
                // list by reference.
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                adapter = new HyZhuangCheDanAdapter(context, data, new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        if (v.getId() == R.id.jzj_hy_hyxx) {
                            // The clicked view carries its row map under R.id.jzj_hy_hyxx, and
                            // that map's zcdId becomes the id of detail request 1.
                            Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.jzj_hy_hyxx);
                            HashMap<String, Object> requsetMapBuss = new HashMap<>();
                            requsetMapBuss.put("id", bean.get("zcdId"));
                            get(1, AppConst.CGHYZCDGETHYZCDBYID, requsetMapBuss);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {//刷新直接赋值，加载更多就追加
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing and skips the redraw.
                    if (mapBeanList.res.size() != 0) {
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With pages = 3, applying page 3 closes load-more, while page 2 leaves it open.
            if (page >= mapBeanList.pages) {//最后一页
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more, which an earlier last page may have closed.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSJZJGETJZJBYHYZCDID, requestBean, page);
    }

    /**
     * For example, after page 2 has loaded this asks for page 3, and page stays 2 until setData
     * applies the answer.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0, AppConst.XSJZJGETJZJBYHYZCDID, requestBean, loadingPage);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // The refresh header is closed after every request, list or detail.
        listview.refreshComplete();
        // If the requested page was not applied, for example page 2 with loadingPage 3, load-more
        // stays open so the same page can be asked for again.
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
