/*
 * Shows finished-goods stock held off site as a list of goods with per-row tonnage and count, with
 * totals above the list. request fetches the off-site analysis endpoint as request 0, and
 * onSuccess parses the reply, sums the totals and feeds the list. Reloads come from
 * pull-to-refresh or from a TabFirstEvent that the host activity posts when this tab becomes
 * visible, and onFinish closes the refresh header.
 */
package com.example.ylInside.warehousing.kucuntongji.changwaikucun;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.adapter.ChangWaiHuoWuAdapter;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiBean;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiKuCunBean;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CwChengPinKuCun extends BaseHttpFragment {
    @Override
    protected void onSuccess(int what, String json) {
        switch (what) {
            case 0:
                try {
                    ChangWaiKuCunBean bean = (ChangWaiKuCunBean) FastJsonUtils
                            .getDataBean(json, ChangWaiKuCunBean.class);
                    // On a failed reply or a parse exception nothing is updated, so the previous
                    // totals and rows stay on screen.
                    if (bean.isSuccess()) {
                        // Tonnage is summed as BigDecimal so decimal amounts add exactly; for
                        // example, rows whose hwds give 1.5 and 2.25 total 3.75, while hwjs values
                        // of 3 and 4 give zjs 7.
                        BigDecimal zds = new BigDecimal(0);
                        int zjs = 0;
                        for (ChangWaiBean changWaiBean : bean.hwcount) {
                            zds = zds.add(MathUtils.getHwds(changWaiBean.hwds));
                            zjs += changWaiBean.hwjs;
                        }
                        this.zds.setText(LTextUtils.getText(zds));
                        this.zjs.setText(LTextUtils.getText(zjs));
                        setData(bean.hwcount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private ChangWaiHuoWuAdapter adapter;

    /**
     * The first reply creates the adapter and attaches it; later replies swap the list inside that
     * same adapter, so the ListView keeps its adapter.
     */
    private void setData(ArrayList<ChangWaiBean> data) {
        isNull(data);
        if (adapter == null) {
            adapter = new ChangWaiHuoWuAdapter(getContext(), data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false, false);
    }

    /**
     * EventBus delivers to onEventMainThread on the UI thread, so starting the request and the
     * later view updates from here is allowed.
     */
    public void onEventMainThread(TabFirstEvent event) {
        request();
    }

    @Override
    protected void request() {
        get(0, AppConst.GETOFFSITESTOREANALYZE);
    }

    private MyTextView zds;
    private MyTextView zjs;
    private PTRListView listView;

    @Override
    protected void initView(View view) {
        // Paired with unregister in onDestroy; without that, the bus would keep a reference to the
        // destroyed fragment and keep calling it.
        EventBus.getDefault().register(this);
        zds = view.findViewById(R.id.cnkc_zds);
        zjs = view.findViewById(R.id.cnkc_zjs);
        listView = view.findViewById(R.id.cnkc_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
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
        return R.layout.changwai_chengpin_fragment;
    }

}
