/*
 * Lists vehicle rows filtered by the status XSCode.XS_TZJC and sorted by yfdj_bz descending, as
 * one unpaged list. The initial request() and each pull-to-refresh fetch the whole list on tag 0.
 * setData replaces the rows every time and keeps load-more switched off.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan.adapter.PaiHaoCarAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaiHaoCarActivity extends BaseHttpActivity {
    private PTRListView listview;
    private PaiHaoCarAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("排号车辆");

        data = new ArrayList<Map<String, Object>>();
        requestMap = new HashMap<>();
        // Filter and sort are fixed; nothing on this screen changes requestMap.
        requestMap.put("status",XSCode.XS_TZJC);
        requestMap.put("sortKey", "yfdj_bz");
        requestMap.put("sortOrder", "desc");
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadFirstPage();
            }
        });

    }

    @Override
    protected void onSuccess(int tag, String responseInfo) {
        switch (tag) {
            case 0:
                try {
                    // Parsed with getMapList, unlike the other lists here, which use getRuleList;
                    // there is no success check before setData.
                    MapBeanList listBean = FastJsonUtils.getMapList(responseInfo, MapBeanList.class);
                    setData(listBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList listBean) {
        // Each reply replaces the whole list, since no page number is sent.
        data = (ArrayList<Map<String, Object>>) listBean.res;
        isNull(data);
        if (adapter == null) {
            adapter = new PaiHaoCarAdapter(context, data);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        listview.loadMoreFinish(false, false);
    }

    @Override
    protected void request() {
        reloadFirstPage();
    }

    private void reloadFirstPage() {
        // No load-more handler is set, and load-more is closed both before the request and after
        // the reply.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.XSXSQDGETPHCLFORXSQD, requestMap);
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        // Ends the pull-to-refresh animation when a request finishes.
        listview.refreshComplete();
    }
}
