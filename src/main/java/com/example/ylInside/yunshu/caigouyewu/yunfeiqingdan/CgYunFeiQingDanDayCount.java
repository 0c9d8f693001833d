/*
 * Shows one day's freight summary (total amount, vehicle count, tonnage) and its item list for a
 * chosen date, and opens a detail list for that same date. Loading happens in request(), when a
 * TabFirstEvent arrives, after a date pick, and on pull-to-refresh. Each of these calls getData,
 * which sends the shared requestMap with callback code 0. The date is stored in requestMap under
 * "time" in the request format, and the label shows it in the display format.
 */
package com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.yunshu.caigouyewu.yunfeiqingdan.adapter.CgYunFeiQingDanAdapter;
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

public class CgYunFeiQingDanDayCount extends BaseHttpFragment{
    @Override
    protected int getContentView() {
        return R.layout.fragment_cg_yunfeiqingdan_count;
    }

    /**
     * timeType is the request format and timeType_ the display format; every date conversion here
     * passes them as that pair.
     */
    private String timeType= DateUtils.YMD_TYPE;
    private String timeType_=DateUtils.YMD_TYPE_;

    private TextView time;
    private ZiJinItem zcs,zds;
    private MyTextView zje;
    private PTRListView listView;
    private HashMap<String,Object> requestMap;
    private CgYunFeiQingDanAdapter adapter;
    @Override
    protected void onSuccess(int callBackCode, String result) {
        // Only callback code 0 is used. A parse failure or unsuccessful response leaves all views
        // as they were.
        if (callBackCode==0){
            try {
                YfqdBean bean= FastJsonUtils.getDataBean(result,YfqdBean.class);
                if (bean.isSuccess()){
                    setData(bean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setData(YfqdBean bean) {
        // The label is redrawn from the request date only when a result arrives. After a failed
        // load it can still show the previous date while requestMap already holds the new one.
        time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")),timeType,timeType_));
        // The amount and tonnage are formatted with getQfwNum, while the vehicle count is shown as
        // received.
        zje.setText(MathUtils.getQfwNum(bean.zje));
        zcs.setContentSmall(bean.zcs,"总车数(车)",R.color.car_count_green);
        zds.setContentSmall(MathUtils.getQfwNum(bean.zds),"总吨数(吨)",R.color.car_count_orange);

        isNull(bean.xqs);
        // The adapter is built on the first result, and later results replace its rows.
        if (adapter==null){
            adapter=new CgYunFeiQingDanAdapter(context,bean.xqs);
            listView.setAdapter(adapter);
        }else{
            adapter.replaceAll(bean.xqs);
        }
    }

    /**
     * The host activity posts this when switching to the day tab, so returning to the tab reloads
     * using the date already chosen.
     */
    public void onEventMainThread(TabFirstEvent event){
        getData();
    }

    @Override
    protected void request() {
        getData();
    }

    private void getData(){
        get(0, AppConst.SHTZDGETAPPYSGLYFQD,requestMap);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);

        requestMap=new HashMap<>();
        // Starts on today's date in the request format. The label below shows the same day in the
        // display format.
        requestMap.put("time",DateUtils.getCurrentTime(timeType));

        time=view.findViewById(R.id.yfqd_count_time);
        time.setText(DateUtils.getCurrentTime(timeType_));

        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the label text. The chosen date replaces "time" and the data
                // reloads immediately.
                DateUtils.datePicker(context, "日统计", CgYunFeiQingDanDayCount.this.time.getText().toString().trim(),
                        timeType, timeType_,
                        Type.YEAR_MONTH_DAY, new DateCallBack() {
                    @Override
                    public void getTime(String t) {
                        requestMap.put("time",t);
                        getData();
                    }
                });
            }
        });

        zcs=view.findViewById(R.id.yfqd_count_zcs);
        zds=view.findViewById(R.id.yfqd_count_zds);
        zje= view.findViewById(R.id.yfqd_count_zje);
        listView=view.findViewById(R.id.yfqd_count_list);
        listView.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the inner list is scrolled to its top.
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
                Intent intent=new Intent(context, CgYunFeiContentActivity.class);
                // Passes the date held in requestMap, in the request format.
                // CgYunFeiContentActivity sends it unchanged as its own "time" filter.
                intent.putExtra("time",String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onFinish(int callBackCode) {
        super.onFinish(callBackCode);
        // Stopped here rather than in setData, because setData runs only for successful, parseable
        // results.
        listView.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so tab events stop reaching this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
