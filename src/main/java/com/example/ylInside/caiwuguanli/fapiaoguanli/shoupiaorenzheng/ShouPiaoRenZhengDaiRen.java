/*
 * Loads a paged, searchable list filtered with isrz "0" and sorted by cjsj descending, and lets
 * the user confirm a row by posting it with flag "2". Pull-to-refresh, a search, a TabFirstEvent
 * and a successful confirm all go through loadFirstPage, and scrolling to the end calls loadMore.
 * Both list calls send request id 0. onSuccess passes the parsed page to setData, which replaces
 * the list for page one and appends for later pages. page and loadingPage track the last page
 * received and the page requested, and onFinish compares them to re-enable load-more after a
 * request that delivered no page.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaorenzheng;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaorenzheng.adapter.ShouPiaoRenZhengAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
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

public class ShouPiaoRenZhengDaiRen extends BaseHttpFragment {
    /**
     * Filters sent with every list request; a search adds or overwrites "gysName", which then
     * stays for later pages and refreshes.
     */
    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private ShouPiaoRenZhengAdapter adapter;
    /**
     * The page number is 1-based; it advances only when a page's response arrives.
     */
    private int page = 1;
    /**
     * Page number of the most recent list request; setData copies it into page once that response
     * succeeds.
     */
    private int loadingPage = 1;

    /**
     * Posted by the host activity when this tab is selected; EventBus calls this on the main
     * thread, so the list view can be touched directly.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so events stop arriving once the fragment is
        // destroyed.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("isrz", "0");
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
                loadFirstPage();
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
                requestMap.put("gysName", text);
                loadFirstPage();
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
        // Reply to the confirm post; on code 200 the list is fetched again from page one so it
        // reflects the change.
        if (requestId == 1) {
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "操作成功");
                loadFirstPage();
            }
        }
    }

    /**
     * Example: with bean.pages 3 and loadingPage 3, page becomes 3, the rows are appended and
     * loadMoreFinish(false, false) stops further loading; on page 2 the second argument stays
     * true.
     */
    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The first successful page becomes the backing list itself, so later appends
                // through data show up in the adapter.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new ShouPiaoRenZhengAdapter(context, data, "待审", myClick);
                listview.setAdapter(adapter);
            } else if (page == 1) {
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

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops taps that come too soon after the previous one.
            if (!NoDoubleClick.isNoFast()) return;
            switch (v.getId()) {
                case R.id.fapiao_button:
                    // The row map is read from the button's tag stored under the key
                    // R.id.fapiao_button.
                    final Map dMap = (Map) v.getTag(R.id.fapiao_button);
                    PopUtils.showPop(context, "您确定要认证这条数据吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            HashMap map = new HashMap<>();
                            map.put("id", dMap.get("id"));
                            map.put("flag", "2");
                            // Request id 1 routes the reply to the confirm branch of onSuccess.
                            postAES(1, AppConst.CWFPGLSPGLAUTHENTICATIONDATA, map);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void request() {
        loadFirstPage();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Resets both counters so setData treats the reply as page one and replaces the list.
        page = 1;
        loadingPage = 1;
        // Re-enables load-more, which an earlier last page may have turned off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, page);
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, loadingPage);
    }

    /**
     * Example: with page 2, loadMore sets loadingPage to 3; if no successful page 3 has been
     * handled when the request finishes, page is still 2, so load-more is re-enabled and can retry
     * page 3.
     */
    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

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
