/*
 * Shows a pull-to-refresh, paged list of reviewed goods price-change records, fetched as request 0
 * with fixed filters and newest creation time first. A pull-down, a TabSecondEvent on the EventBus
 * or a contract-number search restarts from page 1, and scrolling to the end asks for the next
 * page. onSuccess parses each reply and hands it to setData, which records the page, fills or
 * extends the adapter and switches load-more on or off against the reported page count. initView
 * must run first, since it builds listview and requestMap and registers on the EventBus until
 * onDestroy.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.adapter.HuoWuBianJiaShenHeAdapter;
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

/**
 * 货物变价已审
 */
public class HuoWuBianJiaYiShen extends BaseHttpFragment{
    private PTRListView listview;
    /**
     * page is the last page whose data was shown, and loadingPage is the page last asked for; they
     * differ from a loadMore call until a successful reply for it arrives.
     */
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<Map<String, Object>> data;
    private HuoWuBianJiaShenHeAdapter adapter;
    private HashMap<String,Object> requestMap;

    public void onEventMainThread(TabSecondEvent event){
        loadFirstPage();
    }
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);

        data=new ArrayList<>();
        requestMap=new HashMap<>();
        // These filters go with every request. The search below adds htBh, which then stays in the
        // map for later refreshes and pages.
        requestMap.put("flag","1");
        requestMap.put("type","2");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");

        listview=(PTRListView) view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });

        SearchLayout toSearch=(SearchLayout)view.findViewById(R.id.search_layout);
        toSearch.toSearch(context, "请输入合同编号", new DoSearch() {
            @Override
            public void doSearch(String s) {
                requestMap.put("htBh",s);
                loadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int witchRequest, String result) {
        if (witchRequest==0){
            try {
                MapBeanList list=FastJsonUtils.getRuleList(result,MapBeanList.class);
                setData(list);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    private void setData(MapBeanList list){
        if (list.isSuccess()){
            // The requested page is counted as shown only here, after a reply that reports
            // success.
            page = loadingPage;
            if (page==1)
                isNull(list.res);
            if (adapter==null){
                // data and the adapter share one list object, so appending later pages to data
                // shows up after notifyDataSetChanged. The page-1 branch keeps this by handing
                // that same new list to replaceAll.
                data=(ArrayList) list.res;
                adapter=new HuoWuBianJiaShenHeAdapter(context,data,"已审",null);
                listview.setAdapter(adapter);
            }else {
                if (page==1){
                    data=(ArrayList) list.res;
                    adapter.replaceAll(data);
                }else {
                    if (list.res.size()!=0){
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Example: with pages 3, reaching page 3 turns load-more off, while on page 2 it stays
            // on.
            if(page>=list.pages){
                listview.loadMoreFinish(false,false);
            }else {
                listview.loadMoreFinish(false,true);
            }
        }
    }
    private void loadFirstPage(){
        page=1;
        loadingPage=1;
        // Turns load-more back on in case an earlier last page had switched it off.
        listview.loadMoreFinish(false,true);
        getNoId(0, AppConst.CGCGHTBJDLISTDATAS,requestMap,page);
    }
    private void loadMore(){
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0,AppConst.CGCGHTBJDLISTDATAS,requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int witchRequest) {
        super.onFinish(witchRequest);
        listview.refreshComplete();
        // A load-more with no successful setData leaves page behind loadingPage, for example page
        // 2 and loadingPage 3. Load-more is then turned back on, so the next scroll asks for page
        // 3 again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void request() {}

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
