/*
 * Lists the shipping orders tied to one price-change record, paged with pull-to-refresh and
 * load-more. initView builds the request from the "bean" argument and wires up both list gestures.
 * reloadData and loadMore both send request id 0. onSuccess parses the reply into setData, which
 * replaces the rows for page 1 and appends them otherwise. page is the last page received and
 * loadingPage is the page asked for; onFinish uses the gap between them to reopen load-more after
 * a request that did not succeed. A STabSecondEvent from EventBus also triggers a reload.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowubianjiashenhe.adapter.FaHuoDanAdapter;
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

/**
 * 货物变价申请发货单信息
 */

public class FaHuoDanXinXi extends BaseHttpFragment {
    private PTRListView listview;
    private FaHuoDanAdapter adapter;
    /**
     * The last page whose rows are shown.
     */
    private int page = 1;
    /**
     * The page currently being requested.
     */
    private int loadingPage = 1;
    private ArrayList<java.util.Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private Map<String, Object> fBean;

    @Override
    protected void onSuccess(int id, String result) {
        if (id == 0) {
            try {
                // A parse failure is only logged, and the rows already shown stay as they are.
                MapBeanList bean = FastJsonUtils.getRuleList(result, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // page advances only here, after a successful reply.
            page = loadingPage;
            if (page == 1) {
                isNull(bean.res);
            }
            if (adapter == null) {
                // The response list itself becomes data, so later pages are appended into it. The
                // cast needs the parsed res to be an ArrayList.
                data = (ArrayList<Map<String, Object>>) bean.res;
                adapter = new FaHuoDanAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<Map<String, Object>>) bean.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page adds nothing, and the pages check below then decides
                    // whether load-more stays open.
                    if (bean.res.size() != 0) {
                        data.addAll(bean.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // bean.pages is the total page count. The second argument of loadMoreFinish is
            // hasMore, so load-more closes once the last page is shown.
            if (page >= bean.pages) {
                listview.loadMoreFinish(false, false);
            } else {
                listview.loadMoreFinish(false, true);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        // The arguments must carry a Serializable map under "bean" that holds id and htId.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        requestMap = new HashMap<>();
        // "index" stays "1". The page number is passed to getNoId separately.
        requestMap.put("index", "1");
        requestMap.put("xshtBjdId", fBean.get("id"));
        requestMap.put("xshtId", fBean.get("htId"));
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Pull-to-refresh starts only when the inner ListView is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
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

    private void reloadData() {
        page = 1;
        loadingPage = 1;
        // Reopens load-more before page 1 arrives, so a list that was closed at its last page can
        // page again.
        listview.loadMoreFinish(false, true);
        getNoId(0, AppConst.XSFHDLISTXSFHDSFORBJD, requestMap, page);
    }

    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        getNoId(0, AppConst.XSFHDLISTXSFHDSFORBJD, requestMap, loadingPage);
    }

    /**
     * greenrobot EventBus calls this on the main thread. HuoWuBianJiaContent posts the event when
     * the shipping-order tab is selected.
     */
    public void onEventMainThread(STabSecondEvent event) {
        reloadData();
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listview.refreshComplete();
        // After a successful load-more the two counters are equal. If they still differ, the
        // request for loadingPage did not succeed, so load-more is reopened to allow a retry.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so EventBus no longer holds this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
