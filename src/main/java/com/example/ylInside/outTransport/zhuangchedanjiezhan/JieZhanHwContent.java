/*
 * Lists the goods rows of an already reviewed loading order passed in as "bean", with no handle
 * button. initView scopes requestMap to the order id and sets up pull-to-refresh and a history
 * link. loadData sends request code 0 on each resume and pull, and setData swaps in the returned
 * rows. Tapping a row opens JieZhanContent for that row.
 */
package com.example.ylInside.outTransport.zhuangchedanjiezhan;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanjiezhan.adapter.JieZhanHwAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JieZhanHwContent extends BaseHttpActivity {

    private PTRListView listview;

    private ArrayList<Map<String, Object>> data;
    private JieZhanHwAdapter adapter;
    private Map<String, Object> fBean;
    private HashMap<String, Object> requestMap;

    @Override
    protected int getContentView() {
        // Uses the plain list layout, while the pending screen uses liebiao_button_layout.
        return R.layout.liebiao_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("装车单接站");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList();
        requestMap = new HashMap<>();
        // Same order-id scoping and list endpoint as the pending goods screen.
        requestMap.put("zcdId", fBean.get("id"));
        listview = findViewById(R.id.form_list);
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
        initRightView("装车历史", new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent bean = new Intent(context, ZhuangCheLiShi.class);
                bean.putExtra("bean", (Serializable) fBean);
                // Marks the history request as coming from the reviewed side.
                bean.putExtra("type", "已审");
                context.startActivity(bean);
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            try {
                // Only code 0 is ever sent here; a parse failure is printed and leaves the list as
                // it was.
                setData(FastJsonUtils.getMapList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            isNull(list.res);
            data = (ArrayList<Map<String, Object>>) list.res;
            if (adapter == null) {
                // The adapter gets "content" where the pending screen passes "list", and the
                // listener below handles only the hyjz_content id.
                adapter = new JieZhanHwAdapter(context, data, "content", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps are screened out whenever NoDoubleClick.isNoFast reports
                        // false.
                        if (!NoDoubleClick.isNoFast()) {
                            return;
                        }
                        switch (v.getId()) {
                            case R.id.hyjz_content:
                                final Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.hyjz_content);
                                Intent chuli = new Intent(context, JieZhanContent.class);
                                chuli.putExtra("bean", (Serializable) bean);
                                startActivity(chuli);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // The goods list is not paged, so load-more stays off after each load.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Stops the pull-to-refresh indicator once the request finishes.
        listview.refreshComplete();
    }

    @Override
    protected void request() {

    }
}
