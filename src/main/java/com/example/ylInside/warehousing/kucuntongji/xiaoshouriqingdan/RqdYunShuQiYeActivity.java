/*
 * Shows a pull-to-refresh list of rows fetched for the one PhBean passed in under the "bean"
 * intent extra, keyed by that bean's xshtId. Both the first load (request) and a pull-down go
 * through reloadList, which sends GET request code 0 with the same map. onSuccess parses the reply
 * into a PhList, and setData either creates the adapter or swaps its data. onFinish closes the
 * refresh header.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.adapter.RqdMingXiYsqyAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhBean;
import com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.bean.PhList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 日清单 运输企业
 */
public class RqdYunShuQiYeActivity extends BaseHttpActivity {
    private ArrayList<PhBean> data;
    private RqdMingXiYsqyAdapter adapter;
    private PTRListView listview;

    private PhBean fBean;
    private HashMap<String , Object> requestMap;

    @Override
    protected void initView() {
        setTitleStr("运输企业");
        data = new ArrayList<>();
        // Precondition: the launching intent must carry a PhBean under "bean"; without it fBean is
        // null and the next line throws.
        fBean = (PhBean) getIntent().getSerializableExtra("bean");
        requestMap = new HashMap<>();
        requestMap.put("xshtId",fBean.xshtId);

        listview = findViewById(R.id.form_list);
        // Pull-down is only wired up here; the list is never paged, so every refresh reloads the
        // whole result.
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Judged against the inner list rather than the content argument, so the pull only
                // counts when that list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        // Only code 0 is ever sent; a parse failure is printed and the list keeps its previous
        // rows.
        if (requestCode == 0){
            try {
                setData(FastJsonUtils.getList(result,PhList.class));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(PhList bean) {
        // An unsuccessful reply leaves data and adapter untouched.
        if (bean.isSuccess()){
            isNull(bean.res);
            data = (ArrayList) bean.res;

            // The adapter is created on the first successful reply and later replies reuse it
            // through replaceAll, so the list keeps one adapter across refreshes.
            if (null == adapter){
                adapter = new RqdMingXiYsqyAdapter(context,data);
                listview.setAdapter(adapter);
            }else {
                adapter.replaceAll(data);
            }
            listview.loadMoreFinish(false,false);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
        reloadList();
    }

    private void reloadList() {
        listview.loadMoreFinish(false,false);
        get(0, AppConst.XSXSHTYSDWLISTXSXSHTYSDWS,requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Runs after the base handling so the pull header closes once the request has ended.
        listview.refreshComplete();
    }
}
