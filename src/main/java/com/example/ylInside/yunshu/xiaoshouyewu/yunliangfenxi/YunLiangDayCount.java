/*
 * Fragment that shows one day's totals and per-record rows from XSFHDGETAPPYLFX. requestMap holds
 * the parameters isgd, type, isdczc and time, and getData sends it with request code 0. The date
 * picker, pull-to-refresh and a TabFirstEvent posted by the hosting activity each change or
 * re-send that map. setData sums zcs and zds over the returned fyqds list into the two header
 * items. The fragment registers with EventBus in initView and unregisters in onDestroy. The two
 * buttons open the detail and ranking screens with the current request time.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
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

public class YunLiangDayCount extends BaseHttpFragment {
    private TextView time;  //时间
    private PTRRefrshLayout refreshLayout;

    private ZiJinItem zcs;  //总车数
    private ZiJinItem zds;  //总吨数

    private MyListView ysxq;  //运输详情
    private View noData;

    private HashMap<String, Object> requestMap;

    private YunLiangFenXiAdapter ysxqAdapter;   //运输详情
    /**
     * timeType formats the time sent to the server, and timeType_ formats the label on screen.
     */
    private String timeType = DateUtils.YMD_TYPE;
    private String timeType_ = DateUtils.YMD_TYPE_;



    @Override
    protected void onSuccess(int requestCode, String json) {
        if (requestCode == 0) {
            try {
                YlfxBean bean = FastJsonUtils.getDataBean(json, YlfxBean.class);
                // A reply that is not successful leaves the label, totals and list as they were.
                if (bean.isSuccess()) {
                    setData(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置返回的值
     */

    private void setData(YlfxBean bean) {
        // The label is rebuilt from the requested time, converting it from timeType to timeType_.
        // A date picked in the picker therefore appears only after its request succeeds, and on
        // failure the old date stays shown.
        time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")), timeType, timeType_));

        // 运输详情里面的数据
        if (bean.fyqds != null && bean.fyqds.size() != 0) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }

        // 总车数  总吨数
        int sumNum = 0;
        // The tonnage total is kept as a string and accumulated through MathUtils.add, while the
        // car count is a plain int. Example: rows with zcs 3 and 5 show 8 total cars.
        String sumTon = "0";
        // A null fyqds list is treated as empty, so the totals show zero and the list is cleared.
        if (bean.fyqds == null) {
            bean.fyqds = new ArrayList<>();
        }
        for (YlfxSecBean zhifa : bean.fyqds) {
            sumNum = sumNum + zhifa.zcs;
            sumTon = MathUtils.add(sumTon, zhifa.zds);
        }
        zcs.setContent(Integer.valueOf(sumNum), "总车数(车)", R.color.car_count_green);  //总车数
        zds.setContent(MathUtils.getQfwNum(sumTon), "总吨数(吨)", R.color.car_count_orange);   //总吨数

        //运输详情数据
        if (ysxqAdapter == null) {
            ysxqAdapter = new YunLiangFenXiAdapter(context, bean.fyqds);
            ysxq.setAdapter(ysxqAdapter);
        } else {
            ysxqAdapter.replaceAll(bean.fyqds);
        }
    }


    /**
     * 统计类型切换后，按新的类型重新请求数据
     */
    public void onEventMainThread(TabFirstEvent event) {
        // The activity sends "" for all, "0" for road and "1" for rail. The new type replaces the
        // old one and the current day is fetched again.
        requestMap.put("type", event.map.get("type"));
        getData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_yunliang_count;
    }


    @Override
    protected void request() {
        getData();
    }

    private void getData() {
        get(0, AppConst.XSFHDGETAPPYLFX, requestMap);
    }


    @Override
    protected void initView(View view) {
        // Registration happens before the activity can post a TabFirstEvent, which it does only on
        // a tab switch or a choice in the top-right selector.
        EventBus.getDefault().register(this);  //订阅事件的注册
        requestMap = new HashMap<>(); //定义请求的params
        requestMap.put("isgd", "1");
        // An empty type matches the activity's initial "全部" choice.
        requestMap.put("type", "");
        requestMap.put("isdczc", "0");
        requestMap.put("time", DateUtils.getCurrentTime(timeType)); //获取日期

        time = view.findViewById(R.id.ylfx_count_time);
        time.setText(DateUtils.getCurrentTime(timeType_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the date in the label. The chosen value, in timeType,
                // replaces time in requestMap before fetching.
                DateUtils.datePicker(context, "日统计", YunLiangDayCount.this.time.getText().toString().trim(), timeType, timeType_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                    @Override
                    public void getTime(String thisTime) {
                        requestMap.put("time", thisTime);
                        getData();
                    }
                });
            }
        });

        zcs = view.findViewById(R.id.ylfx_count_zcs);   //总车数
        zds = view.findViewById(R.id.ylfx_count_zds);  //总吨数

        ysxq = view.findViewById(R.id.ylfx_count_ysxq);   //运输详情
        noData = view.findViewById(R.id.ylfx_count_nodata);   //暂无数据
        view.findViewById(R.id.ylfx_count_mingxi).setOnClickListener(new NoFastClickListener() {  //查看明细
            @Override
            protected void onNoFastClick(View v) {
                // Details exist only for road transport: with type "" or "1" a toast appears
                // instead of the detail screen.
                if (String.valueOf(requestMap.get("type")).equals("0")) {
                    Intent intent = new Intent(context, YlfxCountContent.class);
                    intent.putExtra("time", String.valueOf(requestMap.get("time")));
                    startActivity(intent);
                } else {
                    ToastUtil.s(context, "暂无明细");
                }
            }
        });
        view.findViewById(R.id.ylfx_count_more).setOnClickListener(new NoFastClickListener() {   //查看更多
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, YunLiangPaiMingContent.class);
                intent.putExtra("time", String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });

        refreshLayout = view.findViewById(R.id.ylfx_count_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Unlike the list screens, this pull check tests the whole content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
    }

    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        // Releases the pull-down header once a request ends, whichever trigger started it.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {  //关闭观察者
        super.onDestroy();
        // This matches the registration in initView, so the fragment stops receiving events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
