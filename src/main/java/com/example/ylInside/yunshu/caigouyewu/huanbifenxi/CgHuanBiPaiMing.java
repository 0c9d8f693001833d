/*
 * Shows the full volume ranking, using the query map received in the "bean" extra with its "isgd"
 * key removed, against the same endpoint as the ranking on the comparison screen. Both the first
 * load and each pull-to-refresh call loadRanking. Every response replaces the whole list.
 */
package com.example.ylInside.yunshu.caigouyewu.huanbifenxi;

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

public class CgHuanBiPaiMing extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private YlpmContentAdapter adapter;
    private ArrayList<SellHuanBiSecBean> data;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("运量排名");
        data = new ArrayList<>();
        // Assumes the caller put a HashMap under "bean", as CgHuanBiFenXiActivity does. Without
        // that extra, the next line fails.
        requestMap = (HashMap<String, Object>) getIntent().getSerializableExtra(
                "bean");
        // Dropping "isgd" is the only way this query differs from the preview's query.
        requestMap.remove("isgd");
        listview = findViewById(R.id.form_list);
        listview.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A pull starts a refresh only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRanking();
            }
        });
    }

    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                SellHuanBiSecList bean = FastJsonUtils
                        .getList(result, SellHuanBiSecList.class);
                setData(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setData(SellHuanBiSecList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            // The whole result replaces data, with the cast assuming the parser returns an
            // ArrayList. The adapter is built on the first success and refilled on later ones.
            data = (ArrayList<SellHuanBiSecBean>) bean.res;
            if (adapter == null) {
                adapter = new YlpmContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
        }
    }

    @Override
    protected void request() {
        loadRanking();
    }

    private void loadRanking() {
        get(0, AppConst.GETAPPYSGLYSQYPM, requestMap);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Ends the pull-to-refresh animation whenever the base class reports a request as
        // finished. Without this, the header would stay open after a refresh.
        listview.refreshComplete();
    }
}
