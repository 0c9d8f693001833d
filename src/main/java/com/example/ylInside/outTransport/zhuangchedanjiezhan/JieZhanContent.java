/*
 * Shows one goods entry of a loading order, taken from the intent extra "bean", as header fields
 * plus a pull-to-refresh list of its per-wagon details. The list loads on every onResume and on
 * every pull. Both go through reloadList, which sends GET code 0 with the entry's "id" as
 * "zcdHwId". onSuccess parses the reply into a MapBeanList. setData creates the
 * ChePiContentAdapter on the first successful load and replaces its data on later loads. onFinish
 * ends the refresh animation after each request. request() does nothing, so loading depends
 * entirely on onResume and pulls.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ChePiContentAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 装车单接站
 */

public class JieZhanContent extends BaseHttpActivity {

    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private Map<String, Object> fBean;

    private HashMap<String, Object> requestMap;
    private ChePiContentAdapter adapter;

    @Override
    protected void initView() {
        setTitleStr("装车单接站");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Built once, so every reload queries the same entry id for the life of the screen.
        requestMap.put("zcdHwId", fBean.get("id"));

        ((MyTextView) findViewById(R.id.chepi_gysm)).setText(LTextUtils.getText(fBean.get("gysName")));
        ((ContentItem) findViewById(R.id.chepi_htbh)).setContent(fBean.get("cghtbh"));
        ((ContentItem) findViewById(R.id.chepi_zds)).setContent(fBean.get("hwZczs"), "吨");
        ((ContentItem) findViewById(R.id.chepi_num)).setContent(fBean.get("hwZjs") + "节/" + fBean.get("hwYjz") + "节");
        ((ContentItem) findViewById(R.id.chepi_hwgg)).setContent(fBean.get("ggxhm"));

        listview = findViewById(R.id.chepi_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull refresh starts only when the inner ListView is scrolled to its top, so
                // ordinary upward scrolling isn't taken as a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                reloadList();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jie_zhan_jie_zhan;
    }

    @Override
    protected void request() {


    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0://获取数据
                try {
                    MapBeanList fData = FastJsonUtils.getMapList(result, MapBeanList.class);
                    setData(fData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList fData) {
        if (fData.isSuccess()) {
            isNull(fData.res);
            // The cast requires res to be an ArrayList of maps.
            data = (ArrayList<Map<String, Object>>) fData.res;
            // The adapter is created once with the flag true; later loads only swap its data,
            // which keeps the list's scroll state.
            if (adapter == null) {
                adapter = new ChePiContentAdapter(context, data, true);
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
        reloadList();
    }

    private void reloadList() {
        // This runs before the request, so each reload starts from the same list state whether it
        // came from a pull or from onResume.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Runs after each request finishes, whatever the outcome, so the pull indicator never
        // stays stuck after a failed load.
        listview.refreshComplete();
    }

}
