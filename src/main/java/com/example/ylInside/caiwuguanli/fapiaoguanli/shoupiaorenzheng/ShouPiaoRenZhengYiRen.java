/*
 * Loads a paged, searchable list filtered with isrz "1" and sorted by cjsj descending. For rows
 * whose flag is "2" it offers a cancel that posts the row with flag "1". Nothing loads from
 * request(). The list loads on a TabSecondEvent, on pull-to-refresh or on a search, and each goes
 * through reloadFirstPage, while scrolling to the end calls loadMore. List replies carry request
 * id 0 and go through setData, which replaces the list on page one and appends later pages. page
 * and loadingPage track the last page received and the page requested, and onFinish uses them to
 * re-enable load-more after a page that never arrived.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaorenzheng;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaorenzheng.adapter.ShouPiaoRenZhengAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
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
import java.util.Map;

public class ShouPiaoRenZhengYiRen extends BaseHttpFragment {
    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private ShouPiaoRenZhengAdapter adapter;
    /**
     * Last page received successfully, counted from 1.
     */
    private int page = 1;
    /**
     * Page number of the most recent list request; setData copies it into page once that reply
     * succeeds.
     */
    private int loadingPage = 1;

    /**
     * Posted by the host activity when this tab is selected; EventBus delivers it on the main
     * thread, so the list can be reloaded directly.
     */
    public void onEventMainThread(TabSecondEvent event) {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // "1" selects the other half of the filter; the first tab's fragment sends "0".
        requestMap.put("isrz", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list is scrolled to its top.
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
        SearchLayout s = view.findViewById(R.id.search_layout);
        s.toSearch(context, "请输入供应商名称", new DoSearch() {
            @Override
            public void doSearch(String text) {
                // The search text stays in requestMap, so later pages and refreshes keep the same
                // supplier filter.
                requestMap.put("gysName", text);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // 取得数据
        if (requestId == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reply to the cancel post; on code 200 the list is reloaded from page one to reflect the
        // change.
        if (requestId == 1) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }

    /**
     * Example: on the first page with bean.pages 1, page becomes 1, the list is replaced and
     * loadMoreFinish(false, false) turns load-more off.
     */
    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                // The click listener is built only with the first adapter and stays in use after
                // later replaceAll calls.
                adapter = new ShouPiaoRenZhengAdapter(context, data, "已审", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View view) {
                        switch (view.getId()) {
                            case R.id.fapiao_button:
                                final Map dMap = (Map) view.getTag(R.id.fapiao_button);
                                // String.valueOf turns a missing flag into "null", which is
                                // non-empty but not "2", so no dialog appears; only rows with flag
                                // "2" offer cancellation.
                                String s = String.valueOf(dMap.get("flag"));
                                if (StringUtil.isNotEmpty(s)) {
                                    if (s.equals("2")) {
                                        PopUtils.showPop(context, "您确定要取消认证这条数据吗？", new PopConfirmClick() {
                                            @Override
                                            public void confirmClick() {
                                                HashMap map = new HashMap<>();
                                                map.put("id", dMap.get("id"));
                                                map.put("flag", "1");
                                                // Request id 1 routes the reply to the cancel branch
                                                // of onSuccess.
                                                postAES(1, AppConst.CWFPGLSPGLCANCELAUTHDATA, map);
                                            }
                                        });
                                    }
                                }
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else if (page == 1) {
                // Page one replaces the backing list, so appends after a refresh go to the new
                // rows.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter.replaceAll(data);
            } else {
                // An empty later page leaves the list and the adapter untouched.
                if (bean.res.size() != 0) {
                    data.addAll(bean.res);
                    adapter.notifyDataSetChanged();
                }
            }
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    /**
     * Nothing is fetched here; the list loads on TabSecondEvent, on pull-to-refresh or on a
     * search.
     */
    @Override
    protected void request() {
    }

    /**
     * Resets both counters so the reply replaces the list, and re-enables load-more that an
     * earlier last page may have turned off.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, page);
    }

    /**
     * Example: with page 2 it asks for page 3, and page stays 2 until that reply succeeds in
     * setData.
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, loadingPage);
    }

    /**
     * Example: if a request for page 3 ends with no successful reply handled, page is still 2
     * while loadingPage is 3, so load-more is re-enabled for a retry.
     */
    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    /**
     * Stops event delivery once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
