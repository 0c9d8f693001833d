/*
 * Shows a pull-to-refresh list of records fetched from AppConst.SYSUSERSIGNLISTDATAS with request
 * code 0. The fetch runs in onResume, so it happens on first display and again each time the user
 * comes back from GeRenQianZhang. It also runs on each pull-down. onSuccess parses the reply into
 * a MapBeanList and setData hands its res list to QianZhangLiShiAdapter. onFinish ends the refresh
 * animation.
 */
package com.example.ylInside.main.mine.gerenqianzhang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.main.mine.gerenqianzhang.adapter.QianZhangLiShiAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QianZhangLiShi extends BaseHttpActivity {

    private PTRListView listView;
    private ArrayList<Map<String, Object>> data;
    private QianZhangLiShiAdapter adapter;
    private HashMap<String, Object> requestMap;

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Only request code 0 is handled; parse errors are printed and the list keeps its old
        // rows.
        switch (requestCode) {
            case 0:
                try {
                    MapBeanList list = FastJsonUtils.getMapList(result, MapBeanList.class);
                    if (list.isSuccess()) {
                        setData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(MapBeanList list) {
        // The cast requires res to be an ArrayList of maps.
        data = (ArrayList<Map<String, Object>>) list.res;
        isNull(data);
        // The adapter is created once and refilled with replaceAll on later loads.
        if (adapter == null) {
            adapter = new QianZhangLiShiAdapter(context, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false, false);
    }

    /**
     * Left empty because loading is driven by onResume and pull-to-refresh instead.
     */
    @Override
    protected void request() {
    }

    @Override
    public void onResume() {
        // Reloading here means a signature saved in GeRenQianZhang shows up when this screen
        // returns.
        super.onResume();
        get(0, AppConst.SYSUSERSIGNLISTDATAS);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        requestMap = new HashMap<>();
        requestMap.put("userId", SharedPreferencesUtil.getString("userId"));
        data = new ArrayList<>();
        listView = findViewById(R.id.list_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                get(0, AppConst.SYSUSERSIGNLISTDATAS);
            }
        });
        findViewById(R.id.list_button).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // Opens the signature pad; closing it triggers onResume, which reloads the list.
                openActivity(GeRenQianZhang.class);
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Stops the pull-to-refresh indicator once the base class reports the request finished.
        listView.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }
}
