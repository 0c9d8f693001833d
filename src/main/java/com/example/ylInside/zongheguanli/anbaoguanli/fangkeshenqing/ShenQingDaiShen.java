/*
 * Lists visitor applications that still await this user's review, with pull-to-refresh, paging and
 * a name search, and opens ShenQingContent with review buttons when an item is tapped. Every load
 * goes through requestMap, whose filters are fixed in initView and whose name is set by search, so
 * refresh and paging keep the current search. page holds the last page applied and loadingPage the
 * one requested; setData copies loadingPage into page only on a successful reply. The list reloads
 * on start, on refresh, on search and on each TabFirstEvent.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing.adapter.FangKeAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShenQingDaiShen extends BaseHttpFragment {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private FangKeAdapter adapter;
    private int page = 1;
    /**
     * Page being fetched. It equals page except while a load-more request is pending or after one
     * has failed.
     */
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    /**
     * Reads the application map stored in the clicked view's tag and opens its details with
     * needBut set, so the approve and reject buttons show.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NoDoubleClick.isNoFast()) return;
            switch (view.getId()) {
                case R.id.fangke_shenhe:
                    Map<String, Object> fBean = (Map<String, Object>) view.getTag(R.id.fangke_shenhe);
                    Intent intent = new Intent(context, ShenQingContent.class);
                    intent.putExtra("bean", (Serializable) fBean);
                    intent.putExtra("needBut", true);
                    context.startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * EventBus delivers to onEventMainThread on the main thread, so the list can be updated
     * directly here.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadData();
    }

    @Override
    protected void initView(View viewContent) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "0");//申请状态0为审核中,1为审核允许,2已进厂,3已出厂,4为已过期,9为未通过
        requestMap.put("bmsh", "1");//部门审核状态,0为未审核,1为通过,9为不通过
        // jdrid comes from the saved userId, so the results depend on who is logged in.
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
                // The name stays in requestMap for later refreshes and pages. Searching an empty
                // string sends an empty name rather than removing the key.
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
        // On a failed reply nothing changes, so page stays behind loadingPage and onFinish
        // re-enables load more.
        if (list.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            // The first reply creates the adapter over the returned list. Later first-page replies
            // replace its content, and further pages are appended; an empty later page changes
            // nothing.
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new FangKeAdapter(context, data, "审核", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                } else {
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, with pages = 3, applying page 3 gives page >= pages and turns load more
            // off, while pages 1 and 2 leave it on.
            if (page >= list.pages) {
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
        // Re-enables load more before the request, since an earlier last page may have turned it
        // off.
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
        // If the request ended without setData applying loadingPage, load more stays enabled so
        // the same page can be asked for again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
