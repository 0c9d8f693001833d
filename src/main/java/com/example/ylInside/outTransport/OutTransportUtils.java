/*
 * Helpers for outbound-transport screens: derive a stage label from a transport record or from a
 * map of flags, and show two non-cancelable input dialogs. showEditChuanMing displays goods
 * details and reports confirmation through a callback. showJiLiang lets the user enter gross and
 * tare weight while countJz keeps the net field updated. It then validates the three values and
 * returns them as strings in a new map. Both dialogs close only through their own buttons.
 */
package com.example.ylInside.outTransport;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopConfirmObjClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputChanged;
import com.dorverix.lyklibrary.view.InputLayout;

import java.util.HashMap;
import java.util.Map;

public class OutTransportUtils {
    /**
     * Checks are ordered so the furthest stage wins. A set qrshrId outranks everything, followed
     * in turn by the 船运运输, 船运入库, 火运运输 and 火运入库 ids, with 汽运运输 as the default. For example, a
     * record with hyZcdId and hyRkrId set but no qrshrId gives code "2", and adding qrshrId makes
     * it "6". The code is returned as a string together with its label.
     */
    public static DictionaryBean getStatus(TransportBean data) {
        if (StringUtil.isNotEmpty(data.qrshrId)) {
            //已收货
            if (StringUtil.isNotEmpty(data.syRkrId)) {
                //船收货
                return new DictionaryBean("7", "船运收货");
            } else if (StringUtil.isNotEmpty(data.hyRkrId)) {
                //火运收货
                return new DictionaryBean("6", "火运收货");
            } else {
                // Received, but with neither a ship nor a rail storage id, counts as road receipt.
                return new DictionaryBean("5", "汽运收货");
            }

        } else if (StringUtil.isNotEmpty(data.syZcdId)) {
            //已装船
            return new DictionaryBean("4", "船运运输");
        } else if (StringUtil.isNotEmpty(data.syRkrId)) {
            //船运入库
            return new DictionaryBean("3", "船运入库");
        } else if (StringUtil.isNotEmpty(data.hyZcdId)) {
            //火运运输
            return new DictionaryBean("2", "火运运输");
        } else if (StringUtil.isNotEmpty(data.hyRkrId)) {
            //火运入库
            return new DictionaryBean("1", "火运入库");
        } else {
            //汽运运输
            return new DictionaryBean("0", "汽运运输");
        }
    }

    public static void showEditChuanMing(Context context, Map<String, Object> map, PopConfirmClick popConfirmClick) {
        View v = LayoutInflater.from(context).inflate(R.layout.edit_chuanming, null);
        // setCancelable(false) means the back key and outside taps do not close the dialog; only
        // the two buttons below do.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog).setCancelable(false).setView(v).show();
        ((ContentItem) v.findViewById(R.id.cm_pop_gysm)).setContent(map.get("gysName"));
        ((ContentItem) v.findViewById(R.id.cm_pop_hwmc)).setContent(map.get("ggxhm"));
        ((ContentItem) v.findViewById(R.id.cm_pop_hwzl)).setContent(map.get("hwzl"), "吨");
        ((ContentItem) v.findViewById(R.id.cm_pop_hwbz)).setContent(map.get("hwbz"));
        View cancelBtn = v.findViewById(R.id.quxiao);
        View confirmBtn = v.findViewById(R.id.queding);
        cancelBtn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closed. Cancel only dismisses and never calls back.
                dialog.dismiss();
                popConfirmClick.confirmClick();
            }
        });

    }

    public static void showJiLiang(Context context, Map<String, Object> map, PopConfirmObjClick popConfirmClick) {
        View v = LayoutInflater.from(context).inflate(R.layout.jiliang_pop, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog).setCancelable(false).setView(v).show();
        ((TextView) v.findViewById(R.id.jiliang_title)).setText("【车皮号:" + map.get("cph") + "】");
        InputLayout mzView = v.findViewById(R.id.jiliang_mz);
        mzView.requestFocus();
        mzView.setLimitCount(3);
        mzView.setText(map.get("shmz"));
        InputLayout pzView = v.findViewById(R.id.jiliang_pz);
        pzView.setLimitCount(3);
        pzView.setText(map.get("shpz"));
        InputLayout jzView = v.findViewById(R.id.jiliang_jz);
        // The net field is read-only and starts with the stored shds. It is recalculated only when
        // gross or tare is edited, so the stored net weight shows unchanged until then.
        jzView.setEnable(false);
        jzView.setText(map.get("shds"));
        countJz(mzView, pzView, jzView);
        View cancelBtn = v.findViewById(R.id.quxiao);
        View confirmBtn = v.findViewById(R.id.queding);
        cancelBtn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new NoFastClickListener() {

            @Override
            protected void onNoFastClick(View v) {
                // Validation runs in order: gross, then tare, then net. The net check fails when
                // both entries are present but the computed net is empty. A negative net, from
                // tare above gross, is refused.
                if (StringUtil.isEmpty(mzView.getText())) {
                    ToastUtil.s(context, "请输入收货毛重");
                }
                else if (StringUtil.isEmpty(pzView.getText())) {
                    ToastUtil.s(context, "请输入收货皮重");
                }
                else if (StringUtil.isEmpty(jzView.getText())) {
                    ToastUtil.s(context, "请输入收货毛、皮重");
                }
                else if (Double.valueOf(jzView.getText()) < 0) {
                    ToastUtil.s(context, "收货吨数不能为负数");
                } else {
                    // A fresh map, shadowing the parameter, carries only the three entered strings
                    // back; the caller's map is not written to.
                    Map<String, Object> map = new HashMap<>();
                    map.put("shmz",mzView.getText());
                    map.put("shpz",pzView.getText());
                    map.put("shds",jzView.getText());
                    popConfirmClick.confirmClick(map);
                    // Unlike showEditChuanMing, the callback here runs before the dialog is
                    // dismissed.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Both listeners write gross minus tare into the net field, each value converted by
     * MathUtils.getHwds, so editing either side refreshes the result. For example, gross 50 and
     * tare 20 show 30.
     */
    public static void countJz(InputLayout mzView, InputLayout pzView, InputLayout jzView) {
        mzView.setEditChanged(new InputChanged() {
            @Override
            public void inputChanged() {
                jzView.setText(MathUtils.getHwds(mzView.getText()).subtract(MathUtils.getHwds(pzView.getText())));
            }
        });

        pzView.setEditChanged(new InputChanged() {
            @Override
            public void inputChanged() {
                jzView.setText(MathUtils.getHwds(mzView.getText()).subtract(MathUtils.getHwds(pzView.getText())));
            }
        });
    }

    /**
     * Overload of getStatus for map records. Flags are checked from the latest stage down, so isSh
     * beats isJl, which beats isJz. String.valueOf turns a missing key into "null" and an Integer
     * 1 into "1", while a value such as 1.0 becomes "1.0" and does not match. With isJz and isJl
     * both "1", the result is 【已计量】.
     */
    public static String getStatus(Map<String, Object> map){
        String isJz = String.valueOf(map.get("isJz"));
        String isJl = String.valueOf(map.get("isJl"));
        String isSh = String.valueOf(map.get("isSh"));
        if (StringUtil.isNotEmpty(isSh)&&isSh.equals("1")){
            return "【已收货】";
        }else if (StringUtil.isNotEmpty(isJl)&&isJl.equals("1")){
            return "【已计量】";
        }else if (StringUtil.isNotEmpty(isJz)&&isJz.equals("1")){
            return "【已接站】";
        }else {
            return "【未接站】";
        }
    }

}
