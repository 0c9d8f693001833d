/*
 * Lists freight price adjustments that have already been reviewed (flag 1, newest creation time
 * first), with paging, pull-to-refresh and search by adjustment number. request() fetches nothing,
 * so the first page loads only on a TabSecondEvent, a pull-down or a search. Responses pass
 * through onSuccess into setData, which commits loadingPage as page and fills an adapter created
 * with "已审". That type makes the adapter's rows show the reviewer fields and a detail button.
 * onFinish settles the header and footer.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.adapter.YunFeiTiaoJiaShenHeAdapter;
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
 * Description:运费调价(已审核)
 */
public class YunFeiTiaoJiaYiShen extends BaseHttpFragment {

    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private int page = 1;
    private int loadingPage = 1;
    private YunFeiTiaoJiaShenHeAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * Delivered by EventBus on the main thread while the fragment is registered; this is one of
     * the three triggers for a first load, since request() is empty.
     */
    public void onEventMainThread(TabSecondEvent event) {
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
    protected void initView(View view) {
        // Paired with the unregister in onDestroy, so events stop reaching a destroyed fragment.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the inner ListView, so a pull-down starts only at the top of the list.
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

        ((SearchLayout)view.findViewById(R.id.search_layout)).toSearch(context, "请输入调价编号", new DoSearch() {
            @Override
            public void doSearch(String s) {
                // The stored search number is sent with every later request, including load-more
                // pages, until it is replaced.
                requestMap.put("tjbh", s);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int code, String info) {
        if (code == 0){
            try {
                MapBeanList list = FastJsonUtils.getRuleList(info, MapBeanList.class);
                // Exceptions from parsing or from the casts in setData are caught and only
                // printed.
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()){
            // page moves only on success; onFinish compares it with loadingPage to find a page
            // that did not arrive.
            page = loadingPage;
            if (page == 1){
                isNull(list.res);
            }
            if (adapter == null){
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new YunFeiTiaoJiaShenHeAdapter(context, data, "已审");
                listview.setAdapter(adapter);
            }else{
                if (page == 1){
                    // Reassigning data before replaceAll keeps the fragment and the adapter on one
                    // list, so page 2 and later pages can append to it.
                    data = (ArrayList<Map<String, Object>>) list.res;
                    adapter.replaceAll(data);
                }else{
                    //当没有数据的时候，不刷新
                    if (list.res.size() != 0){
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            //设置是否已经加载到了最后
            if (page >= list.pages){
                //提示没有更多数据
                listview.loadMoreFinish(false, false);
            }else{
                listview.loadMoreFinish(false, true);
            }
        }
    }

    private void reloadFirstPage() {
        page = 1;//接口页面
        loadingPage = 1;
        // Resets the footer so an earlier end-of-list state does not stop loading after a reload.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGPRICEYFLISTCGPRICEYFS, requestMap, page);
    }

    private void loadMore() {
        //下一页
        loadingPage = page + 1;
        getNoId(0, AppConst.CGPRICEYFLISTCGPRICEYFS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int code) {
        super.onFinish(code);
        listview.refreshComplete();
        // If the two values are still unequal when the call ends, the next page was not committed,
        // so load-more is offered again.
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
