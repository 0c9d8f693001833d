/*
 * Read-only view of one load sheet's goods lines, fetched by the sheet id from the "bean" extra
 * and reloaded on pull-down and on every onResume. Only request code 0 is handled: a successful
 * reply fills or replaces the adapter's list. Tapping a line opens JiLiangChePiContent with that
 * line's map; there is no process action here.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanjiliang.adapter.JiLiangHwAdapter;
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

public class JiLiangHwContent extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private JiLiangHwAdapter adapter;
    /**
     * Sheet map passed by the processed list; only its id is used, as zcdId.
     */
    private Map<String, Object> fBean;

    @Override
    protected void initView() {
        setTitleStr("装车单计量");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Same query key and endpoint as JiLiangHwActivity; only the screen opened on a tap and
        // the layout differ.
        requestMap.put("zcdId", fBean.get("id"));
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadHwList();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {

        if (requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getMapList(res, MapBeanList.class);
                // Any parse or cast failure is caught and printed, so the list shown stays as it
                // was.
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // The whole list is one reply, so each load is passed to isNull, not just the first.
            isNull(bean.res);
            data = (ArrayList<Map<String, Object>>) bean.res;
            // Created on the first successful reply; later replies go through replaceAll.
            if (adapter == null) {
                adapter = new JiLiangHwAdapter(context, data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NoDoubleClick.isNoFast()) return;
                        if (view.getId() == R.id.hyjz_content) {
                            Map<String, Object> dBean = (Map<String, Object>) view.getTag(R.id.hyjz_content);
                            // Opens the read-only line screen; the pending flow opens
                            // JiLiangChePiActivity.
                            Intent intent = new Intent(context, JiLiangChePiContent.class);
                            intent.putExtra("bean", (Serializable) dBean);
                            startActivity(intent);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // No paging: load-more is switched off after each load.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refetches the lines, so the list stays current when the user comes back.
        loadHwList();
    }

    private void loadHwList() {
        // Load-more stays off before the request, so pull-down is the only gesture offered.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

}
