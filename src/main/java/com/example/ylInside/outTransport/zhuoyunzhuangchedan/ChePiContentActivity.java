/*
 * Read-only list of the 车皮 records under one goods item, which is passed in as "bean". The item's
 * header fields are filled once in initView. The list is fetched with request id 0 on every
 * onResume and on every pull-to-refresh, and each time it uses the same zcdHwId filter. A
 * successful response replaces the list, updates the "N节/X吨" summary and refreshes the adapter.
 * onFinish then closes the refresh indicator.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ChePiContentAdapter;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChePiContentActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ChePiContentAdapter adapter;
    private Map<String, Object> fBean;
    private ArrayList<Map<String, Object>> data;
    private ContentItem zjs;
    /**
     * Built once in initView and reused unchanged by every reload, so all requests ask for the
     * same zcdHwId.
     */
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        return R.layout.activity_huo_yun_zhuang_che_che_pi;
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr("火运装车单");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("zcdHwId", fBean.get("id"));
        ((MyTextView) findViewById(R.id.chepi_gysm)).setText(LTextUtils.getText(fBean.get("gysName")));
        ((ContentItem) findViewById(R.id.chepi_htbh)).setContent(fBean.get("cghtbh"));
        zjs = findViewById(R.id.chepi_zjs);
        ((ContentItem) findViewById(R.id.chepi_hwgg)).setContent(fBean.get("ggxhm"));

        listview = findViewById(R.id.chepi_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-to-refresh starts only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });

        // The button bar is hidden, so this screen only shows records and offers no actions.
        findViewById(R.id.chepi_button_layout).setVisibility(View.GONE);


    }

    @Override
    protected void onSuccess(int requestId, String response) {
        if (requestId == 0) {
            MapBeanList mapBeanList = null;
            // A parse failure is only printed, and the list and summary keep their previous
            // contents.
            try {
                mapBeanList = FastJsonUtils.getMapList(response, MapBeanList.class);
                setData(mapBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
            isNull(mapBeanList.res);
            data = (ArrayList) mapBeanList.res;
            // The total is kept in BigDecimal so decimal tonnages add without binary rounding. If
            // getHwds returns 60.5 and 58 for two rows, the summary reads "2节/118.5吨".
            BigDecimal cnum = new BigDecimal("0");
            for (Map<String, Object> map : data) {
                cnum = cnum.add(MathUtils.getHwds(String.valueOf(map.get("zcds"))));
            }
            zjs.setContent(data.size() + "节/" + cnum + "吨");

            // The adapter is created on the first successful load. Later loads hand the new list
            // to replaceAll instead of building another adapter.
            if (adapter == null) {
                adapter = new ChePiContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else
                adapter.replaceAll(data);
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested again every time the screen resumes, so it is fetched whenever the
        // user returns to it.
        reloadList();
    }

    private void reloadList() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int requestId) {
        super.onFinish(requestId);
        // Stops the pull-to-refresh indicator once the request has finished.
        listview.refreshComplete();
    }
}
