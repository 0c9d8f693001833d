/*
 * Shows, without paging, the goods rows of one order, whose map arrives in the fragment arguments
 * under "bean" and whose id is sent as xdid. Pull-down refresh and an STabSecondEvent both call
 * loadData, which keeps load-more switched off and requests the whole list in one call. onSuccess
 * hands a successful result to setData, which builds the adapter on the first result and replaces
 * its rows afterwards, and onFinish ends the refresh spinner.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter.HuoWuAdapter;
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

public class HuoWuXinXi extends BaseHttpFragment {

    private PTRListView listview;
    private HuoWuAdapter adapter;
    private Map<String, Object> fBean;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // initView fails with a NullPointerException if the arguments or their "bean" entry are
        // missing.
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        requestMap = new HashMap<>();
        requestMap.put("xdid", fBean.get("id"));
        requestMap.put("sortKey", "cjsj");
        requestMap.put("sortOrder", "desc");
        listview = view.findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });
    }

    @Override
    protected void request() {

    }

    public void onEventMainThread(STabSecondEvent event) {
        loadData();
    }

    private void loadData() {
        // Load-more is switched off both before and after each load, as the whole list comes from
        // one request.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.XSBJDDDLISTDATAS, requestMap);
    }

    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                // Parses with getMapList, unlike the paged order list's getRuleList; an
                // unsuccessful or unparsable response leaves the current rows as they are.
                MapBeanList maps = FastJsonUtils.getMapList(result, MapBeanList.class);
                if (maps.isSuccess()) {
                    setData(maps);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList maps) {
        isNull(maps.res);
        if (adapter == null) {
            // The adapter keeps the response list itself; later loads go through replaceAll
            // instead of creating another adapter.
            adapter = new HuoWuAdapter(context, (ArrayList<Map<String, Object>>) maps.res);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(maps.res);
        }
        listview.loadMoreFinish(false, false);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView so STabSecondEvent is no longer delivered here.
        EventBus.getDefault().unregister(this);
    }
}
