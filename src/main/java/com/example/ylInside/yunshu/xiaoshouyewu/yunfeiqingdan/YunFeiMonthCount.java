/*
 * Monthly freight summary tab, built like the daily one but with month formats and a year-month
 * picker. It queries the same endpoint with request id 0, so only the format of the "time" value
 * tells the two apart. Its request() is empty, so data loads only when the parent posts a
 * TabSecondEvent on switching to this tab, when a month is picked, or on pull-down. setData fills
 * the totals and the list, the detail button opens YfqdYunFeiContent for the chosen month, and
 * EventBus registration lasts from initView to onDestroy.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.adapter.YunFeiQingDanAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan.bean.YfqdBean;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class YunFeiMonthCount extends BaseHttpFragment {
    private TextView time;
    private String timeType = DateUtils.MONTH_TYPE;
    private String timeType_ = DateUtils.MONTH_TYPE_;
    private ZiJinItem zcs,zds;
    private MyTextView zje;
    private PTRListView listView;

    @Override
    protected void onSuccess(int id, String json) {
        switch (id){
            case 0:
                try {
                    YfqdBean bean=FastJsonUtils.getDataBean(json,YfqdBean.class);
                    // Replies whose success flag is false are ignored, and the previous totals and
                    // list stay in place.
                    if(bean.isSuccess()){
                        setData(bean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    private YunFeiQingDanAdapter adapter;
    private void setData(YfqdBean bean) {
        // Rebuilds the label from the requested month in the display format, so it follows the
        // last picked month.
        time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")),timeType,timeType_));
        zje.setText(MathUtils.getQfwNum(bean.zje));
        zcs.setContentSmall(bean.zcs,"总车数(车)",R.color.car_count_green);
        zds.setContentSmall(MathUtils.getQfwNum(bean.zds),"总吨数(吨)",R.color.car_count_orange);
        isNull(bean.yfqds);
        if (null == adapter) {
            adapter = new YunFeiQingDanAdapter(context, bean.yfqds);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(bean.yfqds);
        }
    }


    /**
     * The activity posts TabSecondEvent when the month tab is selected, which gives this tab its
     * first load.
     */
    public void onEventMainThread(TabSecondEvent event) {
        getData();
    }
    private void getData() {
        get(0, AppConst.XSFHDGETAPPYFQD,requestMap);
    }
    private HashMap<String,Object>requestMap;
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestMap=new HashMap<>();
        // Defaults to the current month until the picker changes it.
        requestMap.put("time", DateUtils.getCurrentTime(timeType));
        time=(TextView) view.findViewById(R.id.yfqd_count_time);
        time.setText(DateUtils.getCurrentTime(timeType_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context,"月统计",time.getText().toString().trim(),timeType,timeType_,Type.YEAR_MONTH,new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        // Here time is the callback's string, not the TextView field. Storing it
                        // before getData makes both the request and the later label use the picked
                        // month.
                        requestMap.put("time",time);
                        getData();
                    }
                });
            }
        });
        zcs=(ZiJinItem)view.findViewById(R.id.yfqd_count_zcs);
        zds=(ZiJinItem)view.findViewById(R.id.yfqd_count_zds);
        zje=(MyTextView)view.findViewById(R.id.yfqd_count_zje);
        listView = view.findViewById(R.id.yfqd_count_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        view.findViewById(R.id.yfqd_count_mingxi).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent=new Intent(context, YfqdYunFeiContent.class);
                // Sends the month held in the map, in the request format, as the detail screen's
                // "time" extra.
                intent.putExtra("time",String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        // Stops the pull-to-refresh indicator after a request, including loads started by the
        // picker or a tab event.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_yunfei_count;
    }

    @Override
    protected void request() {

    }
}
