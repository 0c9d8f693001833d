/*
 * Shows off-site stock per warehouse, using the same endpoint as the finished-goods tab but
 * reading the warehouse list cks and the per-goods rows ckcount. setData adds each ckcount row
 * into the cks entry whose code equals its ckmc, then shows cks through ChangWaiKuFangAdapter.
 * Loading runs through getKuCun, which is started by pull-to-refresh or by a TabSecondEvent from
 * the host activity; request is empty.
 */
package com.example.ylInside.warehousing.kucuntongji.changwaikucun;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.adapter.ChangWaiKuFangAdapter;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiBean;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiKuCunBean;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CwKuFangMingXi extends BaseHttpFragment {
    @Override
    protected void onSuccess(int what, String json) {
        switch (what) {
            case 0:
                try {
                    ChangWaiKuCunBean bean = (ChangWaiKuCunBean) FastJsonUtils
                            .getDataBean(json, ChangWaiKuCunBean.class);
                    if (bean.isSuccess()) {
                        setData(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private ChangWaiKuFangAdapter adapter;

    private void setData(ChangWaiKuCunBean bean) {
        isNull(bean.cks);
        // Every warehouse is compared with every count row, so the cost grows with the product of
        // both sizes, and rows whose ckmc matches no code are left out of all totals.
        for (ChangWaiBean length : bean.cks) {
            for (ChangWaiBean jian : bean.ckcount) {
                if (jian.ckmc.equals(length.code)) {
                    // Example: warehouse code "A" with ckjs 0 and two rows for "A" with hwjs 3 and
                    // 5 ends with ckjs 8; ckds is summed as BigDecimal in the same way and stored
                    // back as its string form.
                    length.ckjs = length.ckjs + jian.hwjs;
                    length.ckds = (MathUtils.getHwds(length.ckds).add(MathUtils
                            .getHwds(jian.hwds))) + "";
                }
            }
        }

        if (adapter == null) {
            adapter = new ChangWaiKuFangAdapter(getContext(), bean.cks);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(bean.cks);
        }
        listView.loadMoreFinish(false, false);
    }

    /**
     * Posted by the host when it switches to this tab, so the data reloads each time the tab
     * becomes visible.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getKuCun();
    }
    public void getKuCun() {
        get(0, AppConst.GETOFFSITESTOREANALYZE);
    }

    private PTRListView listView;

    @Override
    protected void initView(View view) {
        // Paired with unregister in onDestroy so the bus drops this fragment once it is gone.
        EventBus.getDefault().register(this);
        listView = view.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getKuCun();
            }
        });
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Ends the refresh animation once a request finishes.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
    }

}
