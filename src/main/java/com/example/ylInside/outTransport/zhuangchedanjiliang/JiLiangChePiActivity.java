/*
 * Shows the header of one goods entry passed in as the "bean" extra, with the wagon list fetched
 * by its id, and counts how many wagons have isJl equal to "1". The list is not paged. It reloads
 * on every onResume, so coming back from ZhuangCheDanJiLiang shows the updated rows and count.
 * Tapping a row's hycp_del view checks isJz and then isSh before deciding whether to open
 * ZhuangCheDanJiLiang for that row or show a toast.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanjiliang.adapter.JiLiangChePiAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JiLiangChePiActivity extends BaseHttpActivity {

    private HashMap<String, Object> requestMap;

    private ArrayList<Map<String, Object>> data;
    private PTRListView listview;
    private JiLiangChePiAdapter adapter;
    private Map<String, Object> fBean;
    /**
     * This is kept as a field because each response rewrites its "total/measured" text.
     */
    private ContentItem num;

    @Override
    protected int getContentView() {
        return R.layout.activity_jie_zhan_jie_zhan;
    }

    @Override
    protected void initView() {
        setTitleStr("装车单计量");

        // The launching Intent must carry a "bean" map, because its "id" keys the request and its
        // fields fill the header.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("zcdHwId", fBean.get("id"));

        ((MyTextView) findViewById(R.id.chepi_gysm)).setText(LTextUtils.getText(fBean.get("gysName")));
        ((ContentItem) findViewById(R.id.chepi_htbh)).setContent(fBean.get("cghtbh"));
        ((ContentItem) findViewById(R.id.chepi_zds)).setContent(fBean.get("hwZczs"), "吨");
        num = ((ContentItem) findViewById(R.id.chepi_num));
        // setFont is given the label text here, while the value is set only once data arrives.
        num.setFont("总节数/计量数");
        ((ContentItem) findViewById(R.id.chepi_hwgg)).setContent(fBean.get("ggxhm"));

        //listview
        listview = findViewById(R.id.chepi_list);

        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshList();
            }
        });
    }

    @Override
    protected void onSuccess(int tag, String result) {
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
            // Each response replaces the whole list, because this screen loads everything in one
            // request.
            data = (ArrayList) bean.res;

            // Only rows whose isJl string is exactly "1" are counted. A missing key becomes "null"
            // through String.valueOf and is not counted. For example, rows with isJl 1, 0 and 1
            // give count 2.
            int count = 0;
            for (Map<String, Object> dataBean : data) {
                String hasClicked = String.valueOf(dataBean.get("isJl"));
                if (StringUtil.isNotEmpty(hasClicked)) {
                    if (hasClicked.equals("1")) {
                        count++;
                    }
                }
            }

            // With hwZjs at 5 and count at 2, the item reads "5节/2节".
            num.setContent(fBean.get("hwZjs") + "节/" + count + "节");

            if (adapter == null) {
                // The adapter is built once and then only given new lists, so this listener is
                // made a single time.
                adapter = new JiLiangChePiAdapter(context, data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are dropped whenever NoDoubleClick.isNoFast() returns false.
                        if (!NoDoubleClick.isNoFast())
                            return;
                        switch (view.getId()) {
                            case R.id.hycp_del:
                                Map<String, Object> bean = (Map<String, Object>) view.getTag(R.id.hycp_del);
                                String isJz = String.valueOf(bean.get("isJz"));
                                String isSh = String.valueOf(bean.get("isSh"));

                                // The order of checks matters. A row without isJz, or with isJz
                                // set to "0", is refused first. Only then does an isSh of "0" open
                                // measuring, and any other isSh value shows the second toast.
                                if (StringUtil.isEmpty(isJz) || isJz.equals("0")) {
                                    ToastUtil.s(context, "还未接站，无法计量");
                                    return;
                                } else if (!StringUtil.isEmpty(isSh) && isSh.equals("0")) {
                                    Intent intent = new Intent(context, ZhuangCheDanJiLiang.class);
                                    // The row map goes to ZhuangCheDanJiLiang as the "bean" extra,
                                    // so it must be Serializable.
                                    intent.putExtra("bean", (Serializable) bean);
                                    startActivity(intent);
                                    return;
                                } else {
                                    ToastUtil.s(context, "已收货，无法计量");
                                }
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }

            // Load-more is always off, because the whole list comes in one response.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        // Load-more is turned off before each fetch so it cannot fire while the full list is
        // reloading.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int result) {
        super.onFinish(result);
        listview.refreshComplete();
    }
}
