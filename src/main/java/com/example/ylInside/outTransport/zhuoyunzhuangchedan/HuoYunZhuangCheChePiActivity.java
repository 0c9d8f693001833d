/*
 * Shows one goods line of a rail loading order and the wagon rows recorded under it, with a count
 * and tonnage total. The goods line arrives as the "bean" extra and its parent order as "fBean";
 * both are forwarded to ChePiAddActivity to add or edit a row, and both ids go into delete
 * requests. The whole list is fetched without paging on every onResume and on pull-to-refresh, so
 * rows added or edited on the next screen appear on return. Request id 0 returns the rows, and id
 * 1 is a delete, after which the list is fetched again.
 */
package com.example.ylInside.outTransport.zhuoyunzhuangchedan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuoyunzhuangchedan.adapter.ChePiAdapter;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HuoYunZhuangCheChePiActivity extends BaseHttpActivity {
    private PTRListView listview;
    private HashMap<String, Object> requestMap;
    /**
     * Goods line being viewed, from the "bean" extra; its id keys every list request.
     */
    private Map<String, Object> fBean;
    /**
     * Parent loading order, from the "fBean" extra; here only its id is used, in deletes.
     */
    private Map<String, Object> gBean;
    
    private ArrayList<Map<String, Object>> data;
    private ChePiAdapter adapter;
    /**
     * Summary field showing the wagon count and total tonnage of the current list.
     */
    private ContentItem zjs;
    
    /**
     * The first load comes from onResume rather than from this hook.
     */
    @Override
    protected void request() {
    
    }
    
    @Override
    protected void initView() {
        setTitleStr("火运装车单");
        fBean= (Map<String, Object>) getIntent().getSerializableExtra("bean");
        gBean= (Map<String, Object>) getIntent().getSerializableExtra("fBean");
        
        data = new ArrayList<>();
        
        requestMap=new HashMap<>();
        // The goods line map must be present, since its id is read here immediately.
        requestMap.put("zcdHwId", fBean.get("id"));
        
        ((MyTextView) findViewById(R.id.chepi_gysm)).setText(LTextUtils.getText(fBean.get("gysName")));
        ((ContentItem) findViewById(R.id.chepi_htbh)).setContent(fBean.get("cghtbh"));
        zjs= findViewById(R.id.chepi_zjs);
        ((ContentItem) findViewById(R.id.chepi_hwgg)).setContent(fBean.get("ggxhm"));
        
        listview = findViewById(R.id.chepi_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadList();
            }
        });
        
        TextView add = findViewById(R.id.chepi_add);
        add.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Add mode passes only the two parent maps, with no "eBean", unlike the row edit
                // button.
                Intent intent = new Intent(context, ChePiAddActivity.class);
                intent.putExtra("bean", (Serializable) fBean);
                intent.putExtra("fBean", (Serializable) gBean);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onSuccess(int id, String result) {
        if (id == 0) {
            try {
                // A parse error is printed and leaves the previous list and total on screen.
                setData(FastJsonUtils.getMapList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    
        if (id ==1) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "删除成功！");
                // Reloading after a delete refreshes both the rows and the total.
                loadList();
            }
        }
    }
    
    private void setData(MapBeanList mapBeanList) {
        if (mapBeanList.isSuccess()) {
    
            // Every load is a full list, so the base isNull check gets the list each time.
            isNull(mapBeanList.res);
            data = (ArrayList<Map<String, Object>>) mapBeanList.res;
    
            // Sums each row's zcds after it passes through MathUtils.getHwds; a missing value is
            // passed as the text "null". For example, two rows that getHwds turns into 30.5 and
            // 29.5 give the label 2节/60.0吨.
            BigDecimal zcds = new BigDecimal("0");
            for (Map<String, Object> map : data) {
                zcds = zcds.add(MathUtils.getHwds(String.valueOf(map.get("zcds"))));
            }
            zjs.setContent(data.size()+"节/"+zcds+"吨");
        
        
            if (adapter == null) {
                // The row click listener is built once with the adapter; later loads only swap the
                // data through replaceAll.
                adapter = new ChePiAdapter(context, data, "列表", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NoDoubleClick.isNoFast()) return;
                        final Map<String, Object> dBean2;
                        Intent intent;
                        switch (v.getId()) {
                            case R.id.hycp_del:
                                dBean2 = (Map<String, Object>) v.getTag(R.id.hycp_del);
                                PopUtils.showPop(context, "您确定删除该数据吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        HashMap<String, Object> delMap = new HashMap<>();
                                        delMap.put("id", dBean2.get("id"));
                                        // A delete sends the row id together with its goods line
                                        // and parent order ids.
                                        delMap.put("zcdHwId", fBean.get("id"));
                                        delMap.put("zcdId", gBean.get("id"));
                                        postAES(1, AppConst.CGHYZCDHWDETAILDELDATA,delMap);
                                    }
                                });
                                break;
                            case R.id.hycp_edit:
                                dBean2 = (Map<String, Object>) v.getTag(R.id.hycp_edit);
                                intent = new Intent(context, ChePiAddActivity.class);
                                // Edit mode sends the row map as "eBean" alongside the same two
                                // parent maps the add button sends.
                                intent.putExtra("eBean", (Serializable) dBean2);
                                intent.putExtra("bean", (Serializable) fBean);
                                intent.putExtra("fBean", (Serializable) gBean);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // The list is not paged, so load-more is kept off after each load.
            listview.loadMoreFinish(false, false);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in request() makes every return from ChePiAddActivity refresh
        // the rows and total.
        loadList();
    }
    /**
     * 加载列表
     */
    private void loadList() {
        // Load-more is switched off before the request so it cannot fire while the full list
        // loads.
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }
    
    /**
     * 完成刷新
     */
    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        // Ends the pull-to-refresh indicator for whichever request finished, failures included.
        listview.refreshComplete();
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_huo_yun_zhuang_che_che_pi;
    }
}
