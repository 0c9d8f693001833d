/*
 * Shows one list of records fetched from the FKCURRENTACCOUNT endpoint, loaded only when a
 * TabSecondEvent arrives or the user pulls to refresh, since request() does nothing. The adapter
 * is created on the first successful response and refilled on later ones. The fragment stays
 * subscribed to EventBus from initView until onDestroy.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuanwanglaizhang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.adapter.SkwlzYuJingAdapter;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.bean.SkwlzBean;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

/**
 * 客户预警：付款往来账的预警客户，全部来自一次汇总请求，不分页；切换到本页时加载。
 */
public class FkwlzSecondFragment extends BaseHttpFragment {

    private PTRListView listView;
    private SkwlzYuJingAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
    }

    @Override
    protected void initView(View root) {
        // Pairs with the unregister in onDestroy; onEventMainThread below is the handler EventBus
        // calls on the main thread.
        EventBus.getDefault().register(this);
        listView = root.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the inner list view, not the PTR wrapper, so a pull starts a refresh only
                // when that list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getYuJingKeHu();
            }
        });
    }

    public void onEventMainThread(TabSecondEvent event) {
        getYuJingKeHu();
    }

    private void getYuJingKeHu() {
        HashMap<String, Object> map = new HashMap<>();
        // The event and a pull both send this same fixed parameter, so every load is the same
        // request.
        map.put("sl", 31);
        get(0, AppConst.FKCURRENTACCOUNT, map);
    }

    @Override
    protected void onSuccess(int type, String result) {
        if (type == 0) {
            try {
                SkwlzBean bean = FastJsonUtils.getDataBean(result, SkwlzBean.class);
                if (bean.isSuccess()) {
                    isNull(bean.yjkhs);
                    // The first success creates and attaches the adapter; after that only its data
                    // is replaced.
                    if (adapter == null) {
                        adapter = new SkwlzYuJingAdapter(getContext(), bean.yjkhs);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.replaceAll(bean.yjkhs);
                    }
                    listView.loadMoreFinish(false, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        // Ends the pull-to-refresh state here rather than in onSuccess, so it also ends when the
        // response is not a success or fails to parse.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
