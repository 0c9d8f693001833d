/*
 * Shows a read-only, paged, searchable list of records fetched with issh "1", using the same
 * adapter with no click listener. Pull-to-refresh, search and a TabSecondEvent call reload, and
 * scrolling calls loadMore. request() does nothing here, so data is fetched only through those
 * paths. loadingPage and page follow the same two-step scheme as in XinZengFaPiaoDaiShen: the
 * requested page is committed only on a successful response, and onFinish re-enables load-more
 * when they differ.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.xinzengfapiao.adapter.XinZengFaPiaoAdapter;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class XinZengFaPiaoYiShen extends BaseHttpFragment {
    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private XinZengFaPiaoAdapter adapter;
    /**
     * EventBus 2 delivers this on the main thread. It fires on TabSecondEvent, not TabFirstEvent.
     */
    public void onEventMainThread(TabSecondEvent event) {//刷新
       reload();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestMap=new HashMap<>();
        // Every request sends issh "1", sorted by cjsj descending.
        requestMap.put("issh","1");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,listview.getListView(), view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reload();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入客户名称", new DoSearch() {
            @Override
            public void doSearch(String str) {
                // The text is kept in requestMap, so it also applies to later loadMore pages.
                requestMap.put("khmcName",str);
                reload();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode){
            case 0:
                try {
                    // A parse failure is only printed, and the list stays unchanged.
                    MapBeanList dataBean= FastJsonUtils.getRuleList(result, MapBeanList.class);
                    setData(dataBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList dataBean) {
        if(dataBean.isSuccess()){
            // For example, loadingPage 4 after a successful loadMore becomes page 4.
            page = loadingPage;
            if(page==1) {
                isNull(dataBean.res);
            }
            if(adapter==null){
                data=(ArrayList<Map<String, Object>>) dataBean.res;
                // The listener is null, and the adapter hides both row buttons for any type other
                // than "待审", so no row action can fire here.
                adapter=new XinZengFaPiaoAdapter(context,data,"已审",null);
                listview.setAdapter(adapter);
            }else{
                if(page==1){
                    data=(ArrayList<Map<String, Object>>) dataBean.res;
                    // After the first response the adapter shares the list with data, so appends
                    // reach it through notifyDataSetChanged.
                    adapter.replaceAll(data);
                }else if(dataBean.res.size()!=0){
                    data.addAll((Collection<? extends Map<String, Object>>) dataBean.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // pages comes from the response. Once page reaches it, no further loadMore is
            // triggered.
            if (page>= dataBean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {
    }

    private int page=1;
    private int loadingPage=1;
    private void reload(){
        page=1;
        loadingPage=1;
        // This clears a previous "no more" state before refetching page 1.
        listview.loadMoreFinish(false,true);
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS,requestMap,page);
    }
    private void loadMore(){
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CWFPGLKPGLLISTDATAS,requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
        // A failed loadMore leaves page behind loadingPage, so load-more is re-enabled for a
        // retry.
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
