/*
 * Shows the current quote sheet from the XSYFBJDGETCURRBJD endpoint as a pull-to-refresh list,
 * with two ContentItem header fields and a transport-unit picker. A code-0 request uses the shared
 * query map, and setData fills the header and the rows from the reply. A code-1 request sends a
 * separate unfiltered query, and setYsdw turns its details into picker entries plus a trailing
 * entry for all units. The chosen entry's ysdwId is written back into the shared map before load
 * runs again, so the filter lasts across pull-to-refresh until it is changed.
 */
package com.example.ylInside.yunfeiguanli.currentbaojia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.yunfeiguanli.FreightUtils;
import com.example.ylInside.yunfeiguanli.adapter.ChooseYsdwClick;
import com.example.ylInside.yunfeiguanli.adapter.PopDismiss;
import com.example.ylInside.yunfeiguanli.baojiashenhe.adapter.BaoJiaContentAdapter;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

// 当前报价单
public class CurrentXiaoShou extends BaseHttpActivity {
    private PTRListView listView;
    /**
     * Shared by load and the picker callback; only ysdwId is rewritten once initView has run.
     */
    private HashMap<String, Object> requestMap;
    private BaoJiaContentAdapter adapter;
    private ArrayList<FreightBean> data;
    private TextView ysdw;
    private ImageView rightImage;
    private View chooseLayout;
    /**
     * load sets this to 1 every time, so each request asks for the first page.
     */
    private int page;
    private ContentItem bjdh;
    private ContentItem shr;

    @Override
    protected void onSuccess(int reqeustCode, String result) {
        // List reply: failures while parsing or reading fields are printed and nothing else
        // changes.
        if (reqeustCode == 0) {
            try {
                FreightBean b = FastJsonUtils.getDataBean(result, FreightBean.class);
                if (b.isSuccess()) {
                    setData(b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Picker reply: an empty or missing detail list shows a toast and returns before any
        // picker UI changes.
        if (reqeustCode == 1) {
            try {
                FreightBean b = FastJsonUtils.getDataBean(result, FreightBean.class);
                if (b.isSuccess()) {
                    if (b.bjdDetails == null || b.bjdDetails.size() == 0) {
                        ToastUtil.s(context, "暂无相关运输企业");
                        return;
                    }
                    setYsdw(b);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择运输单位
     */
    private void setYsdw(FreightBean b) {
        // Switches the chooser to its open look; isDisMiss switches it back when the popup closes.
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_up));
        chooseLayout.setBackground(getResources().getDrawable(R.drawable.blue_hollow));
        ArrayList<FreightBean> temp = FreightUtils.ysdwFenZu(b.bjdDetails);
        // The all-units entry carries an empty ysdwId, matching the initView default, so choosing
        // it clears the filter.
        FreightBean all = new FreightBean();
        all.ysdwName = "全部";
        all.ysdwId = "";
        temp.add(all);
        FreightUtils.chooseYsdw(context, chooseLayout, temp, new ChooseYsdwClick() {
            // 选择运输单位
            @Override
            public void getYsdw(FreightBean temp) {
                ysdw.setText(temp.ysdwName);
                // Writing into the field map, not a copy, lets every later load reuse this unit.
                requestMap.put("ysdwId", temp.ysdwId);
                load();
            }
        }, new PopDismiss() {
            @Override
            public void isDisMiss() {
                rightImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_down));
                chooseLayout.setBackground(getResources().getDrawable(R.drawable.gray_hollow));
            }
        });
    }

    private void setData(FreightBean b) {
        if (b.isSuccess()) {
            // A missing bjd throws here and is caught by onSuccess before the adapter is touched.
            bjdh.setContent(b.bjd.bjdh);
            shr.setContent(b.bjd.shrName);
            isNull(b.bjdDetails);
            data = FreightUtils.ysdwFenZu(b.bjdDetails);
            // The first successful reply creates and attaches the adapter; every later reply swaps
            // its rows with replaceAll.
            if (adapter == null) {
                adapter = new BaoJiaContentAdapter(context, data, "marginBottom");
                listView.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            listView.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
        load();
    }

    public void load() {
        // Every load path (request, pull-to-refresh, picker) restarts at page 1.
        page = 1;
        listView.loadMoreFinish(false, false);
        get(0, AppConst.XSYFBJDGETCURRBJD, requestMap, page);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Initial query: ysdw_id descending, ysdwId and userId empty.
        requestMap.put("sortKey", "ysdw_id");
        requestMap.put("sortOrder", "desc");
        requestMap.put("ysdwId", "");
        requestMap.put("userId", "");
        bjdh = findViewById(R.id.current_bjd_bjdh);
        shr = findViewById(R.id.current_bjd_shr);
        listView = findViewById(R.id.current_bjd_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View
                    view1) {
                // A pull starts a refresh only when the wrapped list is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView
                        .getListView
                                (), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                load();
            }
        });

        ysdw = findViewById(R.id.current_bjd_ysdw);
        rightImage = findViewById(R.id.current_bjd_image);
        chooseLayout = findViewById(R.id.current_bjd_ysdwlayout);
        chooseLayout.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // This map shadows the field and leaves out the current ysdwId, so the choices are
                // fetched across all units rather than just the picked one.
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("sortKey", "ysdw_id");
                requestMap.put("sortOrder", "desc");
                requestMap.put("ysdwId", "");
                requestMap.put("userId", "");
                get(1, AppConst.XSYFBJDGETCURRBJD, requestMap, 1);
            }
        });
    }


    @Override
    protected void onFinish(int RequestCode) {
        super.onFinish(RequestCode);
        // Stops the pull-to-refresh indicator after a request of either code.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.current_baojiadan;
    }
}
