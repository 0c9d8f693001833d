/*
 * Shows product-contract statistics: a header, two summary counts and a pull-to-refresh list of
 * group cards. initView registers the fragment with EventBus, wires the two summary items and the
 * list's pull handler, and then creates requestMap with "flag" set to "1". A load is started
 * either by pulling the list down or by a TabSecondEvent, and both paths call loadProductContracts
 * with request code 0. onSuccess parses the reply, feeds the list to the adapter, and sets the
 * header and both counts according to the flag. onFinish closes the refresh indicator, and
 * onDestroy undoes the EventBus registration made in initView.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.adapter.ChengPinHeTongAdapter;
import com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.bean.CphtBean;
import com.example.ylInside.view.ZiJinItem;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class ChengPinHeTongZhiXing extends BaseHttpFragment {

    private PTRListView hwList;
    /**
     * Query parameters for every load. Its "flag" entry also picks the header text, the summary
     * labels and the extras sent when a detail screen is opened, so every reader sees the same
     * value; the only value this class puts is "1".
     */
    private HashMap<String, Object> requestMap;
    /**
     * Created on the first successful reply and reused afterwards.
     */
    private ChengPinHeTongAdapter adapter;
    private ZiJinItem htzs;
    private ZiJinItem wsc;
    private TextView head;

    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestCode, String responseInfo) {
        // Only code 0 is handled, which is the code loadProductContracts uses.
        if (requestCode == 0) {
            // Any exception from parsing or from Integer.valueOf (for example a null or
            // non-numeric hts) is caught and printed, so the list and counts keep their previous
            // content.
            try {
                CphtBean cphtBean = FastJsonUtils.getDataBean(responseInfo, CphtBean.class);
                if (cphtBean.isSuccess()) {
                    isNull(cphtBean.hwtj);
                    // The first reply builds the adapter and attaches it to the list. Later
                    // replies swap the data in place, so the list keeps its adapter instance.
                    if (adapter == null) {
                        adapter = new ChengPinHeTongAdapter(context, String.valueOf(requestMap.get("flag")), cphtBean.hwtj);
                        hwList.setAdapter(adapter);
                    } else {
                        adapter.replaceAll(cphtBean.hwtj, String.valueOf(requestMap.get("flag")));
                    }
                    // With flag "1" the second item is labelled as an upload count and the first
                    // as an execution total; any other flag switches both labels to their archive
                    // and overall-total forms.
                    if (String.valueOf(requestMap.get("flag")).equals("1")) {
                        head.setText("执行合同");
                        wsc.setContent(cphtBean.dzhts, "未上传数(个)");
                        htzs.setContent(Integer.valueOf(cphtBean.hts), "执行总数(个)");
                    } else {
                        head.setText("全部合同");
                        wsc.setContent(cphtBean.dzhts, "已归档数(个)");
                        htzs.setContent(Integer.valueOf(cphtBean.hts), "合同总数(个)");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus finds this method by its name and delivers the event on the main thread, so the
     * request starts from the UI thread just as a pull-to-refresh does.
     */
    public void onEventMainThread(TabSecondEvent event) {
        loadProductContracts();
    }

    private void loadProductContracts() {
        get(0, AppConst.XSXSHTGETSALECPHT, requestMap);
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Ends the pull-down animation once the request finishes, so the list does not stay in its
        // refreshing state.
        hwList.refreshComplete();
    }

    @Override
    protected void initView(View view) {
        // The matching unregister is in onDestroy. Without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().register(this);

        htzs = view.findViewById(R.id.cpht_htzs);
        // Opens the detail screen with hwlxs "1". The "type" extra is added only when the flag is
        // "1".
        htzs.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent content = new Intent(context, ChengPinHeTongContent.class);
                content.putExtra("hwlxs","1");
                if (String.valueOf(requestMap.get("flag")).equals("1")) {
                    content.putExtra("type", String.valueOf(requestMap.get("flag")));
                }
                context.startActivity(content);
            }
        });
        wsc = view.findViewById(R.id.cpht_wsc);
        // With flag "1" the detail screen gets htpath "0" plus type "1"; with any other flag it
        // gets only type "5".
        wsc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                Intent content = new Intent(context, ChengPinHeTongContent.class);
                content.putExtra("hwlxs","1");
                if (String.valueOf(requestMap.get("flag")).equals("1")) {
                    content.putExtra("htpath", "0");
                    content.putExtra("type", String.valueOf(requestMap.get("flag")));
                } else {
                    content.putExtra("type", "5");
                }
                context.startActivity(content);
            }
        });
        head = view.findViewById(R.id.cpht_head);
        hwList = view.findViewById(R.id.cpht_list);
        // A pull starts a refresh only when the inner list is already scrolled to its top;
        // otherwise the gesture scrolls the list.
        hwList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, hwList.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadProductContracts();
            }
        });
        // Created last in initView. The click handlers and loads that read it can only run after
        // initView, so the map already exists when they do.
        requestMap = new HashMap<>();
        requestMap.put("flag", "1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.chengpinhetong_zhixing;
    }
}
