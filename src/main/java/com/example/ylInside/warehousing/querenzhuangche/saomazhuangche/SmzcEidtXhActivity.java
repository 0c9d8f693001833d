/*
 * Lets the user link extra models to the record or unlink them. It loads the model list with
 * getNoId under request code 0, using xshtbh, hwlx, htggxh and thtzdId from fBean. setData drops
 * the record's own model, marks models already linked (from bean.ggxhs) with choose, cId and
 * cBdId, and counts how many rows in the addEd extra carry each model into addNum. A row click
 * then sends a delete for a chosen model or a save for an unchosen one; both use request code 1
 * and reload on success. Every successful list load posts a MapEvent.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.MapEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.adapter.SmzcEditXhAdapter;
import com.example.ylInside.warehousing.querenzhuangche.saomazhuangche.bean.SmzcBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码装车-编辑型号界面
 */
public class SmzcEidtXhActivity extends BaseHttpActivity {
    /**
     * Map of the last clicked row, taken from its view tag; it includes the keys added in setData.
     */
    private Map<String, Object> eBean;
    private TransportBean fBean;
    /**
     * Rows passed in the "addEd" extra; they are used only to compute each model's addNum, so the
     * extra must be present.
     */
    private ArrayList<TransportBean> addEd;


    /**
     * Built once from fBean; every reload sends the same filter.
     */
    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private SmzcEditXhAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.smzc_button) {
                    eBean = (Map<String, Object>) v.getTag(R.id.smzc_button);
                    // choose is set only in setData; for unmatched rows get returns null, and
                    // Boolean.valueOf("null") is false, so those rows take the save branch.
                    if (Boolean.valueOf(String.valueOf(eBean.get("choose")))) {
                        // Unlink uses the id and bdId of the matching linked entry, copied into
                        // cId and cBdId by setData.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", eBean.get("cId"));
                        map.put("thtzdId", fBean.thtzdId);
                        map.put("ggxh", eBean.get("ggxh"));
                        map.put("bdId", eBean.get("cBdId"));
                        postAES(1, AppConst.XSTHTZDDETAILDELDATA, map);
                    } else {
                        // Link copies every row field (including addNum), points bdId at this
                        // record, and removes the row's own id from the request.
                        HashMap<String, Object> map = new HashMap<>();
                        map.putAll(eBean);
                        map.put("bdId", fBean.id);
                        map.put("thtzdId", fBean.thtzdId);
                        map.remove("id");
                        postAES(1, AppConst.XSTHTZDDETAILSAVEDATA, map);
                    }
                }
            }
        }
    };

    @Override
    protected void initView() {
        setTitleStr("编辑型号");
        // Both the "bean" and "addEd" extras must be supplied by the starting intent.
        fBean = (TransportBean) getIntent().getSerializableExtra("bean");
        addEd = (ArrayList<TransportBean>) getIntent().getSerializableExtra("addEd");
        requestMap = new HashMap<>();
        requestMap.put("xshtbh", fBean.xshtbh);
        requestMap.put("hwlx", fBean.hwlx);
        requestMap.put("htggxh", fBean.ggxh);
        requestMap.put("thtzdId", fBean.thtzdId);

        listview = findViewById(R.id.form_list);
        // Only pull-to-refresh is wired, with no load-more, so page stays 1.
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String jsonStr) {
        if (requestCode == 0) {
            try {
                SmzcBean bean = FastJsonUtils.getDataBean(jsonStr, SmzcBean.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1) {
            if (FastJsonUtils.getJsonCode(jsonStr) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadList();
            }
        }
    }

    /**
     * Works in three passes over bean.list, mutating its maps in place before handing the list to
     * the adapter.
     */
    private void setData(SmzcBean bean) {
        if (bean.isSuccess()) {
            //1--先过滤--去掉当前型号
            Map<String, Object> fMap = new HashMap<>();
            for (Map<String, Object> ma : bean.list) {
                if (LTextUtils.getText(ma.get("ggxh")).equals(fBean.ggxh)) {
                    fMap = ma;
                }
            }
            bean.list.remove(fMap);
            //2--匹配---判断是否已添加
            for (Map<String, Object> ma1 : bean.list) {
                for (Map<String, Object> ma2 : bean.ggxhs) {
                    if (LTextUtils.getText(ma1.get("ggxh")).equals(LTextUtils.getText(ma2.get("ggxh")))) {
                        ma1.put("choose", true);
                        ma1.put("cId", ma2.get("id"));
                        ma1.put("cBdId", ma2.get("bdId"));
                        break;
                    }
                }
            }

            //3--统计各型号已添加数量
            for (Map<String, Object> ma1 : bean.list) {
                int addNum = 0;
                for (TransportBean bean1 : addEd) {
                    if (LTextUtils.getText(ma1.get("ggxh")).equals(bean1.ggxh)) {
                        addNum++;
                    }
                }
                ma1.put("addNum", addNum);
            }

            isNull(bean.list);

            if (adapter == null) {
                adapter = new SmzcEditXhAdapter(context, bean.list, myClick);
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(bean.list);
            }
            // Posted after every successful load, including the reloads that follow link and
            // unlink actions.
            EventBus.getDefault().post(new MapEvent());
        }
    }

    @Override
    protected void request() {
        // Loads on every request call, with no visibility check.
        reloadList();
    }

    private int page = 1;

    /**
     * Resets paging and sends the query; the response is handled as code 0 in onSuccess.
     */
    private void reloadList() {
        page = 1;
        listview.loadMoreFinish(false, false);
        getNoId(0, AppConst.LISTXSQDXQFORMOREGGXH, requestMap, page);
    }

    @Override
    protected void onFinish(int requestCode) {
        // Ends the refresh indicator after list, link and unlink requests alike.
        super.onFinish(requestCode);
        listview.refreshComplete();
    }
}
