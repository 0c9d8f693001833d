/*
 * Shows the detail rows of one freight quote and, for some entry types, lets the user approve it.
 * initView reads the FreightBean and type string from the Intent, then builds the list and the
 * approve button. loadDetails fetches rows under tag 0, and pull-to-refresh repeats that fetch.
 * The approve button posts under tag 1. A 200 reply posts TabFirstEvent so subscribed list screens
 * such as CaiGouDaiShen reload, and then this screen closes.
 */
package com.example.ylInside.yunfeiguanli.baojiashenhe;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.yunfeiguanli.FreightUtils;
import com.example.ylInside.yunfeiguanli.baojiashenhe.adapter.BaoJiaContentAdapter;
import com.example.ylInside.yunfeiguanli.bean.FreightBean;
import com.example.ylInside.yunfeiguanli.bean.FreightList;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describe:运费报价单审核
 */

public class BaoJiaContentActivity extends BaseHttpActivity {
    private PTRListView listview;
    /**
     * Query parameters for the detail fetch; the sort keys stay fixed, and loadDetails adds the
     * quote id under a type-specific key, overwriting it on each refresh.
     */
    private HashMap<String, Object> requestBean;
    private ArrayList<FreightBean> data;
    private FreightBean fBean;
    private BaoJiaContentAdapter adapter;
    /**
     * Entry type from the Intent: "cgds" and "xsds" allow approval, "cgys" and "xsys" only view,
     * and anything else loads nothing.
     */
    private String type;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }


    @Override
    protected void onSuccess(int tag, String responseBody) {
        // Tag 0 carries the detail list; a parse failure is only printed and leaves the current
        // rows on screen.
        if (tag == 0) {
            try {
                setData(FastJsonUtils.getList(responseBody, FreightList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tag == 1) {
            // Only a JSON code of 200 counts as approved; any other reply leaves the screen open
            // with no message.
            if (FastJsonUtils.getJsonCode(responseBody) == 200) {
                ToastUtil.s(context, "审核成功");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
    }

    private void setData(FreightList list) {
        if (list.isSuccess()) {
            isNull(list.res);
            // Rows pass through FreightUtils.ysdwFenZu before display; the adapter is built on the
            // first success and has its contents replaced on later refreshes.
            data = FreightUtils.ysdwFenZu((ArrayList<FreightBean>) list.res);
            if (adapter == null) {
                adapter = new BaoJiaContentAdapter(context, data);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
        }
    }

    @Override
    protected void request() {
        loadDetails();
    }


    @Override
    protected void initView() {
        setTitleStr("报价单详情");
        fBean = (FreightBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");

        data = new ArrayList<>();
        requestBean = new HashMap<>();
        requestBean.put("sortKey", "ysdw_id");
        requestBean.put("sortOrder", "desc");
        listview = findViewById(R.id.list_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDetails();
            }
        });

        final TextView shenhe = findViewById(R.id.list_button);
        shenhe.setText("审核");

        // Only "cgds" and "xsds" show the button, matching the two types that have an approval
        // endpoint below.
        if (StringUtil.isNotEmpty(type) && (type.equals("cgds") || type.equals("xsds"))) {
            shenhe.setVisibility(View.VISIBLE);
        } else {
            shenhe.setVisibility(View.GONE);
        }
        shenhe.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isEmpty(type)) {
                    return;
                }
                PopUtils.showPop(context, "您确定要审核通过该数据吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> map = new HashMap<>();
                        // The request carries the quote id plus the current user's id and name,
                        // read from SharedPreferences under "userId" and "name"; the type then
                        // picks the purchase or sales endpoint.
                        map.put("flag", "1");
                        map.put("id", fBean.id);
                        map.put("shrId", SharedPreferencesUtil.getString("userId"));
                        map.put("shrName", SharedPreferencesUtil.getString("name"));

                        if (type.equals("cgds")) {
                            postAES(1, AppConst.CGYFBJDCHECKBJD, map);
                        } else if (type.equals("xsds")) {
                            postAES(1, AppConst.XSYFBJDCHECKBJD, map);
                        }
                    }
                });


            }
        });

    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        // Stops the pull-to-refresh indicator after each finished request, whether it was the
        // detail fetch or the approval post.
        listview.refreshComplete();
    }

    private void loadDetails() {
        // The whole detail list arrives in one response, so load-more is switched off before each
        // fetch, and nothing in this class turns it back on.
        listview.loadMoreFinish(false, false);
        if (StringUtil.isEmpty(type)) {
            return;
        }
        // Purchase types send cgYfbjdId to the purchase detail URL and sales types send xsYfbjdId
        // to the sales one, both under tag 0.
        if (type.equals("cgds") || type.equals("cgys")) {
            requestBean.put("cgYfbjdId", fBean.id);
            get(0, AppConst.LISTCGYFBJDDETAILS, requestBean);
        } else if (type.equals("xsds") || type.equals("xsys")) {
            requestBean.put("xsYfbjdId", fBean.id);
            get(0, AppConst.XSLISTXSYFBJDDETAILS, requestBean);
        }
    }
}
