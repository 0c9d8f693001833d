/*
 * Shows a paged list of records requested with shStatus "0" and lets the user approve one. The
 * list supports pull-to-refresh, load-more and a plate-number search. Request tag 0 fetches a
 * page, which onSuccess passes to setData. Tag 1 posts an approval; a 200 code shows a toast and
 * reloads from page 1. The field page holds the last page shown and loadingPage the page
 * requested, and onFinish compares them to re-enable load-more after a page fails. A TabFirstEvent
 * on the EventBus, registered in initView and unregistered in onDestroy, also triggers a reload.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuodanshenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuodanshenhe.adapter.SongHuoDanShenHeAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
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

public class SongHuoDanDaiShen extends BaseHttpFragment {
    private PTRListView listview;
    private HashMap<String,Object> requestMap;
    private SongHuoDanShenHeAdapter adapter;
    /**
     * Last page actually applied to the list; it changes only in setData.
     */
    private int page = 1;
    /**
     * Page most recently requested; it runs ahead of page while a load-more is in flight.
     */
    private int loadingPage = 1;
    /**
     * Rows backing the adapter: a first page replaces this list and later pages append to it.
     */
    private ArrayList<Map<String,Object>>data;

    /**
     * EventBus delivers this on the main thread when the host activity switches to this tab, so
     * the list refreshes each time the tab is shown.
     */
    public void onEventMainThread(TabFirstEvent e) {
        loadData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        // Loads the first page.
        loadData();
    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Fixed query filters, sent with every list request; only shStatus differs from the
        // reviewed tab's query.
        requestMap.put("isglht","0");
        requestMap.put("isth","0");
        requestMap.put("isFlow","314347");
        requestMap.put("shStatus","0");
        requestMap.put("sortKey","fhsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when the inner list is scrolled to the top.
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
        SearchLayout searchLayout =(SearchLayout) view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码",new DoSearch(){
            @Override
            public void doSearch(String input) {
                // The plate number stays in requestMap, so later refreshes and load-more pages
                // keep filtering by it until another search replaces it.
                requestMap.put("zcphm",input);
                loadData();
            }
        });

    }

    @Override
    protected void onSuccess(int tag, String result) {

        if (tag==0){
            try {
                // A parse failure is caught and printed, and the current list stays as it is.
                setData(FastJsonUtils.getRuleList(result, MapBeanList.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (tag==1){
            // Only code 200 counts as success; any other reply is ignored with no message.
            if (FastJsonUtils.getJsonCode(result)== 200){
                ToastUtil.s(context,"操作成功");
                loadData();
            }
        }
    }

    /**
     * The first page replaces the list and later pages append to it; loadingPage is set before
     * the request, so this assumes responses come back in request order.
     */
    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // The requested page has now arrived, so it becomes the current page.
            page = loadingPage;
            if (page == 1) {
                isNull(list.res);
            }
            if (adapter==null){
                // The response list must be an ArrayList for this cast; the adapter is built once,
                // on the first successful response, with the "审核" tag and myClick.
                data=(ArrayList<Map<String,Object>>)list.res;
                adapter=new SongHuoDanShenHeAdapter(context,data,"审核",myClick);
                listview.setAdapter(adapter);
            }else {
                if (page == 1) {
                    // A fresh first page replaces the reference, so later appends go into the list
                    // just handed to the adapter.
                    data=(ArrayList<Map<String,Object>>)list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the rows untouched.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // The second argument of loadMoreFinish says whether more pages remain; for example
            // pages=3 after page 3 arrives turns load-more off, while page 2 keeps it on.
            if (page >= list.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void loadData() {
        // Both counters are reset before the request, so setData treats the response as a first
        // page.
        page=1;
        loadingPage=1;
        // Re-enables load-more in case an earlier last page had turned it off.
        listview.loadMoreFinish(false,true);
        getNoId(0,AppConst.SHTZDLISTSHTZDSH, requestMap,page);
    }

    /**
     * Page goes up only once that page arrives.
     */
    private void loadMore() {
        // With page 2 shown this requests page 3.
        loadingPage = page + 1;
        getNoId(0,AppConst.SHTZDLISTSHTZDSH, requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        // The refresh indicator is cleared whether or not the request succeeded.
        listview.refreshComplete();
        // If the requested page never reached setData, page still lags loadingPage (for example 2
        // against 3), so load-more is re-enabled and the same page can be requested again.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    View.OnClickListener myClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // When this check fails the tap is ignored.
            if (!NoDoubleClick.isNoFast()){
                return;
            }
            int i=v.getId();
            switch (i){
                case R.id.songhuodan_button:
                    // Reads the record attached to the tapped button's tag under this id key.
                    final Map sBean=(Map) v.getTag(R.id.songhuodan_button);
                    PopUtils.showPop(context, "您确定要审核通过该送货通知单吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            // The approval sends the record id, status "1" and the reviewer id and
                            // name from shared preferences; tag 1 routes the reply to onSuccess.
                            HashMap map=new HashMap();
                            map.put("id",sBean.get("id"));
                            map.put("shStatus","1");
                            map.put("shrId",SharedPreferencesUtil.getString("userId"));
                            map.put("shrName",SharedPreferencesUtil.getString("name"));
                            postAES(1, AppConst.SHTZDCHECKSHTZD, map);
                        }
                    });
                    break;
            }
        }
    };
}
