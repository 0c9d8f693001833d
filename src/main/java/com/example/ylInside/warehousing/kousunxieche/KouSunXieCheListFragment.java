/*
 * Lists the shipments still waiting for a deduction in one unpaged request, filtered by type, a
 * fixed status value and an optional plate. The list reloads on TabFirstEvent, on pull-down, on
 * search and from the base request() hook. A ScanEvent sends a separate lookup (code 1) by the
 * scanned 送货通知单号. Exactly one match opens KouSunXieCheSaveActivity with that TransportBean. The
 * row's confirm button opens the same screen with the row's bean, read from the view tag.
 */
package com.example.ylInside.warehousing.kousunxieche;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.scan.ScanEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.kousunxieche.adapter.KsxcListAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收车扣损的list页
 */
public class KouSunXieCheListFragment extends BaseHttpFragment {
    private PTRListView listview;
    private ArrayList<TransportBean> data;
    private KsxcListAdapter adapter;
    /**
     * page stays 1. No load-more handler is set, so the whole list comes in one request.
     */
    private int page = 1;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    /**
     * Posted by KouSunXieCheActivity when the user switches back to the list tab.
     */
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    public void onEventMainThread(ScanEvent scanEvent) {
        // A local map shadows the field. The scan lookup therefore sends none of the list filters
        // and leaves them unchanged.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("shtzdh", scanEvent.scanResult);
        requestMap.put("userId", "");
        get(1, AppConst.CGJLBDKSGETKSXCFORAPP, requestMap);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("type", "1");
        // This fixed status value is sent unchanged with every list request.
        requestMap.put("status", "16328004677830000973");
        listview = view.findViewById(R.id.search_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });

        SearchLayout searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String key) {
                requestMap.put("zcphm", key);
                reloadFirstPage();
            }
        });
    }

    @Override
    protected void onSuccess(int code, String t) {
        if (code == 0) {
            try {
                TransportList transportList = FastJsonUtils.getList(t, TransportList.class);
                setData(transportList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The scan lookup uses the same endpoint as the list but is handled under code 1.
        if (code == 1) {
            try {
                TransportList transportList = FastJsonUtils.getList(t, TransportList.class);
                if (transportList.isSuccess()) {
                    // Exactly one match opens the save screen. A null, empty or multiple result
                    // shows 暂无相关信息. An unsuccessful response shows nothing.
                    if (transportList.res != null && transportList.res.size() == 1) {
                        showScan(transportList.res.get(0));
                    } else {
                        ToastUtil.s(context, "暂无相关信息");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showScan(TransportBean transportBean) {
        Intent intent1 = new Intent(context, KouSunXieCheSaveActivity.class);
        // The bean travels under the extra key "bean", the same key the row button uses.
        intent1.putExtra("bean", transportBean);
        startActivity(intent1);
    }


    private void setData(TransportList transportList) {
        if (transportList.isSuccess()) {
            isNull(transportList.res);
            // Each response replaces the whole list, since there is never a later page to append.
            data = (ArrayList<TransportBean>) transportList.res;
            if (adapter == null) {
                adapter = new KsxcListAdapter(context, data, myClick);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // Load-more stays off because every row arrives in this one response.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
        // Base-class request hook. It triggers the first load of the list.
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        page = 1;
        listview.loadMoreFinish(false, false);
        getNoId(0, AppConst.CGJLBDKSGETKSXCFORAPP, requestMap, page);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        // Stops the pull-to-refresh indicator once a request ends, including scan lookups.
        listview.refreshComplete();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passed to KsxcListAdapter as the row click handler. Taps rejected by NoDoubleClick.isNoFast
     * are ignored. The row's TransportBean is read from the tag keyed R.id.qrxc_confirm, so the
     * adapter must store it under that key.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (NoDoubleClick.isNoFast()) {
                switch (view.getId()) {
                    case R.id.qrxc_confirm:
                        TransportBean transportBean = (TransportBean) view.getTag(R.id.qrxc_confirm);
                        Intent intent1 = new Intent(context, KouSunXieCheSaveActivity.class);
                        intent1.putExtra("bean", transportBean);
                        startActivity(intent1);
                        break;
                }
            }
        }
    };

}
