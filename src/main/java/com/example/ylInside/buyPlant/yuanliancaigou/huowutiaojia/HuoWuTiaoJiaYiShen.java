/*
 * Lists goods price adjustments that have already been reviewed (flag 1), read-only, with the same
 * paging, search and pull-to-refresh flow as the pending tab. reload and loadMore send list
 * requests under code 0, onSuccess passes each reply to setData, and onFinish ends the refresh and
 * reopens load-more after a page that did not arrive. The list is filled through reload, which is
 * reached by TabSecondEvent from the host, by a pull-to-refresh or by a search.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowutiaojia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.huowutiaojia.adapter.HuoWuTiaoJiaShenHeAdapter;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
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

public class HuoWuTiaoJiaYiShen extends BaseHttpFragment {
    private PTRListView listview;
    private HuoWuTiaoJiaShenHeAdapter adapter;
    private  HashMap<String, Object> requestMap;

    /**
     * EventBus calls this on the main thread when the host switches to the reviewed tab, so the
     * list is refetched from page 1 on each switch to it.
     */
    public void onEventMainThread(TabSecondEvent event){
        reload();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestMap=new HashMap<>();
        // flag 1 is the only request entry that differs from the pending tab's list request.
        requestMap.put("flag", "1");
        requestMap.put("sortKey","cjsj");  //sortKey排序字段
        requestMap.put("sortOrder","desc");  //sortOrder排序类形:asc 升序 desc 降序
        listview=(PTRListView)view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), content);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout searchLayout=(SearchLayout)view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入货物名称", new DoSearch() {
            @Override
            public void doSearch(String key) {
                // The key is kept in requestMap, so later pages and refreshes keep this filter.
                requestMap.put("ggxh,ggxhm",key); //ggxh=代码   ggxhm=名称
                reload();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String resultJson) {
        if(requestCode==0){
            try{
                setData(FastJsonUtils.getRuleList(resultJson,MapBeanList.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private ArrayList<Map<String, Object>> data;
    private int page = 1;
    private int loadingPage = 1;

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // A reply moves page forward only when it succeeds; a failed page leaves page behind
            // loadingPage for onFinish to detect.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            if (adapter == null) {
                data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                // The null listener means rows get no button handler here, unlike on the pending
                // tab.
                adapter = new HuoWuTiaoJiaShenHeAdapter(context, data,"已审",null);
                listview.setAdapter(adapter);
            } else {
                // On page 1 the list is replaced, so a new search or refresh drops earlier pages;
                // later pages are appended only when they are non-empty.
                if (page == 1) {  //第一页，都需要清空data
                    data = (ArrayList<Map<String, Object>>) mapBeanList.res;
                    adapter.replaceAll(data);
                } else {
                    if(mapBeanList.res.size()!=0){
                        data.addAll(mapBeanList.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // For example, with pages = 2, load-more is turned off once page 2 arrives.
            if (page >= mapBeanList.pages) {  //假如当前页数大等于总页数，说明数据已经加载完毕了
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reload(){
        page=1;
        loadingPage=1;
        // Reopens load-more before page 1 is requested, since the previous filter may have reached
        // its last page.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGPRICEHKLISTCGPRICEHKS,requestMap,page);
    }

    private void loadMore(){
        // page goes up only once that page arrives.
        loadingPage=page+1;
        getNoId(0, AppConst.CGPRICEHKLISTCGPRICEHKS,requestMap,loadingPage);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        listview.refreshComplete();
        // After a failed loadMore, such as page 1 with loadingPage 2, load-more is reopened so the
        // next scroll asks for page 2 again.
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
