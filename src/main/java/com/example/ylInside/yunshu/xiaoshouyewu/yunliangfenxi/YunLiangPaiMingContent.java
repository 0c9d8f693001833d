/*
 * Lists ranking rows for the time passed in the "time" intent extra. request() and pull to refresh
 * both call loadRankData, which sends requestMap with tag 0 to the same AppConst.XSFHDGETAPPYLFX
 * address the monthly screen uses. onSuccess reads the ysdws list from the YlfxBean reply, and
 * setData hands that list to YlpmContentAdapter.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter.YlpmContentAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxBean;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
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
 * 运量排名
 */
public class YunLiangPaiMingContent extends BaseHttpActivity {

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
        loadRankData();
    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0){
            try {
                YlfxBean ysfdBean = FastJsonUtils.getDataBean(result,YlfxBean.class);
                if (ysfdBean.isSuccess()){
                    setData(ysfdBean.ysdws);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(ArrayList<YlfxSecBean> data) {
        isNull(data);
        // The adapter is created once and then given each new list through replaceAll, so the list
        // view keeps the same adapter across refreshes.
        if (adapter == null){
            adapter = new YlpmContentAdapter(context,data);
            listview.setAdapter(adapter);
        }else {
            adapter.replaceAll(data);
        }
    }

    @Override
    protected void initView() {
        setTitleStr("运量排名");
        requestMap = new HashMap<>();
        // Only the time is sent; unlike the monthly screen, no isgd, isdczc or type keys are
        // added.
        requestMap.put("time",getIntent().getStringExtra("time"));
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The inner list of the PTRListView decides whether a pull can start, not the
                // content argument. A pull therefore refreshes only when that list is scrolled to
                // its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRankData();
            }
        });

    }

    private HashMap<String, Object> requestMap ;
    private PTRListView listview;
    private YlpmContentAdapter adapter;

    private void loadRankData() {
        get(0, AppConst.XSFHDGETAPPYLFX,requestMap);
    }


    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        listview.refreshComplete();
    }

}
