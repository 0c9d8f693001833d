/*
 * Daily freight summary tab: it holds the selected day in requestMap under "time", fetches the
 * summary with request id 0, and shows the total amount, car count, tonnage and a per-entry list.
 * A fetch starts from request(), from a TabFirstEvent posted when the parent activity switches to
 * this tab, from choosing a day in the picker, and from pulling down the list. The day is stored
 * in the timeType format for requests and shown in the timeType_ format. The detail button opens
 * YfqdYunFeiContent for the same day, and EventBus registration lasts from initView to onDestroy.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunfeiqingdan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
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

public class YunFeiDayCount extends BaseHttpFragment {
    private TextView time;
    /**
     * Format of the day sent to the server; timeType_ below is the display format, and setData
     * converts from the first to the second.
     */
    private String timeType = DateUtils.YMD_TYPE;
    private String timeType_ = DateUtils.YMD_TYPE_;
    private ZiJinItem zcs,zds;
    private MyTextView zje;
    private PTRListView listView;

    @Override
    protected void onSuccess(int id, String json) {
        switch (id){
            case 0:
                try {
                    YfqdBean bean=FastJsonUtils.getDataBean(json,YfqdBean.class);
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
        // The label is rebuilt from the value actually requested, so after a picker choice it
        // matches the data now shown.
        time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")),timeType,timeType_));
        zje.setText(MathUtils.getQfwNum(bean.zje));
        zcs.setContentSmall(bean.zcs,"总车数(车)", R.color.car_count_green);
        zds.setContentSmall(MathUtils.getQfwNum(bean.zds),"总吨数(吨)",R.color.car_count_orange);
        isNull(bean.yfqds);
        // The adapter is built on the first successful reply, and later replies only swap its
        // contents, so the list keeps a single adapter.
        if (null == adapter) {
            adapter = new YunFeiQingDanAdapter(context, bean.yfqds);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(bean.yfqds);
        }
    }


    /**
     * EventBus calls this on the main thread for every posted TabFirstEvent while the fragment is
     * registered. It refetches, so the tab shows current data when it is selected.
     */
    public void onEventMainThread(TabFirstEvent event) {
        getData();
    }
    @Override
    protected void request() {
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
        requestMap.put("time", DateUtils.getCurrentTime(timeType));
        time=(TextView) view.findViewById(R.id.yfqd_count_time);
        time.setText(DateUtils.getCurrentTime(timeType_));
        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the day currently displayed. Inside the callback the
                // parameter time shadows the TextView field, so the string is what gets stored.
                DateUtils.datePicker(context,"日统计",time.getText().toString().trim(),timeType,timeType_,Type.YEAR_MONTH_DAY, new DateCallBack() {
                    @Override
                    public void getTime(String time) {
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
                // Checks the inner list, so a refresh starts only when the list is scrolled to its
                // top.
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
                // Passes the day held in the request map, which can be a picked day whose reply
                // has not arrived yet.
                intent.putExtra("time",String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onFinish(int id) {
        super.onFinish(id);
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep the destroyed
        // fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_yunfei_count;
    }
}
