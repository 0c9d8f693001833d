/*
 * Shows a pull-to-refresh list of entries fetched for the stored userId. Tapping an entry asks the
 * server for a play path, then opens SheXiangTouPlayActivity with it. initView builds requestMap
 * once and wires up the refresh handler. request and every pull call getSheXiangTou, whose reply
 * arrives in onSuccess with what 0. A row tap posts that row's map with what 1, and the path in
 * the reply decides between opening the player and showing a wait toast.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.changqujiankong;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.zongheguanli.anbaoguanli.changqujiankong.adapter.SheXiangTouAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.BenaMapBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChangQuJianKongActivity extends BaseHttpActivity {
    /**
     * Built once in initView and reused for every list request, so userId is read from preferences
     * only once per screen.
     */
    private HashMap<String,Object> requestMap;
    private SheXiangTouAdapter adapter;
    private PTRListView listView;
    @Override
    protected void onSuccess(int what, String result) {
        if(what==0){
            try {
                MapBeanList bean= FastJsonUtils.getMapList(result,MapBeanList.class);
                // When isSuccess is false nothing changes on screen and no message is shown.
                if(bean.isSuccess()){
                    // res must be an ArrayList, or this cast throws; the catch below then only
                    // logs, and the list keeps its old rows.
                    setData((ArrayList<Map<String,Object>>)bean.res);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(what==1){
            try {
                BenaMapBean bean=FastJsonUtils.getBeanMap(result);
                // Any code other than 200 is ignored without feedback to the user.
                if(bean.code==200){
                    // String.valueOf turns a missing path into the text "null", which StringUtil
                    // counts as empty, so the player does not open in that case.
                    if(StringUtil.isNotEmpty(String.valueOf(bean.map.get("path")))){
                        Intent intent=new Intent(context,SheXiangTouPlayActivity.class);
                        intent.putExtra("path",String.valueOf(bean.map.get("path")));
                        startActivity(intent);
                    }else {
                        ToastUtil.s(context,"视频资源排队中，请稍候...");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

   /**
    * The first load creates the adapter and its click handler. Later loads only swap in the new
    * list, so the same listener object stays attached to the rows.
    */
   private void setData(ArrayList<Map<String,Object>> data){
        isNull(data);
        if(adapter==null){
            adapter=new SheXiangTouAdapter(context, data, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View view) {
                    // The tag holds the row's whole map, set by SheXiangTouAdapter.getView. It
                    // goes to postIp with what 1, so the reply lands in the second branch of
                    // onSuccess.
                    if(view.getId()==R.id.dictionary_content){
                        //点击
                        postIp(1,AppConst.CAMERAADD,view.getTag(R.id.dictionary_content));
                    }
                }
            });
            listView.setAdapter(adapter);
        }else {
            adapter.replaceAll(data);
        }
       listView.loadMoreFinish(false,false);
   }

    @Override
    protected void request() {
        getSheXiangTou();
    }

    public void getSheXiangTou(){
        get(0,AppConst.GETCAMERASBYUSERID,requestMap);
    }


    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        requestMap=new HashMap<>();
        requestMap.put("userId", SharedPreferencesUtil.getString("userId"));

        listView=findViewById(R.id.form_list);
        // A pull is allowed only when the inner list cannot scroll further up, that is, when it is
        // at its top.
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
               getSheXiangTou();
            }
        });
    }

    @Override
    protected void onFinish(int what) {
        // what is not checked, so both the list request and a tap request end the refresh
        // indicator.
        super.onFinish(what);
        listView.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
