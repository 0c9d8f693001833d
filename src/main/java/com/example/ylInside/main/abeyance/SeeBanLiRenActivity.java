/*
 * Shows a paged, pull-to-refresh, searchable list fetched from the workflow service, where the
 * intent's "bean" map decides whether the query is keyed by taskId or flowId. reloadFirstPage and
 * loadMore both send request id 0, and onSuccess turns each reply into a MapBeanList for setData,
 * which replaces or extends the adapter's list and tells the view whether more pages remain. The
 * field page holds the last page that loaded and loadingPage the page in flight. onFinish compares
 * the two to re-enable paging when a request did not land.
 */
package com.example.ylInside.main.abeyance;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.main.abeyance.adapter.SeeBanLiRenAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeeBanLiRenActivity extends BaseHttpActivity {

    /**
     * Wraps a pull-to-refresh frame around a list with load-more support; the handlers below drive
     * both gestures.
     */
    private PTRListView listview;
    private SeeBanLiRenAdapter adapter;
    /**
     * Backing list shared with the adapter; appends to it only show up because the adapter was
     * built on this same list.
     */
    private ArrayList<Map<String,Object>> data;
    private int page=1;
    /**
     * Page requested but not yet confirmed; it differs from page only while a loadMore request is
     * pending or after one failed.
     */
    private int loadingPage=1;
    /**
     * Query parameters reused by every request, so a search name set once stays in force for later
     * refreshes and pages.
     */
    private HashMap<String,Object>requestMap;

    @Override
    protected void initView() {
        setTitleStr("办理人");
        HashMap<String,Object>bean=(HashMap<String, Object>) getIntent().getSerializableExtra("bean");
        data=new ArrayList<>();
        requestMap=new HashMap<>();
        // Bean and its type must be non-null; a type other than "办理人" or "已办理" leaves requestMap
        // without any id key.
        String type=(String) bean.get("type");
        if (type.equals("办理人")){
            requestMap.put("taskId",bean.get("jsStr"));
        }else if (type.equals("已办理")){
            requestMap.put("flowId",bean.get("jsStr"));
        }

        listview=(PTRListView) findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the inner list is scrolled to its top, so pulling
                // down mid-list scrolls instead of reloading.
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

        SearchLayout searchLayout=(SearchLayout) findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请您输入办理人", new DoSearch() {
            @Override
            public void doSearch(String query) {
                // Overwrites any earlier name, and an empty query is still sent as the name value.
                requestMap.put("name",query);
                reloadFirstPage();
            }
        });

    }

    @Override
    protected void onSuccess(int requestId, String response) {
        if (requestId==0){//获取数据
            try {
                MapBeanList ruleBeanList= FastJsonUtils.getRuleList(response,MapBeanList.class);
                setData(ruleBeanList);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList ruleBeanList) {
        if (ruleBeanList.isSuccess()){
            // Page advances only on a successful reply, so a failed page leaves page one behind
            // loadingPage, which onFinish detects.
            page=loadingPage;
            if (page==1){
                isNull(ruleBeanList.res);
            }
            if (adapter==null){
                // The first successful reply's list becomes the adapter's backing list directly.
                data=(ArrayList<Map<String,Object>>) ruleBeanList.res;
                adapter=new SeeBanLiRenAdapter(context,data);
                listview.setAdapter(adapter);
            }else {
                if (page==1){
                    data=(ArrayList<Map<String,Object>>) ruleBeanList.res;
                    adapter.replaceAll(data);
                } else if (ruleBeanList.res.size()!=0){
                    data.addAll(ruleBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // pages is the total page count: on page 3 of 3 load-more is switched off, and on page
            // 2 of 3 it stays on.
            if (page>=ruleBeanList.pages){
                listview.loadMoreFinish(false,false);
            }else {
                listview.loadMoreFinish(false,true);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    private void reloadFirstPage(){
        page=1;
        loadingPage=1;
        // Re-enables load-more before requesting, so a list that had reached its last page can
        // page again after a refresh or a new search.
        listview.loadMoreFinish(false,true);
        get(0, Const.getWorkFlowUrl(),AppConst.WORKFOLWGETCURRNODEUSERS,requestMap,page);
    }

    private void loadMore(){
        // page is raised only once the requested page has loaded, and every request uses id 0,
        // which onSuccess parses as list data.
        loadingPage=page+1;
        get(0,Const.getWorkFlowUrl(),AppConst.WORKFOLWGETCURRNODEUSERS,requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        listview.refreshComplete();
        // Loading page 3 while page is 2 and the request fails leaves page at 2, so load-more is
        // reopened for a retry; on success both are equal and setData's own state stands.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
