/*
 * Shows a workshop's raw-material stock list for the warehouse code carried in the "bean" extra,
 * grouped first by ggxh and then, inside each group, by cpjy. Every fetch uses request code 0 with
 * the shared requestMap, which is built in initView and keeps the current filters between fetches.
 * The search header, the spec search, pull-to-refresh and the hide-zero toggle all change state
 * and then re-fetch. setData rebuilds the grouped list, sorts it, feeds the adapter and shows the
 * tonnage and coil totals.
 */
package com.example.ylInside.warehousing.chejiancangku;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ChooseSearch;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.adapter.ChangNeiYuanLiaoKuCunAdapter;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuList;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.KuCunUtils;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;
import com.dorverix.lyklibrary.view.search.DoSearchHead;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CheJianYuanLiaoContent extends BaseHttpActivity{
    private PTRListView listView;
    private ArrayList<CangKuBean> data;
    private ChangNeiYuanLiaoKuCunAdapter adapter;
    private HashMap<String,Object> requestMap;
    private ContentItem kuCunZjs;
    private CheckBox hideZero;
    /**
     * isHideZero is the source of truth for the hide-zero filter; the CheckBox is only set from it
     * and never changes itself.
     */
    private boolean isHideZero=false;
    private CangKuBean fBean;

    @Override
    protected int getContentView() {
        return R.layout.kucun_layout;
    }

    @Override
    protected void request() {
        getCuKun();
    }

    @Override
    protected void initView() {
        setTitleStr("原料库存");
        // CheJianYuanLiaoFragment puts this bean in the intent with only scck set; if the extra is
        // absent, getSerializableExtra returns null and the next line fails.
        fBean= (CangKuBean) getIntent().getSerializableExtra("bean");
        requestMap=KuCunUtils.getYuanLiaoRequestMap(fBean.scck);
        data=new ArrayList<>();
        listView=findViewById(R.id.search_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Checks the inner list from listView.getListView() rather than the passed content
                // view, so a pull only starts a refresh when that list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout,listView.getListView(),view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getCuKun();
            }
        });


        ChooseSearch searchLayout=findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请您输入规格型号", KuCunUtils.getCpjym(),
                new DoSearchHead() {
            @Override
            public void searchHead(String s) {
                // The "全部" heading removes the ylcpjym filter so every category is returned; any
                // other heading replaces it.
                if (s.equals("全部")){
                    requestMap.remove("ylcpjym");
                }else {
                    requestMap.put("ylcpjym",s);
                }
                getCuKun();
            }
        }, new DoChooseSearch() {
            @Override
            public void doSearch(String s, String s1) {
                // Only the first string is used, and ggxhm stays in requestMap for every later
                // fetch until another search replaces it.
                requestMap.put("ggxhm",s);
                getCuKun();
            }
        });
        kuCunZjs=findViewById(R.id.kucun_zjs);
        hideZero=findViewById(R.id.kucun_hideZero);
        hideZero.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The toggle happens only on ACTION_UP and only when NoDoubleClick allows it;
                // returning true for every event consumes all touches, so the CheckBox cannot
                // toggle itself and falls out of sync with isHideZero.
                if (motionEvent.getAction()==MotionEvent.ACTION_UP&& NoDoubleClick.isNoFast()){
                    if (isHideZero){
                        isHideZero=false;
                    }else {
                        isHideZero=true;
                    }
                    hideZero.setChecked(isHideZero);
                    // Zero rows are filtered in setData, not on the server, but a new fetch is
                    // made so the list is rebuilt from fresh data.
                    getCuKun();
                }
                return true;
            }
        });
    }



    private void getCuKun(){
        get(0, AppConst.GETINTERNALSTOREFORAPP,requestMap);
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode==0){
            try {
                // A parse error or a response that is not successful leaves the shown list and
                // totals as they were.
                CangKuList scList=FastJsonUtils.getList(result,CangKuList.class);
                if (scList.isSuccess()){
                    setData(scList);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(CangKuList scList){
        data.clear();
        if (isHideZero){
            for (CangKuBean bean:scList.res){
                if (bean.hwjs!=0){
                    data.add(bean);
                }
            }
        }else {
            // Without the filter, data is reassigned to the parsed list itself instead of being
            // filled.
            data= (ArrayList<CangKuBean>) scList.res;
        }

        // The LinkedHashMap keeps groups in first-seen order, and each group head is a deep copy
        // of its first row, so the original rows inside ggxhs keep their own hwjs. Example: rows
        // A(ggxh X, hwjs 2) and B(ggxh X, hwjs 3) give one head with fHwjs 5 and ggxhs [A, B].
        Map<String,CangKuBean> cMap=new LinkedHashMap<>();
        for (CangKuBean bean:data){
            CangKuBean temp=cMap.get(bean.ggxh);
            if (temp==null){
                temp=FastJsonUtils.deepCopyByJson(bean,CangKuBean.class);
                temp.fHwjs=bean.hwjs;
                temp.fHwds= MathUtils.getHwds(bean.hwds);
                temp.ggxhs.add(bean);
                cMap.put(temp.ggxh,temp);
            }else {
                temp.fHwjs+=bean.hwjs;
                temp.fHwds=temp.fHwds.add(MathUtils.getHwds(bean.hwds));
                temp.ggxhs.add(bean);
            }
        }
        data=new ArrayList<>(cMap.values());
        //在每个规格型号内再按cpjy合并
        for (CangKuBean bean:data){
            Map<String,CangKuBean> ckMap=new LinkedHashMap<>();
            ArrayList<CangKuBean> beanList=bean.ggxhs;
            for (CangKuBean item:beanList){
                CangKuBean merged= ckMap.get(item.cpjy);
                if (merged==null){
                    merged=FastJsonUtils.deepCopyByJson(item,CangKuBean.class);
                    merged.fHwjs=item.hwjs;
                    merged.fHwds= MathUtils.getHwds(item.hwds);
                    ckMap.put(merged.cpjy,merged);
                }else {
                    merged.fHwjs+=item.hwjs;
                    merged.fHwds=merged.fHwds.add(MathUtils.getHwds(item.hwds));
                }
            }
            bean.ggxhs=new ArrayList<>(ckMap.values());
        }


        isNull(data);
        // The order comes from CangKuBean's own compareTo.
        Collections.sort(data);
        // The adapter is created on the first result only; later results replace its contents.
        if (adapter==null){
            adapter=new ChangNeiYuanLiaoKuCunAdapter(context,data);
            listView.setAdapter(adapter);
        }else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false,false);
        // The totals are computed from the grouped rows, so they follow the hide-zero filter.
        Map<String,Object> kuMap=KuCunUtils.getCountNum(data);
        kuCunZjs.setContent(kuMap.get("zds")+"吨/"+kuMap.get("zjs")+"卷");
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listView.refreshComplete();
    }
}
