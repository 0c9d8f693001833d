/*
 * Lists the entries of one parent record passed in as the "bean" extra, filtered by its id sent as
 * zcdId, with pull-to-refresh but no paging. Each row can open HuoYunZhuangCheChePiActivity with
 * both the row and the parent record, or be deleted after confirmation; the bottom button opens
 * HuoYunChooseHtActivity with the parent record. The whole list is fetched again in onResume, on
 * pull-down and after a successful delete, and every reply replaces all rows.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ZHyzcHwAdapter;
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

public class HuoYunZhuangCheDanHwActivity extends BaseHttpActivity {

    private PTRListView listview;
    /**
     * Parent record from the intent; it must be present as a Serializable Map, since initView
     * reads its id and both forward screens receive it.
     */
    private Map<String, Object> fBean;
    private ArrayList<Map<String, Object>> data;
    private HashMap<String, Object> requestMap;
    private ZHyzcHwAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }

    @Override
    protected void initView() {
        setTitleStr("火运装车单");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");

        data = new ArrayList<Map<String, Object>>();
        requestMap = new HashMap<>();
        // The parent's id is the only filter, so every request of this screen lists the same
        // parent's entries.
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
        TextView btn = findViewById(R.id.list_button);
        btn.setText("选择合同");
        btn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HuoYunChooseHtActivity.class);
                intent.putExtra("bean", (Serializable) fBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void request() {
    }

    @Override
    protected void onSuccess(int rescode, String response) {
        if (rescode == 0) {
            try {
                // Code 0 is a list reply; a parse error is only printed and the old rows stay.
                setData(FastJsonUtils.getMapList(response, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Code 1 is a delete reply; JSON code 200 shows a toast and refetches the list.
        if (rescode == 1 && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "删除成功！");
            loadData();
        }
    }

    private void setData(MapBeanList list) {
        if (list.isSuccess()) {
            isNull(list.res);
            // Every reply replaces the whole list because this screen has no pages; the cast
            // requires res to be an ArrayList at runtime.
            data = (ArrayList<Map<String, Object>>) list.res;
            if (adapter == null) {
                // The click handler is built once with the first adapter and reads fBean at click
                // time.
                adapter = new ZHyzcHwAdapter(context, data, "列表", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are dropped when NoDoubleClick.isNoFast() returns false; ids
                        // other than the two cases below do nothing.
                        if (!NoDoubleClick.isNoFast()) return;
                        switch (v.getId()) {
                            case R.id.hyhw_add://车皮分货物
                                Map<String, Object> addBean = (Map<String, Object>) v.getTag(R.id.hyhw_add);
                                Intent intent = new Intent(context, HuoYunZhuangCheChePiActivity.class);
                                intent.putExtra("bean", (Serializable) addBean);
                                intent.putExtra("fBean", (Serializable) fBean);
                                startActivity(intent);
                                break;
                            case R.id.hyhw_del: //删除货物
                                final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.hyhw_del);
                                // The delete is posted with code 1 and only the row id, and only
                                // after the user confirms.
                                PopUtils.showPop(context, "您确定删除该数据吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", dBean.get("id"));
                                        postAES(1, AppConst.CGHYZCDHWDELDATA, map);
                                    }
                                });
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // Load-more is switched off after every reply because the whole list arrives at once.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Load-more is also switched off before the request, so this screen never offers a next
        // page.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWLISTDATAS, requestMap);
    }

    @Override
    protected void onFinish(int i) {
        super.onFinish(i);
        // Stops the pull-down spinner; it does not look at the request code.
        listview.refreshComplete();
    }


}
