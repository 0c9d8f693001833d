/*
 * Lists the records for the 待审核 tab, requested with flag "0" and sorted newest first by cjsj, with
 * pull-to-refresh, load-more and a search by adjustment number. It subscribes to TabFirstEvent, so
 * selecting its tab in YunFeiTiaoJiaShenHeActivity or approving in YunFeiTiaoJiaContent reloads
 * page one. Paging follows the detail screen: loadFirstPage and loadMore send code-0 requests,
 * setData merges each reply, and onFinish ends the refresh.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeitiaojiashenhe.adapter.YunFeiTiaoJiaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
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

public class YunFeiTiaoJiaDaiShen extends BaseHttpFragment {
    private ArrayList<Map<String, Object>> data;
    private YunFeiTiaoJiaAdapter adapter;
    private PTRListView listview;
    /**
     * page is the last merged page and loadingPage the last requested one; setData makes them
     * equal when a reply merges.
     */
    private int page = 1;
    private int loadingPage = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        loadFirstPage();
    }

    /**
     * EventBus calls this on the main thread for each TabFirstEvent. It drops the current position
     * and reloads page one, keeping any search text in requestMap.
     */
    public void onEventMainThread(TabFirstEvent event) {
        loadFirstPage();
    }

    @Override
    protected void initView(View view) {
        // Registered once per fragment instance and unregistered in onDestroy; registering twice
        // without unregistering would throw in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // flag, sortKey and sortOrder stay fixed for this fragment's lifetime; only tjbh is
        // changed, by the search box.
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        SearchLayout layout = view.findViewById(R.id.search_layout);
        layout.toSearch(context, "请输入调价编号", new DoSearch() {
            @Override
            public void doSearch(String search) {
                // The search text stays in requestMap, so pull-downs, later pages and event
                // reloads keep filtering by it until another search replaces it.
                requestMap.put("tjbh", search);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        if (requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getRuleList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(requestCode == 1){
            if(FastJsonUtils.getJsonCode(res) == 200){
                ToastUtil.s(context,"审核成功");
                loadFirstPage();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Takes the page number from loadingPage. Example: page 1 merged, loadMore asks for 2,
            // and a successful reply sets page to 2.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) bean.res;
                // The adapter gets "审核" here, while YunFeiTiaoJiaYiShen passes "已审" to the same
                // adapter class.
                adapter = new YunFeiTiaoJiaAdapter(context, data, "审核");
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list as it is.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // With bean.pages at 4 and page 4 merged, load-more is turned off; a lower page keeps
            // it on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled first, because the old list may have reached its last page,
        // which would otherwise block paging for a new search.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSPRICEYFLISTDATAS, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSPRICEYFLISTDATAS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // Re-arms load-more when the requested page was not merged, so scrolling can request it
        // again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so a destroyed fragment stops receiving TabFirstEvent.
        EventBus.getDefault().unregister(this);
    }
}
