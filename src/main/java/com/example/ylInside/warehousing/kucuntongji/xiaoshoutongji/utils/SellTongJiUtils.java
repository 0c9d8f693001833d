/*
 * Builds and shows a bottom-sheet filter dialog for sales statistics, with goods-type checkboxes
 * in a grid and year, month and day dropdowns, all set up from the caller's request map. On open,
 * the map's "hwlxs" and "inFlag" entries are decoded into checkbox states. On search, the
 * selection is encoded back into those same keys along with "apptime", and the map is handed to
 * JHGLSearch.doSearch. The static helpers handle the encoding: checkHaveOther chooses the mode and
 * getCheckHwlxs builds the comma list. Because the date fields and the adapter are static, dialogs
 * opened one after another share them.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.ylInside.R;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.downSelect.SearchDownChoose;
import com.example.ylInside.view.downSelect.SelectDown;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellTongJiPopAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTjHwBean;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.MyGridview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 销售统计弹框
 */
public class SellTongJiUtils {


    /**
     * show sets these from the "apptime" entry before the dropdowns read them. If parsing fails,
     * they keep whatever an earlier call stored, or zero on the first call.
     */
    private static int yearNum;
    private static int monthNum;
    private static int dayNum;
    private static int monthDays;
    /**
     * Kept static so the touch listener created inside show can refresh the grid. Each call to
     * show overwrites it with the newest dialog's adapter.
     */
    private static SellTongJiPopAdapter adapter;

    /**
     * Expects requestMap to hold "hwlxs" as a comma-joined code string and "apptime" as a String
     * in DateUtils.YMD_TYPE. A search writes new values into this same map object.
     */
    public static void show(Activity context, HashMap<String, Object> requestMap, JHGLSearch search) {
        final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.selltongji_search_pop, null);
        bottomDialog.setContentView(contentView);
        final String hwlxs = (String) requestMap.get("hwlxs");

        final ArrayList<SellTjHwBean> hwList = new ArrayList<>();
        hwList.add(new SellTjHwBean("中宽带产成品", CyhwUtils.XS_1580));
        hwList.add(new SellTjHwBean("中带产成品", CyhwUtils.XS_ZD));
        hwList.add(new SellTjHwBean("冷轧产成品", CyhwUtils.XS_LZ));
        hwList.add(new SellTjHwBean("宽带冷轧镀锌产成品", CyhwUtils.XS_DX));
        hwList.add(new SellTjHwBean("中带镀锌产成品", CyhwUtils.XS_ZDDX));
        hwList.add(new SellTjHwBean("其他", "other"));
        // With inFlag "0", hwlxs lists the codes that are NOT chosen (exclusion mode, the mode
        // used when "other" is ticked). Any other value means hwlxs lists the chosen codes.
        // Matching uses String.contains, so it tests for a substring rather than splitting on
        // commas. Example: inFlag "0" with hwlxs equal to the XS_LZ code ticks every box except
        // 冷轧, and "other" ends up ticked.
        if (String.valueOf(requestMap.get("inFlag")).equals("0")) {
            for (SellTjHwBean hwbean : hwList) {
                if (hwlxs.contains(hwbean.hwCode)) {
                    hwbean.isChoose = false;
                } else {
                    hwbean.isChoose = true;
                }
            }
        } else {
            for (SellTjHwBean hwbean : hwList) {
                if (hwlxs.contains(hwbean.hwCode)) {
                    hwbean.isChoose = true;
                } else {
                    hwbean.isChoose = false;
                }
            }
        }
        MyGridview gridview = contentView.findViewById(R.id.gridview);
        // Acts only on ACTION_UP that passes the NoDoubleClick debounce. It flips the bean stored
        // as the checkbox's tag, then redraws the grid from hwList. Returning true consumes every
        // touch, so the checkbox's own click handling never toggles it a second time.
        adapter = new SellTongJiPopAdapter(context, hwList, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (NoDoubleClick.isNoFast()) {
                        switch (v.getId()) {
                            case R.id.pop_checkbox:
                                SellTjHwBean nowBean = (SellTjHwBean) v.getTag(R.id.pop_checkbox);
                                if (nowBean.isChoose) {
                                    nowBean.isChoose = false;
                                } else {
                                    nowBean.isChoose = true;
                                }
                                if (adapter != null) {
                                    adapter.replaceAll(hwList);
                                }
                                break;
                        }
                    }
                }
                return true;
            }
        });
        gridview.setAdapter(adapter);

        contentView.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Reads the dropdown defaults from apptime. monthDays is that month's length: for example,
        // a date in February 2024 gives 29.
        String appTime = (String) requestMap.get("apptime");
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.YMD_TYPE);
        Date date = null;
        try {
            date = sdf.parse(appTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            yearNum = calendar.get(Calendar.YEAR);
            monthNum = calendar.get(Calendar.MONTH) + 1;
            dayNum = calendar.get(Calendar.DAY_OF_MONTH);
            monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the current year and the two years before it are offered. An apptime year outside
        // that range makes indexOf pass -1 as the selected index.
        final List<String> years = new ArrayList<>();
        Map<String, Object> monthYears = DateUtils.getCurrentMonthYear();
        int year = (Integer) monthYears.get("year");
        years.add((year - 2) + "年");//前两年
        years.add((year - 1) + "年");//前一年
        years.add(year + "年");
        final SearchDownChoose yearChoose = contentView.findViewById(R.id.year);
        yearChoose.setData(years, years.indexOf(yearNum + "年"), new SelectDown() {
            @Override
            public void changes() {

            }
        });

        //天默认
        final List<String> days = new ArrayList<>();
        // Day entries run from 1 to monthDays of apptime's month and are labelled "1日", "2日" and
        // so on.
        for (int i = 1; i < monthDays + 1; i++) {
            days.add(i + "日");
        }
        final SearchDownChoose dayChoose = contentView.findViewById(R.id.day);
        dayChoose.setData(days, days.indexOf(dayNum + "日"), new SelectDown() {
            @Override
            public void changes() {

            }
        });

        //月默认
        final List<String> month = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            month.add(i + "月");
        }
        final SearchDownChoose monthChoose = contentView.findViewById(R.id.month);
        // Only a month change rebuilds the day list; the year dropdown's changes() does nothing.
        monthChoose.setData(month, month.indexOf(monthNum + "月"), new SelectDown() {
            @Override
            public void changes() {//月改变之后 刷新日
                SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.YMD_TYPE);
                Date date = null;
                try {
                    // "2024年" + "3月" becomes "2024-3-01" after replacement.
                    date = sdf.parse(yearChoose.getText().replace("年", "-") + monthChoose.getText().replace("月", "-") + "01");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int monthDaysChange = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                    final List<String> daysChange = new ArrayList<>();
                    for (int i = 1; i < monthDaysChange + 1; i++) {
                        daysChange.add(i + "日");
                    }
                    // Selection resets to the first day, because the old day may not exist in the
                    // new month, for example 31日 after switching to a 30-day month.
                    dayChoose.setData(daysChange, 0, new SelectDown() {
                        @Override
                        public void changes() {

                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        // Reset restores today's date and the include-mode default: every product ticked and
        // "other" unticked, the same state getInitHwlxs describes. The days list is cleared and
        // refilled in place, so the list object first given to dayChoose is reused.
        contentView.findViewById(R.id.jhgl_reset).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                //恢复默认日期  恢复货物种类
                Calendar localCalendar = Calendar.getInstance(Locale.CHINA);
                final int mCurrentMonth = localCalendar.get(Calendar.MONTH) + 1;
                final int mCurrentYear = localCalendar.get(Calendar.YEAR);
                final int mCurrentDay = localCalendar.get(Calendar.DAY_OF_MONTH);
                yearChoose.initDate(years.indexOf(mCurrentYear + "年"));
                monthChoose.initDate(month.indexOf(mCurrentMonth + "月"));
                // The day list is rebuilt for the current month before today's day is selected.
                days.clear();
                for (int i = 1; i < localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1; i++) {
                    days.add(i + "日");
                }
                dayChoose.setData(days, days.indexOf(mCurrentDay + "日"), new SelectDown() {
                    @Override
                    public void changes() {

                    }
                });
                for (SellTjHwBean hwbean1 : hwList) {
                    if (hwbean1.hwCode.equals("other")) {
                        hwbean1.isChoose = false;
                    } else {
                        hwbean1.isChoose = true;
                    }
                }
                adapter.replaceAll(hwList);
            }
        });
        // Search requires at least one ticked box. It joins the labels, for example "2024年3月5日",
        // converts them from yyyy年MM月dd日 to YMD_TYPE, and stores the result as apptime. It then
        // writes inFlag and hwlxs in the form show decodes, runs the search and closes the dialog.
        contentView.findViewById(R.id.jhgl_search).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                boolean haveHws = checkSelect(hwList);
                if (!haveHws) {
                    ToastUtil.s(context, "请您至少选择一个货物类型");
                    return;
                }
                String currentSelect = yearChoose.getText() + monthChoose.getText() + dayChoose.getText();
                String formatTime = DateUtils.getFormatTime(currentSelect, "yyyy年MM月dd日", DateUtils.YMD_TYPE);
                requestMap.put("apptime", formatTime);
                if (checkHaveOther(hwList)) {
                    requestMap.put("inFlag", "0");
                } else {
                    requestMap.put("inFlag", "1");
                }
                requestMap.put("hwlxs", getCheckHwlxs(hwList));
                search.doSearch(requestMap);
                bottomDialog.dismiss();
            }
        });


        // The sheet spans the full screen width and 51% of the display height. Because it is not
        // cancelable, the back key and outside touches leave it open, so only the close button or
        // a search dismisses it.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ViewGroup.LayoutParams contentViewParam = contentView.getLayoutParams();
        contentViewParam.width = context.getResources().getDisplayMetrics().widthPixels;
        //设置弹出框高度
        contentViewParam.height = (int) (display.getHeight() * 0.51);
        contentView.setLayoutParams(contentViewParam);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bottomDialog.getWindow().setDimAmount(0.5f);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCancelable(false);
        bottomDialog.show();

    }

    /**
     * Returns true at the first ticked option; an empty list returns false.
     */
    public static boolean checkSelect(ArrayList<SellTjHwBean> hwList) {
        boolean have = false;
        for (SellTjHwBean hwbean1 : hwList) {
            if (hwbean1.isChoose) {
                have = true;
                break;
            }
        }
        return have;
    }

    //判断是否选择其他
    public static boolean checkHaveOther(ArrayList<SellTjHwBean> hwList) {
        SellTjHwBean otherBean = new SellTjHwBean();
        for (SellTjHwBean hwbean : hwList) {
            if (hwbean.hwCode.equals("other")) {
                otherBean = hwbean;
            }
        }
        return otherBean.isChoose;
    }

    /**
     * Joins the five product codes with commas and leaves no trailing comma. "other" is left out,
     * so decoding this string with an inFlag other than "0" ticks the five products and leaves
     * "other" unticked.
     */
    public static String getInitHwlxs() {
        final ArrayList<SellTjHwBean> hwList = new ArrayList<>();
        hwList.add(new SellTjHwBean("中宽带产成品", CyhwUtils.XS_1580));
        hwList.add(new SellTjHwBean("中带产成品", CyhwUtils.XS_ZD));
        hwList.add(new SellTjHwBean("冷轧产成品", CyhwUtils.XS_LZ));
        hwList.add(new SellTjHwBean("宽带冷轧镀锌产成品", CyhwUtils.XS_DX));
        hwList.add(new SellTjHwBean("中带镀锌产成品", CyhwUtils.XS_ZDDX));
        String str = "";
        for (int i = 0; i < hwList.size(); i++) {
            if (i != hwList.size() - 1) {
                str += hwList.get(i).hwCode + ",";
            } else {
                str += hwList.get(i).hwCode;
            }
        }
        return str;
    }


    /**
     * In exclusion mode, collects the unticked options; "other" is ticked in that mode, so it is
     * never listed. Otherwise, collects the ticked ones. Example: everything ticked except 冷轧,
     * with "other" ticked, returns just the XS_LZ code, which show decodes back to the same ticks.
     * Exclusion mode with every box ticked returns an empty string.
     */
    public static String getCheckHwlxs(ArrayList<SellTjHwBean> hwList) {
        ArrayList<SellTjHwBean> checkBeans = new ArrayList<>();
        if (checkHaveOther(hwList)) {
            for (SellTjHwBean hwbean : hwList) {
                if (!hwbean.isChoose) {
                    checkBeans.add(hwbean);
                }
            }
        } else {
            for (SellTjHwBean hwbean : hwList) {
                if (hwbean.isChoose) {
                    checkBeans.add(hwbean);
                }
            }
        }

        String str = "";
        for (int i = 0; i < checkBeans.size(); i++) {
            if (i != checkBeans.size() - 1) {
                str += checkBeans.get(i).hwCode + ",";
            } else {
                str += checkBeans.get(i).hwCode;
            }
        }
        return str;
    }

}
