/*
 * Lists pending freight price adjustments (flag 0, newest creation time first) as a paged,
 * pull-to-refresh, searchable list. A TabFirstEvent, request(), a pull-down or a search reloads
 * page 1, and reaching the end requests the next page. Each response flows through onSuccess into
 * setData, which commits the page and then builds, replaces or extends the adapter's rows.
 * onFinish settles the refresh header and the load-more footer. initView must run before any load,
 * because it creates requestMap and listview.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.adapter.YunFeiTiaoJiaShenHeAdapter;
import com.example.ylInside.event.TabFirstEvent;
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
 * Description:运费调价(待审核)
 */
public class YunFeiTiaoJiaDaiShen extends BaseHttpFragment {

    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    /**
     * page is the last page setData committed, and loadingPage is the page last requested. They
     * differ while a next page is pending or after it failed.
     */
    private int page = 1;
    private int loadingPage = 1;
    private YunFeiTiaoJiaShenHeAdapter adapter;
    private HashMap<String, Object> requestMap;

    /**
     * EventBus calls this on the main thread for every TabFirstEvent while the fragment is
     * registered; the search number in requestMap is kept.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("flag", "0");
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");

        listview = view.findViewById(R.id.search_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the inner list rather than content, so a pull refreshes only when the
                // list is scrolled to its top.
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
                // The number stays in requestMap for every later refresh and page until another
                // search replaces it.
                requestMap.put("tjbh", s);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int code, String info) {
        // Other codes are ignored; a parse or cast failure inside setData is caught and only
        // printed.
        if (code == 0){
            try {
                MapBeanList list = FastJsonUtils.getRuleList(info, MapBeanList.class);
                setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()){
            page = loadingPage;
            if (page == 1){
                isNull(list.res);
            }
            if (adapter == null){
                // data and the adapter hold this same list object, which is why later appends to
                // data show up after notifyDataSetChanged.
                data = (ArrayList<Map<String, Object>>) list.res;
                adapter = new YunFeiTiaoJiaShenHeAdapter(context, data, "审核");
                listview.setAdapter(adapter);
            }else{
                if (page == 1){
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
        // Clears any earlier end-of-list footer so load-more works again after the reload.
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
        // A mismatch means the requested page was never committed, so the footer is re-enabled for
        // a retry.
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
