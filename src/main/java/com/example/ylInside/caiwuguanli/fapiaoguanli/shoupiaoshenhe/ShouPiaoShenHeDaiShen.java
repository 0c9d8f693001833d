/*
 * Lists invoices still waiting for review (issh "0"), newest first by cjsj, with pull-to-refresh,
 * load-more paging and a supplier-name search, and lets the user approve a row. Request code 0
 * fetches a list page and code 1 posts an approval, and onSuccess routes both. Paging uses two
 * counters: page is the last page applied to the list and loadingPage is the one requested;
 * setData copies loadingPage into page only on a successful response. The fragment is registered
 * on EventBus from initView to onDestroy, so the host activity can force a reload when this tab is
 * selected.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaoshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.shoupiaoshenhe.adapter.ShouPiaoShenHeAdapter;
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

public class ShouPiaoShenHeDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    /**
     * Query parameters reused by every page request, so a search term set here also filters later
     * load-more pages.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private ShouPiaoShenHeAdapter adapter;

    /**
     * Runs on the main thread when the host activity switches to the pending tab.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("issh", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        ((SearchLayout) view.findViewById(R.id.search_layout))
                .toSearch(context, "请输入供应商名称", new DoSearch() {
                    @Override
                    public void doSearch(String context) {
                        // The search text replaces any earlier gysName, and paging restarts at
                        // page 1.
                        requestMap.put("gysName", context);
                        reloadFirstPage();
                    }
                });
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // A tap that comes too soon after the previous one is dropped before any dialog opens.
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            switch (v.getId()) {
                case R.id.fapiao_button:
                    // The adapter stored the row's map on the button under this same id.
                    final Map bean = (Map) v.getTag(R.id.fapiao_button);
                    PopUtils.showPop(context, "您确定要审核通过这条数据吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // Approval sends only the row id and flag "1". Request code 1 routes
                            // the reply to the approval branch of onSuccess.
                            HashMap<String,Object> map = new HashMap<String, Object>();
                            map.put("id",bean.get("id"));
                            map.put("flag","1");
                            postAES(1, AppConst.CWFPGLSPGLAUDITDATA,map);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                // A parse failure is printed and ignored, so setData never runs and page is not
                // advanced.
                setData(FastJsonUtils.getRuleList(response, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            // Only a JSON code of 200 counts as done; the list is then fetched again from page 1
            // so it reflects the change.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadFirstPage();
            }
        }
    }

    private void setData(MapBeanList data) {
        if (data.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(data.res);
            }
            // The adapter is built on the first successful page and reused after that.
            if (adapter == null) {
                this.data = (ArrayList<Map<String, Object>>) data.res;
                adapter = new ShouPiaoShenHeAdapter(context, this.data, "待审",myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    this.data = (ArrayList<Map<String, Object>>) data.res;
                    adapter.replaceAll(this.data);
                } else {
                    // Later pages are appended to the list last handed to the adapter. An empty
                    // page appends nothing but still counts as loaded.
                    if (data.res.size() != 0) {
                        this.data.addAll(data.res);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
            // Load-more stays enabled only while pages remain. With pages 3, receiving page 2
            // keeps it on and receiving page 3 turns it off.
            if (page >= data.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }


    @Override
    protected void request() {
        reloadFirstPage();
    }

    private int page = 1;
    private int loadingPage = 1;

    /**
     * Both counters are reset together, and load-more is re-enabled before page 1 is requested, so
     * a list that had reached its end can page again.
     */
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLSPGLLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // When the counters still differ here, the requested page was not applied because of an
        // error reply or a failed parse. Load-more is re-enabled so the next loadMore asks for the
        // same page again; for example, page 1 and loadingPage 2 retries page 2.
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
