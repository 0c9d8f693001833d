/*
 * Shows the goods lines of one load order and lets the user approve that order. The order's row
 * map arrives as the bean extra. Its id becomes zcdId for the unpaged list request (type 0) and
 * the id for the approval post (type 1). onSuccess passes list replies to setData and closes the
 * screen once approval returns code 200.
 */
package com.example.ylInside.outTransport.zzhuangchedanshenhe;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.ChePiContentActivity;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ZHyzcHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhuangCheShenHeContent extends BaseHttpActivity {

    private PTRListView listview;
    private ZHyzcHwAdapter adapter;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;

    /**
     * Row map of the order, passed in by the pending list; it must be present, because initView
     * reads its id straight away.
     */
    private Map<String,Object> fBean;


    @Override
    protected void initView() {

        setTitleStr("火运装车单");

        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");

        data = new ArrayList<>();

        requestMap = new HashMap<>();
        // The order id filters the goods lines; the map is reused for every reload.
        requestMap.put("zcdId",fBean.get("id"));
        listview = findViewById(R.id.list_list);

        // A pull-down refresh repeats the same single request.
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
        TextView button = findViewById(R.id.list_button);
        button.setText("审核");
        // Approval sends the same payload as the pending list: order id, flag 1, and the stored
        // reviewer id and name.
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils. showPop(context, "您确定要审核通过该装车单吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("id",fBean.get("id"));
                        map.put("flag","1");
                        map.put("shrId", SharedPreferencesUtil.getString("userId"));
                        map.put("shrName",SharedPreferencesUtil.getString("name"));
                        // requestType 1 routes the reply to the approval branch of onSuccess.
                        postAES(1,AppConst.CGHYZCDCHECKDATA,map);
                    }
                });
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestType, String res) {
        if (requestType == 0) {
            try {
                // List replies are parsed with getMapList, and a parse failure is only logged.
                MapBeanList bean = FastJsonUtils.getMapList(res, MapBeanList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestType == 1) {
            if (FastJsonUtils.getJsonCode(res) == 200) {
                ToastUtil.s(context,"审核成功");

                // Finishing returns to the pending list, whose onResume reloads it.
                finish();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            // Every reply replaces the whole list, because this screen has no paging.
            isNull(bean.res);
            data = (ArrayList) bean.res;
            if (adapter == null) {
                adapter = new ZHyzcHwAdapter(context, data, "详情", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that NoDoubleClick.isNoFast rejects are ignored before the view id
                        // is checked.
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        // Only the content area reacts; it opens the detail screen with that goods
                        // row's map.
                        if (v.getId() == R.id.hyhw_content) {
                            Map<String,Object> listBean = (Map<String, Object>) v.getTag(R.id.hyhw_content);
                            Intent content = new Intent(context,ChePiContentActivity.class);
                            content.putExtra( "bean", (Serializable) listBean);
                            startActivity(content);
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // Load-more is turned off after each reply, because all lines arrive in one response.
            listview.loadMoreFinish(false, false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which covers the first show and each return from a goods detail
        // screen.
        loadData();
    }

    //请求数据
    private void loadData() {
        // Load-more is also disabled before the request, so scrolling to the end never triggers
        // paging.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int requestType) {
        super.onFinish(requestType);
        // Ends the pull-refresh indicator whether the request succeeded or not.
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }
}
