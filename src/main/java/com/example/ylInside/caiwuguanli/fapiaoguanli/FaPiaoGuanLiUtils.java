/*
 * Gives the invoice screens their shared helpers. Two modal dialogs check user input before
 * handing it to a callback: a void dialog that returns the trimmed reason text, and a mailing
 * dialog that returns a map of tracking number and mailing time. Two navigation helpers open the
 * invoice or receipt detail screen, passing the record map. duizhangFenZu merges shipment items
 * into groups that share goods type, name and spec.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.bean.FaHuoBean;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.FaPiaoContent;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbushoupiao.ShouPiaoContent;
import com.example.ylInside.utils.date.DateCallBack;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmObjClick;
import com.dorverix.lyklibrary.util.PopConfirmStrClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.InputLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FaPiaoGuanLiUtils {

    public static void showFpzfPop(Context context, Map<String, Object> bean, PopConfirmStrClick pass) {
        // Inflated without a parent because the dialog owns the view through setView.
        View confirmView = LayoutInflater.from(context).inflate(R.layout.fapiao_zuofei, null);
        // Cannot be cancelled, so only the two buttons below can close it.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(false)
                .setView(confirmView)
                .show();
        ContentItem fpzf_khmc = confirmView.findViewById(R.id.fpzf_khmc);
        // Reads khmcName, fpbh and kpje straight from the record map and shows them as they are.
        // The amount gets a 元 suffix.
        fpzf_khmc.setContent(bean.get("khmcName"));
        ContentItem fpzf_fpbh = confirmView.findViewById(R.id.fpzf_fpbh);
        fpzf_fpbh.setContent(bean.get("fpbh"));
        ContentItem fpzf_kpje = confirmView.findViewById(R.id.fpzf_kpje);
        fpzf_kpje.setContent(bean.get("kpje"),"元");
        EditText reason = confirmView.findViewById(R.id.fpzf_reason);
        reason.requestFocus();

        confirmView.findViewById(R.id.quxiao).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.findViewById(R.id.queding).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // A reason made only of whitespace counts as empty. The toast shows and the dialog
                // stays open for another try.
                if(StringUtil.isEmpty(reason.getText().toString().trim())){
                    ToastUtil.s(context,"请输入作废原因");
                    return;
                }
                // The dialog closes before the callback runs. The callback gets the trimmed
                // reason, so "  lost " arrives as "lost".
                dialog.dismiss();
                pass.confirmClick(reason.getText().toString().trim());
            }
        });
    }


    public static void showFpyjPop(Activity context, Map<String, Object> bean, PopConfirmObjClick pass) {
        View confirmView = LayoutInflater.from(context).inflate(R.layout.fapiao_youji, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(false)
                .setView(confirmView)
                .show();

        ContentItem fpyj_khmc = confirmView.findViewById(R.id.fpyj_khmc);
        fpyj_khmc.setContent(bean.get("khmcName"));
        ContentItem fpyj_fpbh = confirmView.findViewById(R.id.fpyj_fpbh);
        fpyj_fpbh.setContent(bean.get("fpbh"));
        ContentItem fpyj_kpje = confirmView.findViewById(R.id.fpyj_kpje);
        fpyj_kpje.setContent(bean.get("kpje"),"元");

        InputLayout fpyj_kddh = confirmView.findViewById(R.id.fpyj_kddh);

        // Puts focus on the tracking-number field.
        fpyj_kddh.setContentFocus();
        SelectLayout fpyj_yjsj = confirmView.findViewById(R.id.fpyj_yjsj);
        fpyj_yjsj.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // The picker opens at the field's current text. The chosen time is written back
                // into the field, and confirm reads it from there.
                DateUtils.normalDatePicker(context, "邮寄时间", fpyj_yjsj.getText(), new DateCallBack() {
                    @Override
                    public void getTime(String time) {
                        fpyj_yjsj.setText(time);
                    }
                });
            }
        });

        confirmView.findViewById(R.id.quxiao).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.findViewById(R.id.queding).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks the tracking number before the date, so when both are missing only the
                // tracking-number message shows.
                if(StringUtil.isEmpty(fpyj_kddh.getText())){
                    ToastUtil.s(context,"请输入快递单号");
                    return;
                }
                if(StringUtil.isEmpty(fpyj_yjsj.getText())){
                    ToastUtil.s(context,"请选择邮寄时间");
                    return;
                }

                dialog.dismiss();
                // Returns the two values under the keys kddh and yjsj, untrimmed, after the dialog
                // has closed.
                Map<String,Object> map = new HashMap<>();
                map.put("kddh",fpyj_kddh.getText());
                map.put("yjsj",fpyj_yjsj.getText());
                pass.confirmClick(map);
            }
        });
    }

    public static void toContent(Context context,Map<String,Object> bean){
        Intent intent = new Intent(context, FaPiaoContent.class);
        // The cast throws ClassCastException if the map type does not implement Serializable;
        // HashMap and LinkedHashMap do.
        intent.putExtra("bean", (Serializable) bean);
        context.startActivity(intent);
    }
    public static void toSpContent(Context context,Map<String,Object> bean){
        // Same as toContent, but opens the receipt detail screen.
        Intent intent = new Intent(context, ShouPiaoContent.class);
        intent.putExtra("bean", (Serializable) bean);
        context.startActivity(intent);
    }

    // Groups the items by kind, name and spec, counting them and summing weight and price
    public static ArrayList<FaHuoBean> duizhangFenZu(ArrayList<FaHuoBean> list) {
        // LinkedHashMap keeps the groups in the order their first item appears in the input.
        Map<String, FaHuoBean> map = new LinkedHashMap<>();
        for (FaHuoBean fahuoBean : list) {
            // The key joins hwlx, hwmc and ggxh with no separator. A null field joins as the text
            // "null".
            FaHuoBean fahuo = map.get(fahuoBean.hwlx + fahuoBean.hwmc + fahuoBean.ggxh);
            if(fahuo == null){
                // Works on a JSON deep copy, so the caller's items are never changed. The group
                // keeps the first item's other fields, such as dzdh and bz.
                fahuo = FastJsonUtils.deepCopyByJson(fahuoBean, FaHuoBean.class);
                // Counting starts from the copied hwCarNum, which is 0 for an item that has not
                // been grouped before.
                fahuo.hwCarNum++;
                // Starts both totals from this item alone and replaces any appHwjz or appJshj
                // carried over by the copy. Example: two items with the same key, where getHwds
                // yields 2 and 3 for weight and 100 and 150 for price, end as hwCarNum 2, appHwjz
                // 5 and appJshj 250.
                fahuo.appHwjz = new BigDecimal(0).add(MathUtils.getHwds(fahuoBean.hwjz));
                fahuo.appJshj =  new BigDecimal(0).add(MathUtils.getHwds(fahuoBean.jshj));
                map.put(fahuoBean.hwlx + fahuoBean.hwmc + fahuoBean.ggxh,fahuo);
            }else{
                fahuo.hwCarNum++;
                // Safe to add without a null check, because the first item of each group always
                // sets both totals.
                fahuo.appHwjz = fahuo.appHwjz.add(MathUtils.getHwds(fahuoBean.hwjz));
                fahuo.appJshj = fahuo.appJshj.add(MathUtils.getHwds(fahuoBean.jshj));
            }
        }
        // Returns a new list of the group copies. An empty input gives an empty list.
        return new ArrayList<>(map.values());
    }
}
