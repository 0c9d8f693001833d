/*
 * Shows a read-only view of one goods entry from the "bean" extra: header fields plus its wagon
 * list, fetched by the entry's id and shown through ChePiContentAdapter. Unlike
 * JiLiangChePiActivity, the "total/measured" numbers come straight from the bean's hwZjs and hwYjl
 * and are not counted from the rows. The adapter gets no click listener. The list reloads on every
 * onResume and is never paged.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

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

public class JiLiangChePiContent extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;

    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private ChePiContentAdapter adapter;
    private Map<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_jie_zhan_jie_zhan;
    }

    @Override
    protected void initView() {
        setTitleStr("装车单计量");

        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        // The request is keyed by the bean's "id", so the launching Intent must carry a "bean"
        // map.
        requestMap.put("zcdHwId", fBean.get("id"));

        ((MyTextView) findViewById(R.id.chepi_gysm)).setText(LTextUtils.getText(fBean.get("gysName")));
        ((ContentItem) findViewById(R.id.chepi_htbh)).setContent(fBean.get("cghtbh"));
        ((ContentItem) findViewById(R.id.chepi_zds)).setContent(fBean.get("hwZczs"), "吨");
        ContentItem num = findViewById(R.id.chepi_num);
        num.setFont("总节数/计量数");
        // These numbers are fixed when the screen opens, so reloading the list does not change
        // them. For example, hwZjs 5 and hwYjl 3 show "5节/3节".
        num.setContent(fBean.get("hwZjs") + "节" + "/" + fBean.get("hwYjl") + "节");
        ((ContentItem) findViewById(R.id.chepi_hwgg)).setContent(fBean.get("ggxhm"));

        //listview
        listview = findViewById(R.id.chepi_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshList();
            }
        });
    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                // Only tag 0 is handled. A parse exception is logged and leaves the current list
                // shown.
                setData(FastJsonUtils.getMapList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {

            isNull(bean.res);
            // Each response replaces the whole list.
            data = (ArrayList) bean.res;

            if (adapter == null) {
                // The adapter is built on the first response and after that only gets new lists
                // through replaceAll.
                adapter = new ChePiContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }

            // Load-more stays off, because the full list arrives in one response.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here covers both first display and every return to this screen.
        refreshList();
    }

    private void refreshList() {
        // Load-more is turned off before the fetch, because this list is never paged.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int result) {
        super.onFinish(result);
        // This ends the pull-to-refresh animation when the request finishes, whether or not it
        // succeeded.
        listview.refreshComplete();
    }
}
