/*
 * Lists approved records (flag "1"), newest first by cjsj, in a pull-to-refresh list with
 * load-more paging. Refresh, load-more and a TabSecondEvent all request pages through getNoId with
 * request id 0. onSuccess parses each response into a TransportList, and setData merges it into
 * the adapter. Two counters drive paging: page is the last page applied, and loadingPage is the
 * page being fetched. They differ only while a load-more has not yet been applied.
 */
package com.example.ylInside.outTransport.shuiyunzhuangchuandan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.outTransport.shuiyunzhuangchuandan.adapter.ShuiYunListAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ShuiYunYiShen extends BaseHttpFragment {
    private PTRListView listview;
    private ShuiYunListAdapter adapter;
    private ArrayList<TransportBean> data;

    /**
     * The same filter and sort map is sent for every page; the page number is passed separately to
     * getNoId.
     */
    private HashMap<String, Object> requestMap;

    //切换到已审核标签时刷新
    public void onEventMainThread(TabSecondEvent event){
        loadFirstPage();
    }

    @Override
    protected void initView(View mView) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","1");//1：已审核
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = mView.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner ListView is scrolled to its top.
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
    }

    @Override
    protected void onSuccess(int whichRequest, String result) {
        if (whichRequest == 0) {
            try {
                TransportList beans = FastJsonUtils.getDataList(result,
                        TransportList.class);
                // A response that fails to parse is printed and dropped, so the list keeps its
                // current rows.
                setData(beans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(TransportList bean) {
        if(bean.isSuccess()){
            // page advances only here, on a successful response, so a failed load-more leaves it
            // on the last good page.
            page = loadingPage;
            if(page == 1){
                // Only the first page is handed to isNull, so an empty later page does not affect
                // it.
                isNull(bean.res);
            }
            if(adapter == null){
                // The first successful response creates the adapter over this list. Later page-1
                // responses replace the rows, and later pages append into the same list.
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new ShuiYunListAdapter(context,data,"已审",myClick);
                listview.setAdapter(adapter);
            }else {
                if(page == 1){
                    data = (ArrayList<TransportBean>) bean.res;
                    adapter.replaceAll(data);
                }else{
                    // An empty later page skips the append and notify, but the more-pages check
                    // below still runs.
                    if(bean.res.size() != 0){
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // The second argument tells the container whether more pages remain. For example, with
            // pages=3, applying page 3 gives 3>=3, so load-more is turned off.
            if(page >= bean.pages){
                listview.loadMoreFinish(false,false);
            }else{
                listview.loadMoreFinish(false,true);
            }
        }
    }

    View.OnClickListener myClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    private int page = 1;
    private int loadingPage = 1;
    @Override
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting both counters discards any load-more still counted as pending, so later paging
        // starts again from page 1.
        page = 1;
        loadingPage = 1;
        // Turns load-more back on, since an earlier last page may have switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGSYZCDLISTDATAS,requestMap,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGSYZCDLISTDATAS,requestMap,loadingPage);
    }

    @Override
    protected void onFinish(int whichRequest) {
        super.onFinish(whichRequest);
        // Ends the pull-to-refresh indicator whether the request succeeded or not.
        listview.refreshComplete();
        // If the response was not applied, page still differs from loadingPage. Load-more is then
        // re-enabled so the user can retry, and the next loadMore recomputes loadingPage from
        // page.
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
