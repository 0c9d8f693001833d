/*
 * Shows a paged, pull-to-refresh list from XSPRICEHKLISTDATAS with flag 1, using the same paging
 * scheme as HuoWuTiaoJiaDaiShen but with no approval action. request does nothing, so
 * loadFirstPage runs only on the TabSecondEvent posted when this tab is selected and on pull-down.
 * loadMore follows a scroll to the end. setData builds the adapter on the first reply, replaces
 * the list for page 1 and appends later pages, and comparing page with loadingPage tells onFinish
 * whether a load-more was applied.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.adapter.HuoWuTiaoJiaAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;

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


    private HuoWuTiaoJiaAdapter adapter;
    private PTRListView listview;
    /**
     * page is the last page applied and loadingPage the last requested; they differ only while a
     * load-more reply is pending or was not applied.
     */
    private int page = 1;
    private int loadingPage = 1;
    private ArrayList<Map<String,Object>> data;
    /**
     * flag 1 is the only request field that differs from HuoWuTiaoJiaDaiShen's request to the same
     * endpoint.
     */
    private HashMap<String, Object> requestMap;


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * Called by EventBus on the main thread; because request is empty, this or a pull-down gives
     * the tab its first load.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadFirstPage();

    }

    @Override
    protected void initView(View view) {
//        注册
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("flag","1");
        requestMap.put("sortKey","cjsj");
        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner ListView is at its top.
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
    protected void onSuccess(int requestType, String response) {
        if (requestType == 0) {
            try {
                // A parse failure is printed and dropped, leaving page behind loadingPage for a
                // load-more so onFinish re-enables it.
                MapBeanList bean =  FastJsonUtils.getRuleList(response, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The response list becomes data and is shared with the adapter, so appends to
                // data need only notifyDataSetChanged; res must be an ArrayList for the cast.
                data = (ArrayList<Map<String,Object>>) bean.res;
                // "已审" instead of "编辑" is the only constructor argument that differs from the
                // pending tab.
                adapter = new HuoWuTiaoJiaAdapter(context, data,"已审", myClick);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String,Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {

                    // An empty later page leaves the list untouched.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
            // Example: with pages 4, applying page 4 turns load-more off, while page 3 keeps it
            // on.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected void request() {

    }

    private void loadFirstPage() {
        page = 1;
        loadingPage = 1;
        // Load-more is switched back on first, since reaching the last page earlier may have
        // turned it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSPRICEHKLISTDATAS, requestMap,page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSPRICEHKLISTDATAS, requestMap,loadingPage);
    }
    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        listview.refreshComplete();
        // Example: page 1 is shown and loadMore asks for 2; if that reply is not applied, page
        // stays 1 here and load-more is switched back on.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so EventBus stops calling this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NoDoubleClick.isNoFast()) {
                return;
            }
            int id = view.getId();
            switch (id) {

            }
        }
    };






}
