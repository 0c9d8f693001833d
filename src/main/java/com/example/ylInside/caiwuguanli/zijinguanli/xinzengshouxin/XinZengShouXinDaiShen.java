/*
 * Shows the first of three customer lists, requested with flag 0 and sorted by cjsj descending,
 * with pull-to-refresh, paging, a customer-name search and a button to add a record. loadData
 * restarts from page one and loadMore asks for the page after page; both send request id 0, whose
 * reply reaches setData. setData grows the adapter's list and tells the list view whether more
 * pages remain. Row buttons either delete a record after confirmation, sent as request id 1 and
 * followed by a reload on success, or open AddShouXin with the row. TabFirstEvent from the tab
 * activity also triggers loadData.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.adapter.XinZengShouXinAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XinZengShouXinDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private XinZengShouXinAdapter adapter;

    /**
     * EventBus calls this on the main thread when the activity switches to this tab, so the list
     * reloads each time it is selected from another tab.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_search_button_layout;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, so tab events still arrive while the
        // fragment is hidden.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag selects which of the three lists the shared endpoint returns; the other tabs send 1
        // and 2.
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the inner list can't scroll further up, so a
                // downward drag in mid-list scrolls instead.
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
        SearchLayout layout = ((SearchLayout) view.findViewById(R.id.list_search));
        layout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // The search term stays in requestMap, so later refreshes and page loads keep
                // filtering by it until a new search replaces it.
                requestMap.put("khmcm", s);
                loadData();
            }
        });
        view.findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Opened without a bean extra, unlike the row's xzsx_sbutton, which passes the row
                // to the same screen.
                Intent intent = new Intent(context, AddShouXin.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSuccess(int requestId, String response) {
        // Request id 0 is a list page; id 1 is a delete sent from myClick.
        if (requestId == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 1) {
            // Only code 200 shows the toast and reloads from page one; any other reply leaves the
            // list unchanged.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "删除成功");
                loadData();
            }
        }
    }

    /**
     * Applies one page of results. Example: page is 2, loadMore sets loadingPage to 3, and this
     * reply makes page 3; if bean.pages is 3, loading more is switched off, otherwise it stays on.
     * A reply whose isSuccess is false changes nothing, so page stays behind loadingPage.
     */
    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }

            if (adapter == null) {
                // The first reply's list becomes data and is handed to the adapter; later pages
                // are appended to data before notifyDataSetChanged.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new XinZengShouXinAdapter(context, data, "待审" , myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page appends nothing but still updates the load-more state
                    // below.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }

        }
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Re-enables load more, which an earlier last-page reply may have switched off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, loadingPage);
    }

    /**
     * Query parameters shared by every list request: flag, the sort fields and the optional khmcm
     * search term.
     */
    private HashMap<String, Object> requestMap;
    /**
     * page is the last page shown and loadingPage is the one requested; they differ only while a
     * page request is pending or after one did not succeed.
     */
    private int page = 1;
    private int loadingPage = 1;

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        // When a page request ends without setData advancing page, load more is switched back on
        // so the user can retry that page.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that NoDoubleClick.isNoFast rejects are ignored. Each row button carries its
            // row map as a tag keyed by the button's own id.
            if (NoDoubleClick.isNoFast()) {
                switch (v.getId()) {
                    case R.id.xzsx_button:
                        final Map dBean = (Map) v.getTag(R.id.xzsx_button);
                        PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> map = new HashMap<>();
                                // Only the row's id is sent, and the reply comes back to onSuccess
                                // as request id 1.
                                map.put("id", dBean.get("id"));
                                postAES(1, AppConst.XSKHXYDELDATA, map);
                            }
                        });
                        break;
                    case R.id.xzsx_sbutton:
                        Map bean = (Map) v.getTag(R.id.xzsx_sbutton);
                        Intent intent = new Intent(context, AddShouXin.class);
                        intent.putExtra("bean", (Serializable) bean);
                        startActivity(intent);
                        break;
                }
            }
        }
    };

}
