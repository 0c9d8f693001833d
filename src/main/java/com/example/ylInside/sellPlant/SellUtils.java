/*
 * Shows a cancelable review dialog for a SellBean that displays three of its fields and has a text
 * box for the review opinion. Each of the two action buttons closes the dialog and then passes the
 * trimmed opinion to its own callback, so either callback runs with the dialog already gone. Fast
 * repeat taps are filtered by NoFastClickListener.
 */
package com.example.ylInside.sellPlant;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.bean.SellBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmStrClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.ContentItem;

public class SellUtils {
    /**
     * 显示审核弹框（通过，不通过）
     */
    public static void showShenHePop(final Context context, SellBean sellBean, PopConfirmStrClick pass, PopConfirmStrClick noPass){
        View view = LayoutInflater.from(context).inflate(R.layout.jiaji_shenhe_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.inputDialog)
                .setCancelable(true).setView(view).show();
        ((ContentItem)view.findViewById(R.id.jiaji_htbh)).setContent(sellBean.xshtbh);
        ((ContentItem)view.findViewById(R.id.jiaji_khmc)).setContent(sellBean.khmcName);
        ((ContentItem)view.findViewById(R.id.jiaji_hwmc)).setContent(sellBean.hwmcm);
        final EditText reason = view.findViewById(R.id.jiaji_reason);
        reason.requestFocus();
        // The quxiao button calls noPass, and only when the trimmed opinion is non-empty. With an
        // empty opinion it shows a toast and keeps the dialog open.
        view.findViewById(R.id.quxiao).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if(StringUtil.isEmpty(reason.getText().toString().trim())){
                    ToastUtil.s(context, "请输入审核意见");
                    return;
                }
                dialog.dismiss();
                noPass.confirmClick(reason.getText().toString().trim());
            }
        });
        // The queding button calls pass without checking the opinion, so the callback can receive
        // an empty string.
        view.findViewById(R.id.queding).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
                pass.confirmClick(reason.getText().toString().trim());
            }
        });
        // Closing here, or with the back key since the dialog is cancelable, dismisses it without
        // calling either callback.
        view.findViewById(R.id.jiaji_close).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
