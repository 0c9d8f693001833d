/*
 * Lists the candidate rows that can still be added to the current record, queried with scFlag "0"
 * and fBean's isok, hwlx, hwmc and ggxh. Each row's button sends an add request with flag "1"
 * under request code 1, to EDITXSJLBDSCANZC in edit mode or ADDORDELRKDHW otherwise; a successful
 * add reloads the list. List responses (code 0) go through setData into an adapter built in mode
 * 2. An SmzcAddingEvent from elsewhere also triggers a reload. Unlike the added-rows fragment, it
 * keeps no totals, has no submit action and posts no events.
 */
package com.example.ylInside.warehousing.querenzhuangche.saomazhuangche;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.example.ylInside.warehousing.querenzhuangche.adapter.SmzcAddAdapter;
import com.example.ylInside.warehousing.querenzhuangche.event.SmzcAddingEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class SmzcAddingFragment extends BaseHttpFragment {

    /**
     * Built once from fBean in initView; it holds filter fields rather than the record's thtzdId.
     */
    private HashMap<String, Object> requestBean;
    private PTRListView listview;
    private SmzcAddAdapter adapter;

    private ArrayList<TransportBean> data;

    /**
     * Record from the "bean" argument; the add requests take their thtzdId from it, and
     * QRZCUtils.isEdit on it picks the endpoint.
     */
    private TransportBean fBean;

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    /**
     * Received on the main thread through the EventBus registration made in initView.
     */
    public void onEventMainThread(SmzcAddingEvent event) {
        reloadList();
    }

    /**
     * The clicked view must carry its TransportBean as a tag under R.id.smzc_item_button; the
     * result returns in onSuccess as code 1.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NoDoubleClick.isNoFast()) {
                if (v.getId() == R.id.smzc_item_button) {
                    TransportBean bean = (TransportBean) v.getTag(R.id.smzc_item_button);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", bean.id);
                    map.put("isok", bean.isok);
                    map.put("thtzdId", fBean.thtzdId);
                    map.put("flag", "1"); //1：新增，0：删除
                    //修改界面的增加
                    if (QRZCUtils.isEdit(fBean)) {
                        postAES(1, AppConst.EDITXSJLBDSCANZC, map);
                    } else {
                        postAES(1, AppConst.ADDORDELRKDHW, map);
                    }
                }
            }
        }
    };

    @Override
    protected void initView(View v) {
        // The fragment must be created with a Serializable "bean" argument.
        fBean = (TransportBean) getArguments().getSerializable("bean");
        EventBus.getDefault().register(this);
        data = new ArrayList<>();

        requestBean = new HashMap<>();
        requestBean.put("scFlag", "0");
        requestBean.put("isok", fBean.isok);
        requestBean.put("hwlx", fBean.hwlx);
        requestBean.put("hwmc", fBean.hwmc);
        requestBean.put("ggxh", fBean.ggxh);

        listview = v.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pull-to-refresh only when the inner list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });

        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
    }

    @Override
    protected void onSuccess(int requestCode, String jsonStr) {
        // Parse failures on a list response are printed and leave the current list unchanged.
        if (requestCode == 0) {
            try {
                TransportList bean = FastJsonUtils.getList(jsonStr, TransportList.class);
                setData(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1) {
            // After a successful add, only this list reloads; other screens are refreshed through
            // their own events.
            if (FastJsonUtils.getJsonCode(jsonStr) == 200) {
                ToastUtil.s(context, "操作成功");
                reloadList();
            }
        }
    }

    /**
     * Each successful response replaces the rows; the adapter is created once, in mode 2, then
     * refilled.
     */
    private void setData(TransportList bean) {
        if (bean.isSuccess()) {
            isNull(bean.res);
            if (adapter == null) {
                data = (ArrayList<TransportBean>) bean.res;
                adapter = new SmzcAddAdapter(context, data, myClick, 2);
                listview.setAdapter(adapter);
            } else {
                data = (ArrayList<TransportBean>) bean.res;
                adapter.replaceAll(data);
            }
            listview.loadMoreFinish(false, false);
        }
    }

    @Override
    protected void request() {
        // A hidden fragment skips loading.
        if (this.isHidden()) {
        } else {
            reloadList();
        }
    }

    private int page = 1;

    /**
     * Always restarts from page 1.
     */
    private void reloadList() {
        page = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
    }

    /**
     * Advances the page; the result is handled by setData like any list response.
     */
    private void loadMore() {
        page = page + 1;
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
    }

    /**
     * Stops the refresh indicator after both list and add requests.
     */
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
