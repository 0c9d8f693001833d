/*
 * Shows the rows that belong to one loading record handed over by the previous screen, and lets
 * the user open any of them. initView reads the "bean" map from the Intent, keeps its "id" as the
 * zcdId parameter and wires pull-to-refresh. onResume and each pull call loadData, which sends
 * request 0. onSuccess parses the reply for setData, which builds the adapter once and later only
 * swaps its list, and onFinish closes the refresh header.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ZHyzcHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhuangCheHwContentActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private ZHyzcHwAdapter adapter;
    private Map<String, Object> fBean;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * Does nothing: the list is loaded from onResume and from pull-to-refresh instead.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr("火运装车单");
        // The launching Intent must carry a serializable map under "bean"; its "id" is read just
        // below.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        //zcdId	装车单id
        requestMap.put("zcdId", fBean.get("id"));

        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(),
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String s) {
        if (what == 0) {
            try {
                MapBeanList mapList = FastJsonUtils.getMapList(s, MapBeanList.class);
                setData(mapList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(MapBeanList mapList) {
        if (mapList.isSuccess()) {
            isNull(mapList.res);
            data = (ArrayList<Map<String, Object>>) mapList.res;
            // Created on the first successful load; later loads on every resume or pull reuse it
            // and only replace its list.
            if (adapter == null) {
                // "详情" makes each row show its enter mark and hide the add/delete bar, so only the
                // row body is handled below.
                adapter = new ZHyzcHwAdapter(context, data, "详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        switch (view.getId()) {
                            case R.id.hyhw_content:
                                // The adapter tags the row body with its row map under this same
                                // id; that map becomes the next screen's "bean".
                                Map<String, Object> tag = (Map<String, Object>) view.getTag(R.id.hyhw_content);
                                Intent intent = new Intent(context, ChePiContentActivity.class);
                                intent.putExtra("bean", (Serializable) tag);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // loadData uses listview and requestMap, so initView must have run before the first resume
        // or pull.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
    }
}
