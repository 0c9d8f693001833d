/*
 * Shows a summary of sales contracts for one flag value: a header, the number of contracts, a
 * second count and a per-goods list from CphtBean.hwtj. loadSummary runs when a TabThirdEvent
 * arrives or the list is pulled down, sending requestMap, which holds the flag; request() starts
 * nothing. Tapping either count opens ChengPinHeTongContent with extras chosen from the same flag,
 * so the summary and the detail list use matching filters.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabThirdEvent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter.ChengPinHeTongAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.CphtBean;
import com.example.ylInside.view.ZiJinItem;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class ChengPinHeTongAll extends BaseHttpFragment {

    private TextView head;
    private ZiJinItem htzs;
    private ZiJinItem wsc;
    private PTRListView hwList;
    private ChengPinHeTongAdapter adapter;
    /**
     * Holds flag, set to "9" in initView; the adapter, the labels and both tap targets read it.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.chengpinhetong_zhixing;
    }

    @Override
    protected void onSuccess(int requestId, String str) {
        // The adapter is given the flag as well, and replaceAll passes it again on later loads.
        if (requestId == 0) {
            try {
                CphtBean cphtBean = FastJsonUtils.getDataBean(str, CphtBean.class);
                if (cphtBean.isSuccess()) {
                    isNull(cphtBean.hwtj);
                    if (adapter == null) {
                        adapter = new ChengPinHeTongAdapter(context, String.valueOf(requestMap.get("flag")), cphtBean.hwtj);
                        hwList.setAdapter(adapter);
                    } else {
                        adapter.replaceAll(cphtBean.hwtj, String.valueOf(requestMap.get("flag")));
                    }
                    // Flag "1" labels the view as executing contracts with dzhts as files not
                    // uploaded; any other flag labels it as all contracts with dzhts as archived.
                    if (String.valueOf(requestMap.get("flag")).equals("1")) {
                        head.setText("执行合同");
                        wsc.setContent(cphtBean.dzhts, "未上传数(个)");
                        htzs.setContent(Integer.valueOf(cphtBean.hts), "执行总数(个)");
                    } else {
                        head.setText("全部合同");
                        wsc.setContent(cphtBean.dzhts, "已归档数(个)");
                        htzs.setContent(Integer.valueOf(cphtBean.hts), "合同总数(个)");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {

    }

    /**
     * Called by EventBus on the main thread when the activity switches to this tab.
     */
    public void onEventMainThread(TabThirdEvent event) {
        loadSummary();
    }

    private void loadSummary() {
        get(0, AppConst.XSXSHTGETSALECPHT, requestMap);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        htzs = view.findViewById(R.id.cpht_htzs);
        // Opens the detail list restricted by hwlxs "1"; type is passed only for flag "1", so for
        // other flags the detail query carries no flag.
        htzs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChengPinHeTongContent.class);
                intent.putExtra("hwlxs", "1");
                if (String.valueOf(requestMap.get("flag")).equals("1")) {
                    intent.putExtra("type", String.valueOf(requestMap.get("flag")));
                }
                context.startActivity(intent);
            }
        });
        wsc = view.findViewById(R.id.cpht_wsc);
        // For flag "1" the detail list asks for htpath "0" with that flag; otherwise it sends type
        // "5" and no htpath.
        wsc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChengPinHeTongContent.class);
                intent.putExtra("hwlxs", "1");
                if (String.valueOf(requestMap.get("flag")).equals("1")) {
                    intent.putExtra("htpath", "0");
                    intent.putExtra("type",String.valueOf(requestMap.get("flag")));
                } else {
                    intent.putExtra("type", "5");
                }
                context.startActivity(intent);
            }
        });
        head = view.findViewById(R.id.cpht_head);
        hwList = view.findViewById(R.id.cpht_list);
        hwList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, hwList.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadSummary();
            }
        });
        // Created at the end of initView; the listeners above read it only when they fire.
        requestMap = new HashMap<>();
        requestMap.put("flag", "9");
    }

    @Override
    protected void onFinish(int id) {
        // Ends the pull-to-refresh indicator once the summary request finishes.
        super.onFinish(id);
        hwList.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
