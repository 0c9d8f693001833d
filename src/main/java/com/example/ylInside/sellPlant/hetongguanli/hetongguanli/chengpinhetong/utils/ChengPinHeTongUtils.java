/*
 * Builds and shows a bottom search dialog for contract lists. The fields are prefilled from the
 * caller's requestMap: xshtbh, khmcName, and cjsj stored as one "start,end" string. Date fields
 * open DateUtils pickers that only update the views. The search button checks the range, writes
 * the values back into the same map and passes that map to search.doSearch before dismissing.
 * Reset clears only the views, and close dismisses without touching the map, so the map changes
 * only on a successful search.
 */
package com.example.ylInside.sellPlant.hetongguanli.hetongguanli.chengpinhetong.utils;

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

/**
 * Stateless holder for static dialog helpers; each showSearch call builds a new dialog and keeps
 * no reference to it.
 */
public class ChengPinHeTongUtils {


    /*
     *搜索
     */
    public static void showSearch(final Activity context,
                                  final HashMap<String, Object> requestMap, final JHGLSearch search) {

        final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.ht_search_pop, null);
        bottomDialog.setContentView(contentView);

        final SearchEditText htbh = contentView.findViewById(R.id.htbh);
        // Because a successful search writes back into this same map, reopening the dialog shows
        // the previous criteria.
        htbh.setText(requestMap.get("xshtbh"));

        final SearchEditText khmc = contentView.findViewById(R.id.khmc);
        khmc.setText(requestMap.get("khmcName"));

        // The cast expects cjsj to be a String; this class itself only ever stores "start,end" or
        // an empty string there.
        String time = (String) requestMap.get("cjsj");
        // Both entries stay null unless cjsj contains a comma, so the time views start blank when
        // no range was stored.
        String[] times = new String[2];
        if (StringUtil.isNotEmpty(time) && time.contains(",")) {
            times = time.split(",");
        }

        final TextView startTime = contentView.findViewById(R.id.start_time);
        startTime.setText(times[0]);
        // The picker is seeded with the current text, and its callback only sets the view;
        // requestMap is not touched until search is pressed.
        startTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.normalDatePicker(context,
                        "开始时间",
                        startTime.getText().toString().trim(),
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                startTime.setText(time);
                            }
                        });
            }
        });

        final TextView endTime = contentView.findViewById(R.id.end_time);
        endTime.setText(times[1]);
        endTime.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                DateUtils.normalDatePicker(context,
                        "结束时间",
                        endTime.getText().toString().trim(),
                        new DateCallBack() {
                            @Override
                            public void getTime(String time) {
                                endTime.setText(time);
                            }
                        });
            }
        });

        // Closing discards any edits, because nothing is copied into requestMap on this path.
        contentView.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Only the views are cleared; the old filters stay in requestMap until the user presses
        // search, and then the cleared values are written.
        contentView.findViewById(R.id.cnys_reset).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                htbh.setText("");
                khmc.setText("");
                startTime.setText("");
                endTime.setText("");
            }
        });
        contentView.findViewById(R.id.cnys_search).setOnClickListener(new NoFastClickListener() {
                    @Override
                    protected void onNoFastClick(View v) {
                        String start = startTime.getText().toString().trim();
                        String end = endTime.getText().toString().trim();
                        // && binds tighter than ||, so this rejects exactly the case where one of
                        // start and end is filled and the other is blank.
                        if (StringUtil.isEmpty(start) && StringUtil.isNotEmpty(end) ||
                                StringUtil.isEmpty(end) && StringUtil.isNotEmpty(start)) {
                            ToastUtil.s(context, "请选择起止时间");
                            return;
                        }
                        if (StringUtil.isNotEmpty(start) && StringUtil.isNotEmpty(start)) {
                            // A true result from compareTime stops the search with the message
                            // that the start time cannot be later than the end time.
                            if (DateUtils.compareTime(start, end, DateUtils.ALL_TYPE)) {
                                ToastUtil.s(context, "起始时间不能大于结束时间");
                                return;
                            }
                        }

                        // The map is mutated in place, so the caller holding requestMap sees the
                        // new filters even before doSearch runs.
                        requestMap.put("khmcName", khmc.getText());
                        requestMap.put("xshtbh", htbh.getText());
                        // Joining with a comma matches the split used when prefilling; for
                        // example, start "a" and end "b" become "a,b". With no range, the empty
                        // string clears any earlier one.
                        if (StringUtil.isNotEmpty(start) && StringUtil.isNotEmpty(end)) {
                            requestMap.put("cjsj", start + "," + end);
                        } else {
                            requestMap.put("cjsj", "");
                        }

                        search.doSearch(requestMap);
                        bottomDialog.dismiss();

                    }
                }
        );

        // The content is sized to the full screen width and 40% of the display height; for
        // example, a display 1920 px tall gives int(0.4 × 1920) = 768 px.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (0.4 * display.getHeight());
        contentView.setLayoutParams(layoutParams);

        // Anchoring the window at the bottom with a transparent background and 0.5 dim makes the
        // content view appear as a sheet over a darkened screen.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bottomDialog.getWindow().setDimAmount(0.5f);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // With cancel disabled, the back key and outside taps do not close it; only the close
        // button or a successful search do.
        bottomDialog.setCancelable(false);
        bottomDialog.show();
    }


}
