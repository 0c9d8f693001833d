/*
 * Shows warehouse stock for one product type: overall tons and coils, plus in and out totals for a
 * chosen day, month and year. requestMap carries the fixed hwlx and status, the tab's hwmc and
 * three "start,end" ranges, and every fetch sends it to GETKCSLFORAPPCP under request id 0.
 * timeMap keeps the matching display labels for the three cards. request() resets all three ranges
 * to the current date, while each card's date picker changes only its own range and label and
 * refetches through chooseTime. The cards and the content panel open ChuRuKuContent and
 * LianGangContentActivity with filters taken from these maps.
 */
package com.example.ylInside.warehousing.liangangcangku;

import android.content.Intent;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.ZiJinItem;
import com.example.ylInside.view.chejianCard.CheJianCard;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.example.ylInside.warehousing.liangangcangku.bean.KuCunBean;
import com.jzxiang.pickerview.data.Type;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.PTRRefrshLayout;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class LianGangCangKuActivity extends BaseHttpActivity {
    private PTRRefrshLayout refreshLayout;
    private ZiJinItem zds, zjs;
    private CheJianCard riXinXi, yueXinXi,nianXinXi;
    /**
     * requestMap is what gets sent, while timeMap holds only the date labels shown on the cards,
     * keyed "day", "month" and "year".
     */
    private HashMap<String, Object> requestMap,timeMap;

    @Override
    protected void onSuccess(int type, String json) {
        if (type == 0) {
            try {
                KuCunBean bean = FastJsonUtils.getDataBean(json, KuCunBean.class);
                if (bean.isSuccess()) {
                    zds.setContent(bean.kcds, "总吨数(吨)");
                    zjs.setContent(bean.kcjs, "总卷数(卷)");
                    // Each card line joins tons and coils; for example, rkds 12 and rkjs 3 give
                    // "12吨/3卷" for stock-in, and ckds/ckjs form stock-out the same way.
                    riXinXi.setContent("日信息",timeMap.get("day"), bean.rkds + "吨/" + bean.rkjs + "卷", bean.ckds + "吨/" + bean.ckjs + "卷");
                    yueXinXi.setContent("月信息",timeMap.get("month"), bean.mrkds + "吨/" + bean.mrkjs + "卷", bean.mckds + "吨/" + bean.mckjs + "卷");
                    nianXinXi.setContent("年信息",timeMap.get("year"),bean.yrkds + "吨/" + bean.yrkjs + "卷", bean.yckds + "吨/" + bean.yckjs + "卷");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void request() {
        // Each range runs from the current period to the next one; for example, "time" becomes
        // today, a comma and the following day, all in YMD_TYPE form.
        String day=DateUtils.getCurrentTime(DateUtils.YMD_TYPE);
        String day1=DateUtils.getNextDay(day);
        String month = DateUtils.getNextMonth(day);
        String year = DateUtils.getNextYear(day);
        requestMap.put("time",day+","+day1);
        requestMap.put("month",DateUtils.getCurrentTime(DateUtils.MONTH_TYPE)+","+month);
        requestMap.put("year",DateUtils.getCurrentTime(DateUtils.YEAR_TYPE)+","+year);
        get(0, AppConst.GETKCSLFORAPPCP, requestMap);
        // Labels use the underscore formats shown on the cards, and toContent converts a card's
        // time from these back to the request formats.
        timeMap.put("day",DateUtils.getCurrentTime(DateUtils.YMD_TYPE_));
        timeMap.put("month",DateUtils.getCurrentTime(DateUtils.MONTH_TYPE_));
        timeMap.put("year",DateUtils.getCurrentTime(DateUtils.YEAR_TYPE_));
    }

    /**
     * Unlike request(), this leaves the other two ranges as they are, so a date picked on one card
     * is kept when another card changes.
     */
    private void chooseTime() {
        get(0, AppConst.GETKCSLFORAPPCP, requestMap);
    }

    @Override
    protected void initView() {
        setTitleStr(getMenuBean().name);
        timeMap=new HashMap<>();
        requestMap = new HashMap<>();
        // These are fixed filters for every summary request, and hwmc is added by the tab
        // callbacks in initTab.
        requestMap.put("hwlx", CyhwUtils.XS_GP);
        requestMap.put("status","80");
        zds = findViewById(R.id.lgcj_zds);
        zjs = findViewById(R.id.lgcj_zjs);
        riXinXi = findViewById(R.id.lgcj_rixinxi);
        riXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker returns content in YMD_TYPE, and both the range and the label are
                // updated before refetching so that onSuccess shows the new date on the day card.
                DateUtils.datePicker(context, "日信息", riXinXi.getTime(), DateUtils.YMD_TYPE,DateUtils.YMD_TYPE_, Type.YEAR_MONTH_DAY, new DateCallBack() {
                    @Override
                    public void getTime(String content) {
                        requestMap.put("time", content + "," + DateUtils.getNextDay(content));
                        timeMap.put("day", DateUtils.getFormatTime(content, DateUtils.YMD_TYPE, DateUtils.YMD_TYPE_));
                        chooseTime();
                    }
                });
            }
        });
        riXinXi.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Opens details for the single date shown on the card, converted from the label
                // format back to YMD_TYPE; ChuRuKuContent copies it into its stock-in or stock-out
                // time key.
                toContent(DateUtils.getFormatTime(riXinXi.getTime(),DateUtils.YMD_TYPE_,DateUtils.YMD_TYPE));
            }
        });
        yueXinXi = findViewById(R.id.lgcj_yuexinxi);
        yueXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "月信息", yueXinXi.getTime(), DateUtils.MONTH_TYPE,DateUtils.MONTH_TYPE_, Type.YEAR_MONTH, new DateCallBack() {
                    @Override
                    public void getTime(String content) {
                        // The month and year pickers follow the same pattern, each rebuilding only
                        // its own range from the picked value.
                        requestMap.put("month", content + "," + DateUtils.getNextMonth(content));
                        timeMap.put("month", DateUtils.getFormatTime(content, DateUtils.MONTH_TYPE, DateUtils.MONTH_TYPE_));
                        chooseTime();
                    }
                });
            }
        });
        yueXinXi.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent(DateUtils.getFormatTime(yueXinXi.getTime(),DateUtils.MONTH_TYPE_,DateUtils.MONTH_TYPE));

            }
        });
        nianXinXi = findViewById(R.id.lgcj_nianxinxi);
        nianXinXi.chooseTime(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.datePicker(context, "年信息", nianXinXi.getTime(), DateUtils.YEAR_TYPE,DateUtils.YEAR_TYPE_, Type.YEAR, new DateCallBack() {
                    @Override
                    public void getTime(String content) {
                        requestMap.put("year", content + "," + DateUtils.getNextYear(content));
                        timeMap.put("year", DateUtils.getFormatTime(content, DateUtils.YEAR_TYPE, DateUtils.YEAR_TYPE_));
                        chooseTime();
                    }
                });
            }
        });
        nianXinXi.toContent(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                toContent(DateUtils.getFormatTime(nianXinXi.getTime(),DateUtils.YEAR_TYPE_,DateUtils.YEAR_TYPE));

            }
        });
        // One bean is reused across clicks, and hwmc is refreshed on each click so that it follows
        // the current tab.
        final CangKuBean bean=new CangKuBean();
        bean.scck=CyhwUtils.LIANGANG;
        findViewById(R.id.lgcj_content).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                bean.hwmc= (String) requestMap.get("hwmc");
                Intent intent=new Intent(context,LianGangContentActivity.class);
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.lgcj_refresh);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh goes through request(), so it also resets every card to the
                // current day, month and year.
                request();
            }
        });
        initTab();
    }

    private void toContent(String time) {
        HashMap<String,Object>map=new HashMap<>();
        map.put("time",time);
        map.put("hwlx",CyhwUtils.XS_GP);
        map.put("hwmc",requestMap.get("hwmc"));
        Intent intent=new Intent(context,ChuRuKuContent.class);
        intent.putExtra("bean",map);
        startActivity(intent);
    }

    /**
     * The first-select callback only stores hwmc without fetching, while later selections store it
     * and call request(), which also drops any picked dates.
     */
    private void initTab() {
        MyTabLayout tab = findViewById(R.id.lgcj_tab);
        ArrayList<TabBean> beans = new ArrayList<>();
        beans.add(new TabBean(CyhwUtils.BANPI, "板坯"));
        beans.add(new TabBean(CyhwUtils.JUXINGPI, "矩形坯"));
        tab.setTab(beans, new TabFirstSelect() {
            @Override
            public void setFirstSelectedPath(String path) {
                requestMap.put("hwmc", path);
            }
        }, new TabSelected() {
            @Override
            public void setSelectedPath(String path) {
                requestMap.put("hwmc", path);
                request();
            }
        });
    }

    @Override
    protected void onFinish(int type) {
        super.onFinish(type);
        // Stops the pull indicator when any request finishes, including those fired by the
        // pickers.
        refreshLayout.refreshComplete();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_liangangcangku;
    }
}
