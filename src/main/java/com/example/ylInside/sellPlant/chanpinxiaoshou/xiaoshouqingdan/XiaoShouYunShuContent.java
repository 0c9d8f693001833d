/*
 * Shows a paged list of completed shipment records for one contract, opened from a contract row in
 * XiaoShouCotentAdapter with the contract bean and that screen's request map as extras. initView
 * copies time and hwlx from the map, adds the contract id and a fixed status, and wires
 * pull-to-refresh to loadFirstPage and scroll-to-end to loadMore. Every request uses flag 0 and
 * the same endpoint, and onSuccess parses the reply for setData, which fills, replaces or appends
 * to the list. The page field holds the last page applied and loadingPage holds the page asked
 * for, so onFinish can tell when a load-more never landed.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.xiaoshouqingdan.adapter.XiaoShouCountYunShuAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.HeTongHwBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品销售 -- 运输详情
 */

public class XiaoShouYunShuContent extends BaseHttpActivity {

    private PTRListView listview;
    /**
     * Last page whose data was applied; only setData on a successful reply and loadFirstPage
     * change it.
     */
    private int page = 1;
    /**
     * Page of the request in flight; it differs from page while a load-more is pending or after it
     * failed.
     */
    private int loadingPage = 1;
    private ArrayList<PhBean> data;
    private XiaoShouCountYunShuAdapter adapter;
    private HeTongHwBean fBean;
    private HashMap<String, Object> requestMap;

    @Override
    protected void initView() {
        // Both extras are written by XiaoShouCotentAdapter's click handler, and "bean" must be
        // present because its khmcName is read straight away.
        fBean = (HeTongHwBean) getIntent().getSerializableExtra("bean");
        HashMap tempMap = (HashMap) getIntent().getSerializableExtra("requestMap");
        String time = getIntent().getStringExtra("time");

        setTitleStr(LTextUtils.getText(fBean.khmcName));
        data = new ArrayList<>();
        // Built fresh and filled from tempMap, so the keys added below never reach tempMap.
        requestMap = new HashMap<>();
        requestMap.put("time", tempMap.get("time"));
        requestMap.put("hwlx", tempMap.get("hwlx"));
        requestMap.put("xshtId", fBean.xshtId);
        // Fixed status value sent with every page request.
        requestMap.put("statusName", "已完成");

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the inner list is at its top, so pulling down
                // mid-list scrolls instead of reloading.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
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
    protected void onSuccess(int flag, String response) {
        switch (flag) {
            case 0:
                try {
                    // A parse failure is printed and dropped, which leaves the list and page as
                    // they were.
                    PhList list = FastJsonUtils.getDataList(response, PhList.class);
                    setData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void setData(PhList list) {
        // A reply that is not a success changes nothing, so page stays behind loadingPage and
        // onFinish turns load-more back on.
        if (list.isSuccess()) {
            // The requested page is committed only now that its data has arrived.
            page = loadingPage;
            if (page == 1) {
                // Only first-page results are passed to isNull; later pages never reach it.
                isNull(list.res);
            }
            // The first reply creates the adapter around the reply's own list, so this screen and
            // the adapter share one list. Later appends through data.addAll show up after
            // notifyDataSetChanged.
            if (adapter == null) {
                data = (ArrayList<PhBean>) list.res;
                adapter = new XiaoShouCountYunShuAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                if (page == 1) {
                    data = (ArrayList<PhBean>) list.res;
                    adapter.replaceAll(data);
                } else {
                    // An empty later page leaves the list untouched.
                    if (list.res.size() != 0) {
                        data.addAll(list.res);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // The second argument tells the list whether more pages remain. With pages = 3,
            // applying page 3 passes false, and applying page 2 passes true.
            if (page >= list.pages) {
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
    protected void request() {
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Both counters are reset together so setData treats the reply as page 1 and replaces the
        // list instead of appending to it.
        page = 1;
        loadingPage = 1;
        // Load-more is enabled again before the reload, in case an earlier last page had switched
        // it off.
        listview.loadMoreFinish(false, true);
        get(0, AppConst.XSFHDGETFHDSANDBDS, requestMap, page);
    }

    /**
     * Asks for the page after the last one applied, so repeated calls made before a reply all ask
     * for the same page.
     */
    private void loadMore() {
        // page goes up only once that page arrives, so a failed load-more asks for it again.
        loadingPage = page + 1;
        get(0, AppConst.XSFHDGETFHDSANDBDS, requestMap, loadingPage);
    }

    @Override
    protected void onFinish(int flag) {
        super.onFinish(flag);
        // Ends any pull-to-refresh indicator once the request finishes.
        listview.refreshComplete();
        // A mismatch means the requested page was never committed. For example, if page 2 is asked
        // for and the reply fails, page is 1 and loadingPage is 2, so load-more is reset and the
        // same page can be retried.
        if (page != loadingPage) {
            listview.loadMoreFinish(false, true);
        }
    }
}
