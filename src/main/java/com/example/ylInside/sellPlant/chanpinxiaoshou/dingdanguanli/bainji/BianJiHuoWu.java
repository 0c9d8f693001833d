/*
 * Lists the goods lines of one sales contract and lets the user add, edit or delete them. The
 * contract comes from the "bean" map in the fragment arguments. The list is fetched under request
 * code 0 and a delete is posted under code 1. Both answers return through onSuccess, and a
 * successful delete reloads the list. Since request() does nothing, loading starts only from a
 * pull-down refresh, a STabSecondEvent on the bus or a delete. Add and edit both open AddHuoWu
 * with the contract id and the order id taken from that same map.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.bainji;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.MapBeanList;
import com.example.ylInside.event.STabSecondEvent;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.adapter.AddHwAdapter;
import com.example.ylInside.sellPlant.chanpinxiaoshou.dingdanguanli.banli.AddHuoWu;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BianJiHuoWu extends BaseHttpFragment {
    private PTRListView listview;
    private String htId;
    /**
     * Query parameters for the list call, built once in initView with the contract id under
     * "xshtId" and reused by every reload.
     */
    private HashMap<String, Object> requestMap;
    /**
     * Row map handed in by the host activity; its "htid" gives the contract id and its "id" gives
     * the order id passed on to AddHuoWu.
     */
    private Map<String, Object> fBean;
    private AddHwAdapter adapter;
    private View button;

    @Override
    protected void onSuccess(int what, String info) {
        // Code 0 is the list answer; a parse failure is only printed, so the rows already on
        // screen stay as they were.
        if (what == 0) {
            try {
                MapBeanList data = FastJsonUtils.getMapList(info, MapBeanList.class);
                if (data.isSuccess()) {
                    setData(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (what == 1) {
            // Code 1 is the delete answer; only a JSON code of 200 counts as success, and the
            // reload then fetches the list again so the removed row disappears.
            if (FastJsonUtils.getJsonCode(info) == 200) {
                ToastUtil.s(context, "删除成功");
                reloadList();
            }
        }
    }

    private void setData(MapBeanList beanList) {
        isNull(beanList.res);
        // The adapter and its click listener are built on the first answer only; later answers
        // swap the rows in place through replaceAll, so the list keeps one adapter.
        if (adapter == null) {
            adapter = new AddHwAdapter(context, (ArrayList<Map<String, Object>>) beanList.res, new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    switch (v.getId()) {
                        case R.id.dingdan_addhw_edit:
                            // Each edit and delete button carries its row map as a tag keyed by
                            // its own view id, which is how the one shared listener knows which
                            // row was tapped.
                            Map<String, Object> bean = (Map<String, Object>) v.getTag(R.id.dingdan_addhw_edit);
                            Intent edit = new Intent(context, AddHuoWu.class);
                            edit.putExtra("htId", htId);
                            edit.putExtra("ddId", String.valueOf(fBean.get("id")));
                            edit.putExtra("bean", (Serializable) bean);
                            startActivity(edit);
                            break;
                        case R.id.dingdan_addhw_del:
                            final Map<String, Object> dBean = (Map<String, Object>) v.getTag(R.id.dingdan_addhw_del);
                            PopUtils.showPop(context, "您确定要删除这条数据吗？", new PopConfirmClick() {
                                @Override
                                public void confirmClick() {
                                    // The delete request sends the whole row map as its parameters
                                    // and is posted only after the user confirms.
                                    postAES(1, AppConst.XSXSHTHWDELXSXSHTHW, dBean);
                                }
                            });
                            break;
                    }
                }
            });
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(beanList.res);
        }
        // Load-more is closed after every fill, so the list never asks for a further page.
        listview.loadMoreFinish(false, false);
    }

    /**
     * Left empty, so nothing loads when the fragment starts; the first fetch comes from a refresh
     * or a tab event.
     */
    @Override
    protected void request() {
    }

    @Override
    protected void initView(View v) {
        // Registered here and unregistered in onDestroy, so tab events reach the fragment for its
        // whole life.
        EventBus.getDefault().register(this);
        fBean = (Map<String, Object>) getArguments().getSerializable("bean");
        htId = String.valueOf(fBean.get("htid"));
        requestMap = new HashMap<>();
        requestMap.put("xshtId", htId);
        button = v.findViewById(R.id.list_button);
        listview = v.findViewById(R.id.list_list);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only while the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadList();
            }
        });
        button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // No add screen opens while the contract id is empty.
                if (StringUtil.isEmpty(htId)) return;
                Intent add = new Intent(context, AddHuoWu.class);
                add.putExtra("htId", htId);
                add.putExtra("ddId", String.valueOf(fBean.get("id")));
                startActivity(add);
            }
        });
    }

    private void reloadList() {
        listview.loadMoreFinish(false, false);
        get(0, AppConst.XSXSHTHWLISTXSXSHTHWS, requestMap);
    }

    @Override
    protected void onFinish(int what) {
        super.onFinish(what);
        // Stops the pull-down indicator whenever a request finishes, whether it was a list or a
        // delete call.
        listview.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_button_layout;
    }

    /**
     * Runs on the main thread when the host activity switches to the goods tab, so the list is
     * refetched each time that tab is chosen.
     */
    public void onEventMainThread(STabSecondEvent event) {
        reloadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
