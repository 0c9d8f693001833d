/*
 * Lists off-site stock totals grouped by goods for the warehouse named by the menu bean in its
 * arguments. request chooses the endpoint and parameters from the bean's path. onSuccess parses
 * the reply into ChangWaiContentList and hands it to setData, which fills or refreshes the
 * adapter. A reload starts either from pull-to-refresh or from an STabFirstEvent, which the host
 * activity posts when this tab is selected. onFinish ends the refresh indicator after each
 * request. The EventBus registration made in initView is released in onDestroy.
 */
package com.example.ylInside.warehousing.changwaicangku.content;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.STabFirstEvent;
import com.example.ylInside.warehousing.changwaicangku.adapter.ChangWaiContentAdapter;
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

public class ChangWaiHuoWuFragment extends BaseHttpFragment {
    private PTRListView listView;
    private SunMenuBean fBean;
    /**
     * Built once and reused for every request; "isHwlx" is "0" here and "1" in the customer
     * fragment, and later puts overwrite the same keys.
     */
    private HashMap<String, Object> requestMap;
    private ArrayList<ChangWaiContentBean> data;
    private ChangWaiContentAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }


    @Override
    protected void initView(View view) {
        // Must stay paired with the unregister in onDestroy; without it onEventMainThread never
        // receives the tab event.
        EventBus.getDefault().register(this);
        fBean = (SunMenuBean) getArguments().getSerializable("bean");
        requestMap = new HashMap<>();
        requestMap.put("isHwlx", "0");
        data = new ArrayList<>();
        listView = view.findViewById(R.id.form_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only lets a refresh start when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                request();
            }
        });
    }

    @Override
    protected void request() {
        // The old-factory warehouse uses its own endpoint and no location keys; each port adds
        // fhdd and its syCkmc code. A path matching none of the three sends nothing.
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
        // 0 is the request id passed to every get call here, so other ids are ignored.
        if (what == 0) {
            try {
                ChangWaiContentList fileBeanList = FastJsonUtils.getList(data, ChangWaiContentList.class);
                if (fileBeanList.isSuccess()) {
                    setData(fileBeanList);
                }
            } catch (Exception e) {
                // A malformed reply is only logged, and the list keeps its previous rows.
                e.printStackTrace();
            }
        }
    }

    private void setData(ChangWaiContentList bean) {
        // The server's result list replaces the field directly; nothing is kept from the previous
        // load.
        data = (ArrayList<ChangWaiContentBean>) bean.res;

        isNull(data);

        // The adapter is created on the first successful load and gets the menu bean; later loads
        // only swap its rows.
        if (adapter == null) {
            adapter = new ChangWaiContentAdapter(getContext(), fBean, data);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }
        listView.loadMoreFinish(false, false);
    }

    /**
     * greenrobot EventBus delivers this on the main thread because of the method name, so request
     * runs on the UI thread.
     */
    public void onEventMainThread(STabFirstEvent event) {
        request();

    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Called after every request, including failed ones that reach the base class, so the pull
        // indicator stops spinning.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
