/*
 * Shows the queued trucks for the sales list from a single unpaged request, with a header counting
 * all trucks and those with a nonzero yfdjBz. The hide checkbox switches a client-side filter: the
 * request stays the same, and setData keeps only rows whose yfdjBz text is neither empty nor '0'.
 * The 'show' extra defaults to true when absent and is passed to the adapter only when the adapter
 * is first built.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.QueenCarAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RqdQueenCarActivity extends BaseHttpActivity {

    private PTRListView listview;
    private ArrayList<Map<String, Object>> data;
    private QueenCarAdapter adapter;
    private boolean showNum;
    private CheckBox hideZero;
    private boolean isHideZero = false;
    private HashMap<String, Object> requestMap;
    private ContentItem zcs;

    @Override
    protected void initView() {
        setTitleStr("排号车辆");
        showNum = getIntent().getBooleanExtra("show", true);
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("status", XSCode.XS_TZJC);
        requestMap.put("sortKey", "yfdj_bz");
        requestMap.put("sortOrder", "desc");
        listview = findViewById(R.id.rqd_phcl_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listview.getListView(), view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });
        hideZero = findViewById(R.id.rqd_phcl_hide);
        // The listener returns true for every touch, so the CheckBox never toggles itself; its
        // state is set only from isHideZero.
        hideZero.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Acts only when the finger lifts and NoDoubleClick.isNoFast() allows it. It then
                // flips the flag and reloads, because the filter is applied in setData.
                if (event.getAction() == MotionEvent.ACTION_UP&&NoDoubleClick.isNoFast()) {
                    if (isHideZero){
                        isHideZero= false;
                    }else{
                        isHideZero = true;
                    }
                    hideZero.setChecked(isHideZero);
                    request();
                }

                return true;
            }
        });

        // Syncs the box with the initial flag, which is false, so it starts unchecked.
        hideZero.setChecked(isHideZero);

        zcs = findViewById(R.id.rqd_phcl_zcs);
    }
    @Override
    protected void onSuccess(int what, String result) {
        if (what == 0) {
            try {
                setData(FastJsonUtils.getMapList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setData(MapBeanList result) {
        // The previous rows are dropped before the filter refills data.
        data.clear();
        if (isHideZero){
            // The check compares text. An Integer 0 becomes '0' and is dropped, while a Double 0.0
            // becomes '0.0' and is kept.
            for (Map<String,Object> map : result.res) {
                // StringUtil treats the text "null" of a missing value as empty, so it is not
                // counted as a price cut.
                if (StringUtil.isNotEmpty(String.valueOf(map.get("yfdjBz"))) && !String.valueOf(map.get("yfdjBz")).equals("0")) {
                    data.add(map);
                }
            }
        }else {
            // Without the filter, data simply becomes the reply's own list.
            data = (ArrayList<Map<String, Object>>) result.res;
        }
        isNull(data);
        if (adapter == null) {
            adapter = new QueenCarAdapter(context, data, showNum);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        // The whole queue comes from a single request, so load-more is closed.
        listview.loadMoreFinish(false, false);

        // The count uses result.res, not data, so the header shows the same totals whether or not
        // zero rows are hidden. Example: 10 rows, 3 of them with a nonzero yfdjBz, give
        // 总车数10辆/降价车数3辆.
        int size = 0;
        for (Map<String,Object> map : result.res) {
            if (StringUtil.isNotEmpty(String.valueOf(map.get("yfdjBz"))) && !String.valueOf(map.get("yfdjBz")).equals("0")) {
                size++;
            }
        }

        zcs.setContent("总车数"+result.res.size()+"辆"+"/"+"降价车数"+size+"辆");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rqdqueencar;
    }

    @Override
    protected void request() {
        loadData();
    }

    private void loadData() {
        // No page is sent; the whole queue arrives in one reply.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.XSXSQDGETPHCLFORXSQD, requestMap);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        listview.refreshComplete();
    }
}
