/*
 * Lists off-site stock totals grouped by customer for the warehouse named in the menu bean passed
 * as arguments. Its overridden request is empty. Data is loaded only by getCuKun, which runs on
 * pull-to-refresh or when an STabSecondEvent arrives after the host activity switches to this tab.
 * getCuKun picks the endpoint and location parameters. onSuccess parses the reply and setData
 * fills or refreshes the customer adapter. The EventBus registration made in initView is released
 * in onDestroy.
 */
package com.example.ylInside.warehousing.changwaicangku.content;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.warehousing.changwaicangku.adapter.ChangWaiKhContentAdapter;
import com.example.ylInside.warehousing.changwaicangku.bean.ChangWaiCangKuBean;
import com.example.ylInside.warehousing.chengpincangku.ChengPinCangKuBean;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiContentBean;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiContentList;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangWaiKeHuFragment extends BaseHttpFragment {
    private PTRListView listView;
    private SunMenuBean fBean;
    /**
     * Shared across loads; "isHwlx" is "1" here, and the port keys are put again on each call with
     * the same values.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<ChangWaiContentBean> data;
    private ChangWaiKhContentAdapter adapter;


    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }


    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy; it is the only way the tab switch can trigger
        // getCuKun.
        EventBus.getDefault().register(this);
        fBean = (SunMenuBean) getArguments().getSerializable("bean");
        requestMap = new HashMap<>();
        requestMap.put("isHwlx", "1");
        data = new ArrayList<>();
        listView = view.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the inner list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getCuKun();
            }
        });
    }

    /**
     * Left empty, so any call to request here does not load data; the load path is getCuKun.
     */
    @Override
    protected void request() {

    }

    private void getCuKun() {
        // The branches match the goods fragment: the old-factory warehouse uses its own endpoint
        // without location keys, and each port sets fhdd and its syCkmc code.
        if (fBean.path.equals(ChengPinCangKuBean.LaoChangCangKu)) {// 老厂仓库
            get(0, AppConst.GETLCCKGROUPTJFORAPP, requestMap);
        } else if (fBean.path.equals(ChengPinCangKuBean.BeiLongGangKu)) { // 北龙港库
            requestMap.put("fhdd", "huludaobeilong");
            requestMap.put("syCkmc", ChangWaiCangKuBean.BEILLONGCODE);
            get(0, AppConst.GETCWCKGROUPTJFORAPP, requestMap);
        } else if (fBean.path.equals(ChengPinCangKuBean.JinZhouGangKu)) {// 锦州港库
            requestMap.put("fhdd", "jinzhou");
            requestMap.put("syCkmc", ChangWaiCangKuBean.JINZHOUCODE);
            get(0, AppConst.GETCWCKGROUPTJFORAPP, requestMap);
        }
    }


    @Override
    protected void onSuccess(int what, String data) {
        // Only request id 0 is ever issued here.
        if (what == 0) {
            try {
                ChangWaiContentList fileBeanList = FastJsonUtils.getList(data, ChangWaiContentList.class);
                if (fileBeanList.isSuccess()) {
                    setData(fileBeanList);
                }
            } catch (Exception e) {
                // A parse failure is printed and the current rows stay on screen.
                e.printStackTrace();
            }
        }
    }

    private void setData(ChangWaiContentList bean) {
        // The response list becomes the data field as is; the adapter receives the same list
        // instance.
        data = (ArrayList<ChangWaiContentBean>) bean.res;

        isNull(data);

        // The first load builds ChangWaiKhContentAdapter with the menu bean; later loads call
        // replaceAll.
        if (adapter == null) {
            adapter = new ChangWaiKhContentAdapter(getContext(), fBean, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false, false);
    }

    /**
     * Runs on the main thread, by the EventBus method-name convention, when the activity selects
     * the customer tab.
     */
    public void onEventMainThread(STabSecondEvent event) {
        getCuKun();
    }


    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Ends the pull-to-refresh animation once the request finishes.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
