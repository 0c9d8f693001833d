/*
 * Builds a bottom-sheet search dialog that edits a request map owned by the caller and then hands
 * it to JHGLSearch.doSearch. show fills two text fields from khmcName and xshtbh, and a grid of
 * six fixed location options, each a SellTjHwBean with a code, from xcdds. Taps toggle an option
 * and redraw the grid through the static adapter. On search, checkSelect, checkAllSelect and
 * getSelect turn the chosen options back into the xcdds entry.
 */
package com.example.ylInside.warehousing.kucuntongji.xiaoshouriqingdan.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.ylInside.R;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.view.bottomSearch.SearchEditText;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.adapter.SellTongJiPopAdapter;
import com.example.ylInside.warehousing.kucuntongji.xiaoshoutongji.bean.SellTjHwBean;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.MyGridview;

import java.util.ArrayList;
import java.util.HashMap;

public class RiQingDanUtils {
    /**
     * The map changes only when search passes its check. The option list is rebuilt on every call,
     * so toggles made before closing are dropped.
     */
    public static void show(final Activity context, final HashMap<String, Object> requestMap,final JHGLSearch search) {
        final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.rqd_search_pop, null);
        bottomDialog.setContentView(contentView);
        // A missing or empty xcdds means every option starts checked, which matches the search
        // step that removes the key when all options are chosen.
        String xcddStr = (String)requestMap.get("xcdds");
        final ArrayList<SellTjHwBean> xcddBeans = new ArrayList<>();
        xcddBeans.add(new SellTjHwBean("天津","01"));
        xcddBeans.add(new SellTjHwBean("唐山","02"));
        xcddBeans.add(new SellTjHwBean("港口","03"));
        xcddBeans.add(new SellTjHwBean("任丘","08"));
        xcddBeans.add(new SellTjHwBean("自提","999"));
        xcddBeans.add(new SellTjHwBean("其他","888"));
        if (StringUtil.isNotEmpty(xcddStr)) {
            for (SellTjHwBean xcdd:xcddBeans
                    ) {
                // This is a substring test on the comma-joined codes: with "01,03" stored, options
                // 01 and 03 are checked and the rest are cleared.
                if (xcddStr.contains(xcdd.hwCode)){
                    xcdd.isChoose = true;
                }else xcdd.isChoose = false;
            }
        }else {
            for (SellTjHwBean xcdd:xcddBeans
                    ) {
                    xcdd.isChoose = true;
            }
        }
        final SearchEditText khmc = contentView.findViewById(R.id.khmc);
        khmc.setText((String)requestMap.get("khmcName"));
        final SearchEditText htbh = contentView.findViewById(R.id.htbh);
        htbh.setText((String)requestMap.get("xshtbh"));

        MyGridview gridview = contentView.findViewById(R.id.gridview);
        adapter = new SellTongJiPopAdapter(context,xcddBeans, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event is consumed. Only an ACTION_UP on a pop_checkbox view, outside
                // NoDoubleClick's fast-click window, flips the option stored in that view's tag,
                // and replaceAll then redraws the grid.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (NoDoubleClick.isNoFast()){
                        switch (v.getId()){
                            case R.id.pop_checkbox:
                                SellTjHwBean bean = (SellTjHwBean)v.getTag(R.id.pop_checkbox);
                                if (bean.isChoose) {
                                    bean.isChoose = false;
                                }else bean.isChoose = true;
                                if (adapter != null){
                                    adapter.replaceAll(xcddBeans);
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
        // Reset checks every option and clears both text fields, but leaves the map unchanged
        // until search is pressed.
        contentView.findViewById(R.id.jhgl_reset).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                khmc.setText("");
                htbh.setText("");
                for (SellTjHwBean xcdd:xcddBeans
                     ) {
                    xcdd.isChoose = true;
                }
                adapter.replaceAll(xcddBeans);
            }
        });
        contentView.findViewById(R.id.jhgl_search).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // If nothing is chosen, a toast is shown and the dialog stays open.
                if (!checkSelect(xcddBeans)){
                    ToastUtil.s(context,"请您至少选择一个卸车地点");
                    return;
                }
                requestMap.put("khmcName",khmc.getText());
                requestMap.put("xshtbh",htbh.getText());
                // When all options are checked, the key is dropped instead of listing every code;
                // choosing only 01 and 02 stores "01,02".
                if (checkAllSelect(xcddBeans)){
                    requestMap.remove("xcdds");
                }else {
                    requestMap.put("xcdds",getSelect(xcddBeans));
                }
                search.doSearch(requestMap);
                bottomDialog.dismiss();
            }
        });
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        ViewGroup.LayoutParams params = contentView
                .getLayoutParams();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        params.width = width;
        // The sheet takes the full screen width and 51% of the display height, truncated: a
        // 2000-pixel display gives a 1020-pixel sheet.
        params.height = (int) (display.getHeight()*0.51);
        contentView.setLayoutParams(params);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bottomDialog.getWindow().setDimAmount(0.5f);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The dialog is not cancelable, so a back press or an outside tap leaves it open; only the
        // close and search buttons dismiss it.
        bottomDialog.setCancelable(false);
        bottomDialog.show();
    }

    /**
     * Returns true at the first chosen option, and false for an empty list or when none is chosen.
     */
    public static boolean checkSelect(ArrayList<SellTjHwBean> xcddBeans){
        boolean flag = false;
        for (SellTjHwBean bean:xcddBeans
        ) {
            if (bean.isChoose) return true;
        }
        return flag;
    }

    /**
     * Returns false at the first unchosen option; an empty list counts as all chosen.
     */
    public static boolean checkAllSelect(ArrayList<SellTjHwBean> xcddBeans){
        boolean flag = true;
        for (SellTjHwBean bean:xcddBeans
        ) {
            if (!bean.isChoose) return false;
        }
        return flag;
    }

    /**
     * Joins the chosen codes in list order with commas and no trailing comma. None chosen gives an
     * empty string, and choosing 01, 03 and 999 gives "01,03,999".
     */
    public static String getSelect(ArrayList<SellTjHwBean> xcddBeans){
        ArrayList<SellTjHwBean> chooses = new ArrayList<>();
        for (SellTjHwBean bean:xcddBeans
        ) {
            if (bean.isChoose) chooses.add(bean);
        }
        String xcdds = "";
        for (int i = 0; i < chooses.size(); i++) {
            if (i != chooses.size()-1){
                xcdds+= chooses.get(i).hwCode+",";
            }else {
                xcdds+= chooses.get(i).hwCode;
            }
        }
        return xcdds;
    }

    /**
     * Shared by every call of show. Each call replaces it, and the listeners read it at the moment
     * they fire.
     */
    private static SellTongJiPopAdapter adapter;
}
