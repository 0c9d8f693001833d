/*
 * Shows a single unpaged list of map rows, fetched with request code 0 from QUERYLAOBAODUIZHAO and
 * drawn by LaoBaoDuiZhaoAdapter. request() is empty, so loading starts only when a TabSecondEvent
 * arrives over EventBus or when the user pulls to refresh. Both routes go through getDuiZhao.
 * onSuccess parses the reply with getMapList and hands successful results to setData, which builds
 * the adapter on the first load and replaces its rows afterwards. onFinish stops the refresh
 * indicator.
 */
package com.example.ylInside.main.mine.wodelaobao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.main.mine.wodelaobao.adapter.LaoBaoDuiZhaoAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LaoBaoDuiZhaoFragment extends BaseHttpFragment {
    private PTRListView listView;
    private HashMap<String, Object> requestMap;
    private ArrayList<Map<String, Object>> data;
    private LaoBaoDuiZhaoAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            MapBeanList bean;
            try {
                // A parse exception is caught and only logged, which leaves the current rows on
                // screen.
                bean = FastJsonUtils.getMapList(response, MapBeanList.class);
                if (bean.isSuccess()) {
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {

    }

    private void setData(MapBeanList bean) {
        // The reply's rows replace the field outright; the cast requires bean.res to be an
        // ArrayList.
        data = (ArrayList) bean.res;
        isNull(data);
        if (adapter == null) {
            adapter = new LaoBaoDuiZhaoAdapter(getContext(), data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        // No paging here: each result closes load-more with (false, false), the same call
        // WoDeLaoBaoFragment makes on its last page.
        listView.loadMoreFinish(false, false);
    }

    /**
     * WoDeLaoBaoActivity.check posts this event when the second tab is chosen. EventBus finds this
     * method by its onEventMainThread name and runs it on the main thread.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getDuiZhao();
    }

    private void getDuiZhao() {
        get(0, AppConst.QUERYLAOBAODUIZHAO);
    }

    @Override
    protected void initView(View inflate) {
        // Registering here pairs with unregister in onDestroy; without it, tab switches would
        // never load this list.
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        data = new ArrayList<>();
        listView = inflate.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View view) {
                // A pull-to-refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listView.getListView(), view);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDuiZhao();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
