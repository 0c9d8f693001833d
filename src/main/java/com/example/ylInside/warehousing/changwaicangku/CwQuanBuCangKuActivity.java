/*
 * Lists stock for all outside warehouses, with grand totals at the top. request() sends one GET
 * with code 0 and no parameters. onSuccess parses a list, sums weight and roll counts over its
 * entries into the two header texts, and passes the same list to the adapter. Pull-to-refresh
 * calls request() again, and onFinish ends the refresh animation.
 */
package com.example.ylInside.warehousing.changwaicangku;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.changwaicangku.adapter.ChangWaiAllAdapter;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CwQuanBuCangKuActivity extends BaseHttpActivity {

    private PTRListView listView;

    private ChangWaiAllAdapter adapter;

    private MyTextView zds, zjs;

    @Override
    protected int getContentView() {
        return R.layout.activity_changwaiallcangku;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case 0:
                try {
                    CangKuList bean = (CangKuList) FastJsonUtils
                            .getList(result, CangKuList.class);
                    if (bean.isSuccess()) {
                        // Totals start from zero on every response, so a refresh does not add onto
                        // the previous sums.
                        BigDecimal hwds = new BigDecimal(0);
                        int hwjs = 0;
                        for (CangKuBean chejianBean : bean.res) {
                            // Weight is added as BigDecimal from MathUtils.getHwds, and counts as
                            // plain ints; entries with hwjsSj 4 and 6 give hwjs 10.
                            hwds = hwds.add(MathUtils.getHwds(chejianBean.hwjz));
                            hwjs = hwjs + chejianBean.hwjsSj;
                        }
                        zds.setText(LTextUtils.getText(hwds));
                        zjs.setText(LTextUtils.getText(hwjs));
                        setData(bean.res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(List<CangKuBean> res) {
        isNull(res);
        // The adapter is built on the first response, and later responses replace its contents;
        // the list is cast to ArrayList in both cases.
        if (null == adapter) {
            adapter = new ChangWaiAllAdapter(context, (ArrayList<CangKuBean>) res);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll((ArrayList<CangKuBean>) res);
        }
        listView.loadMoreFinish(false, false);
    }

    @Override
    protected void request() {
        get(0, AppConst.GETQBTJFORAPP);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        zds = findViewById(R.id.cwkc_zds);
        zjs = findViewById(R.id.cwkc_zjs);
        listView = findViewById(R.id.cwkc_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View arg1, View view) {
                // Uses the inner list view instead of the content argument, so a pull starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), view);
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Stops the refresh indicator once the request finishes.
        listView.refreshComplete();
    }
}
