/*
 * Pages through the list query with flag 2, sorted by cjsj descending, and lets each row be
 * approved. request() does nothing, so rows arrive only when the activity posts TabThirdEvent, on
 * pull-to-refresh, or on a search; each of these runs reloadFirstPage. Responses come back through
 * onSuccess: code 0 is a list page handed to setData, and code 1 is an approval. Paging uses two
 * counters, page for the last page shown and loadingPage for the one in flight, which setData and
 * onFinish reconcile.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe.adapter.ShouXinShenHeAdapter;
import com.example.ylInside.event.TabThirdEvent;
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
import java.util.Map;

public class ShouXinShenHeBianGeng extends BaseHttpFragment {
    
    
    private PTRListView listview;
    private ShouXinShenHeAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    /**
     * Last page whose rows are on screen; only setData raises it.
     */
    private int page = 1;
    /**
     * Page being fetched; it differs from page while a load-more request is pending or after it
     * failed.
     */
    private int loadingPage = 1;
    
    public void onEventMainThread(TabThirdEvent event) {
        reloadFirstPage();
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
    
    @Override
    protected void request() {
        
    }
    
    @Override
    protected void initView(View rootView) {
        // Registered here and unregistered in onDestroy, so the fragment stops receiving
        // TabThirdEvent once destroyed.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag", "2");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        
        listview = rootView.findViewById(R.id.search_list);
        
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
        
        SearchLayout search_layout = rootView.findViewById(R.id.search_layout);
        
        search_layout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String content) {
                // The keyword stays in requestMap, so later refreshes and pages keep filtering by
                // it.
                requestMap.put("khmcm", content);
                reloadFirstPage();
            }
        });
        
        
    }
    
    
    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    // A response that fails to parse is only logged, so page is not advanced and
                    // onFinish re-enables load-more.
                    setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Only code 200 counts as approved; the list then reloads from page 1 to show the
                // server's new state.
                if (FastJsonUtils.getJsonCode(result) == 200) {
                    ToastUtil.s(context, "审核成功");
                    reloadFirstPage();
                }
        }
    }
    
    
    /**
     * 设置数据列表
     */
    private void setData(MapBeanList json) {
        if (json.isSuccess()) {
            // Commits the page that was requested; for example, a load-more of page 3 succeeds and
            // page becomes 3.
            page = loadingPage;
            if (page == 1)
                isNull(json.res);

            // The adapter is created on the first successful response, with those rows as its
            // list.
            if (adapter == null) {
                data = (ArrayList) json.res;
                adapter = new ShouXinShenHeAdapter(context, data, "变更", new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        switch (v.getId()) {
                            case R.id.xzsx_button:
                                // Reads the row map stored as the button's tag under its own id;
                                // its id value names the record to approve.
                                final Map dBean = (Map) v.getTag(R.id.xzsx_button);
                                PopUtils.showPop(context, "您确定要通过这条数据吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        // A local map shadows the field, so the list query's
                                        // parameters are left untouched.
                                        HashMap<String, Object> requestMap = new HashMap<>();
                                        requestMap.put("id", dBean.get("id"));
                                        requestMap.put("flag", "1");
                                        requestMap.put("shrId", SharedPreferencesUtil.getString("userId"));
                                        requestMap.put("shrName", SharedPreferencesUtil.getString("name"));
                                        postAES(1, AppConst.XSKHXYCHECKDATA, requestMap);
                                    }
                                });
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                // Page 1 replaces all rows, which covers refreshes and new searches; later pages
                // append, and an empty page changes nothing.
                if (page == 1) {
                    data = (ArrayList) json.res;
                    adapter.replaceAll(data);
                } else {
                    if (json.res.size() != 0) {
                        data.addAll(json.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // With pages = 3, loading page 3 turns load-more off, while pages 1 and 2 leave it on.
            if (page >= json.pages)
                listview.loadMoreFinish(false, false);
            else
                listview.loadMoreFinish(false, true);
        }
    }
    
    //重新加载第一页
    private void reloadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Re-enables load-more in case the previous list had reached its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, page);
    }
    
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        // If this request fails, page is unchanged, so the next attempt asks for the same page
        // again.
        getNoId(0, AppConst.XSKHXYLISTDATAS, requestMap, loadingPage);
    }
    
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Closes the pull-to-refresh header whatever the outcome.
        listview.refreshComplete();
        // page differs from loadingPage only when the last requested page was never committed, so
        // load-more is reopened for a retry.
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
