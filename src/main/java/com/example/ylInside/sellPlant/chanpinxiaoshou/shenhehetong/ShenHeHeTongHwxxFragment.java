/*
 * Lists the goods lines of one contract in a pull-to-refresh list. initView builds the request map
 * once, putting the contract id from the "bean" argument under xshtId. load sends it as request 0
 * when the list is pulled down or when STabSecondEvent arrives, which the content screen posts
 * when the goods tab is chosen. onSuccess parses a SellBeanList and setData fills the adapter, and
 * onFinish ends the refresh indicator.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.example.ylInside.sellPlant.bean.SellBeanList;
import com.example.ylInside.sellPlant.chanpinxiaoshou.shenhehetong.adapter.ShenHeHtHuoWuAdapter;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShenHeHeTongHwxxFragment extends BaseHttpFragment {

    private PTRListView listView;
    /**
     * Built once in initView and reused by every load, so it always queries the same contract.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<SellBean> data;
    private ShenHeHtHuoWuAdapter adapter;

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int what, String result) {
        switch (what) {
            case 0:
                // A parse error is only printed, and the list keeps its old rows.
                try {
                    SellBeanList list = FastJsonUtils.getList(result, SellBeanList.class);
                    if (list.isSuccess()) {
                        setData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void setData(SellBeanList list){
        if (list.isSuccess()){
            isNull(list.res);
            data = (ArrayList<SellBean>) list.res;
            // The adapter is created on the first successful reply; later replies swap its items
            // through replaceAll.
            if(adapter == null){
                adapter = new ShenHeHtHuoWuAdapter(context,data);
                listView.setAdapter(adapter);
            }else {
                adapter.replaceAll(data);
            }
            listView.loadMoreFinish(false,false);
        }
    }

    /**
     * EventBus delivers onEventMainThread methods on the main thread, so the list can be updated
     * here directly.
     */
    public void onEventMainThread(STabSecondEvent event) {
        load();
    }


    public void load(){
        listView.loadMoreFinish(false,false);
        get(0, AppConst.XSXSHTHWLISTXSXSHTHWS,requestMap);
    }

    @Override
    protected void initView(View view) {
        final Map<String,Object> fBean = (Map<String,Object>)getArguments().getSerializable("bean");

        // Registered here and unregistered in onDestroy, so events reach the fragment only while
        // it is alive.
        EventBus.getDefault().register(this);

        data = new ArrayList<>();

        requestMap = new HashMap<>();
        requestMap.put("xshtId",fBean.get("id"));

        listView = view.findViewById(R.id.form_list);

        listView.setPtrHandler(
                new PtrHandler() {
                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                        // A pull starts a refresh only when the inner list is scrolled to its top.
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header) ;
                    }
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        load();
                    }
                });
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Stops the pull-to-refresh indicator once the base class reports that the request has
        // finished.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }
}
