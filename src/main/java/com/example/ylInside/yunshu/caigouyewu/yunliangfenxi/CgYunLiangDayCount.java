/*
 * Shows one day of purchase transport volume: total trucks, total tonnes, a detail list and, below
 * it, a ranking list. requestMap holds the shared query (isgd, time, stime), and both requests
 * read it, so a date picked in the dialog changes both before reloading. A reload comes from
 * request(), the date picker, pull-to-refresh or a TabFirstEvent over EventBus. A successful
 * summary response (what 0) then sends the ranking request (what 1), so the ranking follows the
 * summary. The two buttons open detail and ranking screens for the stored day.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.adapter.CgYunLiangAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter.YlfxPaiMingAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxBean;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecList;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class CgYunLiangDayCount extends BaseHttpFragment {


    @Override
    protected int getContentView()
    {
        return R.layout.fragment_cg_yunliang_count;
    }


    private HashMap<String ,Object>  requestMap;
    private PTRRefrshLayout refreshLayout;
    private TextView                 time;
    /**
     * timeType is the format stored in requestMap and sent to the server, while timeType_ is the
     * display format of the time label; DateUtils converts from the first to the second.
     */
    private String                   timeType=DateUtils.YMD_TYPE;
    private String                   timeType_=DateUtils.YMD_TYPE_;
    private View                      noData;
    private ZiJinItem                zcs;
    private ZiJinItem                zds;
    private MyListView               ysxq;
    private CgYunLiangAdapter ysxqAdapter;
    private MyListView               yspm;
    private YlfxPaiMingAdapter       pmAdapter;


    @Override
    protected void onSuccess(int what, String str)
    {
            // The ranking request is sent only after a successful summary, with the same
            // requestMap, so both lists describe the same day.
            if (what==0){
                try
                {
                    YlfxBean bean= FastJsonUtils.getDataBean(str,YlfxBean.class);
                    if (bean.isSuccess()){
                        setData(bean);
                        getPm();
                    }

                }
                catch (Exception e)
                {
                    // Parse errors are printed and otherwise ignored, so the views keep whatever
                    // they already showed.
                    e.printStackTrace();
                }

            }

            if (what==1){
                try
                {
                    YlfxSecList list=FastJsonUtils.getList(str,YlfxSecList.class);
                    if (list.isSuccess()){
                        // The ranking adapter is built on the first successful response and reused
                        // afterwards, with later responses replacing its list.
                        if (pmAdapter==null){
                            pmAdapter=new YlfxPaiMingAdapter(context, (ArrayList) list.res);
                            yspm.setAdapter(pmAdapter);
                        }else {
                            pmAdapter.replaceAll(list.res);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
    }

    private void setData(YlfxBean bean)
    {
        // The label is rebuilt from the stored request time, converted to display format, so it
        // names the day the data belongs to rather than what the picker last showed.
        time.setText(DateUtils.getFormatTime(String.valueOf(requestMap.get("time")),timeType,timeType_));
        zcs.setContent(Integer.valueOf(bean.zcs),"总车数(车)",R.color.car_count_green);
        zds.setContent(MathUtils.getQfwNum(bean.zds),"总吨数(吨)",R.color.car_count_orange);


        // The no-data view depends only on the detail list; the two totals above are filled either
        // way.
        if (bean.xqs==null||bean.xqs.size()==0){
            noData.setVisibility(View.VISIBLE);
        }else {
            noData.setVisibility(View.GONE);
        }
        if (ysxqAdapter==null){
            ysxqAdapter=new CgYunLiangAdapter(context,bean.xqs);
            ysxq.setAdapter(ysxqAdapter);
        }else {
            ysxqAdapter.replaceAll(bean.xqs);
        }
    }


    /**
     * EventBus calls this on the main thread by its method name. The parent activity posts
     * TabFirstEvent when the day tab becomes visible, so switching back reloads with the current
     * query.
     */
    public void onEventMainThread(TabFirstEvent event){
        getData();
    }

    @Override
    protected void request()
    {
        getData();
    }

    /**
     * Request code 0 routes the response to the summary branch of onSuccess.
     */
    private void getData(){
        get(0, AppConst.GETAPPYSGLYLFX,requestMap);
    }

    /**
     * Request code 1 routes the response to the ranking branch of onSuccess.
     */
    private void getPm(){
        get(1, AppConst.GETAPPYSGLYSQYPM,requestMap);
    }


    @Override
    protected void initView(View view)
    {
        // Paired with the unregister in onDestroy; without registering, TabFirstEvent would not
        // reach this fragment.
        EventBus.getDefault().register(this);
        requestMap=new HashMap<>();
        requestMap.put("isgd","1");
        // time and stime both start as today in request format, and the picker keeps them equal.
        requestMap.put("time",DateUtils.getCurrentTime(timeType));
        requestMap.put("stime",DateUtils.getCurrentTime(timeType));

        time=(TextView)view.findViewById(R.id.ylfx_count_time);
        time.setText(DateUtils.getCurrentTime(timeType_));
        time.setOnClickListener(new NoFastClickListener()
        {
            @Override
            protected void onNoFastClick(View v)
            {
                // The picker opens on the label's current text. Its result is stored as the
                // request time, and the label changes only once setData runs for the new response.
                DateUtils.datePicker(context, "日统计", time.getText().toString().trim(), timeType, timeType_,Type.YEAR_MONTH_DAY, new DateCallBack(){
                    @Override
                    public void getTime(String str)
                    {
                        requestMap.put("time",str);
                        requestMap.put("stime",str);
                        getData();
                    }
                });
            }
        });

        noData=view.findViewById(R.id.ylfx_nodata);

        zcs=(ZiJinItem)view.findViewById(R.id.ylfx_count_zcs);
        zds=(ZiJinItem)view.findViewById(R.id.ylfx_count_zds);



        ysxq=(MyListView)view.findViewById(R.id.ylfx_count_ysxq);
        yspm=(MyListView)view.findViewById(R.id.ylfx_count_yspm);


        // Each button passes only the stored request time, so the opened screen queries the same
        // day shown here.
        view.findViewById(R.id.ylfx_count_mingxi).setOnClickListener(new NoFastClickListener()
        {
            @Override
            protected void onNoFastClick(View v)
            {
                Intent intent =new Intent(context,CgYunLiangFenXiContent.class);
                intent.putExtra("time",String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });

        view.findViewById(R.id.ylfx_count_more).setOnClickListener(new NoFastClickListener()
        {
            @Override
            protected void onNoFastClick(View v)
            {
                Intent intent =new Intent(context,CgYunLiangPaiMingContent.class);
                intent.putExtra("time",String.valueOf(requestMap.get("time")));
                startActivity(intent);
            }
        });


        refreshLayout=(PTRRefrshLayout)view.findViewById(R.id.ylfx_count_refresh);
        refreshLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Pull-to-refresh reloads only the summary; the ranking follows from its success.
                getData();
            }
        });

    }

    @Override
    protected void onFinish(int what)
    {
        super.onFinish(what);
        // Ends the pull indicator whenever a request finishes, whether or not a pull started it.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




}
