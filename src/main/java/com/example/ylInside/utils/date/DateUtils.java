/*
 * Static helpers that format and parse date strings, build start/end range strings for a month or
 * year, step a date by a day, month or year, and open date-picker dialogs. Range helpers build
 * Dates with the deprecated Date(year-1900, month-1, …) constructor and format them with the
 * pattern constants. String inputs are parsed with SimpleDateFormat, and a ParseException yields
 * an empty string, false or the current time instead of propagating. Each picker computes a
 * preselected instant and a min/max window, shows a TimePickerDialog through the
 * BaseHttpActivity's support fragment manager, and returns the chosen instant as a formatted
 * string through DateCallBack.getTime.
 */
package com.example.ylInside.utils.date;

import android.app.Activity;
import android.util.Log;

import com.example.ylInside.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class DateUtils {

    /**
     * Patterns with Chinese year/month/day suffixes, used for display text; the dash-separated
     * patterns below are the ones the range and picker methods use.
     */
    public static String  DATE_TYPE_= "MM月dd日";

    public static String  YMD_TYPE_= "yyyy年MM月dd日";

    public static String MONTH_TYPE_= "yyyy年MM月";

    public static String YEAR_TYPE_= "yyyy年";


    /**
     * Full timestamp pattern with 24-hour HH; range methods use it for the end bound and YMD_TYPE
     * for the start bound.
     */
    public static String  ALL_TYPE= "yyyy-MM-dd HH:mm:ss";

    public static String  YMD_TYPE= "yyyy-MM-dd";

    public static String MONTH_TYPE= "yyyy-MM";

    public static String YEAR_TYPE= "yyyy";



    public static String HOUR_TYPE= "HH:mm";

    public static String MOTH_DAY_TYPE= "MM-dd HH:mm";


    public static String getYMD(String timeStr){
        // Assumes input laid out as yyyy-MM-dd…: characters 0–3 give the year, 5–6 the month and
        // 8–9 the day, so at least 10 characters are needed. Null, empty or shorter input returns
        // "" rather than throwing from substring.
        if (StringUtil.isNotEmpty(timeStr)&&timeStr.length()>9) {
            return timeStr.substring(0,4)+"年"+timeStr.substring(5,7)+"月"+timeStr.substring(8,10)+"日";
        }else {
            return "";
        }
    }


    public static HashMap<String,Object> getCurrentMonthYear(){
        HashMap<String,Object> map= new HashMap<String,Object>();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Calendar.MONTH is zero-based, so 1 is added to store month numbers 1–12; both map values
        // are boxed Integers.
        int month= calendar.get(Calendar.MONTH)+1;
        map.put("year",calendar.get(Calendar.YEAR));
        map.put("month",month);
        return map;
    }


    /**
     * Returns a list holding the previous month and then the given month, each tagged with a path
     * of "last" or "current"; month must be 1–12 for the wrap cases to apply.
     */
    public static ArrayList<TabBean> getMonthList(int year,int month){
        ArrayList<TabBean> mTabList= new ArrayList<TabBean>();
        TabBean lastMonth= new TabBean();
        TabBean nextMonth= new TabBean();
        // January wraps the previous entry back to month 12 of year-1; for example (Y, 1) gives
        // last = (Y-1, 12).
        if (month==1) {
            lastMonth.month=12;
            lastMonth.path="last";
           lastMonth.year=year-1;
            nextMonth.month=month+1;
            nextMonth.path="next";
            nextMonth.year=year;
        }else if (month==12) {
            lastMonth.month=month-1;
            lastMonth.path="last";
            lastMonth.year=year;
            nextMonth.month=1;
            nextMonth.path="next";
            nextMonth.year=year+1;
        }else {
            lastMonth.month=month-1;
            lastMonth.path="last";
            lastMonth.year=year;
            nextMonth.month=month+1;
            nextMonth.path="next";
            nextMonth.year=year;
        }
        TabBean currentMonth= new TabBean();
        currentMonth.month=month;
        currentMonth.path="current";
        currentMonth.year=year;
        mTabList.add(lastMonth);
        mTabList.add(currentMonth);
        return mTabList;
    }
    /**
     * Formats the first day (00:00:00) of the given month with the given pattern.
     */
    public static String formatDate(int year,int month,String type){
        SimpleDateFormat sdf= new SimpleDateFormat(type);
        // The deprecated Date constructor takes the year minus 1900 and a zero-based month, and
        // normalizes out-of-range months, so month 13 becomes January of year+1. getCountTime
        // relies on this when month+count passes 12.
        Date date= new Date(year-1900,month-1,1,0,0,0);
        return sdf.format(date);
    }


    /**
     * Returns "start,end" where start is the first day of the month before the given one
     * (yyyy-MM-dd) and end is 00:00:00 on the first day of month+count. For example, month 5 with
     * count 2 gives Y-04-01 and Y-07-01 00:00:00.
     */
    public static String getCountTime(int year,int month,int count){
        String time="";
        // January takes its start from December of the previous year.
        if (month==1) {
            String star_time=formatDate(year-1,12,YMD_TYPE);
            String end_time=formatDate(year,month+count,ALL_TYPE);
            time=star_time+","+end_time;
        }else if (month==12) {
            String star_time=formatDate(year,month-1,YMD_TYPE);
            String end_time=formatDate(year+1,count,ALL_TYPE);
            time=star_time+","+end_time;
        } else {
            String star_time=formatDate(year,month-1,YMD_TYPE);
            String end_time=formatDate(year,month+count,ALL_TYPE);
            time=star_time+","+end_time;
        }
        // Logs every computed range at error level under the "time" tag.
        Log.e("time","getCountTime: "+time);
        return time;
    }

    /**
     * Returns "first day 00:00:00, last day 23:59:59" of the month; the start is formatted as
     * yyyy-MM-dd and the end as a full timestamp.
     */
    public static String getMonthTime(int year,int month){
        SimpleDateFormat sdf= new SimpleDateFormat(YMD_TYPE);
        SimpleDateFormat sdf1= new SimpleDateFormat(ALL_TYPE);
        Date star= new Date(year-1900,month-1,1,0,0,0);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(star);
        // getActualMaximum gives the real length of that month, for example 29 for February in a
        // leap year and 30 for April.
        int daynum = calendar.getActualMaximum(Calendar.DATE);
        Date end= new Date(year-1900,month-1,daynum,23,59,59);
        return sdf.format(star)+","+ sdf1.format(end);
    }

    public static String getYearTime(int year){
        SimpleDateFormat sdf= new SimpleDateFormat(YMD_TYPE);
        SimpleDateFormat sdf1= new SimpleDateFormat(ALL_TYPE);
        // The year range is always January 1 (month index 0) to December 31 (month index 11) at
        // 23:59:59.
        Date star= new Date(year-1900,0,1,0,0,0);
        Date end= new Date(year-1900,11,31,23,59,59);
        return sdf.format(star)+","+sdf1.format(end);
    }



    /**
     * Opens a year/month/day picker limited to the month of dateBean.date, or to its whole year
     * when dateBean.type is "all". The choice is returned as yyyy-MM-dd. The activity must be a
     * BaseHttpActivity or the cast at show time throws ClassCastException.
     */
    public static void datePicker(final Activity activity, String title, DateBean dateBean, final DateCallBack callBack){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date();
        try {
            // DateFormat.parse(String) ignores trailing text, so a full timestamp also parses; if
            // parsing fails, date keeps the current time set above.
            date=sdf.parse(dateBean.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        month++;
        Date start=null;
        Date over=null;
        // A null dateBean.type throws NullPointerException here.
        if (dateBean.type.equals("all")) {
            start= new Date(year-1900,0,1,0,0,0);
            Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
            calendar1.setTime(start);
            // daynum comes from January, which always has 31 days, so over lands on December 31 at
            // 23:59:59.
            int daynum = calendar1.getActualMaximum(Calendar.DATE);
            over= new Date(year-1900,11,daynum,23,59,59);
        }else {
            start= new Date(year-1900,month-1,1,0,0,0);
            Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
            calendar1.setTime(start);
            int daynum = calendar1.getActualMaximum(Calendar.DATE);
            over= new Date(year-1900,month-1,daynum,23,59,59);
        }
        // The picker window spans start to over, preselected at the parsed date; a preselected
        // date outside that window is handled by the library, not here.
        new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(start.getTime())
                .setMaxMillseconds(over.getTime())
                .setCurrentMillseconds(date.getTime())
                .setThemeColor(activity.getResources().getColor(R.color.baby_blue))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(activity.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(activity.getResources().getColor(R.color.he))
                .setWheelItemTextSize(16)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickDailog, long millseconds) {
                        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                        // The millisecond value is boxed to Long because Format.format(Object)
                        // accepts a Number as epoch milliseconds.
                        callBack.getTime(sdf.format((Long.valueOf(millseconds))));
                    }
                })
                .build().show(((BaseHttpActivity)activity).getSupportFragmentManager(),"all");
    }

    public static String getCurrentTime(){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Formats the current time with any SimpleDateFormat pattern; an invalid pattern makes the
     * constructor throw IllegalArgumentException.
     */
    public static String getCurrentTime(String TYPE){
        SimpleDateFormat sdf= new SimpleDateFormat(TYPE);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public static String getDateTime(Date dateTime,String TYPE){
        SimpleDateFormat sdf= new SimpleDateFormat(TYPE);
        return sdf.format(dateTime);
    }

    /**
     * 获取给定时间的下一天
     */
    public static String getNextDay(String time) {
        // Input must start with yyyy-MM-dd; trailing text is ignored by parse, and a parse failure
        // returns "" instead of throwing.
        SimpleDateFormat sdf= new SimpleDateFormat(YMD_TYPE);
        Date date=null;
        try {
            date=sdf.parse(time);
            // Adds 86,400,000 ms (1000*60*60*24) to local midnight of the parsed day and keeps
            // only the date part.
            date=new Date(date.getTime()+(long)1000*60*60*24);//在date的基础上加一天
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取给定时间的上一天
     */
    public static String getLastDay(String time) {
        SimpleDateFormat sdf= new SimpleDateFormat(YMD_TYPE);
        Date date=null;
        try {
            date=sdf.parse(time);
            // Subtracts the same 86,400,000 ms; the format drops the time of day.
            date=new Date(date.getTime()-(long)1000*60*60*24);//在date的基础上减一天
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * 获取指定日期的下个月
     */
    public static String getNextMonth(String the_day){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM");
        try {
            Date date=sdf.parse(the_day);
            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add carries into the year, so "Y-12" becomes "Y+1-01"; unparsable input
            // returns "".
            calendar.add(Calendar.MONTH,1);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /***
     * 获取指定日期的下一年
     */
    public static String getNextYear(String the_day){
        String next_year="";
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy");
        try {
            Date date=sdf.parse(the_day);
            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR,1);
            // Returns only the year number as a decimal string, for example "Y+1", not a formatted
            // date; on a parse failure it returns "".
            next_year=calendar.get(Calendar.YEAR)+"";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return next_year;
    }


    /***
     * 获取指定日期的上一年
     */
    public static String getLastYear(String the_day,String type){
        String next_year="";
        // Parses with the caller's pattern but always returns just the previous year number; "" on
        // a parse failure.
        SimpleDateFormat sdf= new SimpleDateFormat(type);
        try {
            Date date=sdf.parse(the_day);
            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR,-1);
            next_year=calendar.get(Calendar.YEAR)+"";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return next_year;
    }


    /**
     * Opens a full date-and-time picker (Type.ALL) preselected at time parsed as yyyy-MM-dd
     * HH:mm:ss. Empty or unparsable time falls back to now. The result uses the same pattern, so
     * seconds come from the picked instant.
     */
    public static void normalDatePicker(final Activity activity, String title,String time, final DateCallBack callBack){
        final SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        long millseconds=calendar.getTimeInMillis();
        if (StringUtil.isNotEmpty(time)) {
            try {
                millseconds=sdf.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The window is now ± 3,650 days; the (long) cast on the first factor keeps
        // 60*60*24*365*10*1000 = 315,360,000,000 in long arithmetic, where int would overflow.
        new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System
                        .currentTimeMillis() - (long)60*60*24*365*10*1000)
                .setMaxMillseconds(System.currentTimeMillis() +(long)60*60*24*365*10*1000)
                .setCurrentMillseconds(millseconds)
                .setThemeColor(activity.getResources().getColor(R.color.baby_blue))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(activity.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(activity.getResources().getColor(R.color.he))
                .setWheelItemTextSize(16)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickDailog, long millseconds) {
                        // Reuses the final sdf from above, so input and output share one pattern.
                        callBack.getTime(sdf.format((millseconds)));
                    }
                })
                .build().show(((BaseHttpActivity)activity).getSupportFragmentManager(),"all");
    }

    /**
     * Same as normalDatePicker, but input and output use yyyy-MM-dd and only year, month and day
     * wheels are shown.
     */
    public static void ymdDatePicker(final Activity activity, String title,String time, final DateCallBack callBack){
        final SimpleDateFormat sdf= new SimpleDateFormat(YMD_TYPE);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        long millseconds=calendar.getTimeInMillis();
        if (StringUtil.isNotEmpty(time)) {
            try {
                millseconds=sdf.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System
                        .currentTimeMillis() - (long)60*60*24*365*10*1000)
                .setMaxMillseconds(System.currentTimeMillis() +(long)60*60*24*365*10*1000)
                .setCurrentMillseconds(millseconds)
                .setThemeColor(activity.getResources().getColor(R.color.baby_blue))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(activity.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(activity.getResources().getColor(R.color.he))
                .setWheelItemTextSize(16)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickDailog, long millseconds) {
                        callBack.getTime(sdf.format((millseconds)));
                    }
                })
                .build().show(((BaseHttpActivity)activity).getSupportFragmentManager(),"all");
    }

    /**
     * Generic picker: time is parsed with compareTimeType to preselect the wheels, the picked
     * value is formatted with getTimeType, and type selects which wheels appear. Hour and minute
     * labels are not set here.
     */
    public static void datePicker(final Activity activity, String title,String time, String getTimeType, String compareTimeType, Type type, final DateCallBack callBack){
        final SimpleDateFormat sdf= new SimpleDateFormat(getTimeType);
        SimpleDateFormat sdf1= new SimpleDateFormat(compareTimeType);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        long millseconds=calendar.getTimeInMillis();
        if (StringUtil.isNotEmpty(time)) {
            try {
                // Empty or unparsable time leaves the preselection at the current instant.
                millseconds=sdf1.parse(time).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long)60*60*24*365*10*1000)
                .setMaxMillseconds(System.currentTimeMillis() +(long)60*60*24*365*10*1000)
                .setCurrentMillseconds(millseconds)
                .setThemeColor(activity.getResources().getColor(R.color.baby_blue))
                .setType(type)
                .setWheelItemTextNormalColor(activity.getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(activity.getResources().getColor(R.color.he))
                .setWheelItemTextSize(16)
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickDailog, long millseconds) {
                        callBack.getTime(sdf.format((millseconds)));
                    }
                })
                .build().show(((BaseHttpActivity)activity).getSupportFragmentManager(),"all");
    }

    /**
     * 时间比较大小
     * @return 如果time1，大于time2，返回true，否则，返回false
     */
    public static boolean compareTime(String time1,String time2,String type){
        // Parses both strings with the same pattern and compares epoch milliseconds. Equal times
        // and any parse failure both return false, so false does not tell the caller which case
        // occurred.
        SimpleDateFormat sdf= new SimpleDateFormat(type);
        try {
            Date date1=sdf.parse(time1);
            Date date2=sdf.parse(time2);
            return date1.getTime()>date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 时间是否相等
     * @return 如果time1，等于time2，返回true，否则，返回false
     */
    public static boolean equalTime(String time1,String time2,String type){
        // Equality holds only to the precision the pattern keeps; for example, with yyyy-MM two
        // days in the same month compare equal. Parse failure returns false.
        SimpleDateFormat sdf= new SimpleDateFormat(type);
        try {
            Date date1=sdf.parse(time1);
            Date date2=sdf.parse(time2);
            return date1.getTime()==date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 时间格式转换
     */
    public static String getFormatTime(String time,String fromType,String toType){
        // Converts between patterns by parsing with fromType and formatting with toType; fields
        // missing from fromType take their defaults (midnight, day 1). Unparsable input returns
        // "".
        SimpleDateFormat sdf= new SimpleDateFormat(fromType);
        SimpleDateFormat sdf1= new SimpleDateFormat(toType);
        try {
            Date date1=sdf.parse(time);
            return sdf1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
