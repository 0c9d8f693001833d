/*
 * Shows the goods lines of one load sheet, the map passed as "bean", fetched by zcdId as one
 * unpaged list that reloads on pull-down and on every onResume. Each successful load reruns
 * checkAllChuLi, which sets canClick true only when every line's hwZjs equals its hwYjl, and the
 * process button's background follows that flag. When canClick is true, confirming posts isJl "1"
 * for the sheet under request code 1, and a 200 reply closes the screen. Tapping a line opens
 * JiLiangChePiActivity with that line's map.
 */
package com.example.ylInside.outTransport.zhuangchedanjiliang;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanjiliang.adapter.JiLiangHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JiLiangHwActivity extends BaseHttpActivity {
    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private JiLiangHwAdapter adapter;
    /**
     * Sheet map from the list screen; its id keys both the goods-line query and the isJl update.
     */
    private Map<String, Object> fBean;
    private TextView button;

    @Override
    protected void initView() {
        setTitleStr("装车单计量");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("zcdId", fBean.get("id"));
        listview = findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadHwList();
            }
        });
        button = findViewById(R.id.list_button);
        button.setText("处理");
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // canClick is false until a loaded list has every line matched, so taps before the
                // first reply do nothing.
                if (!canClick) return;
                PopUtils.showPop(context, "您确定要处理该装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", fBean.get("id"));
                        map.put("isJl", "1");
                        postAES(1, AppConst.CGHYZCDUPDATEISJL, map);
                    }
                });
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String res) {
        if (requestCode == 0) {
            try {
                MapBeanList bean = FastJsonUtils.getMapList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(res) == 200) {
                ToastUtil.s(context, "处理成功");
                // Closing returns to the pending list, whose onResume reloads page 1.
                finish();
            }
        }
    }

    /**
     * Recomputed by checkAllChuLi on each successful load; the button's background only mirrors
     * it.
     */
    private boolean canClick = false;

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            data = (ArrayList<Map<String, Object>>) bean.res;
            // Must run after data is assigned, because checkAllChuLi scans that field.
            checkAllChuLi();
            if (canClick) {
                button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
            } else {
                button.setBackground(context.getResources().getDrawable(R.drawable.button_bg));
            }
            if (adapter == null) {
                adapter = new JiLiangHwAdapter(context, data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NoDoubleClick.isNoFast()) return;
                        if (view.getId() == R.id.hyjz_content) {
                            // The adapter stores each line's map as a tag keyed by the view id.
                            Map<String, Object> dBean = (Map<String, Object>) view.getTag(R.id.hyjz_content);
                            Intent intent = new Intent(context, JiLiangChePiActivity.class);
                            intent.putExtra("bean", (Serializable) dBean);
                            startActivity(intent);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // The list has no paging, so load-more is turned off after every load.
            listview.loadMoreFinish(false, false);
        }
    }

    /**
     * Returns at the first line whose counts differ: lines (4,4),(3,2) give false, and an empty
     * list gives true because the loop never runs. Both values are unboxed as int, so each must be
     * an Integer.
     */
    private void checkAllChuLi() {
        for (Map<String, Object> map : data) {
            if (((int) map.get("hwZjs")) != ((int) map.get("hwYjl"))) {
                canClick = false;
                return;
            }
        }
        canClick = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up counts changed on the line screen.
        loadHwList();
    }

    private void loadHwList() {
        // Turns load-more off before the fetch, so only pull-down refresh is offered.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }

}
