/*
 * Shows a monthly summary screen: a time label, two ZiJinItem totals, a list filled by
 * YunLiangFenXiAdapter, and buttons to a detail screen and a ranking screen. Every load goes
 * through getData, which sends the shared requestMap with tag 0 to AppConst.XSFHDGETAPPYLFX.
 * onSuccess parses the reply into a YlfxBean, and setData redraws the screen from its fyqds list.
 * request() does nothing, so loads start only from a TabSecondEvent, a picked month or a pull to
 * refresh. initView must run first, because it builds requestMap and finds every view the other
 * methods use.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter.YunLiangFenXiAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxBean;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 运量月统计
 */
public class YunLiangMonthCount extends BaseHttpFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_yunliang_count;
    }

    @Override
    protected void request() {

    }

    /**
     * Format keys used in pairs: timeType for the time kept in requestMap, timeType_ for the text
     * shown in the time label.
     */
    private String timeType = DateUtils.MONTH_TYPE;
    private String timeType_ = DateUtils.MONTH_TYPE_;
    @Override
    protected void onSuccess(int tag, String result) {
        if (tag == 0){
            try {
                YlfxBean bean = FastJsonUtils.getDataBean(result,YlfxBean.class);
                if (bean.isSuccess()){
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private  void setData(YlfxBean bean) {
        // The label is rebuilt from the time stored in requestMap, so it shows the month whose
        // data just arrived.
        time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")),timeType,timeType_));
        // A missing fyqds becomes an empty list so the loop and the adapter get a list; the screen
        // then shows noData and zero totals.
        if (bean.fyqds == null){
            bean.fyqds = new ArrayList<>();
        }
        if (bean.fyqds == null || bean.fyqds.size() == 0){
            noData.setVisibility(View.VISIBLE);
        }else {
            noData.setVisibility(View.GONE);
        }
        // Totals are summed here from the rows: zcs as an int, and zds as a string through
        // MathUtils.add starting from "0". Rows with zcs 3 and 5 give 8, and an empty list leaves
        // 0 and "0".
        int zcss = 0;
        String zdss = "0";
        for ( YlfxSecBean ysfxSecBean : bean.fyqds){
            zcss = zcss + ysfxSecBean.zcs;
            zdss = MathUtils.add(zdss, ysfxSecBean.zds);
        }
        zcs.setContent(zcss, "总车数(车)", R.color.car_count_green);
        zds.setContent(MathUtils.getQfwNum(zdss), "总吨数(吨)", R.color.car_count_orange);
        // The adapter is created on the first reply and reused after that, with replaceAll
        // swapping in the new list.
        if (ysxqAdapter == null){
            ysxqAdapter = new YunLiangFenXiAdapter(context,bean.fyqds);
            ysxq.setAdapter(ysxqAdapter);
        }else {
            ysxqAdapter.replaceAll(bean.fyqds);
        }
    }

    /**
     * EventBus calls this on the main thread for each TabSecondEvent while the fragment is
     * registered. It copies the event's "type" into requestMap and reloads, keeping the time and
     * the other keys.
     */
    public void onEventMainThread(TabSecondEvent event) {
        requestMap.put("type", event.map.get("type"));
        getData();
    }

    /**
     * Parameters shared by every request and read by both buttons: fixed isgd and isdczc values,
     * the chosen time, and the type from the last event.
     */
    private HashMap<String, Object> requestMap ;
    private void getData(){
        get(0, AppConst.XSFHDGETAPPYLFX,requestMap);
    }

    private TextView time;
    private ZiJinItem zcs;
    private ZiJinItem zds;
    private MyListView ysxq;
    private YunLiangFenXiAdapter ysxqAdapter;
    private PTRRefrshLayout refreshLayout;
    private View noData;
    @Override
    protected  void initView(View view) {
        EventBus.getDefault().register(this);
        requestMap = new HashMap<>();
        requestMap.put("isgd", "1");
        requestMap.put("isdczc", "0");
        requestMap.put("time", DateUtils.getCurrentTime(timeType));
        time = view.findViewById(R.id.ylfx_count_time);
        time.setText(DateUtils.getCurrentTime(timeType_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker starts from the label text. The callback only stores the picked time
                // and reloads; the label changes when the reply reaches setData.
                DateUtils.datePicker(context, "月统计", time.getText().toString().trim(), timeType, timeType_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        requestMap.put("time",time);
                        getData();
                    }
                });
            }
        });
        zcs = view.findViewById(R.id.ylfx_count_zcs);
        zds = view.findViewById(R.id.ylfx_count_zds);

        ysxq = view.findViewById(R.id.ylfx_count_ysxq);

        noData = view.findViewById(R.id.ylfx_count_nodata);

        view.findViewById(R.id.ylfx_count_mingxi).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Until a TabSecondEvent arrives, "type" is absent and String.valueOf gives
                // "null", so the toast shows; only type "0" opens YlfxCountContent.
                if (!String.valueOf(requestMap.get("type")).equals("0")){
                    ToastUtil.s(context,"暂无明细");
                    return;
                }
                Intent intent = new Intent(context, YlfxCountContent.class);
                intent.putExtra("time",String.valueOf(requestMap.get("time")));
                startActivity(intent);

            }
        });
        view.findViewById(R.id.ylfx_count_more).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, YunLiangPaiMingContent.class);
                intent.putExtra("time",String.valueOf(requestMap.get("time")));
                startActivity(intent);

            }
        });

        refreshLayout = view.findViewById(R.id.ylfx_count_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    @Override
    protected void onFinish(int tag) {
        super.onFinish(tag);
        // Ends the pull-to-refresh indicator after a request, including requests started by the
        // picker or by an event.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that a destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
