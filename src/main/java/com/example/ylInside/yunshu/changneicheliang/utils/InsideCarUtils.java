/*
 * Provides the vehicle-type code mapping and a bottom-sheet search dialog for the in-plant vehicle
 * list. showSearch fills its driver, plate, time-range and transport-type inputs from the caller's
 * request map. On search it validates them, writes them back into that same map and hands the map
 * to the JHGLSearch callback. The type options are SellTjHwBean entries whose hwCode holds the
 * gblx codes below, and checkSelect, checkAllSelect and getSelect read their isChoose flags. The
 * grid adapter is kept in a static field that each showSearch call overwrites, and the toggle and
 * reset handlers refresh whatever it holds.
 */
package com.example.ylInside.yunshu.changneicheliang.utils;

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
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.bottomSearch.SearchEditText;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellTongJiPopAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTjHwBean;
import com.example.ylInside.yunshu.qiyunyewu.QiYunYeWuBean;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.MyGridview;

import java.util.ArrayList;
import java.util.HashMap;

public class InsideCarUtils {

    /**
     * Codes returned by getCarCode for the QiYunYeWuBean vehicle types of the same names.
     */
    public static String DaFanChe = "1";
    public static String XiPaiChe = "2";
    public static String BanGuaChe = "0";

    /**
     * Transport-type codes used as hwCode values of the search options and joined into the gblxs
     * request parameter; the 火运下站 option carries XINCHANGGBLX and LAOCHANGGBLX together as one
     * comma-joined code.
     */
    public static String CHANGNEIGBLX = "554165";
    public static String CAIGOUGBLX = "024560";
    public static String XIAOSHOUGBLX = "060184";
    public static String XINCHANGGBLX = "111028";
    public static String LAOCHANGGBLX = "384347";

    /**
     * Compares carType against QiYunYeWuBean's type strings in order and returns the matching
     * local code, or an empty string when none matches; a null carType throws NullPointerException
     * because equals is called on it.
     */
    public static String getCarCode(String carType) {
        if (carType.equals(QiYunYeWuBean.BanGuaChe)) {
            return BanGuaChe;
        } else if (carType.equals(QiYunYeWuBean.DaFanChe)) {
            return DaFanChe;
        } else if (carType.equals(QiYunYeWuBean.XiPaiChe)) {
            return XiPaiChe;
        } else {
            return "";
        }
    }

    /**
     * requestMap is both input and output: it is read to fill the form and is updated in place
     * only when Search passes validation, then passed to searchCallBack.doSearch. Closing or
     * resetting leaves the map untouched.
     */
    public static void showSearch(Activity context, HashMap<String, Object> requestMap, JHGLSearch searchCallBack) {

        final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.cyys_search_pop, null);
        bottomDialog.setContentView(contentView);

        String gblxs = (String) requestMap.get("gblxs");

        final ArrayList<SellTjHwBean> dylxBeans = new ArrayList<>();
        dylxBeans.add(new SellTjHwBean("厂内计量", CHANGNEIGBLX));
        dylxBeans.add(new SellTjHwBean("采购倒运", CAIGOUGBLX));
        dylxBeans.add(new SellTjHwBean("销售倒运", XIAOSHOUGBLX));
        dylxBeans.add(new SellTjHwBean("火运下站", XINCHANGGBLX + "," + LAOCHANGGBLX));

        // Each option is selected when its hwCode occurs as a substring of the saved value; e.g.
        // CHANGNEIGBLX + "," + XINCHANGGBLX + "," + LAOCHANGGBLX selects 厂内计量 and 火运下站, since
        // getSelect writes the latter's pair in that order. An empty or absent value selects all,
        // matching the removal of gblxs when everything is chosen.
        if (StringUtil.isNotEmpty(gblxs)) {
            for (SellTjHwBean dylxBean : dylxBeans) {
                if (gblxs.contains(dylxBean.hwCode)) {
                    dylxBean.isChoose = true;
                } else {
                    dylxBean.isChoose = false;
                }
            }
        } else {
            for (SellTjHwBean dylxBean : dylxBeans) {
                dylxBean.isChoose = true;
            }
        }

        //司机名称
        final SearchEditText sjxm = contentView.findViewById(R.id.sjxm);
        sjxm.setText(requestMap.get("sjName"));

        //车牌号码
        final SearchEditText cphm = contentView.findViewById(R.id.cphm);
        cphm.setText(requestMap.get("zcphm"));

        //开始时间与结束时间
        String ecjlSj = (String) requestMap.get("ecjlSj");
        // Stays {null, null} unless the saved range contains a comma, so a value without one
        // leaves both time fields showing empty text.
        String[] times = new String[2];
        if (StringUtil.isNotEmpty(ecjlSj) && ecjlSj.contains(",")) {
            times = ecjlSj.split(",");
        }

        final TextView startTime = contentView.findViewById(R.id.start_time);
        startTime.setText(times[0]);
        startTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.normalDatePicker(context, "开始时间", startTime.getText().toString().trim(), new DateCallBack() {
                    @Override
                    public void getTime(String timeStr) {
                        startTime.setText(timeStr);
                    }
                });
            }
        });

        final TextView endTime = contentView.findViewById(R.id.end_time);
        endTime.setText(times[1]);
        endTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.normalDatePicker(context, "结束时间", endTime.getText().toString().trim(), new DateCallBack() {
                    @Override
                    public void getTime(String timeStr) {
                        endTime.setText(timeStr);
                    }
                });
            }
        });


        //选择对应倒运类型
        MyGridview gridview = contentView.findViewById(R.id.gridview);
        // The listener consumes every touch event and acts only on ACTION_UP events that pass
        // NoDoubleClick's rate check. It goes through the static adapter field because a local
        // variable being initialised here could not be named inside its own constructor argument.
        adapter = new SellTongJiPopAdapter(context, dylxBeans, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }

                if (!NoDoubleClick.isNoFast()) {
                    return true;
                }

                switch (v.getId()) {
                    case R.id.pop_checkbox:
                        // The bean is read from the checkbox's tag under R.id.pop_checkbox and
                        // flipped in place, then replaceAll with dylxBeans redraws the grid from
                        // the list's flags.
                        SellTjHwBean dylxBean = (SellTjHwBean) v.getTag(R.id.pop_checkbox);
                        if (dylxBean.isChoose) {
                            dylxBean.isChoose = false;
                        } else {
                            dylxBean.isChoose = true;
                        }

                        if (adapter != null) {
                            adapter.replaceAll(dylxBeans);
                        }

                        break;
                }
                return true;
            }
        });
        gridview.setAdapter(adapter);


        //关闭弹框
        contentView.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Reset only restores the form: empty driver, plate and times, and every type selected;
        // requestMap changes only if Search is pressed afterwards.
        contentView.findViewById(R.id.cnys_reset).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                sjxm.setText("");
                cphm.setText("");
                startTime.setText("");
                endTime.setText("");
                for (SellTjHwBean dylxBean : dylxBeans) {
                    dylxBean.isChoose = true;
                }

                adapter.replaceAll(dylxBeans);
            }
        });

        //查询按钮相应事件
        contentView.findViewById(R.id.cnys_search).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {

                // Checks run in order, and the first failure shows a toast and keeps the dialog
                // open: at least one type, then both times or neither, then a start no later than
                // the end.
                if (!checkSelect(dylxBeans)) {
                    ToastUtil.s(context, "请您至少选择一个倒运类型");
                    return;
                }

                String endTimeStr = endTime.getText().toString().trim();
                String startTimeStr = startTime.getText().toString().trim();

                if ((StringUtil.isEmpty(startTimeStr) && StringUtil.isNotEmpty(endTimeStr)) || (StringUtil.isEmpty(endTimeStr) && StringUtil.isNotEmpty(startTimeStr))) {
                    ToastUtil.s(context, "请选择起止时间");
                    return;
                }

                if (StringUtil.isNotEmpty(startTimeStr) && StringUtil.isNotEmpty(startTimeStr)) {
                    // A true result from compareTime is treated as start after end. The check runs
                    // whenever a start time is set, and the previous check guarantees the end time
                    // is set too by this point.
                    if (DateUtils.compareTime(startTimeStr, endTimeStr, DateUtils.ALL_TYPE)) {
                        ToastUtil.s(context, "起始时间不能大于结束时间");
                        return;
                    }
                }

                //司机名称
                requestMap.put("sjName", sjxm.getText());
                //车牌号码
                requestMap.put("zcphm", cphm.getText());

                // Stored as "start,end", the form the opening split reads back; an empty value
                // clears a previous range.
                if (StringUtil.isNotEmpty(startTimeStr) && StringUtil.isNotEmpty(endTimeStr)) {
                    requestMap.put("ecjlSj", startTimeStr + "," + endTimeStr);
                } else {
                    requestMap.put("ecjlSj", "");
                }

                //查询倒运方式的时候，如果选中了全部，参数就不要加该参数，如果没有选中全部，就把选中的倒运方式拼接好
                if (checkAllSelect(dylxBeans)) {
                    // All four selected is sent as no filter. Otherwise, e.g. 采购倒运 and 销售倒运 alone
                    // give CAIGOUGBLX + "," + XIAOSHOUGBLX.
                    requestMap.remove("gblxs");
                } else {
                    requestMap.put("gblxs", getSelect(dylxBeans));
                }

                // The callback receives the same map instance the caller passed in, and the dialog
                // closes only after it returns.
                searchCallBack.doSearch(requestMap);
                bottomDialog.dismiss();
            }
        });

        //屏幕宽度和高度
        final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        //对话框的宽度和高度
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        //让宽度铺满
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        //让高度是屏幕高度的60%
        layoutParams.height = (int) ((double) display.getHeight() * 0.6);
        // Width takes the full screen width in pixels and height takes 60% of the display height,
        // truncated to int; a display 1920 pixels high gives 1152.
        contentView.setLayoutParams(layoutParams);

        //位置属性
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);

        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        //背景变暗
        bottomDialog.getWindow().setDimAmount(0.5f);

        //设置动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        //取消后退键效果
        bottomDialog.setCancelable(false);

        // Because setCancelable(false) disables the back key, the dialog ends only through the
        // close button or a successful search.
        bottomDialog.show();
    }

    /**
     * Overwritten by each showSearch call and read by the dialog's toggle and reset handlers.
     */
    private static SellTongJiPopAdapter adapter;

    //确认有没有选择的
    public static boolean checkSelect(ArrayList<SellTjHwBean> beans) {
        // Returns true at the first selected bean; an empty list gives false, which makes Search
        // show the at-least-one-type toast.
        for (int i = 0; i < beans.size(); i++) {
            SellTjHwBean dylxBean = beans.get(i);
            if (dylxBean.isChoose) {
                return true;
            }
        }
        return false;
    }

    //查看是不是全选得
    public static boolean checkAllSelect(ArrayList<SellTjHwBean> beans) {
        // Returns false at the first unselected bean; an empty list counts as all selected.
        for (int i = 0; i < beans.size(); i++) {
            SellTjHwBean dylxBean = beans.get(i);
            if (!dylxBean.isChoose) {
                return false;
            }
        }
        return true;
    }

    //得出筛选的所有选中选项
    public static String getSelect(ArrayList<SellTjHwBean> beans) {
        // Collects the selected beans in list order and joins their hwCode values with commas and
        // no trailing separator; with none selected the result is an empty string.
        ArrayList<SellTjHwBean> selectBeans = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            SellTjHwBean dylxBean = beans.get(i);
            if (dylxBean.isChoose) {
                selectBeans.add(dylxBean);
            }
        }

        String select = "";

        for (int i = 0; i < selectBeans.size(); i++) {
            if (i != selectBeans.size() - 1) {
                select = select + selectBeans.get(i).hwCode + ",";
            } else {
                select = select + selectBeans.get(i).hwCode;
            }
        }

        return select;
    }
}
