/*
 * Builds a bottom-sheet dialog of plan-list filters, pre-fills it from the caller's request map,
 * and writes the chosen filters back into that same map. Year, month and status dropdowns, a
 * view-mode tab row, free-text fields and an optional custom start/end date pair all feed the map.
 * The Search button checks the dates, fills the map and then calls JHGLSearch.doSearch before
 * closing. The date views and the view mode live in static fields shared by the static helpers.
 * show must therefore run before clearTime, getTime or setTime, and those helpers always act on
 * the most recently shown dialog.
 */
package com.example.ylInside.produce.jihuaguanli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.date.DateBean;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.bottomSearch.SearchEditText;
import com.example.ylInside.view.bottomSearch.SearchTabLayout;
import com.example.ylInside.view.downSelect.SearchDownChoose;
import com.example.ylInside.view.downSelect.SelectDown;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.tablayout.TabSelectedBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JHGLSearchPop {
    /**
     * Reassigned on every show call; the helpers below read these fields, so they are null until
     * show has run.
     */
    private static TextView startTime;
    private static TextView endTime;
    /**
     * Current view mode, one of the tab paths "fenzu", "liebiao", "kehu" or "chanpin". It is
     * written back under "seeMode" on search.
     */
    public static String seeMode;

    /**
     * requestMap must hold "ddrq" as two comma-separated dates whose dash-separated first and
     * second parts are the year and month. The map is edited in place.
     */
    public static void show(Activity context, HashMap<String,Object> requestMap,JHGLSearch search) {
        Dialog bottomDialog = new Dialog(context, R.style.inputDialog);
        View sheetView = LayoutInflater.from(context).inflate(R.layout.jhgl_search_pop, null);
        bottomDialog.setContentView(sheetView);
        SearchEditText khmcEdit = sheetView.findViewById(R.id.khmc);
        SearchEditText htcpxhEdit = sheetView.findViewById(R.id.htcpxh);
        SearchEditText scxhEdit = sheetView.findViewById(R.id.cpxh);
        SearchEditText gpxhEdit = sheetView.findViewById(R.id.gpxh);
        SearchEditText gpcdEdit = sheetView.findViewById(R.id.gpcd);
        ArrayList<SearchEditText> focSearch = new ArrayList<>();
        focSearch.add(khmcEdit);
        focSearch.add(htcpxhEdit);
        focSearch.add(scxhEdit);
        focSearch.add(gpxhEdit);
        focSearch.add(gpcdEdit);
        khmcEdit.setText(requestMap.get("khmcName"));
        htcpxhEdit.setText(requestMap.get("cpxh"));
        scxhEdit.setText(requestMap.get("scxh"));
        gpxhEdit.setText(requestMap.get("ggxhmThree"));
        gpcdEdit.setText(requestMap.get("gpCd"));
        // A missing or empty "seeMode" falls back to "fenzu".
        seeMode=StringUtil.isNotEmpty((String)requestMap.get("seeMode"))?(String)requestMap.get("seeMode") :"fenzu";
        // For example, "2023-05-01,2023-05-31" gives startTimeStr ["2023","05","01"] and
        // overTimeStr ["2023","05","31"].
        String[] time = ((String)requestMap.get("ddrq")).split(",");
        String[] startTimeStr = time[0].split("-");
        String[] overTimeStr = time[1].split("-");
        String listStatus = (String)requestMap.get("listStatus");

        sheetView.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        List<String> yearList = new ArrayList<>();
        int year = (int) DateUtils.getCurrentMonthYear().get("year");
        // The years run from 2021 through the current year inclusive; in 2024 that is 2021年 to
        // 2024年.
        for (int i = 2021; i < year + 1; i++) {
            yearList.add(i + "年");
        }

        List<String> monthList = new ArrayList<>();

        for (int i = 1; i < 13; i++) {
            monthList.add(i + "月");
        }

        // The whole-year choice "全部" is offered only outside grouping mode "fenzu".
        if (!seeMode.equals("fenzu")){
            monthList.add("全部");
        }

        List<String> statusList = new ArrayList<>();
        statusList.add("全部");
        statusList.add("未完成");
        statusList.add("已完成");




        SearchDownChoose yearSearch = sheetView.findViewById(R.id.year);
        // This is -1 when the request's year is not in the list. The same index is reused on tab
        // change and reset, so they restore the request's year, not the current year.
        int index0=yearList.indexOf(startTimeStr[0]+"年");
        yearSearch.setData(yearList,index0, new SelectDown() {
            @Override
            public void changes() {
                // A new year or month clears any custom dates, which may fall outside the new
                // period, and drops focus from the text fields.
                clearTime();
                clearFocs(focSearch);
            }
        });


        SearchDownChoose monthSearch = sheetView.findViewById(R.id.month);
        int monthIndex;
        // When the start and end months are equal, that month is preselected; otherwise "全部" is.
        // In "fenzu" mode "全部" is absent, so that index is -1.
        if (startTimeStr[1].equals(overTimeStr[1])) {
            // Only "01" to "09" start with "0", so removing every zero leaves the digit: "05"
            // becomes "5" and matches "5月".
            if (startTimeStr[1].startsWith("0")){
                startTimeStr[1]=startTimeStr[1].replace("0","");
            }
            monthIndex=monthList.indexOf(startTimeStr[1]+"月");
        }else {
            monthIndex=monthList.indexOf("全部");
        }


        monthSearch.setData(monthList,monthIndex, new SelectDown() {
            @Override
            public void changes() {
                clearTime();
                clearFocs(focSearch);
            }
        });

        SearchDownChoose statusSearch = sheetView.findViewById(R.id.status);
        // This is -1 if listStatus is not one of the three status labels.
        int statusIndex=statusList.indexOf(listStatus);
        statusSearch.setData(statusList,statusIndex, new SelectDown() {
            @Override
            public void changes() {
                clearFocs(focSearch);
            }
        });
        SearchTabLayout ckmsTab=sheetView.findViewById(R.id.ckms);

        ArrayList<TabBean> ckmsList=new ArrayList<>();
        ckmsList.add(new TabBean("fenzu","分组模式"));
        ckmsList.add(new TabBean("liebiao","列表模式"));
        ckmsList.add(new TabBean("kehu","客户统计"));
        ckmsList.add(new TabBean("chanpin","产品统计"));

        // On a tab switch, monthList is edited in place to add or drop "全部". The year and status
        // are then restored to their initial indexes, the month is set to the current calendar
        // month, and the custom dates are cleared.
        ckmsTab.setTab(ckmsList, seeMode, new TabSelectedBean() {
            @Override
            public void setSelectedTabBean(TabBean bean) {
                seeMode=bean.path;
                if (seeMode.equals("fenzu")){
                    monthList.remove("全部");
                }else {
                    if (!monthList.contains("全部")){
                        monthList.add("全部");
                    }
                }
                yearSearch.initDate(index0);
                monthSearch.initDate(monthList.indexOf(getMonthStr()));
                statusSearch.initDate(statusIndex);
                clearTime();
                KeyBordsUtils.hintTKKeyBoard(bottomDialog,context);
            }
        });



        startTime=sheetView.findViewById(R.id.start_time);
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(context,startTime,"开始时间",yearSearch,monthSearch,focSearch);
            }
        });
        endTime=sheetView.findViewById(R.id.end_time);
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(context,endTime,"结束时间",yearSearch,monthSearch,focSearch);
            }
        });
        // These are the request's months with a leading zero stripped, so they can be checked
        // against the "N月" entries.
        String reqStart=startTimeStr[1];
        String reqEnd=overTimeStr[1];
        if (startTimeStr[1].startsWith("0")){
            reqStart=startTimeStr[1].replace("0","");
        }
        if (overTimeStr[1].startsWith("0")){
            reqEnd=overTimeStr[1].replace("0","");
        }

        // The request's custom dates are shown only when both of their years and months exist in
        // the lists. Text after the first space is dropped, so "2023-05-01 00:00:00" shows as
        // "2023-05-01".
        if (yearList.contains(startTimeStr[0]+"年")&&monthList.contains(reqStart+"月")&&yearList.contains(overTimeStr[0]+"年")&&monthList.contains(reqEnd+"月")){
            startTime.setText(time[0].split(" ")[0]);
            endTime.setText(time[1].split(" ")[0]);
        }else {
            clearTime();
        }





        sheetView.findViewById(R.id.jhgl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated fast taps are ignored.
                if (NoDoubleClick.isNoFast()){
                    String startStr = startTime.getText().toString().trim();
                    String endStr = endTime.getText().toString().trim();

                    // Exactly one of the two dates being filled is rejected, and the dialog stays
                    // open.
                    if (StringUtil.isNotEmpty(startStr)&&StringUtil.isEmpty(endStr)||StringUtil.isEmpty(startStr)&&StringUtil.isNotEmpty(endStr)){
                        ToastUtil.s(context,"请选择起止时间");
                        return;
                    }
                    if (StringUtil.isNotEmpty(startStr)&&StringUtil.isNotEmpty(endStr)){
                        // A true result is treated as the start being later than the end, and the
                        // search is aborted.
                        boolean timeIsTrue = DateUtils.compareTime(startStr, endStr,DateUtils.YMD_TYPE);
                        if (timeIsTrue){
                            ToastUtil.s(context,"起始时间不能大于结束时间");
                            return;
                        }
                    }
                    // These writes go into the caller's own map object, so the caller sees the new
                    // filters even before doSearch.
                    requestMap.put("khmcName",khmcEdit.getText());
                    requestMap.put("cpxh",htcpxhEdit.getText());
                    requestMap.put("scxh",scxhEdit.getText());
                    requestMap.put("ggxhmThree",gpxhEdit.getText());
                    requestMap.put("gpCd",gpcdEdit.getText());
                    requestMap.put("seeMode",seeMode);//fenzu,liebiao,kehu,chanpin

                    requestMap.put("listStatus",statusSearch.getText());

                    // With "全部", "2023年" becomes "2023,12"; otherwise "2023年" with "5月" becomes
                    // "2023,5".
                    if (monthSearch.getText().equals("全部")){
                        requestMap.put("year_month",yearSearch.getText().replace("年",",12"));
                    }else {
                        requestMap.put("year_month",yearSearch.getText().replace("年",",")+monthSearch.getText().replace("月",""));
                    }

                    // "ddrq" and "searchrq" get the same range string, computed from the same
                    // inputs.
                    requestMap.put("ddrq", getTime(yearSearch,monthSearch));
                    requestMap.put("searchrq", getTime(yearSearch,monthSearch));
                    search.doSearch(requestMap);
                    bottomDialog.dismiss();
                }
            }
        });

        sheetView.findViewById(R.id.jhgl_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores the default inputs only. It leaves requestMap unchanged and keeps
                // the dialog open.
                if (NoDoubleClick.isNoFast()){
                    khmcEdit.setText("");
                    htcpxhEdit.setText("");
                    scxhEdit.setText("");
                    gpxhEdit.setText("");
                    gpcdEdit.setText("");
                    seeMode="fenzu";
                    ckmsTab.setTabItem(seeMode);
                    monthList.remove("全部");
                    yearSearch.initDate(index0);
                    monthSearch.initDate(monthList.indexOf(getMonthStr()));
                    statusSearch.initDate(statusIndex);
                    clearTime();
                }
            }
        });

        // The sheet spans the full screen width and 80% of the display height; a 2000 px tall
        // display gives 1600 px.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
        ViewGroup.LayoutParams p = sheetView.getLayoutParams();//获取相应布局的属性
        p.width = context.getResources().getDisplayMetrics().widthPixels;
        p.height = (int) (d.getHeight() * 0.8);
        sheetView.setLayoutParams(p);
        //获取对话框的窗体
        Window dialogWindow = bottomDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setDimAmount(0.5f);
        //窗口的动画 ,这里我们设置从底部弹出
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        // The back key does not close the dialog; only the close and Search buttons dismiss it.
        bottomDialog.setCancelable(false);
        //显示对话框
        bottomDialog.show();
    }

    /**
     * This acts on the date views of the most recent show call.
     */
    public static void clearTime(){
        startTime.setText("");
        endTime.setText("");
    }

    /**
     * Null entries are skipped, and only a field that currently has focus is cleared.
     */
    public static void clearFocs(ArrayList<SearchEditText> array){
        for (SearchEditText editText:array){
            if (editText!=null&&editText.hasFocus()){
               editText.clearFoc();
            }
        }
    }

    /**
     * With no custom dates, the range comes from DateUtils for the whole year ("全部") or the chosen
     * month. With both dates set, the start is normalised through YMD_TYPE. The end gets "
     * 23:59:59" appended and is formatted with ALL_TYPE, so the whole end day is covered. A parse
     * failure, or only one date being set, returns "".
     */
    public static String getTime(SearchDownChoose yearSearch,SearchDownChoose monthSearch){
        String year=yearSearch.getText().replace("年", "");
        String month=monthSearch.getText();
        String start=startTime.getText().toString().trim();
        String end=endTime.getText().toString().trim();
        String time="";
        if (StringUtil.isEmpty(start)&&StringUtil.isEmpty(end)){
            if (monthSearch.getText().equals("全部")){
                time=DateUtils.getYearTime(Integer.valueOf(year));
            }else {
                time=DateUtils.getMonthTime(Integer.valueOf(year),Integer.valueOf(month.replace("月","")));
            }
        }else if (StringUtil.isNotEmpty(start)&&StringUtil.isNotEmpty(end)){
            SimpleDateFormat spf = new SimpleDateFormat(DateUtils.YMD_TYPE);
            SimpleDateFormat spfAll= new SimpleDateFormat(DateUtils.ALL_TYPE);
            try {
                time=spf.format(spf.parse(start))+","+spfAll.format(spfAll.parse(end+" 23:59:59"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public static void setTime(Activity context,TextView textView,String title, SearchDownChoose yearSearch,SearchDownChoose monthSearch,ArrayList<SearchEditText> array){
        if (NoDoubleClick.isNoFast()){
            clearFocs(array);
            DateBean dateBean=new DateBean();
            // Month text of "全部", or without "月", opens the picker in "all" mode; a specific month
            // uses "one".
            if (monthSearch.getText().equals("全部")||!monthSearch.getText().contains("月")){
                dateBean.type="all";
            }else {
                dateBean.type="one";
            }

            // The picker starts at the field's current date if it has one. Otherwise it starts at
            // the first day of the period, e.g. "2023年" and "5月" give "2023-5-01", and "全部" gives
            // "2023-01-01".
            if (StringUtil.isNotEmpty(textView.getText().toString())){
                dateBean.date=textView.getText().toString();
            }else {
                if (monthSearch.getText().equals("全部")||!monthSearch.getText().contains("月")){
                    dateBean.date=yearSearch.getText().replace("年","-01-01");
                }else {
                    dateBean.date=yearSearch.getText().replace("年","-")+monthSearch.getText().replace("月","-")+"01";
                }
            }

            DateUtils.datePicker(context, title, dateBean, new DateCallBack() {
                @Override
                public void getTime(String str) {
                    // The picked string is written straight into the tapped field; getTime later
                    // parses it when Search is tapped.
                    textView.setText(str);
                }
            });
        }
    }

    /**
     * Returns the current month in the same "N月" form as the monthList entries, e.g. May gives
     * "5月".
     */
    public static String getMonthStr(){
        return  (int)DateUtils.getCurrentMonthYear().get("month")+"月";
    }

}
