/*
 * Shows a year-over-year comparison of transport volume as a bar chart and a list, filtered by a
 * year picker and by city tabs. Nothing loads from request(). A TabSecondEvent fetches the city
 * list (callback 0), and that result rebuilds the tabs and then requests the chart data (callback
 * 1). The shared requestMap holds the chosen year under "time" and, unless the all tab is chosen,
 * a city code under "zcdCityCode". Each chart request sends whatever the map holds at that moment.
 */
package com.example.ylInside.yunshu.caigouyewu.tongbifenxi;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.ChartUtils;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartBean;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.utlis.MpChartList;
import com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.adapter.SellTongBiFenXiAdapter;
import com.example.ylInside.yunshu.xiaoshouyewu.tongbifenxi.utils.SellTongBiUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.tablayout.HScrollTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CgYunLiangTongBi extends BaseHttpFragment{
    @Override
    protected int getContentView() {
        return R.layout.fragment_cg_yunfei_tongbi;
    }

    private TextView time;
    private HScrollTabLayout tbTab;
    private BarChart tbChart;
    private MyTextView tbLast,tbCurr;
    private MyListView tbList;
    /**
     * Passed to the list adapter when the adapter is first built; nothing in this class changes
     * it.
     */
    private String pageType="yunliang";

    private ArrayList<TabBean> tbTabBeans;
    /**
     * Created in initView and changed in place by the tab and picker callbacks, so changing the
     * year keeps the city filter and changing the city keeps the year.
     */
    private HashMap<String,Object> requestMap;
    /**
     * Built on the first chart result and reused afterwards, so later results replace its rows
     * rather than creating a new adapter.
     */
    private SellTongBiFenXiAdapter adapter;
    @Override
    protected void onSuccess(int callBackCode, String result) {
        // Callback code 0 is the city list requested by getXcdd. A parse failure or an
        // unsuccessful response leaves the existing tabs untouched.
        if (callBackCode==0){
            try {
                DictionaryListBean bean= FastJsonUtils.getList(result,DictionaryListBean.class);
                if (bean.isSuccess()){
                    setXcddTab(bean.res);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Callback code 1 is the comparison data from getFxData. A failure leaves the chart and
        // list showing the previous result.
        if (callBackCode==1){
            try {
                MpChartList bean= FastJsonUtils.getList(result,MpChartList.class);
                if (bean.isSuccess()){
                    setData(bean);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void setXcddTab(List<DictionaryBean> res) {
        // Clearing first keeps repeated TabSecondEvents from appending duplicate tabs.
        tbTabBeans.clear();
        // The all entry always comes first. For example, a result with two cities gives three
        // tabs: 全部, then the two city names, each keyed by its city code.
        tbTabBeans.add(new TabBean("all","全部"));
        for (DictionaryBean b:res){
            tbTabBeans.add(new TabBean(b.zcdCityCode,b.zcdCityName));
        }
        tbTab.setTab(tbTabBeans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {

            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                // The all path removes the city key instead of sending a placeholder value, so the
                // request then covers every city.
                if (path.equals("all")){
                    requestMap.remove("zcdCityCode");
                }else{
                    requestMap.put("zcdCityCode",path);
                }
                getFxData();
            }
        });
        // A rebuild resets the filter to all cities and reloads, so a city chosen before the
        // rebuild no longer narrows the chart.
        requestMap.remove("zcdCityCode");
        getFxData();
    }

    private void setData(MpChartList bean) {
        // The header is built from the year stored in requestMap, converted from the request
        // format to the display format. It therefore changes only when a chart result arrives, not
        // when the picker fires.
        String t=DateUtils.getFormatTime(String.valueOf(requestMap.get("time")),DateUtils.YEAR_TYPE,DateUtils.YEAR_TYPE_);
        time.setText(t);
        tbLast.setText(t);

        // The chart and the list both come from the same bean.res rows: the chart through
        // showYunLiang and the list through getYunLiangData.
        SellTongBiUtils.showYunLiang(context,t,tbChart, (ArrayList) bean.res);
        ArrayList<MpChartBean> list=SellTongBiUtils.getYunLiangData(bean.res);
        if (adapter==null){
            adapter=new SellTongBiFenXiAdapter(context,pageType,list);
            tbList.setAdapter(adapter);
        }else{
            adapter.replaceAll(list);
        }
    }

    /**
     * This is the only trigger for loading: each delivered TabSecondEvent reloads the city list
     * and then the chart.
     */
    public void onEventMainThread(TabSecondEvent event){
        getXcdd();
    }
    private void getXcdd() {
        get(0,AppConst.GETHTZCDGROUP);
    }

    private void getFxData(){
        get(1,AppConst.GETAPPYSGLYLTB,requestMap);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        requestMap=new HashMap<>();
        // The first request year is the year before the current one, in the request format. The
        // label below shows the same year in the display format, followed by 年.
        String lastYear=DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE),DateUtils.YEAR_TYPE);
        requestMap.put("time",lastYear);

        time=view.findViewById(R.id.tbfx_cg_time);
        time.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),DateUtils.YEAR_TYPE_)+"年");

        time.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the label's current text. The chosen year replaces "time",
                // any city filter stays in place, and the chart reloads.
                DateUtils.datePicker(context, "时间检索", CgYunLiangTongBi.this.time.getText().toString().trim(),
                        DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_,
                        Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String t) {
                        requestMap.put("time",t);
                        getFxData();
                    }
                });
            }
        });

        tbTab=view.findViewById(R.id.tbfx_cg_tap);
        tbTabBeans=new ArrayList<>();

        tbChart=view.findViewById(R.id.tbfx_cg_chart);
        ChartUtils.setBarChart(tbChart);

        tbLast=view.findViewById(R.id.tbfx_cg_last);
        tbLast.setText(DateUtils.getLastYear(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_),DateUtils.YEAR_TYPE_)+"年");
        tbCurr=view.findViewById(R.id.tbfx_cg_curr);
        // tbCurr shows the current year and never changes here, while tbLast follows the requested
        // year after each result.
        tbCurr.setText(DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));

        tbList=view.findViewById(R.id.tbfx_cg_list);

        MyTextView tbsecTitle= view.findViewById(R.id.tbfx_cg_secTile);
        tbsecTitle.setText("运输总量");

    }

    @Override
    protected void request() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so the bus stops delivering tab events to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        ChartUtils.destroyChart(tbChart);
    }
}
