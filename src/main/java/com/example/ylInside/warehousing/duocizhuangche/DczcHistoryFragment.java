/*
 * Fragment that lists the current user's loading records page by page and lets each row be revoked
 * after a confirmation. The query map holds userId, plus the plate number from the search box once
 * a search runs, and is sent with every list request. Pull-to-refresh, a search, a successful
 * revoke and a TabSecondEvent from the hosting activity all call reloadFirstPage; scrolling to the
 * end calls loadMore. Responses come back through onSuccess by request type, and onFinish tidies
 * the list widget afterwards. Because request() is empty, nothing loads until one of those
 * triggers fires.
 */
package com.example.ylInside.warehousing.duocizhuangche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.duocizhuangche.adapter.DczcListAdapter;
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

public class DczcHistoryFragment extends BaseHttpFragment {
    private DczcListAdapter adapter;
    private PTRListView listview;
    /**
     * Rows shown by the adapter: replaced when page 1 arrives, appended to for later pages.
     */
    private ArrayList<TransportBean> data;
    /**
     * Shared by every list request, so a plate number set by a search stays in force for refreshes
     * and later pages until the next search overwrites it.
     */
    private HashMap<String, Object> requestMap;
    /**
     * EventBus calls this on the main thread when the activity switches to this tab, so the tab
     * always shows a fresh first page.
     */
    public void onEventMainThread(TabSecondEvent event){
        reloadFirstPage();
    }
    @Override
    protected void request() {
    }

    @Override
    protected void initView(View view) {
        // Registration here is paired with unregister in onDestroy; without it the fragment would
        // stay registered after destruction.
        EventBus.getDefault().register(this);
        data=new ArrayList<>();
        requestMap=new HashMap<>();
        // Read once when the view is built; a later change to the stored userId is not picked up
        // by this map.
        requestMap.put("userId", SharedPreferencesUtil.getString("userId"));
        listview=(PTRListView)view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Checks the inner list view rather than the wrapper, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        SearchLayout searchLayout=(SearchLayout)view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String key) {
                requestMap.put("zcphm",key);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void onSuccess(int type, String response) {
        // Type 0 is the list request from get(0, ...) and type 1 is the revoke post from
        // postAES(1, ...).
        if (type == 0) {
            try {
                TransportList res = FastJsonUtils.getDataList(response, TransportList.class);
                setData(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(type==1){
            // Only code 200 counts as success; any other response shows nothing here.
            if(FastJsonUtils.getJsonCode(response)==200){
                ToastUtil.s(context,"撤销成功");
                reloadFirstPage();
            }
        }
    }

    /**
     * Commits the requested page and merges rows. Example: page is 2, loadMore asks for 3, success
     * sets page to 3, and if res.pages is 3 load-more is switched off.
     */
    private void setData(TransportList res) {
        if(res.isSuccess()){
            // The page number advances only here, on a successful result, so a failed load-more
            // leaves page on the last page that arrived and the next loadMore asks for the same
            // page again.
            page = loadingPage;
            if(page==1){
                // Only the first page's rows go to isNull; an empty later page does not.
                isNull( res.res);
            }
            if(adapter==null){
                data= (ArrayList<TransportBean>) res.res;
                adapter=new DczcListAdapter(context,data,"撤销",myClick);
                listview.setAdapter(adapter);
            }else{
                if(page==1){
                    data= (ArrayList<TransportBean>) res.res;
                    adapter.replaceAll(data);
                }else{
                    // An empty later page adds nothing and skips the redraw.
                    if(res.res.size()!=0){
                        data.addAll(res.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // When page reaches or passes the total, including a total of 0, load-more is turned
            // off; otherwise it stays on.
            if(page>=res.pages){
                listview.loadMoreFinish(false,false);
            }else{
                listview.loadMoreFinish(false,true);
            }
        }
    }
    /**
     * page is the last page that arrived and loadingPage is the page last asked for; they differ
     * while a load-more is in flight or after it failed.
     */
    private int page=1;
    private int loadingPage=1;
    /**
     * request refresh data
     */
    private void reloadFirstPage() {
        page=1;
        loadingPage=1;
        // Turning load-more back on before the request lets a list that had reached its end page
        // again after the reload.
        listview.loadMoreFinish(false,true);
        get(0,AppConst.XSTHTZDLISTXSTHTZDSFORDCXCLS, requestMap,page);
    }

    /**
     * request load more data
     */
    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        get(0,AppConst.XSTHTZDLISTXSTHTZDSFORDCXCLS, requestMap,loadingPage);
    }
    /**
     * Passed to the adapter; the row's bean is read from the view's tag stored under
     * R.id.dczc_confirm.
     */
    View.OnClickListener myClick=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tap is handled only when NoDoubleClick.isNoFast() allows it.
            if(NoDoubleClick.isNoFast()){
                switch (v.getId()){
                    case R.id.dczc_confirm:
                        // Final so the confirm callback below can capture it.
                        final TransportBean cBean= (TransportBean) v.getTag(R.id.dczc_confirm);
                        PopUtils.showPop(context, "确认撤销当前装车单吗？", new PopConfirmClick() {
                            @Override
                            public void confirmClick() {
                                HashMap<String, Object> map= new HashMap<>();
                                // Only the row id is sent; the reply arrives in onSuccess as type
                                // 1.
                                map.put("id", cBean.id);
                                postAES(1, AppConst.XSTHTZDCANCELXSTHTZDDCZC, map);
                            }
                        });
                        break;
                }
            }
        }
    };
    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        // Ends the pull indicator after every request, whatever its type.
        listview.refreshComplete();
        // If setData did not commit the requested page, page still differs from loadingPage and
        // load-more is switched back on so the user can retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
