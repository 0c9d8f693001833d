/*
 * Shows, read-only, the same item header and detail rows that ShouHuoChePiActivity shows, taking
 * the item from the "bean" extra and fetching all its rows in one request by zcdHwId. The rows are
 * shown through ChePiContentAdapter, with no actions. The received count comes from the bean's
 * hwYsh field, set once when the screen opens, and not from counting the loaded rows. The list
 * reloads on every resume and pull-down, with load-more always off.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ChePiContentAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShouHuoChePiContent extends BaseHttpActivity {

    /**
     * Item passed in by the caller; it must not be null, because its fields are read straight away
     * in initView.
     */
    private Map<String, Object> fBean;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private ChePiContentAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_jie_zhan_jie_zhan;
    }

    @Override
    protected void initView() {
        setTitleStr("装车单收货");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        // Every list request filters by this item id.
        requestMap.put("zcdHwId",fBean.get("id"));
        MyTextView gysm = findViewById(R.id.chepi_gysm);
        gysm.setText(LTextUtils.getText(fBean.get("gysName")));
        ContentItem cghth = findViewById(R.id.chepi_htbh);
        cghth.setContent(fBean.get("cghtbh"));
        ContentItem zds = findViewById(R.id.chepi_zds);
        zds.setContent(fBean.get("hwZczs"),"吨");
        ContentItem num = findViewById(R.id.chepi_num);
        num.setFont("总节数/收货数");
        // Example: hwZjs = 10 and hwYsh = 4 give "10节/4节"; a refresh does not recompute this text.
        num.setContent(fBean.get("hwZjs")+"节/"+fBean.get("hwYsh")+"节");
        ContentItem hwgg = findViewById(R.id.chepi_hwgg);
        hwgg.setContent(fBean.get("ggxhm"));
        listview = findViewById(R.id.chepi_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int tag, String result) {
        // Only tag 0 is handled, since this screen sends no other request.
        if (tag == 0) {
            try {
                setData(FastJsonUtils.getMapList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            // Each load replaces the whole row list; there are no further pages to append.
            data = (ArrayList<Map<String, Object>>) bean.res;
            if (adapter == null) {
                adapter = new ChePiContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // Load-more stays off because all rows arrive in one response.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row list is fetched again each time the screen resumes.
        reloadList();
    }

    private void reloadList() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }


    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        // Stops the pull-down indicator once the request finishes.
        listview.refreshComplete();
    }

}
