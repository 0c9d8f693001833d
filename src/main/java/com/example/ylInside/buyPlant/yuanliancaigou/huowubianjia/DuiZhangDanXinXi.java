/*
 * Pages through the statement rows of one record, whose map arrives as the "bean" argument and
 * supplies the id filters sent with every request. Loading begins only through reloadData, reached
 * by a pull-down or an STabSecondEvent, because request() is empty; scrolling to the end calls
 * loadMore. Every list reply comes back under tag 0 to onSuccess, and setData then builds,
 * replaces or extends the adapter. page and loadingPage are shared by these methods: loadingPage
 * is the page last asked for, page the last one applied, and onFinish compares them to spot a
 * load-more that did not land.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.buyPlant.yuanliancaigou.huowubianjia.adapter.DuiZhangDanAdapter;
import com.example.ylInside.event.STabSecondEvent;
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
import java.util.Map;

public class DuiZhangDanXinXi extends BaseHttpFragment {
    private HashMap<String,Object> requestMap;
    private PTRListView listview;
    private DuiZhangDanAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private Map<String,Object> fBean;
    /**
     * Last page whose rows were applied; it is only advanced inside setData, after a successful
     * reply.
     */
    private int page=1;
    /**
     * Page number of the most recent request; it differs from page while a load-more is in flight
     * or after one fails.
     */
    private int loadingPage=1;
    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }


    /**
     * HuoWuBianJiaContent posts this when its "hwxx" tab is selected, so the list first loads, and
     * later reloads from page 1, on that switch.
     */
    public void onEventMainThread(STabSecondEvent event) {
        reloadData();
    }

    @Override
    protected void request() {
    }
    @Override
    protected void initView(View view) {

        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        // The hosting screen must pass the record map under "bean"; its "id" and "htId" values
        // become the list filters below.
        fBean= (Map<String, Object>) getArguments().getSerializable("bean");
        requestMap=new HashMap<>();
        requestMap.put("index","0");
        requestMap.put("bjdid",fBean.get("id"));
        requestMap.put("cghtId",fBean.get("htId"));

        requestMap.put("sortOrder","desc");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadData();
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
    protected void onSuccess(int index, String json) {
        // Tag 0 is the only tag this fragment sends, used for both reloads and load-more.
        if (index == 0) {
            try {
                MapBeanList form = FastJsonUtils.getRuleList(json, MapBeanList.class);
                setData(form);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            // Applying loadingPage only on success means a failed load-more leaves page unchanged,
            // so the next attempt asks for the same page again.
            page = loadingPage;
            if (page == 1) {
                isNull(mapBeanList.res);
            }
            if (adapter == null) {
                // The first reply's list object becomes both data and the adapter's backing list,
                // so later addAll calls change what the adapter shows.
                data = (ArrayList) mapBeanList.res;
                adapter = new DuiZhangDanAdapter(context, data);
                listview.setAdapter(adapter);
            } else if (page == 1) {
                data = (ArrayList) mapBeanList.res;
                adapter.replaceAll(data);
            } else {
                // An empty later page adds nothing and triggers no redraw.
                if (mapBeanList.res.size() != 0) {

                    data.addAll(mapBeanList.res);
                    adapter.notifyDataSetChanged();
                }
            }
            // Example: with pages = 3, after page 2 more loading stays enabled; after page 3, page
            // >= pages and load-more is switched off.
            if (page >= mapBeanList.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }
    private void reloadData() {
        page = 1;
        loadingPage = 1;
        // Load-more is re-enabled before the request, because an earlier last page may have
        // switched it off.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.CGCGHTBJDLISTHWBJDATAS, requestMap, page);
    }

    private void loadMore() {

        // page goes up only once that page arrives.
        loadingPage = page + 1;
        getNoId(0, AppConst.CGCGHTBJDLISTHWBJDATAS, requestMap, loadingPage);
    }
    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);

        listview.refreshComplete();
        // A mismatch means the load-more reply did not pass setData (for example page 2,
        // loadingPage 3 after a failure), so load-more is reset to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the destroyed fragment stops receiving tab
        // events.
        EventBus.getDefault().unregister(this);
    }
}
