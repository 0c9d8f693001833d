/*
 * Shows a full ranking list for the month passed in by the caller as the "time" extra, sent to the
 * server as "stime". The first load comes from request(), and later loads come from
 * pull-to-refresh. Each successful response replaces the whole list, because this screen has no
 * paging.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter.YlpmContentAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运量排名列表
 */
public class CgYunLiangPaiMingContent extends BaseHttpActivity {
    private PTRListView listview;
    private YlpmContentAdapter adapter;
    /**
     * Holds only "stime", which is set once from the intent and never changed.
     */
    private HashMap<String, Object> requestMap;


    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                YlfxSecList list = FastJsonUtils.getList(result, YlfxSecList.class);
                if (list.isSuccess()) {
                    // If res is not an ArrayList, the cast throws and the catch leaves the list as
                    // it was.
                    setData((ArrayList<YlfxSecBean>) list.res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(ArrayList<YlfxSecBean> data) {
        // Runs on every successful load, including empty results, before the adapter is created or
        // refilled.
        isNull(data);//如果前端无数据 给出提示
        if (adapter == null) {
            adapter = new YlpmContentAdapter(context, data);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("运量排名");
        requestMap = new HashMap<>();
        requestMap.put("stime", getIntent().getStringExtra("time"));
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {//刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the inner ListView rather than the content argument, so a pull starts
                // only when that list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    @Override
    protected void request() {
        reloadList();
    }

    private void reloadList() {
        get(0, AppConst.GETAPPYSGLYSQYPM, requestMap);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Stops the refresh indicator whether or not the response succeeded.
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
