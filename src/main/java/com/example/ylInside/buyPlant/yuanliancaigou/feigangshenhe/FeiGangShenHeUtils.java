/*
 * Static helpers for the scrap screens: a status-id ordering check and two bottom-sheet filter
 * dialogs. Each dialog fills its fields from the caller's request map. When search is pressed it
 * writes the edited values back into that same map, passes the map to the JHGLSearch callback, and
 * closes. Because the map belongs to the caller, applied filters persist from one opening to the
 * next, while reset only clears the fields. Both dialogs span the full screen width and 40% of the
 * display height, sit at the bottom, and close only through their own buttons.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.bottomSearch.SearchEditText;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;

import java.util.HashMap;

public class FeiGangShenHeUtils {
    /**
     * True when the status id, compared as a whole number, comes after the fixed status id
     * 16328004677830000976 that confirming the unloading sets; an empty or missing status does
     * not.
     */
    public static boolean isPastUnloading(String status) {
        // Checking length first and then comparing characters orders digit strings numerically
        // without parsing, which matters because a 20-digit value already exceeds the range of
        // long. A 21-character status counts as past, a 19-character one never does, and equal
        // lengths fall to the character-by-character comparison.
        String unloaded = "16328004677830000976";
        return StringUtil.isNotEmpty(status) && (status.length() > unloaded.length()
                || status.length() == unloaded.length() && status.compareTo(unloaded) > 0);
    }

    /**
     * Filter sheet for the review list, with plate number, goods name, goods note and contract
     * note bound to the request keys zcphm, ggxhm, hwbz and bzxx.
     */
    public static void showSearch(final Activity context, final HashMap<String, Object> requestMap, final JHGLSearch search) {
        final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.fgsh_search_pop, null);
        bottomDialog.setContentView(contentView);
        final SearchEditText cphm = contentView.findViewById(R.id.cphm);
        // Each field shows whatever its key currently holds, so reopening the sheet shows the last
        // applied search.
        cphm.setText(requestMap.get("zcphm"));
        final SearchEditText hwmc = contentView.findViewById(R.id.hwmc);
        hwmc.setText(requestMap.get("ggxhm"));
        final SearchEditText hwbz = contentView.findViewById(R.id.hwbz);
        hwbz.setText(requestMap.get("hwbz"));
        final SearchEditText htbz = contentView.findViewById(R.id.htbz);
        htbz.setText(requestMap.get("bzxx"));
        contentView.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Reset clears only the inputs and leaves the map unchanged; the caller sees cleared
        // filters only once search is pressed.
        contentView.findViewById(R.id.cnys_reset).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                cphm.setText("");
                hwmc.setText("");
                htbz.setText("");
                hwbz.setText("");
            }
        });
        contentView.findViewById(R.id.cnys_search).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The map is updated in place before the callback, so the caller's own reference
                // already holds the new values when doSearch runs.
                requestMap.put("zcphm", cphm.getText());
                requestMap.put("ggxhm", hwmc.getText());
                requestMap.put("hwbz", hwbz.getText());
                requestMap.put("bzxx", htbz.getText());
                search.doSearch(requestMap);
                bottomDialog.dismiss();
            }
        });
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // Example: on a 1080-pixel-wide, 1920-pixel-tall display the sheet is 1080 by 768 pixels
        // (1920 times 0.4, truncated to an int).
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = (int) (display.getHeight() * 0.4);
        contentView.setLayoutParams(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bottomDialog.getWindow().setDimAmount(0.5f);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Back presses and outside taps do not dismiss the sheet; only the close and search
        // buttons do.
        bottomDialog.setCancelable(false);
        bottomDialog.show();
    }

    /**
     * Statistics filter sheet with a supplier field and a start and end date, bound to gysName,
     * searchStime and searchEtime.
     */
    public static void showTjSearch(final Activity context, final HashMap<String, Object> requestMap, final JHGLSearch search) {
        final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.fgtj_search_pop, null);
        bottomDialog.setContentView(contentView);
        final SearchEditText gys = contentView.findViewById(R.id.gys);
        gys.setText(requestMap.get("gysName"));
        final TextView startTime = contentView.findViewById(R.id.start_time);
        final TextView endTime = contentView.findViewById(R.id.end_time);
        // Stored times carry a time of day (ALL_TYPE) and are reformatted to date only (YMD_TYPE)
        // for display, reversing the suffixes added on search.
        String stime = String.valueOf(requestMap.get("searchStime"));
        startTime.setText(StringUtil.isNotEmpty(stime) ? DateUtils.getFormatTime(stime, DateUtils.ALL_TYPE, DateUtils.YMD_TYPE) : "");
        startTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens on the date currently shown and writes the chosen date straight
                // back into the label.
                DateUtils.ymdDatePicker(context, "开始时间", startTime.getText().toString().trim(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        startTime.setText(time);
                    }
                });
            }
        });
        String etime = String.valueOf(requestMap.get("searchEtime"));
        endTime.setText(StringUtil.isNotEmpty(etime) ? DateUtils.getFormatTime(etime, DateUtils.ALL_TYPE, DateUtils.YMD_TYPE) : "");
        endTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.ymdDatePicker(context, "结束时间", endTime.getText().toString().trim(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        endTime.setText(time);
                    }
                });
            }
        });
        contentView.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.cnys_reset).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                gys.setText("");
                startTime.setText("");
                endTime.setText("");
            }
        });
        contentView.findViewById(R.id.cnys_search).setOnClickListener(new NoFastClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onNoFastClick(View v) {
                final String startTimeStr = startTime.getText().toString().trim();
                final String endTimeStr = endTime.getText().toString().trim();
                // A range needs both ends; if exactly one date is set, the search is refused with
                // a toast and the map is left as it was.
                if ((StringUtil.isEmpty(startTimeStr) && StringUtil.isNotEmpty(endTimeStr))
                        || (StringUtil.isEmpty(endTimeStr) && StringUtil.isNotEmpty(startTimeStr))) {
                    ToastUtil.s(context, "请选择起止时间");
                    return;
                }
                // When DateUtils.compareTime returns true for the start and end dates, the search
                // stops here with a toast and nothing is written to the map.
                if (StringUtil.isNotEmpty(startTimeStr) && StringUtil.isNotEmpty(startTimeStr)
                        && DateUtils.compareTime(startTimeStr, endTimeStr, DateUtils.YMD_TYPE)) {
                    ToastUtil.s(context, "起始时间不能大于结束时间");
                    return;
                }
                requestMap.put("gysName", gys.getText());
                // Appending " 00:00:00" to the start and " 23:59:59" to the end makes the range
                // cover both chosen days in full. With no dates, both keys become empty strings,
                // which callers read as no date filter.
                if (StringUtil.isNotEmpty(startTimeStr) && StringUtil.isNotEmpty(endTimeStr)) {
                    requestMap.put("searchStime", startTimeStr + " 00:00:00");
                    requestMap.put("searchEtime", endTimeStr + " 23:59:59");
                } else {
                    requestMap.put("searchStime", "");
                    requestMap.put("searchEtime", "");
                }
                search.doSearch(requestMap);
                bottomDialog.dismiss();
            }
        });
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = (int) (display.getHeight() * 0.4);
        contentView.setLayoutParams(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bottomDialog.getWindow().setDimAmount(0.5f);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCancelable(false);
        bottomDialog.show();
    }
}
