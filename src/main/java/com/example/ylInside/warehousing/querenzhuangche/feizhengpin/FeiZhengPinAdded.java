/*
 * Lists the items loaded for the parent bean's thtzdId, pages them from the server, and shows
 * their 卷数 and hwds totals in the footer. Request code 0 loads a page, 1 reports an item toggled
 * from a row button, and 2 submits the final confirmation. A successful toggle reloads page 1; a
 * successful submit posts ConfirmZCDEvent and finishes the host activity. In edit mode, as decided
 * by QRZCUtils.isEdit, the submit bar is hidden and toggles go to the edit endpoint instead.
 */
package com.example.ylInside.warehousing.querenzhuangche.feizhengpin;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.confirmXC.ConfirmZCDEvent;
import com.example.ylInside.warehousing.querenzhuangche.QRZCUtils;
import com.example.ylInside.warehousing.querenzhuangche.adapter.FzpAddAdapter;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 非正品-扫码装车
 */
public class FeiZhengPinAdded extends BaseHttpFragment {
    private HashMap<String, Object> requestBean;
    private PTRListView listview;
    private FzpAddAdapter adapter;
    private ArrayList<TransportBean> data;
    private int page = 1;
    private TextView dNum;
    private TextView jNum;//卷数
    private TransportBean fBean;//父数据

    @Override
    protected int getContentView() {
        return R.layout.fragment_smzc_added;
    }

    @Override
    protected void initView(View view) {
        // The arguments come from FeiZhengPinActivity, which puts the shared bean under "bean".
        fBean = (TransportBean) getArguments().getSerializable("bean");
        // Registers for TabFirstEvent. The matching unregister happens in onDestroy, so the
        // fragment stays subscribed while it is hidden.
        EventBus.getDefault().register(this);
        data = new ArrayList<>();
        requestBean = new HashMap<>();
        // The list query filters only by thtzdId, and the same map is reused for every page.
        requestBean.put("thtzdId", fBean.thtzdId);
        listview = view.findViewById(R.id.form_list);
        listview.setDividerHeight(0);
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadFirstPage();
            }
        });
        listview.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadMore();
            }
        });
        dNum = view.findViewById(R.id.added_dNum);
        jNum = view.findViewById(R.id.added_jNum);
        view.findViewById(R.id.added_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits only when NoDoubleClick.isNoFast passes and the bean is not in edit
                // mode; in edit mode the bar is hidden as well.
                if (NoDoubleClick.isNoFast()) {
                    if (!QRZCUtils.isEdit(fBean))
                        save();
                }
            }
        });
        View v = view.findViewById(R.id.added_submitLayout);
        //如果是编辑就隐藏最底部的提交按钮
        if (QRZCUtils.isEdit(fBean)) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Reads the total shown in jNum, which setData fills and reloadFirstPage resets to "0". A
        // submit made after a reload but before its data arrives is therefore refused.
        if (Integer.valueOf(jNum.getText().toString().trim()) == 0) {
            ToastUtil.s(context, "装车卷数不能为0！");
            return;
        }
        toSave();
    }

    /**
     * Sends the parent bean's identifiers plus the counted 卷数 as hwjsSj, under request code 2.
     */
    private void toSave() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", fBean.id);
        map.put("xslx", fBean.xslx);
        map.put("thtzdId", fBean.thtzdId);
        map.put("ckmc", fBean.scck);
        map.put("ckmcm", fBean.scckm);
        map.put("isok", fBean.isok);
        map.put("hwjsSj", jNum.getText().toString().trim());
        postAES(2, AppConst.SAVEXSJLBDSCANZC, map);
    }

    @Override
    protected void onSuccess(int requestCode, String response) {
        // A page response that fails to parse is only printed, and the list stays as it was.
        if (0 == requestCode)
            try {
                setData(FastJsonUtils.getList(response, TransportList.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        if (1 == requestCode && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "操作成功");
            reloadFirstPage();
        }
        // Example: jNum shows 5, so the submit sends hwjsSj "5"; a 200 reply shows a toast, posts
        // ConfirmZCDEvent and closes the activity.
        if (2 == requestCode && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "装车成功!");
            EventBus.getDefault().post(new ConfirmZCDEvent());//发送刷新消息
            context.finish();
        }
    }

    /**
     * 设置Adapter数据
     */
    private void setData(TransportList lists) {
        // The adapter is created in mode 1 on the first successful response; later responses swap
        // their list into it.
        if (lists.isSuccess()) {
            isNull(lists.res);
            if (null == adapter) {
                data = (ArrayList<TransportBean>) lists.res;
                adapter = new FzpAddAdapter(context, data, myClick, 1);
                listview.setAdapter(adapter);
            } else {
                data = (ArrayList<TransportBean>) lists.res;
                adapter.replaceAll(data);
            }
            listview.loadMoreFinish(false, false);

            // The totals cover the whole current list: hwjs values are summed as ints, and hwds
            // values are summed as BigDecimal.
            int jjs = 0;
            BigDecimal dSum = new BigDecimal(0);
            for (TransportBean bean : data) {
                jjs += bean.hwjs;
                dSum = new BigDecimal(bean.hwds).add(dSum);
            }
            jNum.setText(String.valueOf(jjs));
            dNum.setText(String.valueOf(dSum));
        }
    }

    /**
     * 具体页面点击事件
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (NoDoubleClick.isNoFast()) {
                // Each row button carries its bean as a tag keyed by the button id. This tab sends
                // flag "0", and the 待装车 tab sends "1".
                if (view.getId() == R.id.smzc_item_button) {
                    TransportBean item = (TransportBean) view.getTag(R.id.smzc_item_button);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", item.id);
                    map.put("isok", item.isok);
                    map.put("thtzdId", fBean.thtzdId);
                    map.put("flag", "0");
                    // Edit mode posts to EDITXSJLBDSCANZC and otherwise to ADDORDELRKDHW; both
                    // replies come back as code 1, which reloads page 1.
                    if (QRZCUtils.isEdit(fBean))
                        postAES(1, AppConst.EDITXSJLBDSCANZC, map);
                    else postAES(1, AppConst.ADDORDELRKDHW, map);
                }
            }
        }
    };

    @Override
    protected void request() {
        // Only the visible fragment loads here; the hidden one waits for its tab event.
        if (!isHidden())
            reloadFirstPage();
    }

    private void reloadFirstPage() {
        // Resets paging and shows "0" totals until setData receives the new page.
        page = 1;
        listview.loadMoreFinish(false, true);
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
        dNum.setText("0");
        jNum.setText("0");
    }

    private void loadMore() {
        // Advances the shared page counter, which reloadFirstPage sets back to 1.
        page++;
        get(0, AppConst.LISTXSHWFORTHTZDSMZC, requestBean, page);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-to-refresh indicator after any request finishes, whatever its code.
        listview.refreshComplete();
    }

    //切换到已装车标签时刷新
    public void onEventMainThread(TabFirstEvent event) {
        reloadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in initView.
        EventBus.getDefault().unregister(this);
    }
}
