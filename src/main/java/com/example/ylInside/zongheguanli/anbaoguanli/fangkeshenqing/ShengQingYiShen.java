/*
 * Lists visitor applications this user has already approved. It has the same pull-to-refresh,
 * paging and name search as the pending list but no action on items. Loads go through requestMap
 * with flag "1". page holds the last page applied and loadingPage the one requested, and page is
 * updated only on a successful reply. request is empty, so the list first loads when the host
 * activity posts TabSecondEvent on switching to this tab, and again on refresh or search.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.adapter.FangKeAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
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

public class ShengQingYiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private FangKeAdapter adapter;
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * This is the only trigger for the first load, since request does nothing.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadData();
    }

    @Override
    protected void initView(View viewContent) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Differs from the pending list only in this flag; the department and user filters are the
        // same.
        requestMap.put("flag", "1");//申请状态0为审核中,1为审核允许,2已进厂,3已出厂,4为已过期,9为未通过
        requestMap.put("bmsh", "1");//部门审核状态,0为未审核,1为通过,9为不通过
        requestMap.put("jdrid", SharedPreferencesUtil.getString("userId"));
        requestMap.put("sortOrder", "desc");
        listview = viewContent.findViewById(R.id.search_list);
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
        SearchLayout search = viewContent.findViewById(R.id.search_layout);
        search.toSearch(context, "请输入访客姓名", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // Stored in requestMap so that refreshes and later pages keep the search.
                requestMap.put("name", s);
                loadData();
            }
        });
    }


    @Override
    protected void onSuccess(int requestId, String s) {
        if (requestId == 0) {
            try {
                MapBeanList list = FastJsonUtils.getRuleList(s, MapBeanList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // Only a successful reply moves page to the requested page. A failure leaves page
            // behind loadingPage for onFinish to handle.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                // No click listener is passed, unlike the pending list, where a tap opens the
                // details.
                adapter = new FangKeAdapter(context, data, "已审", null);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list as it is. Load more is still set below
                    // from pages.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, with pages = 2, applying page 2 turns load more off.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {

    }

    private void loadData() {
        page = 1;
        loadingPage = 1;
        // Load more is re-enabled before the request because a previous last page may have turned
        // it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.ZHGLFKGLFKSQLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        // When the requested page was not applied, load more is left on so that page can be
        // retried.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
