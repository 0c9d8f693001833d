/*
 * Shows the current quote sheet as a pull-to-refresh list filled from a single endpoint, with two
 * ContentItem header fields and a picker that filters the list by transport unit. Request code 0
 * sends the shared query map and passes the reply to setData, which fills the header and the list
 * rows. Code 1 sends a fresh unfiltered query to the same endpoint and passes the reply to
 * setYsdw, which opens the picker. Picking an entry writes its ysdwId into the shared map and
 * calls load, so every later refresh keeps that filter until another entry is picked.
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

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

// 当前报价单
public class CurrentCaiGou extends BaseHttpActivity {
    private PTRListView listView;
    /**
     * Query for every code-0 request; after initView only its ysdwId entry changes, set by the
     * picker callback.
     */
    private HashMap<String, Object> requestMap;
    private BaoJiaContentAdapter adapter;
    private ArrayList<FreightBean> data;
    private TextView ysdw;
    private ImageView rightImage;
    private View chooseLayout;
    /**
     * load always resets this to 1 before sending, so only the first page is requested.
     */
    private int page;
    private ContentItem bjdh;
    private ContentItem shr;

    @Override
    protected void onSuccess(int reqeustCode, String result) {
        // Code 0 carries list data; parse errors and field errors are caught and only printed, so
        // the screen keeps its previous contents.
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

        // Code 1 carries picker choices; with no details a toast is shown and the picker stays
        // closed.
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
        // The up arrow and blue border mark the picker as open, and the dismiss callback below
        // restores both.
        rightImage.setImageDrawable(getResources().getDrawable(R.drawable.menu_up));
        chooseLayout.setBackground(getResources().getDrawable(R.drawable.blue_hollow));
        ArrayList<FreightBean> temp = FreightUtils.ysdwFenZu(b.bjdDetails);
        // This entry is appended last with an empty ysdwId, the same value initView sets, so
        // picking it removes the unit filter.
        FreightBean all = new FreightBean();
        all.ysdwName = "全部";
        all.ysdwId = "";
        temp.add(all);
        FreightUtils.chooseYsdw(context, chooseLayout, temp, new ChooseYsdwClick() {
            // 选择运输单位
            @Override
            public void getYsdw(FreightBean temp) {
                ysdw.setText(temp.ysdwName);
                // Storing the choice in the shared map makes pull-to-refresh and later loads keep
                // the chosen unit.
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
            // b.bjd is read with no null check; an exception thrown here is caught in onSuccess
            // before the list is touched.
            bjdh.setContent(b.bjd.bjdh);
            shr.setContent(b.bjd.shrName);
            isNull(b.bjdDetails);
            data = FreightUtils.ysdwFenZu(b.bjdDetails);
            // The adapter is created and attached on the first successful load; later loads refill
            // it through replaceAll.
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
        // Paging is reset whether the call comes from request, pull-to-refresh or the picker.
        page = 1;
        listView.loadMoreFinish(false, false);
        get(0, AppConst.CGYFBJDGETCURRBJD, requestMap, page);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Default query: sorted by ysdw_id descending, with no unit filter and no user filter.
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
                // A refresh starts only when the inner list cannot scroll further up, so pulling
                // in the middle of the list scrolls it instead.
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
                // This local map shadows the field, so the list of choices is not narrowed by the
                // unit already picked.
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("sortKey", "ysdw_id");
                requestMap.put("sortOrder", "desc");
                requestMap.put("ysdwId", "");
                requestMap.put("userId", "");
                get(1, AppConst.CGYFBJDGETCURRBJD, requestMap, 1);
            }
        });
    }

    @Override
    protected void onFinish(int RequestCode) {
        super.onFinish(RequestCode);
        // Runs for any request code and ends the pull-to-refresh indicator.
        listView.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.current_baojiadan;
    }
}
