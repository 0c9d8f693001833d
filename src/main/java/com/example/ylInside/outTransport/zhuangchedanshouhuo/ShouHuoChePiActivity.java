/*
 * Shows the detail rows belonging to one item passed in the "bean" extra, under a header built
 * from that bean, and lets the user mark a row received or withdraw its receipt. Each load fetches
 * every row for the item's id in one request, with no paging, and recounts the rows whose isSh is
 * "1" for the header. A row's button does nothing when isJl is empty or "0"; otherwise it asks to
 * confirm either receipt (isSh "0") or withdrawal (any other value). A successful post, tag 1,
 * reloads the list, which refreshes both the rows and the count.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.outTransport.zhuangchedanshouhuo.adapter.ShouHuoChePiAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShouHuoChePiActivity extends BaseHttpActivity {

    /**
     * Holds the total/received count, rewritten after every load.
     */
    private ContentItem num;
    /**
     * Item passed in by the caller; a missing extra leaves it null, and the first fBean.get call
     * then throws NullPointerException.
     */
    private Map<String, Object> fBean;
    private ArrayList<Map<String, Object>> data;
    /**
     * List query reused on every reload; it holds only the item id as zcdHwId.
     */
    private HashMap<String, Object> requestMap;
    private PTRListView listview;
    private ShouHuoChePiAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_jie_zhan_jie_zhan;
    }

    @Override
    protected void initView() {
        setTitleStr("装车单收货");
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        data = new ArrayList<>();
        requestMap = new HashMap<>();
        requestMap.put("zcdHwId",fBean.get("id"));
        MyTextView gysm = findViewById(R.id.chepi_gysm);
        gysm.setText(LTextUtils.getText(fBean.get("gysName")));
        ContentItem cghth = findViewById(R.id.chepi_htbh);
        cghth.setContent(fBean.get("cghtbh"));
        ContentItem zds = findViewById(R.id.chepi_zds);
        zds.setContent(fBean.get("hwZczs"),"吨");
        num = findViewById(R.id.chepi_num);
        // Only the label is set here; the figures are filled in by setData.
        num.setFont("总节数/收货数");
        ContentItem hwgg = findViewById(R.id.chepi_hwgg);
        hwgg.setContent(fBean.get("ggxhm"));
        listview = findViewById(R.id.chepi_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
    }

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0) {
            try {
                setData(FastJsonUtils.getMapList(result, MapBeanList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tag == 1) {
            // Receipt and withdrawal posts both use tag 1; only a 200 reply reloads.
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功！");
                reloadList();
            }
        }
    }

    private void setData(MapBeanList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            // Each load replaces the whole row list, since every row comes back in one response.
            data = (ArrayList<Map<String, Object>>) bean.res;
            int size = 0;
            for (Map<String,Object> dBean:data){
                // String.valueOf turns a missing key into "null", so only rows whose value is
                // exactly "1" are counted.
                String issh = String.valueOf(dBean.get("isSh"));
                if (StringUtil.isNotEmpty(issh)&&issh.equals("1")){
                    size++;
                }
            }
            // Example: hwZjs = 10 and three rows with isSh "1" give "10节/3节".
            num.setContent(fBean.get("hwZjs")+"节/"+size+"节");
            if (adapter == null) {
                // The click listener is created once with the adapter and reads the row from the
                // clicked view's tag on every tap.
                adapter = new ShouHuoChePiAdapter(context, data,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps that come too fast after the previous one are ignored.
                        if (!NoDoubleClick.isNoFast())return;
                        if (view.getId()==R.id.hycp_del){
                            final Map<String,Object>dBean = (Map<String, Object>) view.getTag(R.id.hycp_del);
                            String issh = String.valueOf(dBean.get("isSh"));
                            String isjl = String.valueOf(dBean.get("isJl"));
                            // Rows whose isJl is empty or "0" get no dialog at all.
                            if (StringUtil.isEmpty(isjl)||isjl.equals("0")){
                                return;
                            }
                            // isSh "0" leads to the receipt prompt; "1", a missing value ("null")
                            // or anything else leads to the withdrawal prompt.
                            if (!StringUtil.isEmpty(issh)&&issh.equals("0")){
                                PopUtils.showPop(context, "您确定要收货吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        // This local map hides the field of the same name, so the
                                        // list query is left unchanged.
                                        HashMap<String,Object>requestMap = new HashMap<>();
                                        requestMap.put("id",dBean.get("id"));
                                        requestMap.put("isSh","1");
                                        // The receiver's id and name come from values saved in
                                        // shared preferences.
                                        requestMap.put("shrId",SharedPreferencesUtil.getString( "userId"));
                                        requestMap.put("shrName",SharedPreferencesUtil.getString( "name"));
                                        postAES(1, AppConst.CGHYZCDHWDETAILUPDATESH,requestMap);
                                    }
                                });
                            }else{
                                PopUtils.showPop(context, "您确定要撤回该车皮吗？", new PopConfirmClick() {
                                    @Override
                                    public void confirmClick() {
                                        HashMap<String,Object>requestMap = new HashMap<>();
                                        requestMap.put("id",dBean.get("id"));
                                        postAES(1, AppConst.CGHYZCDHWDETAILUPDATECHSH,requestMap);
                                    }
                                });
                            }
                        }
                    }
                });
                listview.setAdapter(adapter);
            } else {
                adapter.replaceAll(data);
            }
            // No paging is done here, so load-more is switched off after every load.
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume also refreshes the received count.
        reloadList();
    }

    private void reloadList() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.CGHYZCDHWDETAILLISTDATAS, requestMap);
    }


    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        // Stops the pull-down indicator after either kind of request.
        listview.refreshComplete();
    }

}
