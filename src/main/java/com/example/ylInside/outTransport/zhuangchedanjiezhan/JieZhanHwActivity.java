/*
 * Shows the goods rows of one loading order passed in as "bean" and lets the user mark the whole
 * order handled once every row is complete. initView reads the order and menu bean from the
 * intent, scopes requestMap to the order id and wires pull-to-refresh, the bottom button and a
 * history link. loadData sends request code 0 on each resume and pull; setData replaces the rows,
 * recomputes canClick through checkAllChuLi and restyles the button. The button's confirm sends
 * request code 1, whose success closes the screen, and row taps open either JieZhanJieZhan or
 * JieZhanZhuangChe.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter.JieZhanHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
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

public class JieZhanHwActivity extends BaseHttpActivity {

    private PTRListView listview;
    private TextView button;

    private ArrayList<Map<String, Object>> data;
    private JieZhanHwAdapter adapter;
    private Map<String, Object> fBean;
    private HashMap<String, Object> requestMap;
    private SunMenuBean menuBean;
    /**
     * True only when every row of the last load has matching counts; it starts false, so the
     * button does nothing before the first load.
     */
    private boolean canClick = false;


    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }

    @Override
    protected void initView() {
        // A missing "bean" extra leaves fBean null and the next lines throw, so callers must pass
        // the order map.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        menuBean = (SunMenuBean) getIntent().getSerializableExtra("menuBean");
        setTitleStr("装车单接站-" + fBean.get("zcdh"));
        data = new ArrayList();
        requestMap = new HashMap<>();
        // Every list request is scoped to this order's id.
        requestMap.put("zcdId", fBean.get("id"));
        listview = findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        button = findViewById(R.id.list_button);
        button.setText("处理");
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Taps are ignored until checkAllChuLi finds every row complete; the button
                // background shows which state applies.
                if (!canClick) {
                    return;
                }
                PopUtils.showPop(context, "您确定要处理该装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", fBean.get("id"));
                        // Same isJz update as in the pending list, applied to the order shown
                        // here; on code 200 onSuccess closes this screen.
                        map.put("isJz", String.valueOf(1));
                        postAES(1, AppConst.CGHYZCDUPDATEISJZ, map);
                    }
                });

            }
        });
        initRightView("装车历史", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent bean = new Intent(context, ZhuangCheLiShi.class);
                bean.putExtra("bean", (Serializable) fBean);
                // Tells the history screen the order comes from the pending side; JieZhanHwContent
                // passes "已审" instead.
                bean.putExtra("type", "待审");
                context.startActivity(bean);
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                setData(FastJsonUtils.getMapList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "处理成功");
                finish();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            // Each reply is the full unpaged list, so data is simply replaced and no page counter
            // is kept.
            isNull(list.res);
            data = (ArrayList<Map<String, Object>>) list.res;
            // Must run before the background is chosen below, since that choice reads canClick.
            checkAllChuLi();
            if (canClick) {
                button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
            } else {
                button.setBackground(context.getResources().getDrawable(R.drawable.button_bg));
            }
            if (adapter == null) {
                // The adapter is built once with the "list" mode string; later loads reuse it
                // through replaceAll.
                adapter = new JieZhanHwAdapter(context, data, "list", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early whenever NoDoubleClick.isNoFast reports false, screening
                        // out repeated taps.
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        switch (v.getId()) {
                            case R.id.hyjz_content:
                                final Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.hyjz_content);
                                Intent zc = new Intent(context, JieZhanJieZhan.class);
                                zc.putExtra("menuBean", menuBean);
                                // The station screen gets the parent order as gBean and the tapped
                                // row as bean.
                                zc.putExtra("gBean", (Serializable) fBean);
                                zc.putExtra("bean", (Serializable) bean);
                                startActivity(zc);
                                break;
                            case R.id.hyjz_zc:
                                final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hyjz_zc);
                                Intent chuli = new Intent(context, JieZhanZhuangChe.class);
                                chuli.putExtra("bean", (Serializable) dBean);
                                startActivity(chuli);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // This list is not paged, so load-more is switched off after each load.
            listview.loadMoreFinish(false, false);
        }
    }

    private void checkAllChuLi() {
        for (Map<String, Object> dbean : data) {
            // Both counts are cast to int, so each must be a non-null Integer, or the cast throws
            // and onSuccess's catch stops setData before the button or adapter changes. hwZjs 4
            // against hwYjz 2 ends the loop with canClick false, and an empty list leaves it true.
            if ((int) dbean.get("hwZjs") != (int) dbean.get("hwYjz")) {
                canClick = false;
                return;
            }
        }
        canClick = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Switches load-more off before the unpaged request with code 0.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
    }

    @Override
    protected void request() {

    }

}
