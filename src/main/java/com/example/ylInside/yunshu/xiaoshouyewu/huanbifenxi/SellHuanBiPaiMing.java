/*
 * Loads a ranked list of transport units with their tonnage and shows it in a pull-to-refresh
 * list. Both the first request() and every pull-down call loadList, which sends request id 0 with
 * the map taken from the launching intent. onSuccess parses that reply into setData, which creates
 * the YlpmContentAdapter once and after that only swaps its rows. onFinish then ends the refresh
 * animation.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.adapter.YlpmContentAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecBean;
import com.example.ylInside.yunshu.xiaoshouyewu.huanbifenxi.bean.SellHuanBiSecList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

//运量排名
public class SellHuanBiPaiMing extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private ArrayList<SellHuanBiSecBean> data;
    private YlpmContentAdapter adapter;

    @Override
    protected void initView() {
        setTitleStr("运量排名");
        data = new ArrayList<>();
        requestMap = (HashMap<String, Object>) getIntent().getSerializableExtra("bean");
        // Adds the "isgd" flag to the shared map before any request goes out, so the first load
        // and every refresh send it.
        requestMap.put("isgd", "1");
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-down only when the inner ListView is scrolled to its top, so
                // pulling in the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadList();
            }
        });
    }

    @Override
    protected void request() {
        loadList();
    }

    private void loadList() {
        get(0, AppConst.XSFHDGETAPPYSQYPM, requestMap);
    }

    @Override
    protected void onSuccess(int what, String result) {
        switch (what) {
            // Case 0 matches the id passed by loadList; a parse failure is only printed, so the
            // rows already on screen stay as they were.
            case 0:
                try {
                    setData(FastJsonUtils.getList(result, SellHuanBiSecList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
    }

    private void setData(SellHuanBiSecList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            data = (ArrayList<SellHuanBiSecBean>) bean.res;
            // The adapter is built and attached only on the first successful load; later loads
            // hand it the new list through replaceAll.
            if (adapter == null) {
                adapter = new YlpmContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
