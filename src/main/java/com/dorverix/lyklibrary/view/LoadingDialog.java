/*
 * Blocking loading indicator: the constructor builds a Dialog with a full-screen style around the
 * loading layout, and the dialog can't be dismissed by the user. show and cancel toggle the
 * indicator view together with the dialog.
 */
package com.dorverix.lyklibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorverix.lyklibrary.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 加载中的progress Dialog
 */

public class LoadingDialog {

    private final AVLoadingIndicatorView loadingView;
    private final Dialog dialog;
    private final Context context;
    private String message;

    public LoadingDialog(Context context) {
        this.context = context;
        //新建自定义dialog
        dialog = new Dialog(context, R.style.FullScreenDialog_);
        //获取LayoutInflater来实例化布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载布局
        final View view = inflater.inflate(R.layout.loading_dialog_layout, null);
        // Kept so show and cancel can toggle the indicator's visibility.
        loadingView = view.findViewById(R.id.avloadingIndicatorView);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        //不可取消
        dialog.setCancelable(false);
    }

    public void cancel() {
        if (dialog != null) {
            // The indicator is hidden before the dialog closes.
            loadingView.setVisibility(View.GONE);
            dialog.cancel();
        }
    }

    public void show() {
        if (dialog != null) {
            // The indicator is made visible again, because cancel hid it.
            loadingView.setVisibility(View.VISIBLE);
            dialog.show();
        }
    }

}
